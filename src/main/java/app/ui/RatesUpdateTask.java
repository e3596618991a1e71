/*
 * Runs as a background worker that calls RatioDb update methods in numbered groups and posts a tab
 * refresh to the UI thread after each batch. run() does a first pass after a one-second delay and
 * checks once whether base rates are stale. It then polls every second until cancelled. A pending
 * flag set by that check triggers a full pass while the network is available, gated by
 * DateUtil.throttle with a 2000 ms interval. Two more throttle keys gate periodic passes at 900000
 * ms each. Cancellation is checked after every batch.
 */
package app.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;

import app.dialog.ChoiceDialog;

import app.core.AppUtils;
import app.core.RatioDb;

import java.util.HashMap;

import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.Prefs;
import app.util.MiscUtils;
import app.util.StringResources;

import model.FragmentWorker;

public class RatesUpdateTask extends FragmentWorker {

    /**
     * Static, so throttle state is shared by every instance; it holds the keys used with
     * DateUtil.throttle in run().
     */
    public static final HashMap lastUpdateTimes = new HashMap();

    /**
     * Static flag set by maybeShowUpdateDialog when base rates are stale. It is cleared in run()
     * only after a pending pass completes.
     */
    public static boolean ratesUpdatePending = false;

    public RatesUpdateTask()
    {
    }

    /**
     * Casts the activity to acti_alpha. The shown code calls this only through postRefreshUi, on
     * the UI thread.
     */
    private void refreshUi()
    {
        ((acti_alpha) getActivity()).clearTabData();
    }

    public void postRefreshUi()
    {
        // A detached worker has no activity, so the refresh is skipped instead of failing on a
        // null activity.
        if(getActivity() == null) return;

        getActivity().runOnUiThread( () -> refreshUi() );
    }

    // Once the base rates are a week old, flag an update and show the prompt, postponing it by two days.
    public void maybeShowUpdateDialog()
    {
        // Without a live activity reference nothing is flagged and no dialog is shown.
        if (activityRef.get() == null) return;

        long now = DateUtil.now();

        long baseRatesUpdateTime = Prefs.getLong("db_ratio__yahoo_base__time_upd", 0L);

        long nextPromptTime = Prefs.getLong("db_ratio__yahoo_base__time_next_postpone", 0L);

        // 604800000 ms is seven days. For example, rates saved at time T stay fresh until T +
        // 604800000. A stored time of zero, meaning never updated, makes any current time stale.
        if (now < baseRatesUpdateTime + 604800000L)
        {
            return;
        }

        ratesUpdatePending = true;

        // A postpone time still ahead skips the prompt; zero means never set, so the prompt
        // shows.
        if(nextPromptTime > now && nextPromptTime != 0L)
        {
            return;
        }

        String message = StringResources.getString(R.string.rates_outdated_message) + " \n "
                + StringResources.getString(R.string.rates_outdated_hint);

        ChoiceDialog dialog = ChoiceDialog.newInstance();

        dialog.setTitleIcon(R.color.menu_title_icon);
        dialog.setMessageTextSize(19);
        dialog.setTitleTextSize(17);

        dialog.setTitles( StringResources.getString(R.string.rates_outdated_title) , message );

        Activity activity = getActivity();
        activity.runOnUiThread( () -> dialog.show( ((FragmentActivity) activity).getSupportFragmentManager(), "dialog") );

        // 172800000 ms is two days; saved and committed as the dialog is posted to the UI thread.
        Prefs.putLong("db_ratio__yahoo_base__time_next_postpone", now + 172800000L);
        Prefs.commitChanges();
    }

    // Each "|n|" marker in groups selects one group of rates to refresh.
    public void updateRatesForGroups(String groups) {

        AppUtils.startTimer("update__db_ratio__all");

        // Groups run in the fixed order 2 to 7 whatever order the string lists them, and groups
        // must not be null. A 200 ms pause follows every group slot, selected or not, so each call
        // sleeps at least 1200 ms.
        if(groups.contains("|2|"))
            RatioDb.refreshRatioRates();

        MiscUtils.sleep(200);

        if(groups.contains("|3|"))
            RatioDb.refreshFavoriteRates();

        MiscUtils.sleep(200);

        if(groups.contains("|4|"))
            RatioDb.refreshConvModeRates();

        MiscUtils.sleep(200);

        if(groups.contains("|5|"))
            RatioDb.refreshExpenseRates();

        MiscUtils.sleep(200);

        if(groups.contains("|6|"))
            RatioDb.updateUsdBtc();

        MiscUtils.sleep(200);

        // Group 7 runs after any other group selected in the same call.
        if(groups.contains("|7|"))
            RatioDb.recalcFavorites();

        MiscUtils.sleep(200);

        AppUtils.logElapsed("update__db_ratio__all", "log");
    }

    @Override
    public void run() {
        threadName = "task_acti_proto";

        MiscUtils.sleep(1000);

        if(isCancelled()) return;

        AppUtils.startTimer("update__db_ratio__all");

        // Group 2 runs alone first, and the UI refreshes before the remaining groups.
        updateRatesForGroups("|2|");

        if(isCancelled()) return;

        postRefreshUi();

        updateRatesForGroups("|3|4|5|6|7|");

        if(isCancelled()) return;

        postRefreshUi();

        AppUtils.logElapsed("update__db_ratio__all", "log");

        // The stale check runs only here, after the first full pass; the loop only reacts to the
        // flag it sets.
        maybeShowUpdateDialog();

        MiscUtils.sleep(2000);

        // Poll until cancelled; each group is refreshed when its throttle interval has passed.
        while(!isCancelled()) {
            // The conditions short-circuit left to right, so the throttle and the network are
            // checked only while an update is pending.
            if(ratesUpdatePending && DateUtil.throttle(lastUpdateTimes, "wait_upd", 2000) && NetworkUtils.isNetworkAvailable())
            {
                updateRatesForGroups("|2|");

                if(isCancelled()) return;

                postRefreshUi();

                updateRatesForGroups("|3|4|5|6|7|");

                if(isCancelled()) return;

                postRefreshUi();

                // A cancelled run returns before this line and leaves the flag set.
                ratesUpdatePending = false;
            }

            if(DateUtil.throttle(lastUpdateTimes, "all_yahoo", 900000))
            {
                // This periodic pass leaves out group 6, which has its own throttle key and runs
                // with group 7.
                updateRatesForGroups("|2|3|4|5|7|");

                if(isCancelled()) return;

                postRefreshUi();
            }

            if (DateUtil.throttle(lastUpdateTimes, "all_btce", 900000))
            {
                updateRatesForGroups("|6|7|");

                if(isCancelled()) return;

                postRefreshUi();
            }

            MiscUtils.sleep(1000);
        }
    }
}
