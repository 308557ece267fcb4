/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.widget.TextView;

/** "Shake": with its callback on, a shake of the device while it is on screen clicks it. */
public class ShakeView extends TextView implements SensorEventListener {

    private static final float SHAKE = 2.5f * SensorManager.GRAVITY_EARTH;
    private boolean callback;

    public ShakeView(Context context) {
        super(context);
        setText("Shake");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
        listen(callback && isAttachedToWindow());
    }

    private void listen(boolean on) {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null) {
            return;
        }
        sensors.unregisterListener(this);
        if (on) {
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listen(callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        listen(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE) {
            performClick();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
