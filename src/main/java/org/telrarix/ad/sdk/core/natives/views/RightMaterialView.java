/*
 * Inflates view_native_right_image and shows the app name as the title and the ad title as the
 * description. The container is the only click target. After the first layout pass, the
 * MaterialLayout is sized to half the container width and renders the material. Video material
 * loops: each completion rewinds, restarts and reports a new play start.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class RightMaterialView extends RelativeLayout {

    public RightMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native_right_image, this, true);
        RelativeLayout rightImageAdContainer = findViewById(R.id.right_image_ad_container);
        rightImageAdContainer.setOnClickListener(view -> superAdListener.clicks());
        TextView rightImageAdTitle = findViewById(R.id.right_image_ad_title);
        rightImageAdTitle.setText(AdInfoUtils.appName(adInfoDTO));
        TextView rightImageAdDescription = findViewById(R.id.right_image_ad_description);
        rightImageAdDescription.setText(AdInfoUtils.getAdTitle(adInfoDTO));

        // Deferred until after layout so getWidth() reflects the measured container; at 0 before
        // layout, the material would get zero width.
        post(() -> {
            MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
            materialLayout.getLayoutParams().width = rightImageAdContainer.getWidth() / 2;
            materialLayout.render(superAdListener,
                    adInfoDTO,
                    rightImageAdContainer,
                    buildMaterialCallback(superAdListener));
        });

    }

    private MaterialCallback buildMaterialCallback(SuperAdListener superAdListener) {
        return new MaterialCallback() {

            @Override
            public void video(VideoView view,
                              MediaPlayer player,
                              MaterialBean materialBean) {
                // On completion the video is rewound to 0 and restarted, and
                // superAdListener.startPlay() is called each loop, so the listener sees one play
                // start per pass.
                view.setOnCompletionListener(mediaPlayer -> {
                    System.out.println("视频播放完成，已自动暂停");
                    view.pause();
                    // 设置视频的播放位置为0，从头开始重新播放
                    view.seekTo(0);
                    view.start();
                    superAdListener.startPlay();
                });
            }

            // Image material needs no extra handling after rendering.
            @Override
            public void image(MaterialBean materialBean) {

            }
        };
    }
}
