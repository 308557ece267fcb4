/*
 * Full-size splash view that inflates view_splash, runs one of two 6-second countdowns and reports
 * clicks, skips and closes to the SuperAdListener handed in by the chip. The ad's countdown style
 * picks the circle or the text countdown, and when it finishes the view closes only if isJustClick
 * is 1. Touches caught in onInterceptTouchEvent, or shake readings, fill a ClickData that onClick
 * hands to the listener before each click and then replaces. Material rendering is posted to the
 * chip's handler, and both closeView and release stop the timers and the shake sensor.
 */
package org.telrarix.ad.sdk.core.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.BtnClickLayout;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class SplashAdView extends RelativeLayout {
    MediaPlayer mediaPlayer;
    VideoView videoView;
    Handler chipHandler;
    private static final String PREFS_SHAKE_STYLE = "splash_shake_style";
    private static final String KEY_USE_VERTICAL = "use_vertical";
    SuperAdListener superAdListener;
    private StatisticsChip.ClickData clickData = new StatisticsChip.ClickData();
    private CircleCountDownView countDownView;
    private AdTextCountdownView adCountdownView;
    /**
     * Seconds given to both countdown views, although only one of them is started.
     */
    private int countdown = 6;
    private AdInfoDTO adInfoDTO;
    private BtnClickLayout btnClickLayout;
    private View shakeClickLayout;
    private ShakeDetector shakeDetector;

    public SplashAdView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO, Handler chipHandler) {
        super(context);
        this.adInfoDTO = adInfoDTO;
        this.chipHandler = chipHandler;
        this.superAdListener = superAdListener;
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.view_splash, this, true);
        countDownView = findViewById(R.id.countDownView);
        countDownView.setCountdownTime(countdown);
        countDownView.setOnCountDownFinishListener(this::closeViewByIsJustClick);
        // Tapping the circle countdown counts as a skip.
        countDownView.setOnClickListener(v -> onSkip());
        adCountdownView = findViewById(R.id.adCountdown);
        adCountdownView.setDuration(countdown);
        adCountdownView.setSkipTextFormat("跳过广告 %ds");  // 文字格式，%d 为倒计时秒数
        adCountdownView.setSkipTextColor(0xFFFFFFFF);
        adCountdownView.setSkipTextSize(12);
        adCountdownView.setSkipBackgroundWithStroke(0x80000000, 0x80FFFFFF, 16, 1);
        // Tapping the ad area of the text countdown closes the view; it is not counted as an ad
        // click.
        adCountdownView.setOnAdClickListener(v -> closeView()); // 点击广告时
        adCountdownView.setOnSkipClickListener(v -> onSkip()); // 点击跳过时
        adCountdownView.setOnCountdownFinishListener(this::closeViewByIsJustClick); // 倒计时完成时
        // Style 1 starts and shows the circle; any other value starts and shows the text
        // countdown.
        if (AdInfoUtils.getAdBaseInfoCountDownStyle(this.adInfoDTO) == 1) {
            countDownView.startCountDown();
            countDownView.setVisibility(View.VISIBLE);
            adCountdownView.setVisibility(View.GONE);

        } else {
            adCountdownView.start();
            countDownView.setVisibility(View.GONE);
            adCountdownView.setVisibility(View.VISIBLE);
        }

        btnClickLayout = findViewById(R.id.control_btn_click_layout);
        btnClickLayout.setOnClickListener(v -> onClick());
        btnClickLayout.enableHintAnimation();

        // Picked for every ad, even when shake is off, so the stored style flips each time a view
        // is built.
        shakeClickLayout = pickShakeLayout(context);
        if (AdInfoUtils.getAdBaseInfoShake(this.adInfoDTO) == 1) {
            shakeClickLayout.setOnClickListener(v -> onClick());
            // Accelerations are multiplied by 100 and truncated, e.g. 1.237 becomes "123"; sld is
            // set to 2 here, against 0 on a touch down.
            shakeDetector = new ShakeDetector(context, force -> {
                clickData.sld = "2";
                clickData.xMaxAcc = String.valueOf((int) (shakeDetector.currentAccX * 100));
                clickData.yMaxAcc = String.valueOf((int) (shakeDetector.currentAccY * 100));
                clickData.zMaxAcc = String.valueOf((int) (shakeDetector.currentAccZ * 100));
                onClick();
            });
            // The ad's shake grade is passed to the detector as its gravity setting.
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfoDTO));
            shakeDetector.startListening();
            // With shake on, the shake layout takes the button's place; taps on either one go to
            // onClick.
            btnClickLayout.setVisibility(GONE);
            shakeClickLayout.setVisibility(VISIBLE);
        }

        // Posted, so rendering runs after the current main-thread work, which includes the chip
        // adding this view to its container.
        chipHandler.post(() -> {
            MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
            materialLayout.render(superAdListener, this.adInfoDTO, materialLayout, buildMaterialCallback());
        });
    }


    /**
     * 按照点击控制关闭整个view
     */
    private void closeViewByIsJustClick() {
        // When isJustClick is not 1, a finished countdown leaves the ad on screen until it is
        // skipped or closed in another way.
        if (AdInfoUtils.getAdBaseInfoIsJustClick(this.adInfoDTO) == 1) {
            closeView();
        }
    }

    /**
     * 关闭整个view
     */
    private void closeView() {
        // On the chip's listener, closeAd posts destroy(), which calls release() and removes this
        // view.
        superAdListener.closeAd();
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (adCountdownView != null) {
            adCountdownView.stop();
        }
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    /**
     * Stops the timers and the shake sensor, as closeView does, but reports no close: the chip's
     * destroy() while the ad is still up.
     */
    void release() {
        // Both countdown views are assigned in the constructor, so only the shake detector can be
        // null here.
        countDownView.stopCountDown();
        adCountdownView.stop();
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    /**
     * 处理广告点击
     */
    private void onClick() {
        // Only a BaseAdListener takes click data; the chip passes one when it had a context and a
        // loaded ad.
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }
        superAdListener.clicks();
        // A fresh ClickData after each click keeps the next click from reusing these coordinates
        // or shake values.
        clickData = new StatisticsChip.ClickData();
    }

    /**
     * 跳过广告
     */
    private void onSkip() {
        // The skip is reported first; closeView then reports closeAd as well.
        superAdListener.skipped();
        closeView();
    }

    /**
     * 记录触摸数据
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns false so child views still receive every event. getX gives coordinates relative
        // to this view, and getRawX gives them relative to the screen.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down resets sld to 0, so a touch click replaces any shake marker.
                clickData.sld = "0";
                clickData.clickDownX = String.valueOf(ev.getX());
                clickData.clickDownY = String.valueOf(ev.getY());
                clickData.clickDownX1 = String.valueOf(ev.getRawX());
                clickData.clickDownY1 = String.valueOf(ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                clickData.clickUpX = String.valueOf(ev.getX());
                clickData.clickUpY = String.valueOf(ev.getY());
                clickData.clickUpX1 = String.valueOf(ev.getRawX());
                clickData.clickUpY1 = String.valueOf(ev.getRawY());
                break;
        }
        return false;
    }

    /**
     * 构建素材渲染回调
     */
    private MaterialCallback buildMaterialCallback() {
        return new MaterialCallback() {
            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean bean) {
                // Keeps the player and view; when playback completes, the video is paused instead
                // of the ad being closed.
                SplashAdView.this.mediaPlayer = mediaPlayer;
                SplashAdView.this.videoView = videoView;
                SplashAdView.this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        System.out.println("视频播放完成，已自动暂停");
                        SplashAdView.this.videoView.pause();
                    }
                });
            }

            @Override
            public void image(MaterialBean bean) {
                // 在这里获取图片素材
                if (bean.width < bean.height) {
                    LogUtils.d("竖屏");
                } else {
                    LogUtils.d("横屏");
                }
            }
        };
    }


    /**
     * 每次调用交替选择竖向或横向的摇一摇布局。
     */
    private View pickShakeLayout(Context context) {
        // The flag is stored per app, so successive views alternate: with no stored value it reads
        // false, so the first view uses the vertical layout and the next uses the horizontal one.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_SHAKE_STYLE, Context.MODE_PRIVATE);
        // 读取上一次跳变状态
        boolean lastUseVertical = sharedPreferences.getBoolean(KEY_USE_VERTICAL, false);

        // 更新状态（翻转布尔值）
        boolean currentUseVertical = !lastUseVertical;

        // 保存新的状态
        sharedPreferences.edit().putBoolean(KEY_USE_VERTICAL, currentUseVertical).apply();

        // 根据状态返回对应布局
        View verticalLayout = findViewById(R.id.rl_mg_shake_info_vertical);
        View horizontalLayout = findViewById(R.id.rl_mg_shake_info_horizontal);
        return currentUseVertical ? verticalLayout : horizontalLayout;
    }
}
