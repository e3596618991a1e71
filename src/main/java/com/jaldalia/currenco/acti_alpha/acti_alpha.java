/*
 * Hosts the main screen: a ViewPager of tab fragments from SectionsPagerAdapter, a banner ad and a
 * background rates task. onCreate stores screen facts in globo's static fields, opens the pager on
 * globo.currentTab, applies the theme and posts the ad load for later. The pager listener writes
 * the swiped position back into globo.currentTab, which checkKeyboard and onConfigurationChanged
 * read. onResume starts a fresh RatesUpdateTask and onPause cancels it, so onPause depends on the
 * lifecycle having called onResume first. Built tab fragments at positions 1 to 4 are reached
 * through the adapter to refresh their data or to close pickers on back.
 */
package com.jaldalia.currenco.acti_alpha;

import com.google.android.gms.ads.AdView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import app.AppContext;

import app.ui.converter.CurrencyConverterFragment;

import app.core.AppSettings;
import app.core.ThemeResources;

import app.expense.ExpenseFragment;

import app.converter.ConverterFragment;

import app.ui.RatesUpdateTask;
import app.ui.SectionsPagerAdapter;

import app.util.AdManager;
import app.util.AppRater;
import app.core.AppUtils;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import favorites.FavoritesFragment;

public class acti_alpha extends FragmentActivity {
	
	/**
	 * Root of activ_main; it gets the theme background and is watched on every layout pass to
	 * detect the soft keyboard.
	 */
	LinearLayout rootLayout;
	
	//viewpager
	public SectionsPagerAdapter pagerAdapter;
	/**
	 * Public along with pagerAdapter; switchToTab resets both its adapter and its position.
	 */
	public ViewPager viewPager;
	
	//task
	RatesUpdateTask ratesTask;
	
	//Ads
	public AdView adBanner;
	/**
	 * Frame from the layout that receives adBanner, which is built in code rather than inflated.
	 */
	FrameLayout adContainer;
	
	
	/**
	 * Returns this activity as a plain Activity, as checkKeyboard needs for ScreenUtils.
	 */
	Activity getActivity() {
		return acti_alpha.this;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		// Stored in globo's statics before the layout is inflated, so they are shared app-wide
		// from here on.
		globo.isWideScreen = ScreenUtils.isScreenAtLeast(this, 5.0F);
		globo.screenDensity = ScreenUtils.getScreenDensity(this);
		
		
		setContentView(R.layout.activ_main);
		
		rootLayout = (LinearLayout)findViewById(R.id.lay_alph_root);
		
		
		AppSettings.initFirstRun(this);
		
		
		AppRater.promptIfDue(this);
		
		
		AppUtils.logBootTimeAfterDelay(this);
		
		
		// Fragments this adapter creates are later looked up by position through
		// getCachedFragment.
		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		
		
		//setup viewpager
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		// Keeps six pages on each side alive, so a tab stays built once it is created.
		// clearTabData and closeOpenPickers rely on this to find their cached fragments.
		viewPager.setOffscreenPageLimit(6);
		
		viewPager.setAdapter(pagerAdapter);
		// Opens on the tab kept in globo.currentTab, which starts at 1 in a new process; false
		// skips the scroll animation.
		viewPager.setCurrentItem(globo.currentTab, false);
		// The listener updates globo.currentTab on every scroll callback, not only when a page is
		// selected.
		viewPager.addOnPageChangeListener(new PageChangeListener());
		
		
		// applyTheme uses rootLayout and the title strip, so it must run after setContentView and
		// the lookup above.
		applyTheme();
		
		
		AdManager.useTestAds(this);

		
		//Ads
		adContainer = (FrameLayout) findViewById(R.id.lay_ads_banner);
		// The banner is added to its container before any load is requested.
		adBanner = new AdView(this); 
		adContainer.addView(adBanner); 
		// Posted to the UI thread's queue, so loadAds runs after onCreate has returned.
		adContainer.post(() -> loadAds());
		
		
		//check keyboard visibility
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboard(rootLayout));
	}
	
	
	
	
    /**
     * Runs on every global layout of rootLayout. It stores the window height, then counts a gap of
     * more than 150 between the root view and rootLayout, scaled by ViewUtils.invDensity and
     * truncated to int, as an open keyboard. keyboardVisible only flips on a change, and a gap of
     * exactly 150 changes nothing. Example: a 720 px gap with invDensity 0.5 gives 360, so the
     * keyboard is marked visible.
     */
    private void checkKeyboard(View rootView) {
    	
    	AppContext.DeviceConfig.windowHeight = ScreenUtils.getWindowHeight(getActivity());
    	
        int heightDiff = (int)((rootView.getRootView().getHeight() - rootView.getHeight()) * ViewUtils.invDensity);
        
		//show
        if (!AppContext.DeviceConfig.keyboardVisible && heightDiff > 150) { //first time...
			
        	AppContext.DeviceConfig.keyboardVisible = true; //keyboard visible flag
        	
        	switch (globo.currentTab) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			}
        }
          
        
        else if (heightDiff < 150 && AppContext.DeviceConfig.keyboardVisible) { //first time...
        	AppContext.DeviceConfig.keyboardVisible = false; //keyboard visible flag
        	
        	switch (globo.currentTab) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			}
        }    	 
    }

	
	
    private void loadAds() {
    	
    	//load banner...
    	AdManager.loadBanner(this, adBanner);
    }
	
	
	
	/**
	 * Notifies the adapter and sets it on the pager again, which makes the pager rebuild its pages
	 * before it jumps to index with no animation.
	 */
	public void switchToTab(int index) {
		viewPager.getAdapter().notifyDataSetChanged();
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(index, false);
	}
	
	
	
	/**
	 * Only onPageScrolled does work. During a drag its position is the leftmost page shown, so
	 * globo.currentTab can trail the final page until the scroll settles.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			globo.currentTab = position;
		}
		
		@Override
		public void onPageSelected(int position) {}
	}
	
	
	
	/**
	 * Each resume builds a new RatesUpdateTask; the previous one was cancelled in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		
		if (adBanner != null)
			adBanner.resume(); 
		
		
		//renew task instances when resuming
		ratesTask = new RatesUpdateTask();
		
		ratesTask.attach(this, null, "task_ingame");
		ratesTask.start();
	}
	
	
	@Override
	protected void onDestroy() {
		
		if (adBanner != null)
			adBanner.destroy(); 
		
		AdManager.clearInterstitial();
		
		
		// The image cache is cleared on exit only when its size passes 500000, as FileUtils
		// measures it, which keeps it bounded across runs.
		FileUtils.clearIfLarger(this, "app_cache:", "cache-image", 500000);
		
		
		// super.onDestroy comes last, after the ad and cache cleanup.
		super.onDestroy();
	}
	
	
	
	@Override
	protected void onPause() {
		
		if (adBanner != null)
			adBanner.pause();
		
		
		// ratesTask is set here, because onResume always runs before onPause.
		ratesTask.cancel();
		
		super.onPause();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 with RESULT_OK re-applies the theme to the title strip and background; any
		// other result keeps the current look.
		if (resultCode == RESULT_OK) {
			
			if (requestCode == 1) {
				
				data.getStringExtra("returnedData");
				applyTheme();
			}
		}
	}
	
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The framework handles the result first, then AppUtils gets the same arguments.
		AppUtils.onPermissionResult(this, requestCode, permissions, grantResults);
	}
	
	
	
/**
 * Refreshes each tab fragment that is already built; a tab that is not built returns null and is
 * skipped. The casts rely on the adapter placing converter, favorites, rates and expense fragments
 * at positions 1 to 4, and any other type there throws ClassCastException. The rate and expense
 * tabs clear their rateCache before they reload, so earlier cached rates are not reused.
 */
