/*
 * Tests the reward-video bridge through a full cycle: load, show, tap the ad, close, then destroy.
 * Every callback goes through record into one list as its name plus its first argument. The whole
 * ordered sequence is compared at once, so a missing, extra or reordered callback all fail the
 * same assertion. Show is called only after onLoad has arrived.
 */
package uts.sdk.modules.adMangolm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import io.dcloud.uts.UTSJSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.CloudRule;
import testutil.Flow;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private final List<String> events = new ArrayList<>();

    /**
     * Only args[0] is kept, so the expected strings are the toString of each callback's first
     * argument, for example "onLoad {posId=reward, ...}".
     */
    private UTSCallback record(String name) {
        return args -> events.add(name + " " + args[0]);
    }

    @Test
    public void rewardVideoByJsLoadsShowsRewardsClosesAndIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setUniActivity(activity);
        LoadRewardVideoOptionsJSONObject options = new LoadRewardVideoOptionsJSONObject();
        options.setPosId("reward");
        options.setUserId("user-1");
        options.setCustomData("custom-1");
        options.setOnLoad(record("onLoad"));
        options.setOnShow(record("onShow"));
        options.setOnClick(record("onClick"));
        options.setOnPlayFinished(record("onPlayFinished"));
        options.setOnVideoCheckReward(record("onVideoCheckReward"));
        options.setOnReward(record("onReward"));
        options.setOnClose(record("onClose"));
        options.setOnError(record("onError"));

        IndexKt.loadRewardVideoByJs(options);
        Flow.await("onLoad", () -> !events.isEmpty());
        IndexKt.showRewardVideoByJs();
        Flow.await("onShow", () -> events.size() > 1);
        // The clicks look for the texts "AD" and "Close" under the activity's content view.
        View content = activity.findViewById(android.R.id.content);
        Flow.click(content, "AD");
        Flow.click(content, "Close");

        // onPlayFinished and onError are registered but must never fire. onReward must come before
        // onVideoCheckReward. The ecpm of 300 appears only in the load and reward entries.
        assertEquals(Arrays.asList(
                "onLoad {posId=reward, ecpm=300, adReady=true, userId=user-1}",
                "onShow {posId=reward, params=user-1}",
                "onClick {posId=reward, params=user-1}",
                "onReward {posId=reward, userId=user-1, ecpm=300}",
                "onVideoCheckReward {posId=reward, params=user-1, message=custom-1}",
                "onClose {posId=reward, params=user-1}"), events);

        // After destroy, a further show must add nothing, so the list must still hold exactly the
        // six entries checked above.
        IndexKt.destroyRewardVideoByJs();
        IndexKt.showRewardVideoByJs();
        Flow.await("the looper", () -> true);
        assertEquals(6, events.size());
    }
}
