package com.jaldalia.wiz.prefs;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.util.RecordCache;
import app.util.ValueUtils;

public class b_IntEditTextPreference extends EditTextPreference {


    public b_IntEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // TYPE_CLASS_NUMBER without flags admits only digits, with no sign or decimal point.
        setOnBindEditTextListener(editText -> setNumericInput(editText));

        setOnPreferenceChangeListener((Preference preference, Object newValue) -> handleValueChange(preference,newValue));

    }

    private static void setNumericInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Logs the parsed number, shows the raw text as the summary and accepts the value, so it is
     * saved.
     */
    private boolean handleValueChange(Preference preference, Object newValue) {
        String key = getKey();
        Integer newValueInt = ValueUtils.parseInt((String)newValue);
        RecordCache.putRecord("click_com__int_edit",true,"key",key,"value", newValueInt);

        preference.setSummary(String.valueOf(newValue));
        return true;
    }

    // the value is stored as an int, so it is read back as one
    @Override
    protected String getPersistedString(String text) {
        return String.valueOf(getPersistedInt(ValueUtils.parseInt(text)));
    }

    // stores the text as an int value
    @Override
    protected boolean persistString(String text) {
        // For example, "42" reaches persistInt as 42, and its result is returned.
        return persistInt(ValueUtils.parseInt(text));
    }
}
