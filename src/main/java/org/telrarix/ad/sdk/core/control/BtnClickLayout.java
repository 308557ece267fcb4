/*
 * A click button inflated from control_btn_click, with a text and an image, that can pulse to draw
 * attention. Its own one-method listener interface is fed by a single View click listener
 * installed in the constructor, which first stops the pulse. The pulse is an AnimatorSet that
 * scales the view up and back and restarts itself from its end callback until it is cancelled.
 * hintEnabled ties it to the window, so it starts on attach and stops on detach.
 */
package org.telrarix.ad.sdk.core.control;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class BtnClickLayout extends RelativeLayout {

  private TextView textView;
  private ImageView imageView;
  private AnimatorSet hintAnimation;
  /**
   * Stays true once enabled; a click or a detach stops the current pulse, but the next attach
   * starts it again.
   */
  private boolean hintEnabled = false;

  /**
   * Holds a listener of this class's own interface; setOnClickListener below only stores it.
   */
  private OnClickListener onClickListener;
  private AdInfoDTO adInfoDTO;

  public BtnClickLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.control_btn_click, this, true);

    imageView = findViewById(R.id.tv_mg_down_img);
    textView = findViewById(R.id.tv_mg_down_desc);

    // A click first stops the pulse and then forwards to the stored listener, if there is one.
    super.setOnClickListener(v -> {
      stopHintAnimation();
      if (onClickListener != null) {
        onClickListener.onClick();
      }
    });
  }

  public void setOnClickListener(OnClickListener listener) {
    this.onClickListener = listener;
  }

  public void setText(String text) {
    textView.setText(text);
  }

  public void setImageResource(int resId) {
    imageView.setImageResource(resId);
  }

  /**
   * 只需调用一次，自动在需要时启动动画
   */
  public void enableHintAnimation() {
    this.hintEnabled = true;
    // If the view is not attached yet, onAttachedToWindow() starts the pulse later.
    if (isAttachedToWindow()) {
      startHintAnimation();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (hintEnabled) startHintAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancelling here keeps the looping set from running while the view is off screen.
    stopHintAnimation();
  }

  private void startHintAnimation() {
    // Scales from 1.0 to 1.1 over 1200 ms and back over another 1200 ms, so one cycle takes 2400
    // ms.
    startHintAnimation(1.0f, 1.1f, 1200);
  }

  private void startHintAnimation(float start, float end, int duration) {
    // Any running set is cancelled first, so only one pulse ever drives the scale.
    stopHintAnimation();

    ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(this, "scaleX", start, end);
    ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(this, "scaleY", start, end);
    ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(this, "scaleX", end, start);
    ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(this, "scaleY", end, start);

    AnimatorSet upAnim = new AnimatorSet();
    upAnim.playTogether(scaleXUp, scaleYUp);
    upAnim.setDuration(duration);
    upAnim.setInterpolator(new AccelerateDecelerateInterpolator());

    AnimatorSet downAnim = new AnimatorSet();
    downAnim.playTogether(scaleXDown, scaleYDown);
    downAnim.setDuration(duration);
    downAnim.setInterpolator(new AccelerateDecelerateInterpolator());

    hintAnimation = new AnimatorSet();
    // Up then down as a single set, so its end marks one full cycle.
    hintAnimation.playSequentially(upAnim, downAnim);

    // 无限循环，取消后不再重启
    hintAnimation.addListener(new Animator.AnimatorListener() {
      // Each new set gets a new listener, so the flag starts false for every pulse.
      private boolean canceled;

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // AnimatorSet.cancel() calls onAnimationCancel and then onAnimationEnd, so the flag keeps
        // a cancelled set from restarting itself.
        if (animation != null && !canceled) {
          animation.start();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        canceled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    hintAnimation.start();
  }

  private void stopHintAnimation() {
    if (hintAnimation != null) {
      // Nulling the field makes a second stop, and the cancel check in start, do nothing.
      hintAnimation.cancel();
      hintAnimation = null;
    }
  }

  public interface OnClickListener {
    void onClick();
  }
}
