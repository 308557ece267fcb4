/*
 * Starts the yt SDK through MGHXInitManager and waits for its callback. It then renders a template
 * with one view of type "html" through RenderSDK's view renderer and checks the view it gets back:
 * the page loaded into it, JavaScript being on, and the version of its "MRAID" JavaScript
 * interface. page() turns Robolectric's record of the last loadData call back into the HTML it
 * carried.
 */
package com.obverex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.elrinor.core.utils.init.MGHXInitManager;
import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.RenderSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import testutil.Flow;

/**
 * Once the yt SDK is up, a template's HTML content renders through HtmlRendererFactory into an
 * MraidWebView with the MRAID bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlRendererFactoryTest {

    @Test
    public void htmlRendersInMraidWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is a one-element array so that the callback lambda can set it.
        boolean[] up = new boolean[1];
        MGHXInitManager.getInstance().initSDK(activity, "yt-app", () -> up[0] = true);
        Flow.await("the yt SDK", () -> up[0]);

        // The template's single view has the id "page". The content holds a '#', so it must reach
        // the WebView encoded to survive the split in page().
        BaseAdViewHolder holder = RenderSDK.getViewRenderer().render(
                "{\"id\":\"t\",\"views\":[{\"id\":\"page\",\"type\":\"html\",\"content\":\"<p style='color:#f00'>ad</p>\"}]}", activity, 320, 200, null);
        // holder.getView looks the rendered view up by the id the template gave it.
        MraidWebView webView = (MraidWebView) holder.getView("page");
        assertEquals("<p style='color:#f00'>ad</p>", page(shadowOf(webView).getLastLoadData()));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("3.0", ((MraidBridge) shadowOf(webView).getJavascriptInterface("MRAID")).getVersion());
    }

    /** The page a WebView shows for loadData: its data URL's content, which ends at an unencoded '#'. */
    private static String page(ShadowWebView.LoadData load) {
        // Drops everything from the first '#' onward, since an unencoded '#' ends the data URL's
        // content; for example, "a%20b#x" keeps "a%20b".
        String data = load.data.split("#")[0];
        // Base64 data is decoded as UTF-8; other data is URL-decoded, so "a%20b" becomes "a b".
        return "base64".equals(load.encoding)
                ? new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(data);
    }
}
