/*
 * Builds and runs the interstitial dialog UI. The constructor does the setup: it sizes the window,
 * fills in the app info, wires close and the CTA areas, and picks shake or tap mode. It also
 * starts the shake sensor and posts the material render and the delayed close-icon animation to
 * chipHandler. User actions funnel into onClick, which hands clickData to the BaseAdListener and
 * calls clicks(). Close calls closeAd and then dismiss, and any dismissal stops the sensor and the
 * rotation.
 */
package org.telrarix.ad.sdk.core.interstitial;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URL;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.AnimationUtil;
import org.telrarix.ad.sdk.utils.ExecutorUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 插屏广告渲染公共部分
 * @Description 负责展示插屏广告的具体界面
 */
public class InterstitialDialog extends Dialog {


    // ================= 配置区 =================
    private static final String PREFS_SHAKE_STYLE = "interstitial_shake_style";
    /**
     * A stored flag that flips on every dialog construction to alternate the shake layout.
     */
    private static final String KEY_USE_VERTICAL = "use_vertical";

    VideoView videoView;
    MediaPlayer mediaPlayer;
    Context context;
    private AdInfoDTO adInfoDTO;
    // UI组件
    RelativeLayout rlInterstitialCta;
    RelativeLayout rlInterstitialShake;
    // 广告信息组件
    RelativeLayout rlInterstitialAdInfo;
    ImageView ivInterstitialLogo;
    TextView tvInterstitialAdName;
    TextView tvInterstitialAdVersion;
    ImageView ivInterstitialClose;
    TextView tvTextAddress;


    RelativeLayout rl_interstitial_base;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    // 点击事件
    RelativeLayout rlInterstitialCtaA;
    Handler chipHandler;
    /**
     * Filled by the shake callback and replaced after each onClick, so the shake values go with
     * one click only.
     */
    private StatisticsChip.ClickData clickData = new StatisticsChip.ClickData();
    private View shakeClickLayout;
    private ShakeDetector shakeDetector;
    private ObjectAnimator closeBgRotation;

