/*
 * Shows a chart for the currency pair selected in CurrencyConverterFragment, with five selectable
 * periods. A period click sets period and calls reloadChart, which shows the "load" fetch result
 * or a loading image and then calls startDownload. downloadChart then runs on its own thread: it
 * fetches with "net", recolours and scales the bitmap, and posts it to the UI thread, where it is
 * shown only if period still matches. While the fragment is resumed, a ChartRefreshThread calls
 * startDownload on a timer.
 */
package chart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.converter.CurrencyConverterFragment;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;

import app.core.AppUtils;
import app.util.BitmapUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.StockData;
import app.util.StringResources;

import model.Record;

import app.size.Dimens;

import dialogs.ChartDetailDialog;

public class RatesListFragment extends Fragment
{
    /**
     * Periods whose download is in progress. The check and mark in downloadChart are done under
     * its lock, so two threads cannot both start the same period.
     */
    final Record downloadsRunning=new Record();
    public static final ArrayList entries=new ArrayList<>();

    /**
     * One instance per period button, each with its own periodOptions array, so only its own row
     * is ever switched to the down drawable.
     */
    public class PeriodOnClickListener implements View.OnClickListener
    {
        final int upDrawable=R.drawable.btn_standard_up;
        final int downDrawable=R.drawable.btn_standard_down;
        final int periodIndex;

        /**
         * Each row holds the period code, the label string resource, the number appended to that
         * label, and the button's current drawable.
         */
        final Object[][] periodOptions=
                {
                        {"1d",R.string.period_day,1,upDrawable},
                        {"5d",R.string.period_day,5,upDrawable},
                        {"3M",R.string.period_months,3,upDrawable},
                        {"6M",R.string.period_months,6,upDrawable},
                        {"1Y",R.string.period_year,1,upDrawable},
                };
        public PeriodOnClickListener(int index) {this.periodIndex=index;}

        @Override
        public void onClick(View v)
        {
            periodOptions[periodIndex][3]=downDrawable;
            // The other four rows of this listener's array still hold upDrawable, so these calls
            // show the clicked button down and the rest up.
            oneDayButton.setImageResource((int) periodOptions[0][3]);
            fiveDayButton.setImageResource((int) periodOptions[1][3]);
            threeMonthButton.setImageResource((int) periodOptions[2][3]);
            sixMonthButton.setImageResource((int) periodOptions[3][3]);
            oneYearButton.setImageResource((int) periodOptions[4][3]);

            // The number is appended with no separator, e.g. index 1 gives the period_day text
            // followed by 5.
            priceLabel.setText(StringResources.getString((int)periodOptions[periodIndex][1])+periodOptions[periodIndex][2]);
            period=(String) periodOptions[periodIndex][0];
            reloadChart();
        }
    }

    /**
     * Opens the chart for the current pair and period in a ChartDetailDialog, recoloured like the
     * inline chart but not scaled.
     */
    public class DetailOnClickListener implements View.OnClickListener
    {
        @Override public void onClick(View v)
        {
            String localPeriod=period;
            Bitmap localChart;

            String base,quote;
            base=AppUtils.getPart(CurrencyConverterFragment.fromSymbol,0);
            quote=AppUtils.getPart(CurrencyConverterFragment.toSymbol,0);
            if(CurrencyConverterFragment.side==2) { String tmp=base; base=quote; quote=tmp;}
            // base+quote joins the two parts with no separator, e.g. "EUR" and "USD" give
            // "EURUSD".
            localChart= StockData.fetchChart(base+quote,localPeriod,"load");
            if(localChart==null) return;

            localChart=BitmapUtils.replacePixelColor(localChart, -1314314,-11184811,0xFFFFFF);

            ChartDetailDialog detailDialog= ChartDetailDialog.create();
            detailDialog.setTitle("");
            detailDialog.setImage(localChart);
            detailDialog.setDismissable(!globo.isWideScreen);
            detailDialog.show(getParentFragmentManager(),"dialog");
        }
    }

    /**
     * Period code taken from periodOptions column 0. It is written on the UI thread by period
     * clicks and read by download threads.
     */
    String period;
    Fragment targetFragment;
    ChartRefreshThread refreshThread;
    ImageView chartView;
    TextView priceLabel,changeLabel;
    ImageButton oneDayButton,fiveDayButton,threeMonthButton,sixMonthButton,oneYearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View resultView = inflater.inflate(R.layout.rates_list_2, container, false);
        chartView=resultView.findViewById(R.id.ratelist_main_chart);
        priceLabel=resultView.findViewById(R.id.ratelist_main_price);
        changeLabel=resultView.findViewById(R.id.pref_title);
        oneDayButton=resultView.findViewById(R.id.portfolio_btn_1d);
        fiveDayButton=resultView.findViewById(R.id.portfolio_btn_5d);
        threeMonthButton=resultView.findViewById(R.id.portfolio_btn_3m);
        sixMonthButton=resultView.findViewById(R.id.portfolio_btn_6m);
        oneYearButton=resultView.findViewById(R.id.portfolio_btn_1y);

