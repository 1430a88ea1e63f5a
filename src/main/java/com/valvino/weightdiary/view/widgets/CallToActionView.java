/*
 * Compound view that shows an icon and a name from its layout and carries a payload of type E for
 * the caller. Each setter returns the view, so calls can be chained.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.valvino.weightdiary.R;

public class CallToActionView<E> extends RelativeLayout {

    ImageView iconIv;
    TextView nameTv;

    private E data;

    public CallToActionView(Context context) {
        super(context);
        initViews();
    }

    public CallToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this view, so findViewById below finds its children. Both
        // constructors call this, so views made from code or from XML are filled the same way.
        inflate(getContext(), R.layout.view_call_to_action, this);

        @SuppressWarnings("UnusedAssignment") RelativeLayout rootView = findViewById(R.id.cta_root_view);
        iconIv = findViewById(R.id.iconIv);
        nameTv = findViewById(R.id.nameTv);
    }

    public E getData() {
        return data;
    }

    public String getName() {
        return (String) nameTv.getText();
    }

    /**
     * Only stores the payload; nothing on screen changes.
     */
    public CallToActionView<E> setData(E data) {
        this.data = data;

        return this;
    }

    public CallToActionView<E> setIconResource(@DrawableRes int iconResourceId) {
        // -1 clears the icon instead of loading a resource.
        if (iconResourceId == -1) {
            iconIv.setImageDrawable(null);
        } else {
            iconIv.setImageResource(iconResourceId);
        }
        return this;
    }

    public CallToActionView<E> setNameResource(@StringRes int nameResourceId) {
        nameTv.setText(nameResourceId);

        return this;
    }


    public CallToActionView<E> setName(String name) {
        nameTv.setText(name);

        return this;
    }
}