    /**
     * 构造函数
     * @param context         上下文
     * @param chipHandler     线程处理器
     * @param adInfoDTO       广告信息
     * @param listener        广告监听器
     */
    public InterstitialDialog(Context context, Handler chipHandler, AdInfoDTO adInfoDTO, SuperAdListener listener) {
        super(context, R.style.TransparentNoTitleDialog);

        this.context = context;
        this.chipHandler = chipHandler;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = listener;

        setContentView(R.layout.view_interstitial);
        // Back key and outside touches cannot dismiss the dialog; the close icon's closeView is
        // the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 调整对话框大小
        Window window = getWindow();
        if (window != null) {
            // Example: at density 2 the margin is 40 px, so a 1080x2340 screen gives a 1000 px
            // width (1080 - 80) and a 2020 px height (2340 - 320).
            float density = context.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            int margin = (int) (20 * density); // dp 转 px
            params.width = context.getResources().getDisplayMetrics().widthPixels - (2 * margin);
            params.height = context.getResources().getDisplayMetrics().heightPixels - (8 * margin);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 初始化原有组件
        rl_interstitial_base = findViewById(R.id.rl_interstitial_base);
        View container = findViewById(R.id.iv_interstitial_ad);
        if (container != null) {
            // Clipping to the outline keeps the ad content inside its background shape.
            container.setClipToOutline(true);
        }

        ivInterstitialClose = findViewById(R.id.iv_interstitial_close);
        ivInterstitialClose.setOnClickListener(v -> closeView());
        // Any dismissal stops the sensor and the endless rotation. closeView also stops the
        // sensor before notifying.
        setOnDismissListener(dialog -> {
            // 停止传感器监听
            if (shakeDetector != null) {
                shakeDetector.stopListening();
            }
            if (closeBgRotation != null) {
                closeBgRotation.cancel();
            }
        });
        // 组件初始化
        rlInterstitialCta = findViewById(R.id.rl_interstitial_cta);
        rlInterstitialAdInfo = findViewById(R.id.rl_interstitial_ad_info);
        // Both start hidden. The shake branch below sets the CTA visibility, and the material
        // callback decides the ad info.
        rlInterstitialCta.setVisibility(View.GONE);
        rlInterstitialAdInfo.setVisibility(View.GONE);
        // 广告信息组件初始化（使用预定义按钮）
        ivInterstitialLogo = findViewById(R.id.iv_interstitial_logo);
        // The logo loads asynchronously, so the text fields below fill in first.
        drawingLogo();
        tvInterstitialAdName = findViewById(R.id.tv_interstitial_ad_name);
        tvInterstitialAdName.setText(AdInfoUtils.appName(this.adInfoDTO));
        tvTextAddress = findViewById(R.id.tv_text_address);
        tvTextAddress.setText(AdInfoUtils.corporationName(this.adInfoDTO));
        tvInterstitialAdVersion = findViewById(R.id.tv_interstitial_ad_version);
        if(AdInfoUtils.appVersion(this.adInfoDTO)!=null) {
            tvInterstitialAdVersion.setText(AdInfoUtils.appVersion(this.adInfoDTO));
        }else{
            tvInterstitialAdVersion.setVisibility(View.GONE);
        }

        // 点击区域
        rlInterstitialCtaA = findViewById(R.id.rl_interstitial_cta_a);
        // This area sends the ClickData taken from the tapped view, not the shared clickData, and
        // it does not reset clickData afterwards.
        StatisticsChip.bindTouchTracker(rlInterstitialCtaA);
        rlInterstitialCtaA.setOnClickListener((v)->{
            // 获取点击数据
            StatisticsChip.ClickData clickData = StatisticsChip.getClickDataFromView(v);
            // 将clickData设置到BaseAdListener中
            if (superAdListener instanceof BaseAdListener) {
                ((BaseAdListener) superAdListener).setClickData(clickData);
            }
            // 现有广告点击事件通知
            superAdListener.clicks();
        });
        rlInterstitialCta.setOnClickListener(v -> onClick());
        // 启动点击热区缩放动画
        startHintAnimation(rlInterstitialCta);

        rlInterstitialShake = findViewById(R.id.rl_interstitial_shake);
        // This runs before the shake check, so the stored style flips on every dialog, shake ad or
        // not.
        shakeClickLayout = pickShakeLayout(this.context);// 选择样式（横/竖）
        // A shake value of 1 hides the tap CTA and shows the shake area; any other value shows the
        // tap CTA instead.
        if (AdInfoUtils.getAdBaseInfoShake(this.adInfoDTO) ==1){
            // 绑定摇一摇区域点击事件
            shakeClickLayout.setOnClickListener((v)->{ onClick(); });
            // 初始化传感器
            shakeDetector = new ShakeDetector(this.context, (force) -> {
                // sld "2" tags a shake trigger. Accelerations are scaled by 100 and truncated to
                // int, so 12.345 becomes "1234".
                clickData.sld = "2";
                clickData.xMaxAcc = String.valueOf((int)(shakeDetector.currentAccX*100));
                clickData.yMaxAcc= String.valueOf((int)(shakeDetector.currentAccY*100));
                clickData.zMaxAcc = String.valueOf((int)(shakeDetector.currentAccZ*100));
                onClick();
            });
            // The ad's shake grade is passed to the detector before listening starts.
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfoDTO));
            // 启动传感器
            shakeDetector.startListening();
            rlInterstitialCta.setVisibility(View.GONE);
            shakeClickLayout.setVisibility(View.VISIBLE);
            rlInterstitialShake.setVisibility(View.VISIBLE);
        }else {
            rlInterstitialCta.setVisibility(View.VISIBLE);
            rlInterstitialShake.setVisibility(View.GONE);
        }

