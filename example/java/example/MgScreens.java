/*
 * Recognizes mg's own screens by their resource ids and plays the user on them. find looks first
 * for a showing dialog that holds mg's native image material, then for the splash or native ids
 * under root. tapThenClose picks the kind of screen by its close id and taps in the order that
 * screen needs. Each tap lets 100 ms pass on the main looper and prints any activity the tap
 * started. Example's tapAdThenClose calls tapThenClose first and falls back to label clicks when
 * it returns false.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telrarix.ad.sdk.core.control.SemiStealthView;

import java.time.Duration;

import testutil.Flow;

/**
 * The user on the screens of mg's own SDK (channel mg, when it wins): its reward and interstitial
 * dialogs, its splash, its native views and its hongbao float.
 */
final class MgScreens {

    private MgScreens() {
    }

    /** mg's screen over or under root, if one shows. */
    static View find(View root) {
        // The reward and interstitial dialogs are not in the activity's view tree, so the latest
        // dialog is checked. Its decor view is returned so that ids inside the dialog can be
        // found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.native_image_ad_material) != null) {
            return dialog.getWindow().getDecorView();
        }
        // countDownView marks a splash and left_image_ad_container a native view; in both cases
        // root itself is the screen.
        for (int id : new int[]{R.id.countDownView, R.id.left_image_ad_container}) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /** Taps the ad and closes it as the user would; false if no mg screen shows. */
    static boolean tapThenClose(View root) {
        View screen = find(root);
        if (screen == null) {
            return false;
        }
        // The branches are tried in this order: reward, interstitial, splash, and anything else is
        // a native view. A native view can only get here through left_image_ad_container.
        if (screen.findViewById(R.id.iv_video_close) != null) {
            System.out.println("[example] mg's reward dialog: " + text(screen, R.id.tv_mg_reward_app_name));
            tap(screen, R.id.rl_mg_reward_app_cta);
            // The reward flow needs this order: tap the call to action, wait for the accelerate
            // page, tap its complete info, then wait for the countdown to hide before the close.
            Flow.await("the accelerate page", () -> screen.findViewById(R.id.rl_reward_acc_complete).isShown());
            tap(screen, R.id.rl_reward_acc_complete_info);
            Flow.await("the reward", () -> !screen.findViewById(R.id.tv_video_countdown).isShown());
            System.out.println("[example] mg's reward dialog: " + text(screen, R.id.tv_video_countdown_text));
            tap(screen, R.id.iv_video_close);
        } else if (screen.findViewById(R.id.iv_interstitial_close) != null) {
            System.out.println("[example] mg's interstitial: " + text(screen, R.id.tv_interstitial_ad_name));
            tap(screen, R.id.rl_interstitial_cta);
            tap(screen, R.id.iv_interstitial_close);
        } else if (screen.findViewById(R.id.countDownView) != null) {
            System.out.println("[example] mg's splash");
            tap(screen, R.id.control_btn_click_layout);
            tap(screen, R.id.countDownView);
        } else {
            // mg's native views have no close of their own: the app takes them away.
            System.out.println("[example] mg's native view: " + text(screen, R.id.left_image_ad_title));
            tap(screen, R.id.left_image_ad_call_to_action);
        }
        return true;
    }

    /** The hongbao float over the page: the user taps it, then closes it with its cross. */
    static void hongbao(ViewGroup page) {
        // The float is added as the page's last child, so the wait ends once that child is a
        // SemiStealthView.
        Flow.await("the hongbao float", () -> page.getChildAt(page.getChildCount() - 1) instanceof SemiStealthView);
        ViewGroup hongbao = (ViewGroup) page.getChildAt(page.getChildCount() - 1);
        System.out.println("[example] mg's hongbao float");
        // The float's first child is tapped as its body; the cross is found by its text
        // afterwards.
        hongbao.getChildAt(0).performClick();
        opened();
        Flow.click(hongbao, "×");
    }

    private static String text(View screen, int id) {
        // String.valueOf makes a null text print as "null".
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        // The 100 ms lets the ad's posted reaction to the tap run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        opened();
    }

    /** What the tap opened: the ad's page, app or download. */
    private static void opened() {
        // getNextStartedActivity takes the intent off the list, so each opened page is printed
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            System.out.println("[example] opened " + intent.getDataString());
        }
    }
}
