package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.listener.SuperAdListener;

public class VideoViewUtils {

    /**
     * Plays the video in the view, fitted into the container. Once it is prepared it starts,
     * reports startPlay and hands the player to the callback; endPlay is reported when it has run
     * to its end, even though the callback may set its own completion listener.
     */
    public static void videoFullGlide(Context context,
                                      SuperAdListener listener,
                                      RelativeLayout container,
                                      VideoView videoView,
                                      String url,
                                      MaterialCallback callback) {
        if (url == null) {
            return;
        }
        videoView.setOnPreparedListener(mediaPlayer -> {
            int width = mediaPlayer.getVideoWidth();
            int height = mediaPlayer.getVideoHeight();
            if (width > 0 && height > 0 && container.getWidth() > 0 && container.getHeight() > 0) {
                float scale = Math.min((float) container.getWidth() / width, (float) container.getHeight() / height);
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = Math.round(width * scale);
                params.height = Math.round(height * scale);
                videoView.setLayoutParams(params);
            }
            videoView.start();
            listener.startPlay();
            MaterialCallback.MaterialBean bean = new MaterialCallback.MaterialBean();
            bean.width = width;
            bean.height = height;
            callback.video(videoView, mediaPlayer, bean);
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int left = videoView.getDuration() - videoView.getCurrentPosition();
                    if (videoView.isPlaying() || left > 500) {
                        videoView.postDelayed(this, Math.max(left, 500));
                    } else {
                        listener.endPlay();
                    }
                }
            }, mediaPlayer.getDuration());
        });
        videoView.setVideoURI(Uri.parse(url));
    }
}