        oneDayButton.setOnClickListener(new PeriodOnClickListener(0));
        fiveDayButton.setOnClickListener(new PeriodOnClickListener(1));
        threeMonthButton.setOnClickListener(new PeriodOnClickListener(2));
        sixMonthButton.setOnClickListener(new PeriodOnClickListener(3));
        oneYearButton.setOnClickListener(new PeriodOnClickListener(4));

        chartView.setOnClickListener(new DetailOnClickListener());

        chartView.setImageResource(R.drawable.loading);
        // Comes after all listeners are set. It selects the one-day period, sets period and loads
        // the first chart.
        oneDayButton.performClick();
        applyTextStyle();
        return resultView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // refreshThread was set by the onResume that came before this pause, and the next onResume
        // creates a fresh one.
        refreshThread.cancel();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        refreshThread=new ChartRefreshThread();
        // Attached before start, because run reaches this fragment through getFragment to call
        // startDownload.
        refreshThread.attachFragment(this,"task_portfolio");
        refreshThread.start();
    }
    public void setTarget(Fragment target){this.targetFragment=target;}

    /**
     * Runs on the UI thread when a period is clicked. It shows what the "load" fetch gives at once
     * and always follows with a background download.
     */
    public void reloadChart()
    {
        String localPeriod=period;

        String base,quote;
        base=AppUtils.getPart(CurrencyConverterFragment.fromSymbol,0);
        quote=AppUtils.getPart(CurrencyConverterFragment.toSymbol,0);
        Bitmap localChart;
        // the pair is reversed when the conversion direction is switched
        if(CurrencyConverterFragment.side==2) { String tmp=base; base=quote; quote=tmp;}
        localChart= StockData.fetchChart(base+quote,localPeriod,"load");

        // A null bitmap and a zero-height bitmap both fall back to the loading drawable.
        // requestLayout makes the view re-measure for it.
        if(localChart==null || localChart.getHeight()==0)
        {
            chartView.setImageResource(R.drawable.loading);
            chartView.requestLayout();
        }
        else
        {
            localChart=BitmapUtils.replacePixelColor(localChart, -1314314,-11184811,0xFFFFFF);

            // One size is used for both width and height, so the chart is scaled to a square.
            int h=ScreenUtils.getChartSize();
            localChart=BitmapUtils.scaleBitmap(localChart,h,h);
            chartView.setImageBitmap(localChart);
        }
        startDownload();

    }

    public void applyTextStyle()
    {
        changeLabel.setTextColor(0xFFAAAAAA);
        changeLabel.setTextSize(Dimens.captionTextSize);
    }
    /**
     * Called from reloadChart and from the refresh thread. Duplicate requests for one period are
     * dropped inside downloadChart, not here.
     */
    public void startDownload()
    {
        if(NetworkUtils.isOffline()) return;

        new Thread(this::downloadChart).start();
    }
    private void downloadChart()
    {
        // Captured once, so the mark, the fetch and the final check in applyBitmap all use the
        // same period even if a click changes it meanwhile.
        String localPeriod=period;
        // skip if a download for this period is already running
        synchronized (downloadsRunning) {
            if(downloadsRunning.hasKey(localPeriod)) return;
            downloadsRunning.put(localPeriod,true);
        }

        Bitmap localChart;

        String base,quote;
        base=AppUtils.getPart(CurrencyConverterFragment.fromSymbol,0);
        quote=AppUtils.getPart(CurrencyConverterFragment.toSymbol,0);
        if(CurrencyConverterFragment.side==2) { String tmp=base; base=quote; quote=tmp;}
        localChart=StockData.fetchChart(base+quote,localPeriod,"net");
        if(localChart==null)
        {
            // The mark is cleared on failure, so a later tick can try this period again.
            downloadsRunning.remove(localPeriod);
            return;
        }

        Bitmap coloredChart=BitmapUtils.replacePixelColor(localChart, -1314314,-11184811,0xFFFFFF);

        int h=ScreenUtils.getChartSize();
        Bitmap scaledChart=BitmapUtils.scaleBitmap(coloredChart,h,h);

        // Cleared before the result is posted, so the next refresh may start another download for
        // this period.
        downloadsRunning.remove(localPeriod);

        Activity activity=getActivity();
        // getActivity returns null once the fragment is detached, and the result is then dropped.
        if(activity==null) return;
        // coloredChart is passed only for the height check in applyBitmap; scaledChart is what
        // gets shown.
        activity.runOnUiThread(()-> applyBitmap(coloredChart, localPeriod, scaledChart));
    }

    private void applyBitmap(Bitmap chart,String localPeriod,Bitmap scaledChart)
    {
        if(chart.getHeight()==0) return;
        // only show the result if the selected period has not changed meanwhile
        if(localPeriod.equals(period)) chartView.setImageBitmap(scaledChart);
    }
}
