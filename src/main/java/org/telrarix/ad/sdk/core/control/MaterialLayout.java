/*
 * Loads one ad's material into an inflated layout that holds an image view, a background image
 * view and a video view. The constructor inflates control_material and looks up those views.
 * render then stores the ad data, container and listener in fields and branches on the feature
 * type from AdInfoUtils. Type 1 passes the material URL to VideoViewUtils and shows only the video
 * view; type 2 passes it to ImageViewUtils together with the background view and shows only the
 * image view. Any other type, including null, loads nothing and leaves both views as inflated.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.ImageViewUtils;
import org.telrarix.ad.sdk.utils.VideoViewUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class MaterialLayout extends RelativeLayout {
    Context context;
    SuperAdListener superAdListener;

    private ImageView imageView;
    private ImageView imageViewBg;

    private VideoView videoView;
    private AdInfoDTO adInfoDTO;
    private RelativeLayout container;

    public MaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.control_material, this, true);

        imageView = findViewById(R.id.control_ad_image);
        imageViewBg = findViewById(R.id.iv_ad_bg);
        videoView = findViewById(R.id.control_ad_video);
    }

    public void render(SuperAdListener superAdListener, AdInfoDTO adInfoDTO, RelativeLayout container) {
        // Uses the shared MaterialCallback.INSTANCE when the caller supplies no callback.
        render(superAdListener, adInfoDTO, container, MaterialCallback.INSTANCE);
    }

    public void render(SuperAdListener superAdListener, AdInfoDTO adInfoDTO, RelativeLayout container, MaterialCallback callback) {
        // These fields must be set before either handler runs, since both handlers read adInfoDTO
        // and the video path also reads container and superAdListener.
        this.adInfoDTO = adInfoDTO;
        this.container = container;
        this.superAdListener = superAdListener;
        // 1 = video material, 2 = image material
        if (Integer.valueOf(1).equals(AdInfoUtils.getFeatureType(this.adInfoDTO))) {
            videoHandler(callback);
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        // As in the video branch, equals is called on the Integer constant, so a null feature type
        // matches neither branch instead of throwing.
        if (Integer.valueOf(2).equals(AdInfoUtils.getFeatureType(this.adInfoDTO))) {
            imageHandler(callback);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    private void imageHandler(MaterialCallback callback) {
        ImageViewUtils.imageFullGlide(context, imageView, AdInfoUtils.getMaterialUrl(adInfoDTO), imageViewBg, callback);
    }

    private void videoHandler(MaterialCallback callback) {
        VideoViewUtils.videoFullGlide(context, superAdListener, this.container, videoView, AdInfoUtils.getMaterialUrl(adInfoDTO), callback);
    }


}
