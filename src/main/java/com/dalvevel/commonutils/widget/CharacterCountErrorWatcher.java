package com.dalvevel.commonutils.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/**
 * Watches the text of a field and, while its length is outside [minLength, maxLength], shows the
 * count against the limit (e.g. "43/40") as the error of the TextInputLayout. The error goes away
 * as soon as the length fits again.
 */
public class CharacterCountErrorWatcher implements TextWatcher {

    private final TextInputLayout textInputLayout;
    private final int minLength;
    private final int maxLength;

    public CharacterCountErrorWatcher(TextInputLayout textInputLayout, int minLength, int maxLength) {
        this.textInputLayout = textInputLayout;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s != null ? s.length() : 0;
        if (length < minLength || length > maxLength) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(String.format(Locale.getDefault(), "%d/%d", length, maxLength));
        } else if (textInputLayout.getError() != null) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
        }
    }
}
