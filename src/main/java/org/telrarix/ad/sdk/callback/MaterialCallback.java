/*
 * Receives notice that an ad's video or image is on screen. INSTANCE is a listener that does
 * nothing, for callers that have none. MaterialBean carries the size in width and height.
 */
package org.telrarix.ad.sdk.callback;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Told when a material is on screen: video() once the video is prepared and playing, image() once
 * the image is loaded, each with the material's size.
 */
public interface MaterialCallback {

    /**
     * Both methods are empty, so this can stand in wherever a real listener is missing.
     */
    MaterialCallback INSTANCE = new MaterialCallback() {
        @Override
        public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {
        }

        @Override
        public void image(MaterialBean materialBean) {
        }
    };

    void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean);

    void image(MaterialBean materialBean);

    class MaterialBean {
        public int width;
        public int height;
    }
}
