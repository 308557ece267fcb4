/*
 * Inflates view_native_left_image and shows the app name as the title and the ad title as the
 * description. Both the container and the call-to-action button report taps as clicks. After the
 * first layout pass, the MaterialLayout is sized to half the container width and renders the ad's
 * material. For video material, the view keeps the player and VideoView and pauses on completion,
 * so the video plays once.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class LeftIMaterialView extends RelativeLayout {

    /**
     * Filled in by the video callback once MaterialLayout renders video material; both stay null
     * for image material.
     */
    MediaPlayer mediaPlayer;
    VideoView videoView;
    public LeftIMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native_left_image, this, true);

        RelativeLayout leftImageAdContainer = findViewById(R.id.left_image_ad_container);
        leftImageAdContainer.setOnClickListener(view -> superAdListener.clicks());


        TextView leftImageAdTitle = findViewById(R.id.left_image_ad_title);
        leftImageAdTitle.setText(AdInfoUtils.appName(adInfoDTO));

        TextView leftImageAdDescription = findViewById(R.id.left_image_ad_description);
        leftImageAdDescription.setText(AdInfoUtils.getAdTitle(adInfoDTO));

        Button leftImageAdCallToAction = findViewById(R.id.left_image_ad_call_to_action);
        leftImageAdCallToAction.setOnClickListener(view -> superAdListener.clicks());

        // Posting defers this until after layout, so getWidth() returns the measured width instead
        // of 0; for example, a 720px container gives the material 360px.
        post(() -> {
            MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
            // The width is set before render so that the material is laid out at half size.
            materialLayout.getLayoutParams().width = leftImageAdContainer.getWidth() / 2;
            materialLayout.render(superAdListener,
                    adInfoDTO,
                    leftImageAdContainer,
                    buildMaterialCallback(superAdListener));
        });

    }

    private MaterialCallback buildMaterialCallback(SuperAdListener superAdListener) {
        return new MaterialCallback() {

            @Override
            public void video(VideoView view,
                              MediaPlayer player,
                              MaterialBean materialBean) {

                LeftIMaterialView.this.mediaPlayer = player;
                LeftIMaterialView.this.videoView = view;
                // Completion only pauses, so the video stops on its last frame rather than looping
                // as in RightMaterialView.
                LeftIMaterialView.this.videoView.setOnCompletionListener(mediaPlayer -> {
                    System.out.println("视频播放完成，已自动暂停");
                    LeftIMaterialView.this.videoView.pause();
                });

            }

            // Image material needs no extra handling after MaterialLayout renders it.
            @Override
            public void image(MaterialBean materialBean) {

            }
        };
    }
}
