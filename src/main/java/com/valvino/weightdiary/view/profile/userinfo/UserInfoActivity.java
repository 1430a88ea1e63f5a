package com.valvino.weightdiary.view.profile.userinfo;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.masurementunit.Unit;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.widget.checkable.CheckableGroup;
import com.dalvevel.commonutils.widget.wheelpicker.LengthWheelsView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityUserInfoBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.base.BindingUnitActivity;

import common.logging.core.Logger;
import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.util.GregorianCalendar;

/**
 * The profile form: unit, year of birth, gender and height. Saving stores them through
 * ProfileController; the profile is then complete, which BMI, body fat, ads and consent wait for.
 * Opened by RestoreController for a new user or an incomplete profile, and from the profile tab.
 */
public class UserInfoActivity extends BindingUnitActivity<ActivityUserInfoBinding> {

    static final String TAG = UserInfoActivity.class.getSimpleName();

    /**
     * A height shown when none is stored yet: 170 cm, or 67 inches.
     */
    private static final double DEFAULT_HEIGHT_CM = 170.0;
    private static final double DEFAULT_HEIGHT_INCH = 67.0;

    LengthWheelsView lengthWheelsView;
    RelativeLayout adViewContainer;
    Toolbar toolbar;
    TextView heightTv;
    View unitCard;
    View whatsNewCard;
    View discardBtn;

    private TextView titleView;
    private ImageView sponsoredAdView;
    private EditText yearOfBirthEt;
    private StickySwitch genderSwitch;
    private CheckableGroup<Integer> unitGroup;
    /**
     * The unit the form shows; stored only on save.
     */
    private int selectedUnit;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar.toolbar;
        titleView = binding.toolbar.titleTv;
        adViewContainer = binding.adViewContainer.rootLayout;
        sponsoredAdView = binding.adViewContainer.adViewSponsoredIv;
        lengthWheelsView = binding.content.userDataHeight.lengthWheelsView;
        heightTv = binding.content.userDataHeight.heightValueTv;
        yearOfBirthEt = binding.content.userDataAge.dateOfBirthEt;
        genderSwitch = binding.content.getRoot().findViewById(R.id.gender_switch);
        unitCard = binding.content.profileOptionUnits.getRoot();
        discardBtn = binding.bottomBar.discardIv;

        // nothing on this screen stores a weight
        binding.content.contentAddWeightWheel.getRoot().setVisibility(View.GONE);

        discardBtn.setOnClickListener(v -> onDiscardClicked());
        binding.bottomBar.confirmIv.setOnClickListener(v -> onSaveClicked());
        binding.content.userDataHeight.heightPlaceholder.setOnClickListener(this::onHeightPlaceholderClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(R.string.before_we_get_started);

        selectedUnit = getUnit();

        final View unitsRoot = binding.content.profileOptionUnits.getRoot();
        unitGroup = new CheckableGroup<>(
                new CheckBox[]{
                        unitsRoot.findViewById(R.id.units_kg_cm_cb),
                        unitsRoot.findViewById(R.id.units_lbs_inches_cb),
                        unitsRoot.findViewById(R.id.units_stones_inches_cb)
                },
                new Integer[]{Unit.KG_CM, Unit.LBS_INCHES, Unit.STONES_INCHES},
                selectedUnit,
                this::onUnitSelected);

        yearOfBirthEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        yearOfBirthEt.setHint(R.string.year_of_birth);
        if (ProfileController.hasAge()) {
            yearOfBirthEt.setText(String.valueOf(ProfileController.getYearOfBirth()));
        }

        if (genderSwitch != null) {
            genderSwitch.setLeftText(getString(R.string.man));
            genderSwitch.setRightText(getString(R.string.woman));
        }
        if (genderSwitch != null && ProfileController.hasGender()) {
            // 0 is a man (left), 1 a woman (right)
            genderSwitch.setDirection(ProfileController.getGender() == 0
                    ? StickySwitch.Direction.LEFT : StickySwitch.Direction.RIGHT);
        }

        final double height = ProfileController.hasHeight()
                ? ProfileController.getHeight(selectedUnit)
                : (selectedUnit == Unit.KG_CM ? DEFAULT_HEIGHT_CM : DEFAULT_HEIGHT_INCH);
        initHeightWheels(selectedUnit, height);
    }

    /**
     * Centimetres with one decimal, or feet and inches with one decimal of an inch.
     */
    private void initHeightWheels(int unit, double height) {
        if (unit == Unit.KG_CM) {
            lengthWheelsView.init(unit, 250, 9);
        } else {
            lengthWheelsView.init(unit, 8, 11.9);
        }
        lengthWheelsView.setValue(unit, height);
        heightTv.setText(UnitFormatter.formatHeight(unit, height));
    }

    /**
     * The height keeps its length when the unit changes: centimetres and inches are converted.
     */
    private void onUnitSelected(Integer unit) {
        final double current = lengthWheelsView.getSelectedValue();
        final boolean wasCm = selectedUnit == Unit.KG_CM;
        final boolean isCm = unit == Unit.KG_CM;
        double height = current;
        if (wasCm && !isCm) {
            height = current / 2.54;
        } else if (!wasCm && isCm) {
            height = current * 2.54;
        }
        selectedUnit = unit;
        initHeightWheels(unit, height);
    }

    /**
     * A tap on the height shows or hides its wheels; the shown value follows the wheels.
     */
    public void onHeightPlaceholderClicked(View view) {
        heightTv.setText(UnitFormatter.formatHeight(selectedUnit, lengthWheelsView.getSelectedValue()));
        lengthWheelsView.setVisibility(lengthWheelsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onDiscardClicked() {
        Logger.info(TAG, "onDiscardClicked()");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Refuses a missing or impossible year of birth and a height of zero; otherwise stores the
     * unit, year of birth, gender and height.
     */
    public void onSaveClicked() {
        final String yearText = yearOfBirthEt.getText() == null ? "" : yearOfBirthEt.getText().toString().trim();
        if (TextUtils.isEmpty(yearText)) {
            yearOfBirthEt.setError(getString(R.string.missing_mandatory));
            showToast(R.string.missing_mandatory);
            return;
        }

        final int currentYear = new GregorianCalendar().get(GregorianCalendar.YEAR);
        int yearOfBirth;
        try {
            yearOfBirth = Integer.parseInt(yearText);
        } catch (NumberFormatException e) {
            yearOfBirth = -1;
        }
        if (yearOfBirth < currentYear - 120 || yearOfBirth > currentYear) {
            yearOfBirthEt.setError(getString(R.string.invalid_format));
            showToast(R.string.invalid_format);
            return;
        }

        final Double height = lengthWheelsView.getSelectedValue();
        if (height == null || height <= 0) {
            showToast(R.string.missing_mandatory);
            return;
        }

        Logger.info(TAG, "onSaveClicked() unit " + selectedUnit + ", year " + yearOfBirth + ", height " + height);
        setUnit(selectedUnit);
        ProfileController.setYearOfBirth(yearOfBirth);
        ProfileController.setGender(genderSwitch != null
                && genderSwitch.getDirection() == StickySwitch.Direction.RIGHT ? 1 : 0);
        ProfileController.setHeight(selectedUnit, height);
        // a saved profile ends the first run, as a restore does
        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", false);

        showToast(R.string.data_saved);
        // after registration, the newsletter screen when its conditions hold
        tryToShowSubscribeToNewsletter();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected TextView getTitleTextView() {
        return titleView;
    }

    @Override
    protected int getBannerAdUnitResId() {
        // no banner ad unit is set for this screen
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return adViewContainer;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return sponsoredAdView;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }
}
