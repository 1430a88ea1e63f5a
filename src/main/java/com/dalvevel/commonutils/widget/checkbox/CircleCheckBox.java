/*
 * Turns a CheckBox into centred text with a drawable on its right instead of the standard box.
 * Each constructor calls init after the superclass has applied XML attributes, so the colour,
 * gravity and drawable set here override any from a layout.
 */
package com.dalvevel.commonutils.widget.checkbox;

import android.content.Context;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.R;

/**
 * A circle text CheckBox, interpreted as CompoundButton (a radiobutton when grouped)
 */

public class CircleCheckBox extends AppCompatCheckBox {


    public CircleCheckBox(Context context) {
        super(context);
        init();
    }


    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Clearing the button drawable removes the default box, leaving the text and the
        // right-hand drawable as the visible parts.
        setButtonDrawable(null);
        setTextColor(getResources().getColor(R.color.text_secondary));
        setGravity(Gravity.CENTER);
        // add tick icon
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_check_box, 0);
        setCompoundDrawablePadding(FormatUtils.getAsPixel(getResources(), 12));
    }
}
