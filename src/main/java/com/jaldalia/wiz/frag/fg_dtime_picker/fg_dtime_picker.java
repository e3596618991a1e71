/*
 * Date and time picker screen that exchanges its value with other code through the RecordCache
 * record keyed "fg_dtime_picker". onCreateView reads the starting time from the record's time_type
 * and time_init, as epoch millis or a comma string. bindViews then wires the buttons and fills the
 * pickers through updatePickers. Changing the date updates the weekday and days-from-now labels.
 * Save writes the chosen time back to the same record as time_millis and time_commas and commits a
 * transaction on R.id.container to leave. Refresh resets the pickers to the starting value and
 * drops any edits.
 */
package com.jaldalia.wiz.frag.fg_dtime_picker;

import com.jaldalia.currenco.R;

import helper.FragmentHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import app.AppContext;
import base.RecordState;

import app.util.DateUtil;
import app.util.RecordCache;
import app.util.StringResources;
import app.util.ThemeManager;
import app.util.ValueUtils;


import model.Record;

public class fg_dtime_picker extends Fragment {
	
    
    private View rootView;
	private TextView weekdayLabel;
	private TextView offsetLabel;
	private ImageButton refreshButton;
	
	
	private DatePicker datePicker;
	private TimePicker timePicker;
	
	
	// the fragment initialization parameters
	private String param1;
	private String param2;
	
	
	/**
	 * Set by updateDateLabels from Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
	 */
	public int dayOfWeek;
	
	/**
	 * Starting value read once in onCreateView; timeType chooses whether updatePickers uses
	 * timeMillis or timeCommas.
	 */
	private String timeType = "millis";
	private Long timeMillis = 0L;
	private String timeCommas = "";
	
	
	
	private void bindViews() {
		
		refreshButton = (ImageButton) rootView.findViewById(R.id.refresh);
		weekdayLabel = (TextView) rootView.findViewById(R.id.weekday_label);
		offsetLabel = (TextView) rootView.findViewById(R.id.offset_label);
		datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
		timePicker = (TimePicker) rootView.findViewById(R.id.time_picker);
		
		
		//setup save and reset buttons
		((FloatingActionButton) rootView.findViewById(R.id.save)).setOnClickListener(new SaveClickListener());
		refreshButton.setOnClickListener(new RefreshClickListener());
		
		
		
		timePicker.setIs24HourView(true);
		
		
		// updatePickers touches the picker views, so it must run after they are bound.
		updatePickers();
	}
	
	
	
	
	class SaveClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			
			
			//build the selected time and store it
			int year = datePicker.getYear();
			int month = datePicker.getMonth();
			int day = datePicker.getDayOfMonth();
			int hour = timePicker.getCurrentHour();
			int minute = timePicker.getCurrentMinute();
			
			Calendar calendar = Calendar.getInstance();
			
			// Seconds are forced to 0. Milliseconds keep the current clock value, because
			// getInstance is not cleared, so millis can carry up to 999 extra ms.
			calendar.set(year, month, day, hour, minute, 0);
			
			
			long millis = calendar.getTimeInMillis();
			
			
			// The month is written 1-based, so Calendar index 2 becomes 3. The string reads
			// year,month,day,hour,minute,0, the order updatePickers splits.
			String commas = year +","+ (month+ 1) +","+ day +","+ hour +","+ minute +","+ 0;
			
			
			
			//store selected time data
			Boolean keepData = true;
			RecordState executed = RecordState.executed;
			// Uses the same key and flags as the lookup in onCreateView, so the saved value lands
			// in the record the screen was opened with.
			RecordCache.getRecord("fg_dtime_picker", keepData, executed, false)
			
								.putPairs("time_type", timeType, "time_millis", millis, 
									"time_commas", commas,executed, keepData);
			
			
			
