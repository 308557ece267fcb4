/*
 * Drives a repeating, bottom-pivoted rotation wobble on the icon from the
 * control_shake_click_vertical layout. Startup is posted from the constructor so it runs once the
 * view has been measured and laid out. When one 900 ms sequence ends and isAnimating is still
 * true, the same animator restarts after 1200 ms. onDetachedFromWindow clears the flag and drops
 * the animator, so any pending restart finds nothing to run.
 */
package org.telrarix.ad.sdk.core.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrinor.dynamic.sdk.R;

public class ShakeClickLayoutVertical extends RelativeLayout {

    private static final float SHAKE_ANGLE = 15f;
    private static final float SHAKE_ANGLE_TWICE = 10f;
    private static final int SHAKE_DURATION = 15 * 60; // 摇动时间
    private static final int PAUSE_DURATION = 80 * 15; // 暂停时间

    private ImageView ivShakeD;
    private ObjectAnimator shakeAnimator;
    private boolean isAnimating = false;

    public ShakeClickLayoutVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.control_shake_click_vertical, this, true);
        ivShakeD = findViewById(R.id.iv_mg_splash_d);

        // 在布局完成后开始动画
        post(this::startShakeAnimation);
    }

    private void startShakeAnimation() {
        // Without a measured width and height the pivot cannot be placed, so the method returns
        // and the icon stays still.
        if (ivShakeD == null || ivShakeD.getWidth() == 0 || ivShakeD.getHeight() == 0) {
            return;
        }

        // 设置中心点在图片底部
        ivShakeD.setPivotX(ivShakeD.getWidth() / 2f);
        ivShakeD.setPivotY(ivShakeD.getHeight());

        isAnimating = true;
        // 创建摆钟式旋转动画 - 中心点在底部
        // 关键帧序列：0° -> -15° -> 15° -> 0° -> -10° -> 10° -> 0°
        // 这样每次从中心（0°）晃动到两边
        shakeAnimator = ObjectAnimator.ofFloat(ivShakeD, "rotation",
                0f, -SHAKE_ANGLE, SHAKE_ANGLE, 0f, -SHAKE_ANGLE_TWICE, SHAKE_ANGLE_TWICE, 0f); // 从中心(0°)开始
        // Linear timing over evenly spaced keyframes gives each of the six swing segments 900 / 6
        // = 150 ms.
        shakeAnimator.setDuration(SHAKE_DURATION);
        shakeAnimator.setInterpolator(new LinearInterpolator());

        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAnimating) {
                    // 停一会再循环
                    ivShakeD.postDelayed(() -> {
                        // This is re-checked when the delayed task fires, because detaching during
                        // the 1200 ms delay sets the flag to false and the animator to null.
                        if (isAnimating && shakeAnimator != null) {
                            shakeAnimator.start();
                        }
                    }, PAUSE_DURATION);
                }
            }
        });

        shakeAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private void stopAnimation() {
        isAnimating = false;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            // Nulling the animator makes any restart still queued by postDelayed fail its null
            // check.
            shakeAnimator = null;
        }
        if (ivShakeD != null) {
            ivShakeD.removeCallbacks(null);
        }
    }
}
