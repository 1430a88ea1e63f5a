package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that never shows spelling suggestions or underlines, e.g. for text drawn on a picture
 * that is shared as an image.
 */
public class TextViewWithoutSpellCheck extends AppCompatTextView {

    public TextViewWithoutSpellCheck(Context context) {
        super(context);
        disableSpellCheck();
    }

    public TextViewWithoutSpellCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableSpellCheck();
    }

    public TextViewWithoutSpellCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableSpellCheck();
    }

    private void disableSpellCheck() {
        if (getInputType() != InputType.TYPE_NULL) {
            setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }
}
