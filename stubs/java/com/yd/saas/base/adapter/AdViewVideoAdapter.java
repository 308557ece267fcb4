/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.common.util.feature.Optional;

import java.util.function.Function;

/** A reward video adapter. */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    protected abstract void showRewardVideo();

    public void show(Activity activity) {
        setActivity(activity);
        showRewardVideo();
    }

    /** A field of the app's request (YdVideo.Builder). */
    public <R> Optional<R> getBuilderFieldOptional(Function<InnerVideoBuilder, R> field) {
        Object builder = getBuilder();
        return Optional.ofNullable(builder instanceof InnerVideoBuilder ? field.apply((InnerVideoBuilder) builder) : null);
    }
}
