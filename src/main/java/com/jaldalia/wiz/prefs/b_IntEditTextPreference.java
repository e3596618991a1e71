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
        K0(editText -> setNumericInput(editText));
        b_IntEditTextPreference preference = this;

        q0((Preference preference1, Object newValue) -> preference.handleValueChange(preference1,newValue));

    }

    private static void setNumericInput(EditText pref) {
        pref.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Logs the parsed number but passes the raw text to t0, and returns false in every case.
     */
    private boolean handleValueChange(Preference preference, Object newValue) {
        String key = o();
        Integer newValueInt = ValueUtils.parseInt((String)newValue);
        RecordCache.putRecord("click_com__int_edit",true,"key",key,"value", newValueInt);

        preference.t0(String.valueOf(newValue));
        return false;
    }

    @Override
    protected String u(String text) {
        return text;
    }

    // stores the text as an int value
    @Override
    protected boolean e0(String text) {
        // For example, "42" reaches d0 as 42, and d0's result is returned.
        return d0(ValueUtils.parseInt(text));
    }
}
