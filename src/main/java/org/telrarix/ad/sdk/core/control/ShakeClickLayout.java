/*
 * Plays a looping pendulum-style wobble on an icon inflated from control_shake_click. The
 * constructor posts the start so it runs after the first layout pass, when the icon has a size to
 * pivot on. Each run swings through seven rotation keyframes, and its end listener queues the next
 * run after a pause while isAnimating stays true. Detaching from the window clears that flag and
 * cancels the animator, which ends the loop.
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

public class ShakeClickLayout extends RelativeLayout {

    private static final float SHAKE_ANGLE = 15f;
    private static final float SHAKE_ANGLE_TWICE = 10f;
    /**
     * 900 ms covers one full swing sequence, and the seven keyframes split it into six equal 150
     * ms segments under the linear interpolator.
     */
    private static final int SHAKE_DURATION = 15 * 60; // 摇动时间
    /**
     * 1200 ms of stillness between swing sequences.
     */
    private static final int PAUSE_DURATION = 80 * 15; // 暂停时间

    private ImageView ivShakeD;
    private ObjectAnimator shakeAnimator;
    private boolean isAnimating = false;

    public ShakeClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.control_shake_click, this, true);
        ivShakeD = findViewById(R.id.iv_mg_splash_d);

        // 在布局完成后开始动画
        post(this::startShakeAnimation);
    }

    private void startShakeAnimation() {
        // A zero size means layout has not produced dimensions yet, so the method returns and no
        // animation starts.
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
        shakeAnimator.setDuration(SHAKE_DURATION);
        shakeAnimator.setInterpolator(new LinearInterpolator());

        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also triggers onAnimationEnd, so this flag check is what stops a
                // cancelled run from scheduling another.
                if (isAnimating) {
                    // 停一会再循环
                    ivShakeD.postDelayed(() -> {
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
        // The flag is cleared before cancel() so that the end callback fired by the cancel sees
        // false and queues no restart.
        isAnimating = false;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        if (ivShakeD != null) {
            ivShakeD.removeCallbacks(null);
        }
    }
}
