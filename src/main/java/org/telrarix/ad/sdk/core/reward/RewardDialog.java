/*
 * Runs a full-screen rewarded-video dialog that counts down 31 seconds, shows the app's logo,
 * name, version and company on detail, completion and "accelerate" panels, and pays the reward
 * when the countdown ends. The constructor wires every panel, posts material rendering to the
 * handler, then starts the countdown. The countdown callback and the video callback share state:
 * the last remaining time, whether the accelerate page is open, and the VideoView once it arrives.
 * When 25 seconds remain the countdown pauses and the accelerate page opens; it closes either by
 * cutting 19 seconds off or by resuming from where it stopped.
 */
package org.telrarix.ad.sdk.core.reward;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import java.io.InputStream;
import java.net.URL;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.ExecutorUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class RewardDialog extends Dialog {

    /**
     * Countdown length in seconds; the constructor multiplies it to 31000 ms.
     */
    private static final int INITIAL_COUNTDOWN_SECONDS = 31;
    /**
     * Matched against whole seconds, so any tick from 25000 to 25999 ms opens the accelerate page.
     */
    private static final long ACCELERATE_TRIGGER_SECOND = 25;
    private static final long ACCELERATE_CLOSE_DELAY_MS = 5000;
    private static final long REDUCE_SECONDS_ON_ACCELERATE = 19;
    private static final long VIDEO_INFO_PANEL_DELAY_MS = 3000;

    private final RewardCountdownManager countdownManager;
    private final Context context;
    private final AdInfoDTO adInfoDTO;
    private final SuperAdListener superAdListener;
    private final Handler chipHandler;
    /**
     * One-shot flag, cleared on the first trigger so the accelerate page opens at most once per
     * countdown.
     */
    private boolean shouldCheckAccelerate = true;
    /**
     * Last remaining time reported by a tick; reduce and resume both work from it rather than from
     * the timer.
     */
    private long currentRemainingMs;
    /**
     * Read by the video callback so a video that arrives while the accelerate page is open starts
     * paused.
     */
    private boolean isAcceleratePageShowing;
    private CountDownTimer accelerateCloseTimer;
    private ImageView iv_reward_acc_app_logo;
    private TextView tv_mg_reward_acc_app_name;
    private RelativeLayout rl_reward_acc_complete_info;
    private TextView tvAccelerateClose;
    private TextView tv_reward_acc_app_desc_info;
    private RelativeLayout rl_reward_acc_complete;
    /**
     * Tracks focus so pause and resume only run on a real change of focus, not on repeated events.
     */
    private boolean isInForeground = true;
    private ImageView iv_video_sound;
    private boolean videoSound = true;

    private VideoView videoView;
    private MediaPlayer mediaPlayer;

    private ImageView iv_video_close;
    private TextView tv_mg_reward_app_name;
    private RelativeLayout rl_mg_reward_app_cta;
    private ImageView iv_reward_app_logo;
    private RelativeLayout rl_video_detial_info;
    private RelativeLayout rl_reward_complete_info;
    private TextView tv_mg_reward_app_version;
    private RelativeLayout rl_mg_shake_info;
    private TextView tv_reward_adresss;
    private TextView tv_video_countdown_text;
    private TextView tv_video_countdown;
    private TextView tv_lanmelor_review_text;
    private TextView tv_reward_com_app_name;
    private TextView tv_mg_reward_com_app_version;
    private TextView tv_com_reward_adresss;
    private ImageView iv_reward_com_app_logo;
    private RelativeLayout rl_mg_com_reward_app_cta;

    public RewardDialog(Context context, SuperAdListener superAdListener, Handler chipHandler, AdInfoDTO adInfoDTO) {
        super(context, R.style.AppThemeFullScreen);
        this.context = context;
        this.chipHandler = chipHandler;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = superAdListener;
        setContentView(R.layout.view_reward);
        setCanceledOnTouchOutside(false);
        this.countdownManager = new RewardCountdownManager(new RewardCountdownManager.Callback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved before the trigger check so that showAcceleratePage, and later reduce or
                // resume, see this tick's value.
                currentRemainingMs = millisUntilFinished;
                long seconds = millisUntilFinished / 1000L;
                tv_video_countdown.setText(String.valueOf(seconds));

                // Integer division truncates, e.g. 25400 ms gives 25 and matches; 24999 ms gives
                // 24 and does not.
                if (shouldCheckAccelerate && seconds == ACCELERATE_TRIGGER_SECOND) {
                    shouldCheckAccelerate = false;
                    showAcceleratePage();
                }
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        });

        // Detail views must be found before initBottomPanelAnimation, which reads
        // rl_video_detial_info, and before the countdown starts, since ticks write
        // tv_video_countdown.
        initVideoDetailViews();
        initBottomPanelAnimation();
        initCompletePage();
        initAcceleratePage();
        initClickListeners();
        initMaterialRender();

        // Started last, after every view used by onTick and onFinish has been looked up.
        countdownManager.start(INITIAL_COUNTDOWN_SECONDS * 1000L);
    }

    private void initVideoDetailViews() {
        iv_reward_app_logo = findViewById(R.id.iv_reward_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_app_logo);

        tv_mg_reward_app_name = findViewById(R.id.tv_mg_reward_app_name);
        tv_mg_reward_app_name.setText(AdInfoUtils.appName(adInfoDTO));

        tv_reward_adresss = findViewById(R.id.tv_reward_adresss);
        tv_reward_adresss.setText(AdInfoUtils.corporationName(adInfoDTO));

        tv_mg_reward_app_version = findViewById(R.id.tv_mg_reward_app_version);
        if (AdInfoUtils.appVersion(adInfoDTO) != null) {
            tv_mg_reward_app_version.setText(AdInfoUtils.appVersion(adInfoDTO));
        } else {
            tv_mg_reward_app_version.setVisibility(View.GONE);
        }

        rl_video_detial_info = findViewById(R.id.rl_video_detial_info);
        rl_reward_complete_info = findViewById(R.id.rl_reward_complete_info);
        rl_reward_complete_info.setVisibility(View.GONE);

        tv_video_countdown_text = findViewById(R.id.tv_video_countdown_text);
        tv_video_countdown = findViewById(R.id.tv_video_countdown);

        rl_mg_shake_info = findViewById(R.id.rl_mg_shake_info);
        rl_mg_shake_info.setVisibility(View.GONE);
    }

    private void initClickListeners() {
        iv_video_close = findViewById(R.id.iv_video_close);
        iv_video_close.setOnClickListener(view -> showExitConfirmDialog());

        rl_mg_reward_app_cta = findViewById(R.id.rl_mg_reward_app_cta);
        bindCtaClick(rl_mg_reward_app_cta);

        iv_video_sound = findViewById(R.id.iv_video_sound);
        iv_video_sound.setOnClickListener(view -> toggleVideoSound());
    }

    private void initMaterialRender() {
        // Posting defers rendering until after the constructor returns; until the callback
        // delivers a VideoView, every video control here does nothing.
        chipHandler.post(() -> {
            MaterialLayout nativeImageAdMaterial = findViewById(R.id.native_image_ad_material);
            nativeImageAdMaterial.render(superAdListener, adInfoDTO, nativeImageAdMaterial, buildMaterialCallback());
        });
    }

    private void initBottomPanelAnimation() {
        // Waits for the first layout so the panel's height is known, and removes itself so the
        // slide-in runs only once.
        rl_video_detial_info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_video_detial_info.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_video_detial_info.getLayoutParams();
                // Height plus bottom margin pushes the panel fully below its slot, e.g. 200 + 24
                // gives a start offset of 224 px, animated back to 0 over 400 ms after the
                // 3-second delay.
                float itemHeight = rl_video_detial_info.getHeight() + layoutParams.bottomMargin;
                rl_video_detial_info.setTranslationY(itemHeight);
                chipHandler.postDelayed(() -> {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rl_video_detial_info, "translationY", itemHeight, 0f);
                    animator.setDuration(400);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }, VIDEO_INFO_PANEL_DELAY_MS);
            }
        });
    }

    private void initAcceleratePage() {
        rl_reward_acc_complete = findViewById(R.id.rl_reward_acc_complete);
        rl_reward_acc_complete.setVisibility(View.GONE);

        iv_reward_acc_app_logo = findViewById(R.id.iv_reward_acc_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_acc_app_logo);

        tv_mg_reward_acc_app_name = findViewById(R.id.tv_mg_reward_acc_app_name);
        tv_mg_reward_acc_app_name.setText(AdInfoUtils.appName(adInfoDTO));

        tv_reward_acc_app_desc_info = findViewById(R.id.tv_reward_acc_app_desc_info);
        tv_reward_acc_app_desc_info.setText(AdInfoUtils.getAdDescription(adInfoDTO));

        rl_reward_acc_complete_info = findViewById(R.id.rl_reward_acc_complete_info);
        // Touch tracking is bound before the click listener so the click can read the recorded
        // touch data.
        StatisticsChip.bindTouchTracker(rl_reward_acc_complete_info);
        rl_reward_acc_complete_info.setOnClickListener(v -> {
            // A click counts as an ad click and also shortens the countdown.
            bindClickDataAndFire(v);
            onAccelerateClicked();
        });

        tvAccelerateClose = findViewById(R.id.tv_accelerate_close);
        // The close button is optional in the layout; without it the accelerate page can only be
        // left by clicking the info panel.
        if (tvAccelerateClose != null) {
            tvAccelerateClose.setOnClickListener(v -> closeAcceleratePageAndResumeCountdown());
        }
    }

    private void showAcceleratePage() {
        // Pausing first means the remaining time stays at the trigger tick's value while the page
        // is open.
        countdownManager.pause();
        isAcceleratePageShowing = true;
        rl_reward_acc_complete.setVisibility(View.VISIBLE);
        pauseVideo();
        startAccelerateCloseTimer();
    }

    private void onAccelerateClicked() {
        // Restarts the countdown at a shorter length and resumes the video, both of which
        // showAcceleratePage had paused.
        reduceCountdownBySeconds(REDUCE_SECONDS_ON_ACCELERATE);
        rl_reward_acc_complete.setVisibility(View.GONE);
        isAcceleratePageShowing = false;
    }

    private void closeAcceleratePageAndResumeCountdown() {
        isAcceleratePageShowing = false;
        rl_reward_acc_complete.setVisibility(View.GONE);
        cancelAccelerateCloseTimer();
        // Resumes from the saved time, so dismissing the page gives no time off.
        resumeCountdownFromCurrentRemaining();
        resumeVideo();
    }

    private void startAccelerateCloseTimer() {
        cancelAccelerateCloseTimer();
        if (tvAccelerateClose == null) {
            return;
        }
        // Only onFinish matters: the close button is revealed 5 seconds after the page opens, so
        // it cannot be dismissed sooner.
        accelerateCloseTimer = new CountDownTimer(ACCELERATE_CLOSE_DELAY_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tvAccelerateClose.setText("关闭");
                tvAccelerateClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Nulling the field lets repeated cancels, from finish, close or a restart, run without
     * effect.
     */
    private void cancelAccelerateCloseTimer() {
        if (accelerateCloseTimer != null) {
            accelerateCloseTimer.cancel();
            accelerateCloseTimer = null;
        }
    }

    private void initCompletePage() {
        tv_lanmelor_review_text = findViewById(R.id.tv_lanmelor_review_text);
        tv_lanmelor_review_text.setOnClickListener(view -> replay());

        tv_reward_com_app_name = findViewById(R.id.tv_reward_com_app_name);
        tv_reward_com_app_name.setText(AdInfoUtils.appName(adInfoDTO));

        tv_mg_reward_com_app_version = findViewById(R.id.tv_mg_reward_com_app_version);
        if (AdInfoUtils.appVersion(adInfoDTO) != null) {
            tv_mg_reward_com_app_version.setText(AdInfoUtils.appVersion(adInfoDTO));
        } else {
            tv_mg_reward_com_app_version.setVisibility(View.GONE);
        }

        tv_com_reward_adresss = findViewById(R.id.tv_com_reward_adresss);
        tv_com_reward_adresss.setText(AdInfoUtils.corporationName(adInfoDTO));

        iv_reward_com_app_logo = findViewById(R.id.iv_reward_com_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_com_app_logo);

        rl_mg_com_reward_app_cta = findViewById(R.id.rl_mg_com_reward_app_cta);
        bindCtaClick(rl_mg_com_reward_app_cta);
    }

    /**
     * Reached through the countdown callback once the time runs out, whether the countdown started
     * at full length or was shortened.
     */
    private void onCountdownFinished() {
        // The last tick showed 1 s; the close reads 0 so it no longer asks.
        tv_video_countdown.setText("0");
        tv_video_countdown.setVisibility(View.GONE);
        tv_video_countdown_text.setText(R.string.mg_reward_video_reward);
        // The reward fires before any panel changes and whether or not a video ever arrived.
        superAdListener.reward();
        // The completion panel, with its replay button, is only offered once a video exists to
        // replay.
        if (videoView != null) {
            rl_reward_complete_info.setVisibility(View.VISIBLE);
            rl_video_detial_info.setVisibility(View.GONE);
        }
        // Hides the accelerate page and stops its close timer in every case, so neither outlives
        // the countdown.
        rl_reward_acc_complete.setVisibility(View.GONE);
        cancelAccelerateCloseTimer();
    }

    private void reduceCountdownBySeconds(long seconds) {
        // Truncates to whole seconds before subtracting, e.g. 25400 ms minus 19 gives 6,
        // restarting at 6000 ms; with 10 s left the result clamps to 0.
        long currentSeconds = currentRemainingMs / 1000;
        long newSeconds = currentSeconds - seconds;
        if (newSeconds < 0) {
            newSeconds = 0;
        }
        // Uses start rather than resume, so the countdown begins again with the shortened total.
        countdownManager.start(newSeconds * 1000L);
        resumeVideo();
    }

    private void resumeCountdownFromCurrentRemaining() {
        // Zero means no tick has been recorded or time is up, so nothing is resumed.
        if (currentRemainingMs > 0) {
            countdownManager.resume(currentRemainingMs);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Any loss of window focus, including another window shown above this dialog, is handled
        // as going to the background.
        if (hasFocus) {
            if (!isInForeground) {
                resumeFromBackground();
            }
            isInForeground = true;
        } else {
            if (isInForeground) {
                pauseForBackground();
            }
            isInForeground = false;
        }
    }

    private void pauseForBackground() {
        countdownManager.pause();
        pauseVideo();
    }

    private void resumeFromBackground() {
        // While the accelerate page is open the countdown stays paused; only its own buttons
        // restart it.
        if (rl_reward_acc_complete != null && rl_reward_acc_complete.getVisibility() == View.VISIBLE) {
            isAcceleratePageShowing = true;

            pauseVideo();

            // 延迟再次暂停
            chipHandler.postDelayed(this::pauseVideo, 100);
        } else {
            // Resumes from the last tick's value rather than restarting, so time spent out of
            // focus is not counted.
            if (currentRemainingMs > 0) {
                resumeCountdownFromCurrentRemaining();
            }
            resumeVideo();
        }
    }


    private MaterialCallback buildMaterialCallback() {
        return new MaterialCallback() {
            @Override
            public void video(VideoView video, MediaPlayer mediaPlayer, MaterialBean materialBean) {
                // Stored for the sound toggle; before this call toggleVideoSound returns without
                // doing anything.
                RewardDialog.this.mediaPlayer = mediaPlayer;
                videoView = video;

                // Pauses now and again on the next handler pass, in case playback starts after
                // this call while the accelerate page is open.
                if (isAcceleratePageShowing && videoView != null) {
                    videoView.pause();
                    chipHandler.post(() -> {
                        if (isAcceleratePageShowing && videoView != null) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                            }
                        }
                    });
                }

                // Finishing playback only pauses; replay is the path that restarts it from the
                // beginning.
                videoView.setOnCompletionListener(mp -> {
                    videoView.pause();
                });
            }

            @Override
            public void image(MaterialBean imageBean) {
            }
        };
    }

    private void toggleVideoSound() {
        if (mediaPlayer == null) {
            return;
        }
        // Flips between muted and full volume and swaps the icon to match, starting from sound on.
        if (videoSound) {
            mediaPlayer.setVolume(0f, 0f);
            iv_video_sound.setImageResource(R.drawable.mg_video_no_sund);
            videoSound = false;
        } else {
            mediaPlayer.setVolume(1f, 1f);
            iv_video_sound.setImageResource(R.drawable.mg_video_sound);
            videoSound = true;
        }
    }

    private void pauseVideo() {
        // Guards make pause and resume no-ops before the video arrives and when it is already in
        // the wanted state.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void resumeVideo() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    private void replay() {
        if (videoView == null) {
            return;
        }
        // Swaps the completion panel back to the detail panel; the countdown is not restarted, so
        // no second reward is paid.
        rl_reward_complete_info.setVisibility(View.GONE);
        rl_video_detial_info.setVisibility(View.VISIBLE);
        // Pause then seek to 0 then start restarts playback from the first frame.
        videoView.pause();
        videoView.seekTo(0);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the accelerate page is shown, so that page can only be left
        // through its own controls.
        if (rl_reward_acc_complete.getVisibility() == View.VISIBLE) {
            return;
        }
        showExitConfirmDialog();
    }

    private void showExitConfirmDialog() {
        long remainingSeconds = 0;
        try {
            // Reads the remaining time from the countdown text; text that does not parse leaves 0
            // and the dialog closes without asking.
            remainingSeconds = Long.parseLong(tv_video_countdown.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        // Any time left brings up a confirmation dialog whose positive button closes; its negative
        // button just dismisses the prompt.
        if (remainingSeconds > 0) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("观看未完成，将无法获得奖励，确认关闭吗？").setPositiveButton("确认", (dialogInterface, i) -> dismissAndClose()).setNegativeButton("取消", null).show();
        } else {
            dismissAndClose();
        }
    }

    private void dismissAndClose() {
        // Dismisses, then cancels both timers so no later tick or finish touches the closed
        // dialog, then reports the close.
        dismiss();
        countdownManager.cancel();
        cancelAccelerateCloseTimer();
        superAdListener.closeAd();
    }

    /**
     * Reveals the panel that initVideoDetailViews hid; this is the only place in this class that
     * shows it.
     */
    public void showShakeGrade() {
        rl_mg_shake_info.setVisibility(View.VISIBLE);
    }

    private void bindCtaClick(View view) {
        StatisticsChip.bindTouchTracker(view);
        view.setOnClickListener(v -> bindClickDataAndFire(v));
    }

    private void bindClickDataAndFire(View view) {
        // Reads the touch data that bindTouchTracker recorded on the same view.
        StatisticsChip.ClickData clickData = StatisticsChip.getClickDataFromView(view);
        // Click data is only passed to listeners of the BaseAdListener type; every listener still
        // gets clicks().
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }
        superAdListener.clicks();
    }

    private void drawingByImageView(String url, ImageView imageView) {
        // Downloads on the shared single-thread executor, so images load one at a time off the
        // calling thread.
        ExecutorUtils.SINGLE.execute(() -> {
            try (InputStream stream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // The bitmap is applied through the handler; if decoding yields null the view is
                // simply cleared.
                chipHandler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception exception) {
                // A failed download or a bad URL is only logged, leaving the image view unchanged.
                LogUtils.e(exception.getMessage());
            }
        });
    }
}