public void clearTabData() {
		
		
		CurrencyConverterFragment tabConv = (CurrencyConverterFragment) pagerAdapter.getCachedFragment(1);
		if (tabConv != null) {
			tabConv.recalculate();
			tabConv.syncEditTexts();
		 	 tabConv.updateTimeText();
		}
			
		
		FavoritesFragment tabFavo = (FavoritesFragment) pagerAdapter.getCachedFragment(2);
		if (tabFavo != null) {
			tabFavo.reloadRows();
			tabFavo.refreshRows();
		}
		
		
		ConverterFragment tabRate = (ConverterFragment) pagerAdapter.getCachedFragment(3);
		if (tabRate != null) {
			tabRate.rateCache.clear();
			tabRate.refreshRates();
			tabRate.updateTimeLabel();
		}
		
		
		ExpenseFragment tabExpe = (ExpenseFragment) pagerAdapter.getCachedFragment(4);
		if (tabExpe != null) {
			tabExpe.rateCache.clear();
			tabExpe.reloadAndRefresh();
		}
	}
	
	
	
	/**
	 * Asks each built tab that has a picker to close it and returns true if any did. All three
	 * calls run before the results are combined, so pickers open on several tabs all close on one
	 * back press.
	 */
	public boolean closeOpenPickers() {
		
		boolean convConsumed = false;
		boolean rateConsumed = false;
		boolean expeConsumed = false;
		
		
		CurrencyConverterFragment tabConv = (CurrencyConverterFragment) pagerAdapter.getCachedFragment(1);
		
		ConverterFragment tabRate = (ConverterFragment) pagerAdapter.getCachedFragment(3);
		
		ExpenseFragment tabExpe = (ExpenseFragment) pagerAdapter.getCachedFragment(4);
		
		if (tabConv != null) {convConsumed = tabConv.restoreTab();}
		
		if (tabRate != null) rateConsumed = tabRate.popPicker();
		
		if (tabExpe != null) expeConsumed = tabExpe.dismissPicker();
		
		
		return (convConsumed || rateConsumed || expeConsumed);
	}
	
	
	
	@Override
    public void onBackPressed() {
		
		// Order matters: pickers are closed first, and only a press that closed nothing can reach
		// super.onBackPressed, and only after it passes the isRapidClick check.
		if (closeOpenPickers()) {
			ViewUtils.isRapidClick();
			return;
		}
		
		if (ViewUtils.isRapidClick()) 
			return;
		
		super.onBackPressed();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	
	
	/**
	 * Runs for every view the activity inflates, so the shortcut call repeats each time; the view
	 * is still built by super unchanged.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		//create shortcut automatically
		AppUtils.createShortcutOnce(acti_alpha.class, "app_shortcut", 
             R.string.app_shortcut_label,
             R.string.app_shortcut_label,
             R.drawable.pen_writing_icon
		);
		
		return super.onCreateView(name, context, attrs);
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    
	    // Restores the tab from globo.currentTab after a configuration change that did not
	    // recreate the activity.
	    viewPager.setCurrentItem(globo.currentTab, false);
	}

	
	
	/**
	 * Looks up the title color and the background by name in ThemeResources, so it shows whatever
	 * theme is current; called at startup and when the theme editor returns.
	 */
	public void applyTheme() {
		
		//activity and pager title
		PagerTitleStrip pagerTitle = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
		pagerTitle.setTextColor(ThemeResources.getIntegerRes("fg_title__col")); 
		rootLayout.setBackgroundResource(ThemeResources.getDrawableRes("bg"));
		
	}
	
	
}
