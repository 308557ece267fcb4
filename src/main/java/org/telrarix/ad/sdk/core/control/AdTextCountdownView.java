/*
 * A full-area ad view with a rounded, stroked text skip button pinned to its top-right corner,
 * showing a seconds countdown. start, pause, resume, reset and stop share isRunning, isPaused and
 * remainingSec, and a CountDownTimer drives the refresh of the label. Touches end in onTouchEvent,
 * which tests each tap-up against a rectangle rebuilt from the same dp constants as the button's
 * layout params. A tap-up inside the button goes to the skip listener, and one anywhere else goes
 * to the ad listener. Detaching from the window stops the timer.
 */
package org.telrarix.ad.sdk.core.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 文字秒数跳过按钮
 * <p>可设置：文字格式、颜色、大小、圆角、底色、描边宽度/颜色</p>
 * <p>点击跳转：Activity / URL</p>
 */
public class AdTextCountdownView extends FrameLayout {

  // ==================== 常量 ====================
  private static final int DEFAULT_DURATION = 5;
  // 默认宽高与内边距
  private static final int SKIP_W_DP = 64;   // 跳过按钮宽
  /**
   * The button's height; isPointInSkipButton uses it again, so the hit area follows any change to
   * it.
   */
  private static final int SKIP_H_DP = 32;   // 跳过按钮高
  /**
   * Serves as the button's horizontal text padding and as its top and right margin, and both uses
   * enter the hit test.
   */
  private static final int PADDING_DP = 12;  // 四周内边距

  // ==================== 状态 ====================
  private final TextView tvSkip;
  /**
   * A new timer is built on each start(); cancelTimer() sets the field back to null.
   */
  private CountDownTimer timer;
  /**
   * True only between start() and the next pause, reset or stop, and it keeps start() from running
   * twice.
   */
  private boolean isRunning = false;
  /**
   * Set only by pause(); it makes the next start() continue from remainingSec instead of the full
   * duration.
   */
  private boolean isPaused = false;

  private int durationSec = DEFAULT_DURATION;
  /**
   * The seconds shown on the label; the timer ticks and setDuration write it while the view is
   * idle.
   */
  private int remainingSec = DEFAULT_DURATION;

  // ==================== 样式默认值 ====================
  private float cornerRadiusDp = 16f;     // 圆角(dp)
  private float strokeWidthDp = 1f;     // 描边宽度(dp)
  private int skipBgColor = 0x80000000; // 默认半透明黑底
  private int skipStrokeColor = 0x80FFFFFF; // 默认半透明白描边
  private int skipTextColor = Color.WHITE;   // 文字颜色
  private float skipTextSizeSp = 12f;        // 文字大小(sp)
  /**
   * Only a format containing "%ds" gets the seconds put in; any other text is shown as it is.
   */
  private String skipTextFormat = "跳过 %ds";

  // ==================== 监听 ====================
  private OnAdClickListener onAdClickListener;
  private OnSkipClickListener onSkipClickListener;
  private OnCountdownFinishListener onCountdownFinishListener;

  // ==================== 构造函数 ====================
  public AdTextCountdownView(@NonNull Context context) {
    this(context, null);
  }

  public AdTextCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * tvSkip must exist before the background setter below runs, since applyBackground() draws onto
   * it.
   */
  public AdTextCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Makes the whole view a touch target, so taps outside the skip button reach onTouchEvent as
    // ad clicks.
    setClickable(true);

    // 1. 创建跳过按钮
    tvSkip = new TextView(context);
    tvSkip.setTextColor(skipTextColor);
    // TextView.setTextSize(float) takes sp, which matches the unit of skipTextSizeSp.
    tvSkip.setTextSize(skipTextSizeSp);
    tvSkip.setGravity(Gravity.CENTER);
    tvSkip.setPadding(dp2px(PADDING_DP), dp2px(6), dp2px(PADDING_DP), dp2px(6));

    // 2. 默认背景+描边
    setSkipBackgroundWithStroke(skipBgColor, skipStrokeColor,
        cornerRadiusDp, strokeWidthDp);

