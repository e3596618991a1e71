package app.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldalia.currenco.R;

import app.core.AppUtils;
import app.core.ThemeResources;
import app.size.Dimens;
import app.util.Prefs;

/**
 * Tab 0: a free text calculator. The line under the cursor is worked out and its result shown
 * below. Text and cursor live in statics, saved to the preferences on pause.
 */
public class CalculatorFragment extends Fragment {

	/**
	 * These are static so the text outlives the fragment's view. onPause also writes them to the
	 * preferences.
	 */
	public static String editText;
	public static int cursorPosition;

	EditText editBox;
	TextView resultText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fg_calc, container, false);
		editBox = root.findViewById(R.id.calc_edit);
		resultText = root.findViewById(R.id.calc_result);

		editBox.setText(editText);
		// Clamped because a stored cursor may lie past the end of shorter text.
		editBox.setSelection(Math.min(cursorPosition, editBox.length()));
		editBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showResult();
			}
		});
		// A tap moves the cursor without changing the text, so the result must be recomputed here
		// as well.
		editBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResult();
			}
		});

		refresh();
		showResult();
		return root;
	}

	/**
	 * The line under the cursor worked out; a blank line, a bad expression or 0 shows nothing.
	 */
	public void showResult() {
		editText = editBox.getText().toString();
		cursorPosition = editBox.getSelectionStart();
		// Finds the bounds of the line under the cursor. With "1+2\n3*4" and the cursor at 5,
		// start is 4 and end is -1, so the line is "3*4". A cursor at 0 gives start 0.
		int start = editText.lastIndexOf('\n', cursorPosition - 1) + 1;
		int end = editText.indexOf('\n', cursorPosition);
		String line = editText.substring(start, end == -1 ? editText.length() : end).trim();
		Float value = AppUtils.evaluate(line);
		resultText.setText(value == 0 ? "" : "= " + AppUtils.formatAmount(value));
	}

	/**
	 * Re-applies theme and size, as the other tabs do.
	 */
	public void refresh() {
		editBox.setTextSize(Dimens.textSizeBig);
		resultText.setTextSize(Dimens.textSizeBig);
		editBox.setTextColor(ThemeResources.getIntegerRes("gen_edit__col"));
		editBox.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
		resultText.setTextColor(ThemeResources.getIntegerRes("gen_val__col"));
		showResult();
	}

	@Override
	public void onPause() {
		editText = editBox.getText().toString();
		cursorPosition = editBox.getSelectionStart();
		// Written before super.onPause, under these two keys. Whatever reads them back must use
		// the same names.
		Prefs.putString("fg_calc.edi", editText);
		Prefs.putInt("fg_calc.pos_cu", cursorPosition);
		Prefs.commitChanges();
		super.onPause();
	}
}
