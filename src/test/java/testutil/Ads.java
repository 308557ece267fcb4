/*
 * Drives each ad format end to end the way an app would. A Recorder is passed as the listener to a
 * manager's load call, and loaded runs the main looper until the recorder holds its first
 * callback. On success, the ad the recorder kept is shown, either in the activity's content view
 * or, for splash, banner and feed, in a fresh page. tapThenClose then waits for a show or
 * impression, clicks the views reading "AD" and "Close", and returns the recorder's events. A
 * failed load returns the events at once, so the caller sees the error callback rather than a
 * timeout.
 */
package testutil;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.milador.april.MgBannerManager;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInterstitialManager;
import org.milador.april.MgRewardVideoManager;
import org.milador.april.MgSplashManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.MgNativePrepareInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * An app that loads an ad of a key through each Mg*Manager, shows it, and taps its "AD" and
 * "Close" as a user would; each gives the callbacks the app heard, in order.
 */
public class Ads {

    private final Activity activity;

    public Ads(Activity activity) {
        this.activity = activity;
    }

    public View content() {
        return activity.findViewById(android.R.id.content);
    }

    /** A fresh page of the app, for an ad in a container. */
    public FrameLayout page() {
        FrameLayout page = new FrameLayout(activity);
        // Setting the frame as the content view drops whatever page or ad was there before, so
        // each ad is searched on an otherwise empty screen.
        activity.setContentView(page);
        return page;
    }

    /** Whether the load answered with an ad (not an error). */
    private static boolean loaded(Recorder app) {
        // Any first callback ends the wait, and an answer that never comes fails the test through
        // Flow.await's timeout. The error callbacks then decide the result: ["onLoad 12 true"]
        // gives true, while ["onError no fill"] gives false.
        Flow.await(app + " load", () -> !app.events.isEmpty());
        return !app.has("onError") && !app.has("onNativeAdFail");
    }

    /** The ad on screen: the user taps its "AD", then its "Close". */
    public static List<String> tapThenClose(View root, Recorder app) {
        // Either callback counts as shown, since the ad listeners report onShow while the native
        // event listener reports onAdImpressed.
        Flow.await(app + " show", () -> app.has("onShow") || app.has("onAdImpressed"));
        Flow.click(root, "AD");
        Flow.click(root, "Close");
        // This is the recorder's live synchronized list, so callbacks that arrive after the return
        // still appear in it.
        return app.events;
    }

    public List<String> reward(String key) {
        Recorder app = new Recorder(key);
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, key, "user-1", "custom-1", app);
        if (!loaded(app)) {
            return app.events;
        }
        // Shows the ad object that Recorder.onLoad stored.
        app.rewardVideo.show(activity);
        return tapThenClose(content(), app);
    }

    public List<String> interstitial(String key) {
        Recorder app = new Recorder(key);
        MgInterstitialManager.getInstance().loadInterstitial(activity, key, app);
        if (!loaded(app)) {
            return app.events;
        }
        app.interstitial.show(activity);
        return tapThenClose(content(), app);
    }

    public List<String> splash(String key) {
        Recorder app = new Recorder(key);
        MgSplashManager.getInstance().loadSplash(activity, key, app);
        if (!loaded(app)) {
            return app.events;
        }
        // The page is made only after a successful load, and the search for "AD" and "Close" is
        // limited to it.
        FrameLayout container = page();
        app.splash.show(container);
        return tapThenClose(container, app);
    }

    public List<String> banner(String key) {
        Recorder app = new Recorder(key);
        MgBannerManager.getInstance().loadBanner(activity, key, app);
        if (!loaded(app)) {
            return app.events;
        }
        // The view kept by onReceived goes onto a fresh page and is itself the root searched for
        // the buttons.
        page().addView(app.banner);
        return tapThenClose(app.banner, app);
    }

    /** A native feed; a self-render ad is drawn by the app: its title, its "AD" to tap and its "Close". */
    public List<String> feed(String key) {
        // The page, card and buttons are built before loading because loadFlow takes the container
        // and card up front.
        FrameLayout container = page();
        LinearLayout card = new LinearLayout(activity);
        Button tap = new Button(activity);
        tap.setText("AD");
        Button close = new Button(activity);
        close.setText("Close");
        card.addView(tap);
        card.addView(close);
        Recorder app = new Recorder(key) {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                // Registering the recorder here routes onAdImpressed, onAdClicked and onAdClose
                // into the same event list.
                info.setOnNativeExpressAdListener(this);
                if (!info.isNativeExpress()) {
                    // Only a non-express ad is prepared, with the app's Close and AD buttons
                    // passed by position and the activity held weakly; an express ad is left as
                    // loaded.
                    info.prepare(new MgNativePrepareInfo(false, close, null, tap, null, new WeakReference<>(activity)));
                }
            }
        };
        MgFlowManager.getInstance().loadFlow(activity, key, container, card, app);
        if (!loaded(app)) {
            return app.events;
        }
        // The container holds whatever the flow placed in it, so the "AD" and "Close" views are
        // looked up there.
        return tapThenClose(container, app);
    }
}
