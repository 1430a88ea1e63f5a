package com.dalvevel.commonutils.widget;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Same as {@link CharacterCountErrorWatcher}: while the text length is outside
 * [minLength, maxLength], the TextInputLayout shows the count against the limit as its error.
 */
public class LengthLimitWatcher extends CharacterCountErrorWatcher {

    public LengthLimitWatcher(TextInputLayout textInputLayout, int minLength, int maxLength) {
        super(textInputLayout, minLength, maxLength);
    }
}
