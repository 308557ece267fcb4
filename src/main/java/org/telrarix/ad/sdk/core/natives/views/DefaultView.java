/*
 * Inflates view_native and fills it from the ad: the cover image through Glide, plus app name,
 * description and corporation text. The info area, the call-to-action area and the shake hint area
 * all report taps as clicks to the given SuperAdListener.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class DefaultView extends RelativeLayout {
    public DefaultView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native, this, true);
        /**
         * 点击容器
         */
        RelativeLayout rl_mg_geed_info = findViewById(R.id.rl_mg_geed_info);
        // A tap anywhere on the info container counts as an ad click.
        rl_mg_geed_info.setOnClickListener(view -> superAdListener.clicks());

        ImageView adCoverView = findViewById(R.id.iv_mg_feed);
        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than this view's activity.
        Glide.with(context.getApplicationContext())
                .load(AdInfoUtils.getCoverUrl(adInfoDTO))
                .into(adCoverView);
        TextView adNameView = findViewById(R.id.tv_mg_feed_name);
        adNameView.setText(AdInfoUtils.appName(adInfoDTO));
        TextView adDescView = findViewById(R.id.tv_mg_feed_ad_desc);
        adDescView.setText(AdInfoUtils.adDescription(adInfoDTO));
        TextView adCorporationView = findViewById(R.id.tv_mg_feed_ad_info);
        adCorporationView.setText(AdInfoUtils.corporationName(adInfoDTO));
        RelativeLayout rl_mg_feed_cta = findViewById(R.id.rl_mg_feed_cta);
        rl_mg_feed_cta.setOnClickListener(view -> {
            superAdListener.clicks();
        });
        /**
         * 摇晃容器
         */
        RelativeLayout rl_mg_shake_info = findViewById(R.id.rl_mg_shake_info);
        // The shake area is shown and made clickable only when the ad enables shake (value 1), the
        // same condition under which NativeAdView starts its detector.
        if (AdInfoUtils.getAdBaseInfoShake(adInfoDTO) == 1) {
            rl_mg_shake_info.setOnClickListener(view -> superAdListener.clicks());
            rl_mg_shake_info.setVisibility(VISIBLE);
        }

    }
}
