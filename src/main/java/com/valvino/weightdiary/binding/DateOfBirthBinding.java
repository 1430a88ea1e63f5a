/*
 * Binds a LinearLayout-rooted view tree and exposes its date_of_birth_et EditText, failing with
 * the resource name of that id when it is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class DateOfBirthBinding implements ViewBinding {
    
    public final EditText dateOfBirthEt;
    private final LinearLayout rootView;
    
    private DateOfBirthBinding(LinearLayout rootView, EditText dateOfBirthEt) {
        this.rootView = rootView;
        this.dateOfBirthEt = dateOfBirthEt;
    }
    
    public static DateOfBirthBinding bind(View rootView) {
        // With a single required view there is no running id variable; the error message always
        // names date_of_birth_et.
        EditText dateOfBirthEt = rootView.findViewById(R.id.date_of_birth_et);
        if (dateOfBirthEt != null) {
            return new DateOfBirthBinding((LinearLayout) rootView, dateOfBirthEt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.date_of_birth_et)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}
