/*
 * Edits CurrencyConverterFragment.commission through a text field and a slider. The slider turns
 * progress 0..1000 into a value from 0 to -5 and writes it into the field. The text watcher parses
 * the field and stores the value in the static commission; when a target is set, it also makes the
 * converter recalculate and resync its fields. Both listeners are attached only after the stored
 * value is filled in.
 */
package settings;

import app.ui.converter.CurrencyConverterFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ThemeResources;

import com.jaldalia.currenco.R;

import java.util.Locale;

import app.util.ResourceHelper;

import app.size.Dimens;

public class ChartTabFragment extends Fragment
{
    /**
     * Must be a CurrencyConverterFragment when set, since afterTextChanged casts it.
     */
    private Fragment target;
    private int selectedIndex=-1;
    private TextView titleLabel,hintLabel;
    private InputWatcher inputWatcher;
    private EditText inputField;
    private SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View resultView = inflater.inflate(R.layout.settings_tab_chart, container, false);
        titleLabel=resultView.findViewById(R.id.pref_title);
        hintLabel=resultView.findViewById(R.id.pref_hint);

        inputField=resultView.findViewById(R.id.pref_input);
        seekBar=resultView.findViewById(R.id.pref_seekbar);

        inputField.setText(Float.toString(CurrencyConverterFragment.commission));

        seekBar.setMax(1000);
        // Inverse of the slider mapping, e.g. -1.25 gives 250. Values below -5 exceed the max and
        // are clamped by SeekBar.
        int progress=(int)(CurrencyConverterFragment.commission *-200);
        // A positive commission has no slider position, so it shows as 0.
        if(CurrencyConverterFragment.commission >0)progress=0;
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekListener());

        inputWatcher=new InputWatcher();
        // Added after the initial setText, so loading the stored value does not recalculate the
        // converter.
        inputField.addTextChangedListener(inputWatcher);

        applyTheme();

        return resultView;
    }
    public void setTarget(Fragment target) {this.target=target;}

    public void applyTheme()
    {
        titleLabel.setTextSize(Dimens.bodyTextSize);
        inputField.setTextSize(Dimens.bodyTextSize);
        hintLabel.setTextSize(Dimens.bodyTextSize);

        int color=ResourceHelper.getIntResource(R.color.selected_text);
        titleLabel.setTextColor(color);

        int editColor=ThemeResources.getIntegerRes("gen_edit__col");
        inputField.setTextColor(editColor);
        inputField.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
    }
    public class InputWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s)
        {
            String value=inputField.getText().toString();
            float commission=0;

            try
            {
                // Empty or partial input such as "-" fails to parse and leaves commission at 0.
                commission=Float.parseFloat(value);
            }
            catch (NumberFormatException e) {e.printStackTrace();}

            CurrencyConverterFragment.commission =commission;
            // Without a target the value is still stored; only the converter is not refreshed.
            if(target==null)return;
            ((CurrencyConverterFragment)target).recalculate();
            ((CurrencyConverterFragment)target).syncEditTexts();
        }
    }
    public class SeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Maps progress to 0..-5 with two decimals, e.g. 250 gives "-1.25". The English locale
            // gives a dot separator.
            String value=String.format(new Locale("en"),"%.2f", (progress/1000f*-5));
            value=value.replace(",",".");
            // setText fires InputWatcher, so slider moves reach the converter through the same
            // parse and refresh path.
            inputField.setText(value);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar){}
        @Override public void onStopTrackingTouch(SeekBar seekBar){}
    }
}