    // 3. 默认布局（右上角）
    LayoutParams lp = new LayoutParams(dp2px(SKIP_W_DP), dp2px(SKIP_H_DP));
    // The gravity and the top and right margins must match the rectangle in isPointInSkipButton,
    // or taps miss the button.
    lp.gravity = Gravity.TOP | Gravity.END;
    lp.topMargin = dp2px(PADDING_DP);
    lp.rightMargin = dp2px(PADDING_DP);
    addView(tvSkip, lp);

    // Shows the default five seconds before any start().
    updateSkipText();
  }

  // ==================== 计时控制 ====================
  public void start() {
    // A second start() while running is ignored, so it never restarts a live countdown.
    if (isRunning) return;
    isRunning = true;
    // After pause() it goes on from the seconds left; any other start reloads the full duration.
    if (!isPaused) remainingSec = durationSec;
    isPaused = false;
    updateSkipText();
    // Drops any old timer so that only one of them writes remainingSec.
    cancelTimer();

    // Multiplying by 1000L works in long; a 5-second run gives 5000 ms with a tick every 1000 ms.
    timer = new CountDownTimer(remainingSec * 1000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows 4.
        remainingSec = (int) (millisUntilFinished / 1000);
        updateSkipText();
      }

      @Override
      public void onFinish() {
        // Forces 0 because the last tick may have shown 1.
        remainingSec = 0;
        updateSkipText();
        onCountdownFinish();
      }
    };
    timer.start();
  }

  /**
   * Keeps remainingSec, so resume() or start() continues from the seconds that were left.
   */
  public void pause() {
    cancelTimer();
    isRunning = false;
    isPaused = true;
  }

  public void resume() {
    // It does nothing at zero seconds or while running; after stop() the isPaused flag is false,
    // so start() reloads the full duration.
    if (!isRunning && remainingSec > 0) start();
  }

  public void reset() {
    // Shows the full duration again but does not start the countdown.
    cancelTimer();
    isRunning = false;
    remainingSec = durationSec;
    updateSkipText();
  }

  public void stop() {
    // The label keeps its last value; the next start() begins from durationSec.
    cancelTimer();
    isRunning = false;
    isPaused = false;
  }

  // ==================== 文字相关 ====================
  public void setDuration(int seconds) {
    // A value of zero or below throws, and the old duration is kept.
    if (seconds <= 0) throw new IllegalArgumentException("duration must > 0");
    this.durationSec = seconds;
    // While running, the new value applies only from the next fresh start().
    if (!isRunning) {
      remainingSec = seconds;
      updateSkipText();
    }
  }

  public void setSkipTextFormat(@NonNull String format) {
    this.skipTextFormat = format;
    updateSkipText();
  }

  public void setSkipTextColor(@ColorInt int color) {
    this.skipTextColor = color;
    tvSkip.setTextColor(color);
  }

  /**
   * Value is in sp, the same unit the constructor uses.
   */
  public void setSkipTextSize(float sizeSp) {
    this.skipTextSizeSp = sizeSp;
    tvSkip.setTextSize(sizeSp);
  }

  // ==================== 背景/描边相关 ====================

  /**
   * 设置圆角(dp)
   */
  public void setCornerRadiusDp(float radiusDp) {
    this.cornerRadiusDp = radiusDp;
    // Each style setter stores its value and then rebuilds the whole background, so the other
    // settings are kept.
    applyBackground();
  }

  /**
   * 设置描边宽度(dp)与颜色
   */
  public void setStrokeDp(float strokeDp, @ColorInt int strokeColor) {
    this.strokeWidthDp = strokeDp;
    this.skipStrokeColor = strokeColor;
    applyBackground();
  }

  /**
   * 设置底色
   */
  public void setSkipBgColor(@ColorInt int bgColor) {
    this.skipBgColor = bgColor;
    applyBackground();
  }

  /**
   * 一次性设置底色+描边+圆角
   */
  public void setSkipBackgroundWithStroke(@ColorInt int bgColor,
                                          @ColorInt int strokeColor,
                                          float radiusDp,
                                          float strokeDp) {
    this.skipBgColor = bgColor;
    this.skipStrokeColor = strokeColor;
    this.cornerRadiusDp = radiusDp;
    this.strokeWidthDp = strokeDp;
    applyBackground();
  }

  // ==================== 内部实现 ====================

  /**
   * 最终应用背景（生成带描边的 GradientDrawable）
   */
  private void applyBackground() {
    // A new drawable is built on each call; at density 2 the default 16 dp radius becomes 32 px.
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(skipBgColor);
    gd.setCornerRadius(dp2px(cornerRadiusDp));
    gd.setStroke(dp2px(strokeWidthDp), skipStrokeColor);
    tvSkip.setBackground(gd);
  }

  private void updateSkipText() {
    String text = skipTextFormat;
    if (text.contains("%ds")) {
      // For example, remainingSec 3 turns "%ds" into "3s".
      text = String.format(text, remainingSec);
    }
    tvSkip.setText(text);
  }

  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  // ==================== 触摸 / 点击 ====================
  @Override
  public boolean performClick() {
    // The super call runs any standard View click listener first; the return is true whether or
    // not an ad listener is set.
    super.performClick();
    if (onAdClickListener != null) onAdClickListener.onAdClick(this);
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the ACTION_UP that ends a tap acts: inside the skip area it goes only to the skip
    // listener, elsewhere it is the ad click. The other events of the tap are taken silently.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The coordinates are relative to this view, which matches the rectangle built from
      // getWidth().
      if (isPointInSkipButton(event.getX(), event.getY())) {
        if (onSkipClickListener != null) onSkipClickListener.onSkipClick(this);
        return true;
      }
      return performClick();
    }
    // Returning true for ACTION_DOWN is what lets the later ACTION_UP reach this view.
    return true;
  }

  private boolean isPointInSkipButton(float x, float y) {
    // Rebuilds the button's rectangle from the view width and the layout constants. At density 2
    // with a width of 360 px, left = 360 - 128 - 24 = 208, right = 336, top = 24 and bottom = 88.
    int width = getWidth();
    float skipW = dp2px(SKIP_W_DP);
    float skipH = dp2px(SKIP_H_DP);
    float margin = dp2px(PADDING_DP);

    float left = width - skipW - margin;
    float right = width - margin;
    float top = margin;
    float bottom = margin + skipH;

    return x >= left && x <= right && y >= top && y <= bottom;
  }

  // ==================== 生命周期 ====================
  @Override
  protected void onDetachedFromWindow() {
    // Stops the timer so that it no longer ticks once the view has left the window.
    stop();
    super.onDetachedFromWindow();
  }

  // ==================== 跳转封装 ====================
  public void navigateTo(Class<?> activityClass) {
    // Starts the activity only when the view's context is an Activity; otherwise nothing happens.
    Context ctx = getContext();
    if (ctx instanceof Activity) {
      ((Activity) ctx).startActivity(new Intent(ctx, activityClass));
    }
  }

  public void navigateTo(String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity; any
      // failure, such as having no app for the URL, is swallowed.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      ContextCompat.startActivity(getContext(), intent, null);
    } catch (Exception ignored) {
    }
  }

  // ==================== 监听器 ====================
  public interface OnAdClickListener {
    void onAdClick(View view);
  }

  public interface OnSkipClickListener {
    void onSkipClick(View view);
  }

  public interface OnCountdownFinishListener {
    void onFinish();
  }

  public void setOnAdClickListener(OnAdClickListener listener) {
    this.onAdClickListener = listener;
  }

  public void setOnSkipClickListener(OnSkipClickListener listener) {
    this.onSkipClickListener = listener;
  }

  public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
    this.onCountdownFinishListener = listener;
  }

  private void onCountdownFinish() {
    // Called from the timer's onFinish() only, so it never fires after pause, reset or stop.
    if (onCountdownFinishListener != null) onCountdownFinishListener.onFinish();
  }

  // ==================== dp→px ====================
  private int dp2px(float dp) {
    // Rounds to the nearest pixel; 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, so 3.
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }
}
