package com.jaldalia.wiz.acti;

import com.jaldalia.currenco.R;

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


/**
 * Theme settings screen. Leaving it saves the theme and flags it for re-application.
 */
public class acti_thimi_edi extends AppCompatActivity {
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		getSupportFragmentManager()
		    .q()
		    .p(R.id.settings_container, new PreferencesFragment())
		    .h();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
		    actionBar.r(true);
		} 
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
		    finish();
		    return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	
	public static class PreferencesFragment extends PreferenceFragmentCompat {
	    
		
		
		/**
		 * The offset is the first row's top, which is zero or negative. For example, a top of -40
		 * becomes scrollBy(0, 40), moving the row 40 px up to its saved place.
		 */
		private static void scrollByOffset(RecyclerView view, int ofset) {
		    view.scrollBy(0, -ofset);
		}
		
		
		@Override
		public void c1() {
			super.c1();
			
			
			//save scroller position
			RecyclerView rv = getListView();
			
				// Expects at least one visible row when saving.
				View v = rv.getChildAt(0);
				int pos = rv.k0(v);
				int offset = v.getTop();
				
			Prefs.putInt("thimi_edi_pos", pos);
			Prefs.putInt("thimi_edi_offset", offset);
			
			Prefs.applyChanges();
		}
		
		
		@Override
		public void h1() {
			super.h1();
			
			//load saved scroller position
			int pos = Prefs.getInt("thimi_edi_pos", 0);
			int offset = Prefs.getInt("thimi_edi_offset", 0);
			
			
			RecyclerView rv = getListView();
			rv.t1(pos);
			//restore the offset with a delay
			
			Handler handler = new Handler();
			// The offset is applied 500 ms after the jump to pos, once the list has laid out at
			// that position.
			handler.postDelayed(() -> {
			  scrollByOffset(rv, offset);
			}, 500);
		}
		
		
		
		//show the color picker dialog for color preferences
		@Override
		public void onDisplayPreferenceDialog(Preference preference) {
		    // Color preferences open their own picker. Every other type uses the default dialog.
		    if (preference instanceof ColorPreference) {
		        ((ColorPreference) preference).S0(this, 0);
		    } else {
		        super.onDisplayPreferenceDialog(preference);
		    }
		}
		
		
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		    setPreferencesFromResource(R.xml.preferences, rootKey);
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		ThemeManager.saveTheme();
		// The flag is set after saving, so whoever reads it sees the saved theme.
		ThemeManager.pendingUpdate = true;
	}

	
}