			//leave the picker
	        FragmentHelper.beginTransaction(getActivity(), R.id.container)
			   	    						.commit();
			
		}
	}
	
	
	
	
	
	class RefreshClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			updatePickers();
		}
	}
	
	
	
	
	/**
	 * Always reloads from the starting value, not from the last edit, which is how Refresh undoes
	 * changes. In comma mode the split must give at least five fields, or indexing throws. The
	 * 1-based month in the string is turned back into Calendar's 0-based index.
	 */
	private void updatePickers() {
		
		datePicker.setMinDate(-61826565200000L); 
		datePicker.setMinDate(-62167219199000L);
		datePicker.setMaxDate(132526565200000L); 
		
		
		
		//init date widgets
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int minute = 0;
		
		
		// timeType comes from the record; without one the pickers open on time 0.
		if(timeType.equals("millis")) {
			
			// Uses the default time zone, so the same millis can show different hours in different
			// zones.
			Calendar c = Calendar.getInstance(); 
			c.setTimeInMillis(timeMillis);
			
			// Get the calendar fields
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			
			
		} else {
			String[] fields = timeCommas.split(",");
			
			year = ValueUtils.parseInt(fields[0]);
			month = ValueUtils.parseInt(fields[1]) - 1; //Calendar months are zero-based
			day = ValueUtils.parseInt(fields[2]);
			hour = ValueUtils.parseInt(fields[3]);
			minute = ValueUtils.parseInt(fields[4]);
		}
		
		
		
		//weekday
		updateDateLabels(year, month, day);
			
		
		
		//initialize pickers
		datePicker.init(year, month, day, new DateChangedListener());
		// The time picker is set directly and has no listener, so changing the time never touches
		// the labels.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
	}
	
	
	
	
	
	public class DateChangedListener implements DatePicker.OnDateChangedListener {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Only the labels change here; nothing is stored until Save.
			updateDateLabels(year, monthOfYear, dayOfMonth);
		}
	}
	
	

	
	//update weekday and day offset labels
		public void updateDateLabels(int year, int monthOfYear, int dayOfMonth) {
			
			// set leaves the current time of day in place, so the day difference compares two
			// instants rather than two midnights.
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			
			
			dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); //1-7
			
		
			
			Long newTimeMillis = calendar.getTimeInMillis();
			Long currentTimeMillis = DateUtil.now();
			
			
			// The sign follows DateUtil.daysBetweenMillis from now to the chosen day.
			long dayDiff = DateUtil.daysBetweenMillis(currentTimeMillis, newTimeMillis);
			
			String dayDiffStr = String.valueOf(dayDiff);
			
			// A difference of 3 gives "( +3 " plus days_suffix and "  )", and -2 gives "( -2 ...".
			// The "+" is added only for values of 0 or more, and 0 is then replaced by an empty
			// label.
			String offsetText = "( " + ((dayDiff >= 0)?"+" : "") + dayDiffStr + " " + 
							AppContext.context.getResources().getString(R.string.days_suffix) + "  )";
			
			if (dayDiff == 0)
				offsetText = "";
			
			
			
			// Looks up the weekday name by a resource name built from dayOfWeek, so strings
			// wiz_time__wday_1 through wiz_time__wday_7 are needed.
			String wdayStr =  StringResources.getStringByName("wiz_time__wday_" + dayOfWeek);
			
			
			weekdayLabel.setText(wdayStr);
			offsetLabel.setText(offsetText);
		}
	
	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        // Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.dtime_picker, container, false);
		
		
		
		//init data time fields
		Record rec = RecordCache.getRecord("fg_dtime_picker", true, RecordState.executed, false);
		

	    // An empty record leaves timeType at "millis" and the time at 0.
	    if (!rec.isEmpty()) {
	    	
	    	// time_init holds the starting value in the format named by time_type: a string for
	    	// "commas" and a long for "millis".
	    	timeType = rec.getString("time_type");
	    	
	    	if (timeType.equals("commas")) {
	    		timeCommas = rec.getString("time_init");
	    	}
	    	
	    	if (timeType.equals("millis")) {
	    		timeMillis = rec.getLongValue("time_init");
	    	}
	    	
	    	rec.getString("title");
	    }
			
		
		bindViews();
		
		
		// The theme is applied after bindViews, so it covers the pickers once they have been
		// filled.
		ThemeManager.applyThemeTree(rootView); //all children views too from top
		
		
		return rootView;
	}
}
