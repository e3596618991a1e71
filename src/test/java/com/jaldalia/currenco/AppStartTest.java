/*
 * Starts acti_alpha as on a fresh install. It checks six pager tabs with their titles in order and
 * that the current page is index 1, Converter. It also checks the seeded rows: two in list_fav and
 * three in list_convm.
 */
package com.jaldalia.currenco;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.jaldalia.currenco.acti_alpha.acti_alpha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.DbHelper;

/**
 * A fresh install starts through the manifest: globo, then acti_alpha with its six tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshInstallStartsOnTheConverterTabWithSeededData() {
		acti_alpha activity = Robolectric.buildActivity(acti_alpha.class).setup().get();

		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		String[] titles = {"Calculator", "Converter", "Favourites", "Multi", "Expenses", "Settings"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());
		}
		// Page 1 is the second title in the list, Converter.
		assertEquals(1, pager.getCurrentItem());

		assertEquals(2, DbHelper.queryRows("select * from list_fav").size());
		assertEquals(3, DbHelper.queryRows("select * from list_convm").size());
	}
}
