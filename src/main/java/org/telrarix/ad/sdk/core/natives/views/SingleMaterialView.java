/*
 * Inflates view_native_single_image, makes the whole container the click target, and loads the
 * ad's cover image into the single ImageView through Glide.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class SingleMaterialView extends RelativeLayout {

    public SingleMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native_single_image, this, true);
        RelativeLayout singleImageAdContainer = findViewById(R.id.single_image_ad_container);
        singleImageAdContainer.setOnClickListener(view -> superAdListener.clicks());

        // The image load is queued on the view's message queue, so it starts after the constructor
        // returns rather than during inflation.
        post(() -> {
            ImageView singleImageAdImage = findViewById(R.id.single_image_ad_image);
            Glide.with(context.getApplicationContext())
                    .load(AdInfoUtils.getCoverUrl(adInfoDTO))
                    .into(singleImageAdImage);
        });

    }
}
