/*
 * Attaches two watchers to the title field. One passes each text of at most 40 characters to the
 * activity's onTitleChanged. The other, a LengthLimitWatcher, is given the layout and the range 0
 * to 40.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalvevel.commonutils.widget.LengthLimitWatcher;
import com.google.android.material.textfield.TextInputLayout;
import com.valvino.weightdiary.binding.UserTextInputBinding;

class TitleInputBinder {
    public TitleInputBinder(UserTextInputBinding binding, TitleInputListener listener) {
        EditText editText = binding.userTextEt;
        TextInputLayout textLayout = binding.userTextTil;
        TextWatcher counter = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // For example, a 41-character text is not forwarded, so the activity keeps the last
            // title of 40 or fewer characters. The listener must be a TitleInputCallback, whose
            // activity field receives the text.
            @Override
            public void afterTextChanged(Editable editable) {
                // Only forward text that fits the 40-character limit
                if (editable.length() <= 40) {
                    ((TitleInputCallback) listener).activity.onTitleChanged(editable.toString());
                }
            }
        };
        TextWatcher watcher = new LengthLimitWatcher(textLayout, 0, 40);
        // Both watchers see every edit; this one is added first, so it runs first.
        editText.addTextChangedListener(counter);
        editText.addTextChangedListener(watcher);
    }

    interface TitleInputListener {
    }
}
