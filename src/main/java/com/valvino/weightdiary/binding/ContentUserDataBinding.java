/*
 * Binds an already-inflated view, rather than inflating one, by finding five required child views
 * and wrapping each in its own nested binding. The result groups the weight wheels, units
 * checkbox, date of birth, gender switch and height picker sub-layouts under one object whose root
 * is the given LinearLayout. The first child that cannot be found ends binding with an exception
 * naming its id.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ContentUserDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WeightWheelsBinding contentAddWeightWheel;

    @NonNull
    public final UnitsCheckboxBinding profileOptionUnits;

    @NonNull
    public final DateOfBirthBinding userDataAge;

    /**
     * This is assigned from the constructor's gender parameter, which is built from the view with
     * id user_data_gender.
     */
    @NonNull
    public final GenderSwitchBinding userDataGender;

    @NonNull
    public final HeightPickerBinding userDataHeight;

    private ContentUserDataBinding(
            @NonNull LinearLayout rootView,
            @NonNull WeightWheelsBinding contentAddWeightWheel,
            @NonNull UnitsCheckboxBinding profileOptionUnits,
            @NonNull DateOfBirthBinding userDataAge,
            @NonNull GenderSwitchBinding gender,
            @NonNull HeightPickerBinding userDataHeight
    ) {
        this.rootView = rootView;
        this.contentAddWeightWheel = contentAddWeightWheel;
        this.profileOptionUnits = profileOptionUnits;
        this.userDataAge = userDataAge;
        this.userDataGender = gender;
        this.userDataHeight = userDataHeight;
    }

    @NonNull
    public static ContentUserDataBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.content_add_weight_wheel;
            View contentAddWeightWheel = view.findViewById(id);
            if (contentAddWeightWheel == null) {
                break missingId;
            }
            // Each nested bind runs as soon as its container is found, so failures inside
            // WeightWheelsBinding.bind come before the check for profile_option_units.
            WeightWheelsBinding binding = WeightWheelsBinding.bind(contentAddWeightWheel);
            id = R.id.profile_option_units;
            View profileOptionUnits = view.findViewById(id);
            if (profileOptionUnits == null) {
                break missingId;
            }
            UnitsCheckboxBinding profileOptionUnitsBinding = UnitsCheckboxBinding.bind(profileOptionUnits);
            id = R.id.user_data_age;
            View userDataAge = view.findViewById(id);
            if (userDataAge == null) {
                break missingId;
            }
            DateOfBirthBinding userDataAgeBinding = DateOfBirthBinding.bind(userDataAge);
            id = R.id.user_data_gender;
            View userDataGender = view.findViewById(id);
            if (userDataGender == null) {
                break missingId;
            }
            // GenderSwitchBinding.bind requires a gender_switch view inside this container and
            // throws if it is absent, so binding can fail here even though user_data_gender
            // exists.
            GenderSwitchBinding genderSwitchBinding = GenderSwitchBinding.bind(userDataGender);
            id = R.id.user_data_height;
            View userDataHeight = view.findViewById(id);
            if (userDataHeight == null) {
                break missingId;
            }
            HeightPickerBinding userDataHeightBinding = HeightPickerBinding.bind(userDataHeight);

            // The cast runs only after all five children are found; a view that is not a
            // LinearLayout then fails with ClassCastException.
            return new ContentUserDataBinding((LinearLayout) view, binding,
                    profileOptionUnitsBinding, userDataAgeBinding,
                    genderSwitchBinding, userDataHeightBinding);
        }
        // This uses the given view's resources to turn the missing id into its name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
