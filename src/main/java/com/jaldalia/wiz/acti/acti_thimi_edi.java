/*
 * Theme editor screen: it hosts a PreferenceFragmentCompat built from R.xml.preferences and shows
 * color entries in the ColorPreference picker dialog. The fragment saves its scroll position to
 * Prefs on pause and restores it on resume. On pause the activity saves the theme through
 * ThemeManager and sets pendingUpdate. finish returns RESULT_OK with the theme name whether the
 * screen is left by the up button or by back.
 */
package com.jaldalia.wiz.acti;

import com.jaldalia.currenco.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rarepebble.colorpicker.ColorPreference;

import app.util.Prefs;
import app.util.ThemeManager;


public class acti_thimi_edi extends AppCompatActivity {
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		getSupportFragmentManager()
		    .beginTransaction()
		    .replace(R.id.settings_container, new PreferencesFragment())
		    .commit();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
		    actionBar.setDisplayHomeAsUpEnabled(true);
		} 
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow closes the screen through finish, so it returns the same
		// result as back.
		if(item.getItemId() == android.R.id.home){
		    finish();
		    return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	
	public static class PreferencesFragment extends PreferenceFragmentCompat {
	    
		
		
		/**
		 * Scrolls by the negated offset: a row top of -40 at pause gives scrollBy(0, 40), which
		 * puts the row 40 px above the edge again.
		 */
		private static void scrollByOffset(RecyclerView view, int offset) {
		    view.scrollBy(0, -offset);
		}
		
		
		@Override
		public void onPause() {
			super.onPause();
			
			
			//save scroller position
			RecyclerView rv = getListView();
			
				// An empty list has no row to save; the last saved position stays.
				View v = rv.getChildAt(0);
				if (v == null) return;
				int pos = rv.getChildAdapterPosition(v);
				int offset = v.getTop();
				
			// The position and offset are written as a pair and applied together, so they always
			// describe the same row.
			Prefs.putInt("thimi_edi_pos", pos);
			Prefs.putInt("thimi_edi_offset", offset);
			
			Prefs.applyChanges();
		}
		
		
		@Override
		public void onResume() {
			super.onResume();
			
			//load saved scroller position
			int pos = Prefs.getInt("thimi_edi_pos", 0);
			int offset = Prefs.getInt("thimi_edi_offset", 0);
			
			
			RecyclerView rv = getListView();
			// scrollToPosition brings the row to the top; the offset is applied 500 ms later,
			// after the layout this call causes.
			rv.scrollToPosition(pos);
			//restore the offset with a delay
			
			Handler handler = new Handler();
			handler.postDelayed(() -> {
			  scrollByOffset(rv, offset);
			}, 500);
		}
		
		
		
		//show the color picker dialog for color preferences
		@Override
		public void onDisplayPreferenceDialog(Preference preference) {
		    // Color entries open the picker library's own dialog; every other preference gets the
		    // default dialog.
		    if (preference instanceof ColorPreference) {
		        ((ColorPreference) preference).showDialog(this, 0);
		    } else {
		        super.onDisplayPreferenceDialog(preference);
		    }
		}
		
		
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		    setPreferencesFromResource(R.xml.preferences, rootKey);
		}
	}
	
	
	/**
	 * The caller (acti_alpha, request 1) re-applies the theme on RESULT_OK.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("returnedData", ThemeManager.themeName));
		super.finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saved on every pause, so edits are kept however the screen is left.
		ThemeManager.saveTheme();
		ThemeManager.pendingUpdate = true;
	}

	
}
