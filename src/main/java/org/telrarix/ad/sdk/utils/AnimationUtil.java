/*
 * Runs two ObjectAnimator effects on a view. One is an endless constant-speed spin, handed back to
 * the caller so it can be stopped. The other is an entrance that flies the view up from below the
 * screen while it grows from 0.3 to full size and fades in. The entrance is deferred with
 * View.post so the view's size is known when the pivot is set, and an optional Runnable fires when
 * the whole set ends.
 */
package org.telrarix.ad.sdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 动画效果工具类，用于实现各种特效动画
 */
public class AnimationUtil {

    /**
     * 播放橡胶球效果动画（便捷方法，不带结束回调）
     * 在目标视图加载后自动播放更有弹性的动画
     *
     * @param targetView 要执行动画的视图（建议使用帧布局或相对布局容器）
     */
    public static void playRubberBallAnimation(View targetView) {
        // Delegates with a null endAction, so no end listener is attached.
        playRubberBallAnimation(targetView, null);
    }

    /**
     * ObjectAnimator 无限旋转
     *
     * @param targetView 要旋转的视图对象
     */
    public static ObjectAnimator playInfiniteRotateAnimation(View targetView) {
        // 创建旋转动画
        ObjectAnimator rotation = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 360f);
        // 设置动画持续时间（毫秒），值越大旋转越慢
        rotation.setDuration(4000);
        // 设置重复次数（-1表示无限循环）
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        // 设置线性插值器，使旋转速度保持恒定
        rotation.setInterpolator(new LinearInterpolator());
        // 启动动画
        rotation.start();
        // The animator is already running when returned. Because of the INFINITE repeat it never
        // ends by itself, so the caller must keep this reference to cancel it.
        return rotation;
    }

    /**
     * 播放橡胶球效果动画（全屏回弹效果）
     * 在目标视图加载后自动播放，从屏幕外底部飞入全屏，带有回弹效果
     *
     * @param targetView 要执行动画的视图（建议使用帧布局或相对布局容器）
     * @param endAction  动画结束后要执行的操作
     */
    public static void playRubberBallAnimation(View targetView, final Runnable endAction) {
        // 确保视图已经加载完成
        targetView.post(new Runnable() {
            @Override
            public void run() {
                // 获取屏幕高度
                int screenHeight = targetView.getResources().getDisplayMetrics().heightPixels;

                // 设置初始缩放为0.3
                targetView.setScaleX(0.3f);
                targetView.setScaleY(0.3f);

                // 设置中心点用于缩放和旋转
                targetView.setPivotX(targetView.getWidth() / 2f);
                // getWidth and getHeight are 0 until the view is laid out. Deferring through post
                // lets layout run first, so the pivot sits at the real centre and the scale grows
                // from the middle.
                targetView.setPivotY(targetView.getHeight() / 2f);

                // 初始位置在屏幕最下面（完全看不见）
                targetView.setTranslationY(screenHeight);

                // 视图本身应该是可见的，只是通过平移不显示
                targetView.setVisibility(View.VISIBLE);

                // 创建从屏幕下方飞入的动画
                ObjectAnimator translateAnim = ObjectAnimator.ofFloat(targetView, "translationY", screenHeight, 0f);
                // The translation starts at the full display height, for example 2400 px on a 2400
                // px tall screen. That puts the view below its laid-out position by a whole
                // screen, and it lands at 0, its normal position.
                translateAnim.setDuration(700);
                // A tension of 0.8 carries the view slightly past 0 and back, a mild bounce; the
                // scale animators use the same curve so size and position settle together.
                translateAnim.setInterpolator(new OvershootInterpolator(0.8f)); // 带轻微回弹

                // 创建缩放动画，在飞入过程中逐步放大到1.0
                final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", 0.3f, 1.0f);
                scaleXAnim.setDuration(700);
                scaleXAnim.setInterpolator(new OvershootInterpolator(0.8f)); // 带轻微回弹

                final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", 0.3f, 1.0f);
                scaleYAnim.setDuration(700);
                scaleYAnim.setInterpolator(new OvershootInterpolator(0.8f)); // 带轻微回弹

                // 增加透明度动画，使加载过程更自然
                final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f);
                // Alpha reaches 1 at 350 ms while the other three run for 700 ms, so the view is
                // fully opaque halfway through its flight. The set as a whole still lasts 700 ms.
                alphaAnim.setDuration(350); // 透明度变化一半的时间，更快显示出来

                // 创建动画集合
                AnimatorSet animatorSet = new AnimatorSet();
                // 同时执行所有动画，但透明度动画会更快结束
                animatorSet.playTogether(translateAnim, scaleXAnim, scaleYAnim, alphaAnim);

                // 添加动画结束监听器，确保结束操作在正确的时机执行
                if (endAction != null) {
                    // The listener is attached before start. onAnimationEnd fires once, after the
                    // longest child finishes. It also fires when the set is cancelled, so
                    // endAction runs in that case too.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 动画结束时执行回调
                            endAction.run();
                        }
                    });
                }

                // 启动动画集合
                animatorSet.start();
            }
        });
    }
}
