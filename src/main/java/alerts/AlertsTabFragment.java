/*
 * Builds the alert text for the pair the converter currently has selected. It reads the pair's
 * stored rate and rate time from RatioDb, and the connection state from NetworkUtils. onCreateView
 * inflates and styles both labels and then fills the list once. refreshAlerts can be called again
 * later to rebuild the list, and it does nothing until the view exists. The two rate alerts
 * exclude each other, so a missing rate is reported instead of an old one, never both.
 */
package alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.AppUtils;
import app.core.RatioDb;
import app.size.Dimens;
import app.ui.converter.CurrencyConverterFragment;
import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.ResourceHelper;
import app.util.StringResources;

import com.jaldalia.currenco.R;

/**
 * Side tab 1 of the converter: lists what is known to be wrong with the converter's pair, one
 * line each: no stored rate, a rate older than seven days, the device offline.
 */
public class AlertsTabFragment extends Fragment
{
    // seven days, the age at which RatesUpdateTask prompts for an update
    static final long OLD_RATE_MILLIS = 604800000L;

    /**
     * alertsLabel stays null until onCreateView runs, and refreshAlerts returns early while it is
     * null.
     */
    TextView titleLabel, alertsLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View resultView = inflater.inflate(R.layout.alerts_tab, container, false);
        titleLabel = resultView.findViewById(R.id.alerts_title);
        alertsLabel = resultView.findViewById(R.id.alerts_list);

        titleLabel.setTextSize(Dimens.bodyTextSize);
        titleLabel.setTextColor(ResourceHelper.getIntResource(R.color.selected_text));
        alertsLabel.setTextSize(Dimens.bodyTextSize);
        alertsLabel.setTextColor(0xFFAAAAAA);

        refreshAlerts();
        return resultView;
    }

    public void refreshAlerts()
    {
        if (alertsLabel == null) return;

        // The pair label joins part 0 of each selected symbol, as AppUtils.getPart returns it,
        // with a slash between them.
        String pair = AppUtils.getPart(CurrencyConverterFragment.fromSymbol, 0) + "/" + AppUtils.getPart(CurrencyConverterFragment.toSymbol, 0);
        StringBuilder text = new StringBuilder();

        float rate = RatioDb.getConversionRate(CurrencyConverterFragment.fromSymbol, CurrencyConverterFragment.toSymbol);
        long time = RatioDb.getConversionTime(CurrencyConverterFragment.fromSymbol, CurrencyConverterFragment.toSymbol);

        // A rate of 0 counts as no stored rate; in that case the age check below is skipped.
        if (rate == 0) {
            text.append(StringResources.getString(R.string.alert_no_rate)).append(" ").append(pair).append("\n");
        }
        else if (time != 0 && DateUtil.now() > time + OLD_RATE_MILLIS) {
            // Reached only with a nonzero rate whose time is known (nonzero) and past the limit: a
            // time stored eight days ago gives now greater than time plus seven days.
            text.append(StringResources.getString(R.string.alert_old_rate)).append(" ").append(pair)
                    .append(" (").append(DateUtil.timeAgo(time)).append(")\n");
        }
        // The offline line is added independently of the rate checks, so it can follow either rate
        // alert.
        if (NetworkUtils.isOffline()) {
            text.append(StringResources.getString(R.string.alert_offline)).append("\n");
        }
        // Only when no alert was added does the list show the single "none" line.
        if (text.length() == 0) {
            text.append(StringResources.getString(R.string.alert_none));
        }

        // trim drops the newline that ends the last appended alert.
        alertsLabel.setText(text.toString().trim());
    }
}
