/*
 * Inflates the consent screen and exposes its acceptance check box, two LinearLayout sections,
 * title text and continue button as typed fields. inflate finds the five children in order,
 * keeping the id under lookup so that a missing child produces an exception naming it. On success
 * the RelativeLayout root and the children go into a binding whose fields are final.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ConsentActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CheckBox acceptCb;

    public final LinearLayout consentPp;

    public final LinearLayout consentTerms;

    public final TextView consentTitleTv;

    public final Button continueBtn;

    private ConsentActivityBinding(RelativeLayout relativeLayout, CheckBox checkBox, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, Button button) {
        this.rootView = relativeLayout;
        this.acceptCb = checkBox;
        this.consentPp = linearLayout;
        this.consentTerms = linearLayout2;
        this.consentTitleTv = textView;
        this.continueBtn = button;
    }

    public static ConsentActivityBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached; the caller must place getRoot() itself.
        View viewInflate = layoutInflater.inflate(R.layout.activity_consent, null, false);
        int id = R.id.accept_cb;
        CheckBox checkBox = (CheckBox) viewInflate.findViewById(R.id.accept_cb);
        if (checkBox != null) {
            id = R.id.consent_pp;
            LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.consent_pp);
            if (linearLayout != null) {
                id = R.id.consent_terms;
                LinearLayout linearLayout2 = (LinearLayout) viewInflate.findViewById(R.id.consent_terms);
                if (linearLayout2 != null) {
                    id = R.id.consent_title_tv;
                    TextView textView = (TextView) viewInflate.findViewById(R.id.consent_title_tv);
                    if (textView != null) {
                        id = R.id.continue_btn;
                        Button button = (Button) viewInflate.findViewById(R.id.continue_btn);
                        if (button != null) {
                            // A root of any type other than RelativeLayout throws
                            // ClassCastException here, after the children have already been found.
                            return new ConsentActivityBinding((RelativeLayout) viewInflate, checkBox, linearLayout, linearLayout2, textView, button);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if continue_btn is absent, id equals
        // R.id.continue_btn and getResourceName supplies its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    /**
     * Returns the same object as getRoot(), typed as RelativeLayout so callers need no cast.
     */
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
