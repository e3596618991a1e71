/*
 * Runs RewardedInterstitialLoader synchronously with a callback that records only a load failure,
 * and checks where each outcome goes. An empty ad unit id is expected to be logged under the load
 * tag with an IllegalStateException. A normal id is expected to reach the callback and log
 * nothing.
 */
package rewarded;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedInterstitialLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LoadAdError failure;
    /**
     * Only failures are recorded, since onAdLoaded keeps its empty default.
     */
    private final RewardedInterstitialAdLoadCallback callback = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            failure = error;
        }
    };

    @Test
    public void reportsAnIllegalStateExceptionUnderItsTag() {
        new RewardedInterstitialLoader(context, "", new AdRequest.Builder().build(), callback).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RewardedInterstitialAd.load");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof IllegalStateException);
    }

    @Test
    public void aLoadReportsItsResultToTheCallback() {
        new RewardedInterstitialLoader(context, "unit", new AdRequest.Builder().build(), callback).run();
        // The callback is expected on the main looper, so the looper is idled before failure is
        // read.
        ShadowLooper.idleMainLooper();
        assertNotNull(failure);
        assertTrue(ShadowLog.getLogsForTag("RewardedInterstitialAd.load").isEmpty());
    }
}
