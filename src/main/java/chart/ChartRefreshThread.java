package chart;

import app.util.MiscUtils;

import model.FragmentWorker;

/**
 * Waits 10 seconds, then calls startDownload every 30 seconds while isStopped() returns false.
 */
public class ChartRefreshThread extends FragmentWorker
{
    @Override
    public void run()
    {
        MiscUtils.sleep(10000);

        while (!isStopped())
        {
            ((RatesListFragment)getFragment()).startDownload();
            MiscUtils.sleep(30*1000);
        }
    }
}
