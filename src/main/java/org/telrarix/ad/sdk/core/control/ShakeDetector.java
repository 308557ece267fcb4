/*
 * Turns raw accelerometer readings into shake events for a FloatCallback. After startListening
 * registers it, each sensor event stores the raw axes in the public currentAcc fields. It then
 * converts them to a total acceleration in multiples of g and compares that with a threshold that
 * setAddGravity can raise. A reading above the threshold fires the callback with that g value, but
 * only if more than 500 ms have passed since the last fired shake. stopListening unregisters the
 * listener.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import org.telrarix.ad.sdk.callback.FloatCallback;

public class ShakeDetector implements SensorEventListener {

    private static final String TAG = "ShakeDetector";

    // 加速度阈值（单位：重力加速度的倍数）
    private static final float SHAKE_THRESHOLD_GRAVITY = 1.1f;
    // 两次摇动之间的最小时间间隔（毫秒）
    private static final int SHAKE_SLOP_TIME_MS = 500;
    // 摇动计数重置时间（毫秒）
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private int addGravity = 0;

    private long lastShakeTime = 0;
    private float lastX = 0, lastY = 0, lastZ = 0;

    // 当前加速度值（实时）
    public float currentAccX = 0;
    public float currentAccY = 0;
    public float currentAccZ = 0;

    private FloatCallback floatCallback;

    public ShakeDetector(Context context, FloatCallback floatCallback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.floatCallback = floatCallback;
    }

    public void setAddGravity(int addGravity) {
        // The threshold adds addGravity / 10 in integer arithmetic, so values 0 to 9 leave it at
        // 1.1 g, while 15 raises it to 2.1 g.
        this.addGravity = addGravity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 更新当前加速度值
        currentAccX = x;
        currentAccY = y;
        currentAccZ = z;

        // 转换为重力加速度倍数（9.8 m/s^2 为 1g）
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // 计算总加速度的倍数
        float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        // 检测是否超过阈值
        if (gForce > SHAKE_THRESHOLD_GRAVITY + addGravity / 10) {
            long currentTime = System.currentTimeMillis();
            // 检查两次摇动之间的时间间隔
            if (currentTime - lastShakeTime > SHAKE_SLOP_TIME_MS) {
                lastShakeTime = currentTime;
                onShakeDetected(gForce);
            }
        }

        // 更新上一次的值
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要处理精度变化
    }

    private void onShakeDetected(Float gForce) {
        Log.d(TAG, "摇一摇检测到！");
        floatCallback.exec(gForce);
    }

    /**
     * 开始监听摇动
     */
    public void startListening() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 停止监听摇动
     */
    public void stopListening() {
        sensorManager.unregisterListener(this);
    }
}
