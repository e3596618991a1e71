package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldalia.currenco.R;

import app.AppContext;
import app.converter.ConverterFragment;
import app.expense.ExpenseFragment;
import app.calculator.CalculatorFragment;
import app.settings.SettingsFragment;
import app.ui.converter.CurrencyConverterFragment;
import favorites.FavoritesFragment;

import java.util.HashMap;

/**
 * Pager with six fixed tabs; getItem creates a fresh fragment per call and records it for later lookup.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    // Fragments created so far, keyed by tab position.
    public final HashMap fragments = new HashMap();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem and getPageTitle.
        return 6;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for positions outside 0 to 5, and that null is still stored in the map.
        Fragment fragment = null;

        switch (position)
        {
            case 0:

                fragment = new CalculatorFragment();
                break;

            case 1:

                fragment = new CurrencyConverterFragment();
                break;

            case 2:

                fragment = new FavoritesFragment();
                break;

            case 3:

                fragment = new ConverterFragment();
                break;

            case 4:

                fragment = new ExpenseFragment();
                break;

            case 5:

                fragment = new SettingsFragment();
                break;
        }

        // Overwrites any earlier fragment for the same position, so the map holds only the latest
        // one.
        fragments.put(position, fragment);

        return fragment;
    }

    /**
     * Returns null if getItem has not yet been called for this position.
     */
    public Fragment getCachedFragment(int position)
    {
        return (Fragment) fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem; any other position gets null.
        switch (position) {
            case 0:
                return AppContext.context.getString(R.string.tab_calculator);
            case 1:
                return AppContext.context.getString(R.string.tab_converter);
            case 2:
                return AppContext.context.getString(R.string.tab_favorites);
            case 3:
                return AppContext.context.getString(R.string.tab_multi);
            case 4:
                return AppContext.context.getString(R.string.tab_expenses);
            case 5:
                return AppContext.context.getString(R.string.tab_settings);
        }
        return null;
    }
}