        // Posting runs the render after the constructor returns, and skips it if the Activity is
        // finishing or destroyed by then.
        this.chipHandler.post(() -> {
            if (isContextDestroyed()) return;

            MaterialLayout nativeImageAdView = findViewById(R.id.native_image_ad_material);
            nativeImageAdView.render(superAdListener, this.adInfoDTO, nativeImageAdView, buildMaterialCallback());
            ImageView testAdClose = findViewById(R.id.iv_test_ad_close);
            testAdClose.setOnClickListener(v -> onClick());

            Glide.with(context).asGif().load(R.drawable.gift).into(testAdClose);
            // 延迟2秒播放弹跳动画
            chipHandler.postDelayed(()->{
                AnimationUtil.playRubberBallAnimation(testAdClose, () -> {
                        // A dialog already dismissed starts no endless rotation.
                        if (!isShowing()) return;
                        View iv_test_ad_close_bg = findViewById(R.id.iv_test_ad_close_bg);
                        iv_test_ad_close_bg.setVisibility(View.VISIBLE);
                        // 启动旋转动画
                        closeBgRotation = AnimationUtil.playInfiniteRotateAnimation(iv_test_ad_close_bg);
                        findViewById(R.id.iv_test_ad_bg).setVisibility(View.VISIBLE);
                    });
            }
            , 2000);
        });
    }

    /**
     * 构建物料回调
     * @return MaterialCallback 物料回调
     */
    private MaterialCallback buildMaterialCallback(){
        return new MaterialCallback() {
            @Override
            public void video(VideoView ad_video_view, MediaPlayer mp, MaterialBean bean) {
                mediaPlayer = mp;
                videoView = ad_video_view;
                // On completion the video pauses rather than restarting.
                videoView.setOnCompletionListener(mp1 -> {
                    System.out.println("视频播放完成，已自动暂停");
                    videoView.pause();
                });
                rlInterstitialAdInfo.setVisibility(View.GONE);
            }

            @Override
            public void image(MaterialBean bean) {
                // Example: a 720x1280 image hides the info bar; 1280x720 or a square image shows
                // it.
                if(bean.width < bean.height) {
                    LogUtils.d("竖屏");
                    rlInterstitialAdInfo.setVisibility(View.GONE);
                }else {
                    LogUtils.d("横屏");
                    rlInterstitialAdInfo.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void drawingLogo(){
        // Download and decoding run on the single background executor, and only the bitmap is
        // posted back to set the view on the main thread. Any failure, such as a malformed or null
        // URL or a network error, is logged and leaves the logo empty.
        ExecutorUtils.SINGLE.execute(() -> {
            try {
                URL url = new URL(AdInfoUtils.getAppIconUrl(this.adInfoDTO));

                // 解码 InputStream
                Bitmap bitmap;
                try (InputStream stream = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }

                // 切回主线程显示
                chipHandler.post(() -> {
                    ivInterstitialLogo.setImageBitmap(bitmap);
                });

            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }
        });
    }
    /**
     * 关闭广告视图
     */
    private void closeView() {
        // 停止传感器
        if (shakeDetector != null) {
            // Stopping first means no shake can fire a click while the close is in progress.
            shakeDetector.stopListening();
        }

        // With the InterstitialAdChip listener this posts the chip's destroy and calls onAdClose
        // before the dialog dismisses.
        superAdListener.closeAd();
        // 隐藏或移除广告视图
        dismiss();
    }

    /**
     * 点击事件处理
     * @Description 点击事件处理
     */
    private void onClick(){
        // 将clickData设置到BaseAdListener中
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }

        superAdListener.clicks();
        // A fresh ClickData so the next click does not reuse this one's shake values.
        clickData = new StatisticsChip.ClickData();

    }
    //================= 核心方法区 =================//


    /**
     * 样式选择方法（横/竖交叉显示）
     * @param context 上下文
     * @return View 选中的样式
     */
    private View pickShakeLayout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_SHAKE_STYLE, Context.MODE_PRIVATE);
        boolean useVertical = prefs.getBoolean(KEY_USE_VERTICAL, false);

        // 切换样式并保存
        prefs.edit().putBoolean(KEY_USE_VERTICAL, !useVertical).apply();

        // 获取布局引用
        View vertical = findViewById(R.id.rl_mg_shake_info_vertical);
        View horizontal = findViewById(R.id.rl_mg_shake_info_horizontal);

        // A stored false returns the vertical layout and stores true, so the next dialog gets the
        // horizontal one; a first-ever dialog is vertical.
        return useVertical ? horizontal : vertical;
    }

    /**
     * 安全地判断 Context 是否已销毁
     * @return true表示Context已销毁，false表示Context仍有效
     */
    private boolean isContextDestroyed() {
        // Same rule as the view's check: a context that is not an Activity counts as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    /**
     * 启动点击热区缩放动画
     * @param view 动画作用的主体视图
     */
    private void startHintAnimation(View view) {
        // 定义缩放动画（放大1.1倍）
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f);

        // 放大动画
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.setDuration(1200);
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());

        // 缩小动画
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);
        scaleDown.setDuration(1200);
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());

        // 组合动画，结束后重新开始
        AnimatorSet comboAnim = new AnimatorSet();
        comboAnim.playSequentially(scaleUp, scaleDown);
        comboAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from the end callback loops the pulse while the dialog shows: 1.2 s
                // up, then 1.2 s down, a 2.4 s cycle. A dismissal lets the last cycle end.
                if(animation != null && isShowing()) animation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Started from the constructor, so the pulse runs before the dialog is shown; the end
        // callback then restarts it only while the dialog is showing.
        comboAnim.start();
    }

}
