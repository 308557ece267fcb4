/*
 * A square ring that fills clockwise from twelve o'clock over a set number of seconds. The
 * constructor reads colours, sizes and the duration from XML attributes, each with a default.
 * startCountDown() runs a linear ValueAnimator from 0 to 1 whose updates write progress and
 * redraw. onDraw() turns progress into the arc's sweep over a faint full ring. The finish listener
 * runs only when a countdown reaches its end, not when it is stopped or reset.
 */
package org.telrarix.ad.sdk.core.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elrinor.dynamic.sdk.R;

/**
 * 圆环进度 倒计时 View
 * <p>用法：</p>
 * <pre>
 *   CircleCountDownView ccv = ...;
 *   ccv.setCountdownTime(60);
 *   ccv.startCountDown();
 * </pre>
 */
public class CircleCountDownView extends View {

  // ---------- 画笔/尺寸 ----------
  private final Paint ringPaint;   // 圆环画笔
  private final Paint textPaint;   // 文字画笔
  /**
   * Filled in onSizeChanged(); onDraw() reads it for both the track and the arc.
   */
  private final RectF arcRect = new RectF();

  // ---------- 自定义属性 ----------
  private int ringColor;     // 圆环颜色
  private float ringWidth;   // 圆环宽度
  /**
   * Pixels, since getDimensionPixelSize converts the attribute and sp2px converts the default.
   */
  private int progressTextSize; // 中央文字大小(px)
  private int progressTextColor; // 中央文字颜色
  /**
   * Seconds; startCountDown() multiplies it by 1000 for the animator's duration.
   */
  private int countdownTime;   // 倒计时时间(秒)
  // ---------- 动画/数据 ----------
  private ValueAnimator animator;      // 倒计时动画

  // ---------- 回调 ----------
  private OnCountDownFinishListener listener;
  /**
   * Written by the animator and by reset(), and read by onDraw() to size the arc.
   */
  private float progress; // 0..1

  public CircleCountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 1. 读取自定义属性
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
    ringColor = ta.getColor(R.styleable.CircleCountDownView_ringColor, 0xFF3F51B5);
    // The resources are available here, after super(), so dp2px can supply a 4 dp default.
    ringWidth = ta.getDimension(R.styleable.CircleCountDownView_ringWidth, dp2px(4));
    progressTextSize = ta.getDimensionPixelSize(R.styleable.CircleCountDownView_progressTextSize, sp2px(16));
    progressTextColor = ta.getColor(R.styleable.CircleCountDownView_progressTextColor, 0xFF3F51B5);
    countdownTime = ta.getInteger(R.styleable.CircleCountDownView_countdownTime, 60);
    // The TypedArray is recycled once all values are read, as the framework requires.
    ta.recycle();

    // 2. 初始化画笔
    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(ringWidth);
    // Round caps give the moving end of the arc a rounded tip.
    ringPaint.setStrokeCap(Paint.Cap.ROUND);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(progressTextSize);
    textPaint.setColor(progressTextColor);
  }

  // -------------------------------------------------- 测量
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 1. 取宽高最小值，保证正方形
    int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
        MeasureSpec.getSize(heightMeasureSpec));
    // Takes only the spec sizes, not their modes; a 300 by 500 px offer measures as 300 by 300.
    setMeasuredDimension(size, size);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 2. 计算圆环绘制区域
    float half = ringWidth / 2f;
    // Insets by half the stroke so the ring stays inside the view; w = 200 with an 8 px ring gives
    // 4..196, a radius of 96.
    arcRect.set(half, half, w - half, h - half);
  }

  // -------------------------------------------------- 绘制
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 3. 绘制灰色完整圆环作为底色
    ringPaint.setColor(0x1A000000);
    canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2, ringPaint);
    // 4. 绘制彩色进度圆环
    ringPaint.setColor(ringColor);
    // For example, progress 0.25 gives a sweep of 90 degrees.
    float sweep = 360f * progress;
    // Starting at -90 degrees puts the start at the top, and a positive sweep runs clockwise.
    canvas.drawArc(arcRect, -90f, sweep, false, ringPaint);

    // 5. 计算剩余秒数与文字基线（不绘制秒数）
    String txt = String.valueOf((int) ((1 - progress) * countdownTime));
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    float baseY = arcRect.centerY() - (fm.top + fm.bottom) / 2;
  }

  // -------------------------------------------------- 对外方法
  /**
   * 开始倒计时
   */
  public void startCountDown() {
    // Any earlier run is stopped first, without its finish callback, so a restart never reports an
    // old countdown.
    stopCountDown();
    progress = 0; // 6. 重置进度
    invalidate();

    // 7. 配置线性动画
    animator = ValueAnimator.ofFloat(0, 1);
    // 60 seconds gives 60000 ms.
    animator.setDuration(countdownTime * 1000L);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame stores the fraction and asks for a redraw, which is how the arc grows.
        progress = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    // 8. 动画结束回调
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // ValueAnimator.cancel() also delivers onAnimationEnd, so stopCountDown() removes this
        // listener first: only a countdown that runs to its end reports it.
        if (listener != null) listener.onCountDownFinish();
      }
    });
    animator.start();
  }

  /**
   * 停止倒计时
   */
  public void stopCountDown() {
    if (animator != null) {
      animator.removeAllListeners();
      animator.cancel();
      // Nulling the field makes a repeated stop do nothing.
      animator = null;
    }
  }

  /**
   * 重置进度
   */
  public void reset() {
    // Stops without the finish callback and redraws an empty arc.
    stopCountDown();
    progress = 0;
    invalidate();
  }

  // -------------------------------------------------- 属性设置
  public void setCountdownTime(int seconds) {
    // Only the next startCountDown() uses the new value; an animator that is already running keeps
    // its old duration.
    this.countdownTime = seconds;
    invalidate();
  }

  public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
    this.listener = listener;
  }

  // -------------------------------------------------- 接口
  public interface OnCountDownFinishListener {
    void onCountDownFinish();
  }

  // -------------------------------------------------- 工具
  private int dp2px(float dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  private int sp2px(float sp) {
    // Uses scaledDensity, so the user's font scale also changes the default text size.
    return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }
}
