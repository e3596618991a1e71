/*
 * Shows a dialog with a date picker and a time picker, preset from a comma-separated date string,
 * and reports the chosen moment to a ResultListener. init() must run before show(), since show()
 * reads the activity, title, format and string that init() stores. show() builds the views, fills
 * the pickers and wires the buttons. Each date change then calls updateDisplay, which refreshes
 * the weekday and day-difference labels. OK reads both pickers, sends the result both as millis
 * and as a comma string, then closes the dialog; Cancel only closes it.
 */
package model;

import com.jaldalia.currenco.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import app.AppContext;
import listener.ResultListener;
import app.util.DateUtil;
import app.util.StringResources;
import app.util.ValueUtils;

@SuppressWarnings("deprecation")
public class DateTimeDialog {

	private Activity activity;
	private ResultListener listener;
	private String commas = "";
	private String format;
	private String title;

	private Long millis = 0L;

	private Dialog dialog;
	private TextView titleView;
	private TextView weekdayView;
	private TextView diffView;
	private Button okButton;
	private Button cancelButton;
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * Day of week of the last date shown, as Calendar numbers from Sunday 1 to Saturday 7;
	 * updateDisplay overwrites it on each change.
	 */
	public int wday;

	class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			dialog.cancel();
		}
	}

	public class DateChangedListener implements DatePicker.OnDateChangedListener {
		@Override
		public void onDateChanged(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			updateDisplay(year, monthOfYear, dayOfMonth);
		}
	}

	class OkClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			final int year = datePicker.getYear();
			final int month = datePicker.getMonth();
			final int day = datePicker.getDayOfMonth();
			final int hour = timePicker.getCurrentHour();
			final int minute = timePicker.getCurrentMinute();
			final Calendar cal = Calendar.getInstance();
			// Seconds are set to 0, and the picked values are read in the device's default time
			// zone.
			cal.set(year, month, day, hour, minute, 0);

			final long millis = cal.getTimeInMillis();
			// Month is written 1-based to match what show() parses, so a string sent from here can
			// preset the dialog again; month index 2 is written as 3.
			final String commas = year + "," + (month + 1) + "," + day + "," + hour + "," + minute + ",0";

			Record result;

			result = new Record();
			result.put("time_millis", millis);
			result.put("time_commas", commas);

			// The result goes out before the dialog is cancelled; the listener gets the tag
			// date_time_picker, a null second argument, and a Record holding both forms.
			listener.onResult("date_time_picker", null, result);

			dialog.cancel();
		}
	}

	public void init(final Activity activity, final ResultListener listener, final String commas, final String title) {
		this.activity = activity;
		this.commas = commas;
		this.listener = listener;
		this.title = title;
		format = "commas";
	}

	public void show() {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the findViewById calls below, or they return null.
		dialog.setContentView(R.layout.dateandtime);
		dialog.setTitle(title);

		titleView = (TextView) dialog.findViewById(R.id.dateTimeTitle);
		weekdayView = (TextView) dialog.findViewById(R.id.weekdayText);
		diffView = (TextView) dialog.findViewById(R.id.diffText);
		okButton = (Button) dialog.findViewById(R.id.okButton);
		cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);

		titleView.setText(title);

		datePicker.setMinDate(-61826565200000L);
		datePicker.setMinDate(-62167219199000L);
		datePicker.setMaxDate(132526565200000L);

		int year, month, day, hour, minute;

		if (format.equals("millis")) {
			final Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(millis);

			year = cal.get(Calendar.YEAR);
			day = cal.get(Calendar.DAY_OF_MONTH);
			month = cal.get(Calendar.MONTH);
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
		} else {
			// Expects at least five comma-separated fields: year, 1-based month, day, hour,
			// minute. Fewer fields throw ArrayIndexOutOfBoundsException. Month 3 becomes index 2
			// for Calendar and DatePicker.
			final String[] parts = commas.split(",");
			year = ValueUtils.parseInt(parts[0]);
			month = ValueUtils.parseInt(parts[1]) - 1;
			day = ValueUtils.parseInt(parts[2]);
			hour = ValueUtils.parseInt(parts[3]);
			minute = ValueUtils.parseInt(parts[4]);
		}

		// Runs before datePicker.init so the labels show the preset date at once; weekdayView and
		// diffView were already found above.
		updateDisplay(year, month, day);

		// The listener is installed here, so from now on every picker change calls updateDisplay.
		datePicker.init(year, month, day, new DateChangedListener());
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		okButton.setOnClickListener(new OkClickListener());
		cancelButton.setOnClickListener(new CancelClickListener());

		dialog.show();
	}

	public void updateDisplay(final int year, final int month, final int dayOfMonth) {
		final Calendar cal = Calendar.getInstance();
		// Only the date fields are set; hour, minute and second keep the current time's values.
		cal.set(year, month, dayOfMonth);
		wday = cal.get(Calendar.DAY_OF_WEEK);

		final Long pickedMillis = cal.getTimeInMillis();
		final Long nowMillis = DateUtil.now();
		final long diff = DateUtil.daysBetweenMillis(nowMillis, pickedMillis);
		String diffStr = String.valueOf(diff);
		// Non-negative differences get a plus sign, so 3 becomes +3, while -2 keeps its own minus.
		diffStr = (diff >= 0 ? "+" + diffStr : diffStr);

		final String diffLabel = AppContext.context.getResources().getString(R.string.diffLabel);
		String diffText = "( " + diffStr + " " + diffLabel + "  )";

		// A difference of zero days hides the label by emptying it.
		if (diff == 0) {
			diffText = "";
		}

		// The weekday name is looked up by resource name, so Sunday uses wiz_time__wday_1.
		weekdayView.setText(StringResources.getStringByName("wiz_time__wday_" + wday));
		diffView.setText(diffText);
	}

}
