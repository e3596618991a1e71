// Stand-in for the rarepebble colour-picker library's ColorPreference, which no registry here serves:
// a plain preference with the members the theme editor uses. Its layouts are in src/main/res.
package com.rarepebble.colorpicker;

import com.jaldalia.currenco.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

/**
 * A colour setting stored as an int (ARGB). The row shows the colour in a swatch; the host
 * fragment opens the picker with showDialog.
 */
public class ColorPreference extends DialogPreference {

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.color_preference_swatch);
	}

	/**
	 * The default is written "#AARRGGBB" (or "#RRGGBB") or as a number.
	 */
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		TypedValue value = a.peekValue(index);
		if (value != null && value.type == TypedValue.TYPE_STRING) {
			return Color.parseColor(a.getString(index));
		}
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(Object defaultValue) {
		persistInt(getPersistedInt(defaultValue == null ? 0 : (Integer) defaultValue));
	}

	public int getColor() {
		return getPersistedInt(0);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		View swatch = holder.findViewById(R.id.color_preference_swatch);
		if (swatch != null) {
			swatch.setBackgroundColor(getColor());
		}
	}

	/**
	 * Opens the picker: one slider per channel (alpha, red, green, blue) over a preview. OK saves
	 * the colour when the change listener accepts it. requestCode is not used.
	 */
	public void showDialog(PreferenceFragmentCompat fragment, int requestCode) {
		Context context = fragment.requireContext();
		View view = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
		final View preview = view.findViewById(R.id.color_picker_preview);
		final TextView hex = view.findViewById(R.id.color_picker_hex);
		final SeekBar[] channels = {
				view.findViewById(R.id.color_picker_alpha),
				view.findViewById(R.id.color_picker_red),
				view.findViewById(R.id.color_picker_green),
				view.findViewById(R.id.color_picker_blue)
		};

		int color = getColor();
		channels[0].setProgress(Color.alpha(color));
		channels[1].setProgress(Color.red(color));
		channels[2].setProgress(Color.green(color));
		channels[3].setProgress(Color.blue(color));
		showColor(preview, hex, color);

		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showColor(preview, hex, pickedColor(channels));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (SeekBar channel : channels) {
			channel.setOnSeekBarChangeListener(listener);
		}

		new AlertDialog.Builder(context)
				.setTitle(getDialogTitle() != null ? getDialogTitle() : getTitle())
				.setView(view)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					int picked = pickedColor(channels);
					if (callChangeListener(picked)) {
						persistInt(picked);
						notifyChanged();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private static int pickedColor(SeekBar[] channels) {
		return Color.argb(channels[0].getProgress(), channels[1].getProgress(),
				channels[2].getProgress(), channels[3].getProgress());
	}

	private static void showColor(View preview, TextView hex, int color) {
		preview.setBackgroundColor(color);
		hex.setText(String.format("#%08X", color));
	}
}
