package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.billing.BillingManager;
import com.dalvevel.commonutils.billing.PurchaseCache;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.widget.CharacterCountErrorWatcher;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;

public class BeforeAndAfterActivity extends BitmapFromViewActivityBase {

    private static final String TAG = BeforeAndAfterActivity.class.getSimpleName();

    // One hour
    private static final long REWARD_DURATION_MS = 60 * 60 * 1000L;
    private static final int MAX_USER_TEXT_LENGTH = 40;
    public static final String EXTRA_JSON_END_MEASUREMENT = "EXTRA_JSON_END_MEASUREMENT";
    public static final String EXTRA_JSON_START_MEASUREMENT = "EXTRA_JSON_START_MEASUREMENT";

    private Measurement startMeasurement, endMeasurement;
    private DateFormat dateFormat;
    private String pic1Url, pic2Url;

    @BindView(R.id.watch_video_btn)
    Button watchVideoBtn;

    @BindView(R.id.watch_video_tv)
    TextView watchVideoTv;

    @BindView(R.id.generate_pic_card)
    LinearLayout generatePicCard;

    @BindView(R.id.generate_pic_note_tv)
    TextView generatePicNoteTv;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.feature_mask)
    View featureMask;

    @BindView(R.id.remove_ads_btn)
    Button removeAdsBtn;

    @BindView(R.id.pic1)
    ImageView pic1;

    @BindView(R.id.pic2)
    ImageView pic2;

    @BindView(R.id.pic1_center_weight_tv)
    TextView pic1CenterWeightTv;

    @BindView(R.id.pic1_bottom_weight_tv)
    TextView pic1BottomWeightTv;

    @BindView(R.id.pic1_center_bmi_tv)
    TextView pic1CenterBmiTv;

    @BindView(R.id.pic1_bottom_bmi_tv)
    TextView pic1BottomBmiTv;

    @BindView(R.id.pic1_center_date_tv)
    TextView pic1CenterDateTv;

    @BindView(R.id.pic1_bottom_date_tv)
    TextView pic1BottomDateTv;

    @BindView(R.id.pic1_center_fat_tv)
    TextView pic1CenterFatTv;

    @BindView(R.id.pic1_bottom_fat_tv)
    TextView pic1BottomFatTv;

    @BindView(R.id.pic2_center_weight_tv)
    TextView pic2CenterWeightTv;

    @BindView(R.id.pic2_bottom_weight_tv)
    TextView pic2BottomWeightTv;

    @BindView(R.id.pic2_center_bmi_tv)
    TextView pic2CenterBmiTv;

    @BindView(R.id.pic2_bottom_bmi_tv)
    TextView pic2BottomBmiTv;

    @BindView(R.id.pic2_center_date_tv)
    TextView pic2CenterDateTv;

    @BindView(R.id.pic2_bottom_date_tv)
    TextView pic2BottomDateTv;

    @BindView(R.id.pic2_center_fat_tv)
    TextView pic2CenterFatTv;

    @BindView(R.id.pic2_bottom_fat_tv)
    TextView pic2BottomFatTv;

    /**
     * Shared cursor onto one picture's labels. bindPicTextViews must run before any method that
     * reads these, and each caller rebinds, because the START and END pictures reuse the same
     * fields.
     */
    TextView centerWeightTv;
    TextView bottomWeightTv;
    TextView centerBmiTv;
    TextView bottomBmiTv;
    TextView centerDateTv;
    TextView bottomDateTv;
    TextView centerFatTv;
    TextView bottomFatTv;

    @BindView(R.id.photo_cb)
    CheckBox photoCb;

    @BindView(R.id.weight_cb)
    CheckBox weightCb;

    @BindView(R.id.bmi_cb)
    CheckBox bmiCb;

    @BindView(R.id.fat_cb)
    CheckBox fatCb;

    @BindView(R.id.customization_container)
    View customizationContainer;

    @BindView(R.id.share_iv)
    ImageView shareIv;

    @BindView(R.id.zoom_iv)
    ImageView zoomIv;

    @BindView(R.id.edit_iv)
    ImageView editIv;

    @BindView(R.id.edit_text_colors_iv)
    ImageView editTextColorsIv;

    @BindView(R.id.edit_bg_colors_iv)
    ImageView editBgColorsIv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pic_weight_diff_tv)
    TextView picWeightDiffTv;

    @BindView(R.id.user_text_tv)
    TextView userTextTv;

    @BindView(R.id.user_text_til)
    TextInputLayout userTextTil;

    @BindView(R.id.user_text_et)
    EditText userTextEt;

    private boolean editing;

    private TextWatcher userTextWatcher;
    private TextWatcher charCounterWatcher;

    @BindView(R.id.pic_container)
    ViewGroup picContainer;

    private int bgColor;

    @Override
    protected int getRewardedVideoAdUnitId() {
        return R.string.rewarded_video_share_pic;
    }

    @Override
    protected int getAdUnitId() {
        return R.string.banner_before_and_after_activity;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getRootLayout() {
        return R.layout.activity_before_and_after;
    }

    @Override
    protected OnCompletionListener<Result<String>> getPickerCompletionListener() {
        return null;
    }

    @Override
    protected View getBitmapSourceView() {
        return picContainer;
    }

    public BeforeAndAfterActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enterFromBottomAnimation();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.before_and_after);

        initBgColor();

        // Must be set before initPhotoView below, which formats each measurement's date with it.
        dateFormat = DateUtils.getDateFormatM(this);

        if (getIntent() == null) {
            Logger.e(TAG, "Cannot start because intent is null");
            finish();
        } else {
            String startMeasurementJson = getIntent().getStringExtra(EXTRA_JSON_START_MEASUREMENT);
            // Either extra may be absent or empty. That picture is then left as the layout defines
            // it, and initDiff shows no difference.
            if (!TextUtils.isEmpty(startMeasurementJson)) {
                startMeasurement = fromJson(startMeasurementJson);
                initPhotoView(startMeasurement, Type.START);
            }
            String endMeasurementJson = getIntent().getStringExtra(EXTRA_JSON_END_MEASUREMENT);
            if (!TextUtils.isEmpty(endMeasurementJson)) {
                endMeasurement = fromJson(endMeasurementJson);
                initPhotoView(endMeasurement, Type.END);
            }
            if (getIntent().hasExtra("EXTRA_ACTION")) {
                executeAction(getIntent().getIntExtra("EXTRA_ACTION", -1));
            }
            // Unlocked by the remove-ads purchase or a reward from the last hour. Otherwise the
            // mask hides the editor until a rewarded video is watched.
            if (PurchaseCache.getInstance().contains("weight_diary_remove_ads") ||
                    isRewarded()) {
                featureMask.setVisibility(View.GONE);
                showPicEditor(true);
                generatePicNoteTv.setVisibility(View.GONE);
            } else {
                featureMask.setVisibility(View.VISIBLE);
                showPicEditor(false);
                generatePicNoteTv.setVisibility(View.VISIBLE);
                watchVideoTv.setText(R.string.loading);
            }
            // Runs the same lock check again and also covers an already loaded rewarded video,
            // which switches the text from loading to the watch prompt.
            initPicComparisonCard();
            initDiff();

            userTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Text longer than MAX_USER_TEXT_LENGTH is not mirrored, so the preview keeps the
                // last text of 40 characters or fewer.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > MAX_USER_TEXT_LENGTH) {
                        return;
                    }

                    userTextTv.setText(s.toString());
                }
            };
            // Created here but attached only while editing; see onEditClicked.
            charCounterWatcher = new CharacterCountErrorWatcher(userTextTil, 0, MAX_USER_TEXT_LENGTH);
        }

    }

    /**
     * Resolves the theme's cta_bg_color, following references, as the starting background color.
     * It seeds the background color picker.
     */
    private void initBgColor() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.cta_bg_color, typedValue, true);
        bgColor = typedValue.data;
    }

    private void showPicEditor(boolean show) {
        if (show) {
            shareIv.setVisibility(View.VISIBLE);
            zoomIv.setVisibility(View.VISIBLE);
            editIv.setVisibility(View.VISIBLE);
            editTextColorsIv.setVisibility(View.VISIBLE);
            editBgColorsIv.setVisibility(View.VISIBLE);
        } else {
            shareIv.setVisibility(View.GONE);
            zoomIv.setVisibility(View.GONE);
            editIv.setVisibility(View.GONE);
            editTextColorsIv.setVisibility(View.GONE);
            editBgColorsIv.setVisibility(View.GONE);
        }
    }

    /**
     * Recolors the user text and both label sets of both pictures, so switching between center and
     * bottom layouts keeps the chosen color.
     */
    private void setTextColor(int color) {
        TextView[] textViews = new TextView[] {
                userTextTv, pic1BottomBmiTv, pic1BottomDateTv, pic1BottomFatTv, pic1BottomWeightTv,
                pic2BottomBmiTv, pic2BottomDateTv, pic2BottomFatTv, pic2BottomWeightTv,
                pic1CenterBmiTv, pic1CenterDateTv, pic1CenterFatTv, pic1CenterWeightTv,
                pic2CenterBmiTv, pic2CenterDateTv, pic2CenterFatTv, pic2CenterWeightTv
        };

        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    private void executeAction(int actionId) {
        Logger.d(TAG, "executeAction " + actionId);
    }

    /**
     * Does nothing for a null measurement. Fills both the center and bottom labels so the
     * checkboxes can switch layouts without reformatting. Stores the photo URI in pic1Url or
     * pic2Url for the photo checkbox to reload later.
     */
    private void initPhotoView(Measurement measurement, Type type) {
        Logger.d(TAG, "initPhotoView " + type.name());
        if (measurement == null) {
            return;
        }

        bindPicTextViews(type);

        String valueString = UnitFormatter.formatWeight(getUnit(), measurement.getValue(getUnit()));
        String bmiString = getString(R.string.bmi_label_with_value, measurement.getBmiAsFormattedString());
        String fatString = getString(R.string.fat_label_with_value, measurement.getFatAsFormattedString());
        String dateString = dateFormat.format(measurement.getDate());

        centerWeightTv.setText(valueString);
        centerBmiTv.setText(bmiString);
        centerDateTv.setText(dateString);
        centerFatTv.setText(fatString);
        bottomWeightTv.setText(valueString);
        bottomBmiTv.setText(bmiString);
        bottomDateTv.setText(dateString);
        bottomFatTv.setText(fatString);

        ImageView imageView;
        String photoUri;
        if (type == Type.START) {
            imageView = pic1;
            photoUri = pic1Url = measurement.getPhotoUri();
        } else {
            imageView = pic2;
            photoUri = pic2Url = measurement.getPhotoUri();
        }

        // Picks the layout from hasPhoto, not from the photo checkbox; loadPic still skips an
        // empty URI.
        if (!measurement.hasPhoto()) {
            imageView.setImageDrawable(null);
            showPicCenterText();
        } else {
            loadPic(photoUri, imageView);
            showPicBottomText();

        }
    }

    /**
     * Points the shared center and bottom fields at pic1's labels for START or pic2's for END.
     * Callers that touch both pictures must rebind between them, or the second pass rewrites the
     * first picture's labels.
     */
    private void bindPicTextViews(Type picNumber) {
        if (picNumber == Type.START) {
            bottomWeightTv = pic1BottomWeightTv;
            bottomBmiTv = pic1BottomBmiTv;
            bottomDateTv = pic1BottomDateTv;
            bottomFatTv = pic1BottomFatTv;
            centerWeightTv = pic1CenterWeightTv;
            centerBmiTv = pic1CenterBmiTv;
            centerDateTv = pic1CenterDateTv;
            centerFatTv = pic1CenterFatTv;
        } else {
            bottomWeightTv = pic2BottomWeightTv;
            bottomBmiTv = pic2BottomBmiTv;
            bottomDateTv = pic2BottomDateTv;
            bottomFatTv = pic2BottomFatTv;
            centerWeightTv = pic2CenterWeightTv;
            centerBmiTv = pic2CenterBmiTv;
            centerDateTv = pic2CenterDateTv;
            centerFatTv = pic2CenterFatTv;
        }
    }

    /**
     * Layout for a picture with no photo shown: labels centered, bottom set hidden. The date is
     * always visible. BMI uses INVISIBLE when off, so its space is kept, while weight and fat
     * collapse.
     */
    private void showPicCenterText() {
        centerWeightTv.setVisibility(weightCb.isChecked() ? View.VISIBLE : View.GONE);
        centerBmiTv.setVisibility(bmiCb.isChecked() ? View.VISIBLE : View.INVISIBLE);
        centerDateTv.setVisibility(View.VISIBLE);
        centerFatTv.setVisibility(fatCb.isChecked() ? View.VISIBLE : View.GONE);
        bottomWeightTv.setVisibility(View.GONE);
        bottomBmiTv.setVisibility(View.GONE);
        bottomDateTv.setVisibility(View.GONE);
        bottomFatTv.setVisibility(View.GONE);
    }

    /**
     * Layout for a picture with a photo shown: center labels hidden, labels at the bottom. The
     * date is always visible.
     */
    private void showPicBottomText() {
        centerWeightTv.setVisibility(View.GONE);
        centerBmiTv.setVisibility(View.GONE);
        centerDateTv.setVisibility(View.GONE);
        centerFatTv.setVisibility(View.GONE);
        bottomWeightTv.setVisibility(weightCb.isChecked() ? View.VISIBLE : View.GONE);
        bottomBmiTv.setVisibility(bmiCb.isChecked() ? View.VISIBLE : View.GONE);
        bottomDateTv.setVisibility(View.VISIBLE);
        bottomFatTv.setVisibility(fatCb.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The URL is treated as a local file path. An empty value leaves the ImageView unchanged.
     */
    private void loadPic(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(new File(url))
                    .into(imageView);
        }
    }

    private void initPicComparisonCard() {
        Logger.d(TAG, "initPicComparisonCard()");
        if (PurchaseCache.getInstance().contains("weight_diary_remove_ads") ||
                isRewarded()) {
            featureMask.setVisibility(View.GONE);
            showPicEditor(true);
            generatePicNoteTv.setVisibility(View.GONE);
        } else if (isRewardedVideoLoaded()) {
            onRewardedVideoAdLoaded();
        } else {
            featureMask.setVisibility(View.VISIBLE);
            showPicEditor(false);
            generatePicNoteTv.setVisibility(View.VISIBLE);
            watchVideoTv.setText(R.string.loading);
        }
    }

    @Override
    protected void onRewarded() {
        super.onRewarded();
        Logger.d(TAG, "onRewarded");
        // Persisting the time lets the unlock outlive this screen: isRewarded reads it back on
        // later visits for the next hour.
        Prefs.putLong("com.valvino.weightdiary.REW_TS_MS", System.currentTimeMillis());
        featureMask.setVisibility(View.GONE);
        generatePicNoteTv.setVisibility(View.GONE);
        showPicEditor(true);
    }

    @Override
    protected boolean usesGoogleSignIn() {
        return false;
    }

    @Override
    protected boolean usesRewardedVideo() {
        return true;
    }

    /**
     * Once the video is available, the watch and remove-ads buttons appear and the loading text
     * becomes the unlock prompt.
     */
    @Override
    protected void onRewardedVideoAdLoaded() {
        Logger.d(TAG, "onRewardedVideoAdLoaded");
        super.onRewardedVideoAdLoaded();
        watchVideoBtn.setVisibility(View.VISIBLE);
        removeAdsBtn.setVisibility(View.VISIBLE);
        watchVideoTv.setText(R.string.watch_a_video_to_unlock_this_feature);
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount signedInAccount, boolean isFirstTime) {
        // Do nothing.
    }

    @Override
    protected void onSignedOut() {

    }

    /**
     * Runs only when both measurements are present. Only a non-negative diff gets a "+" prefix; a
     * negative one relies on the formatted value to carry its minus. Example: 80.0 to 78.5 gives
     * -1.5; equal weights give "+" before the formatted zero.
     */
    private void initDiff() {
        Logger.d(TAG, "initDiff");
        if (startMeasurement != null && endMeasurement != null) {
            double diff = (endMeasurement.getValue(getUnit()) - startMeasurement.getValue(getUnit()));
            String sign = diff >= 0 ? "+" : "";
            String diffString = sign + UnitFormatter.formatWeight(getUnit(), diff);
            picWeightDiffTv.setText(diffString);
        }
    }

    @Override
    protected void onPause() {
        exitToBottomAnimation();
        super.onPause();
    }

    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        super.onBackPressed();
    }

    @OnClick(R.id.share_iv)
    public void onShareClicked() {
        Logger.d(TAG, "onShareClicked()");
        // A null URI means the image file could not be created.
        startImageFileCreation(uri -> {
            if (uri != null) {
                onImageFileCreated();
            } else {
                showPopUpToReportProblem();
            }
        });
    }

    @OnClick(R.id.edit_iv)
    public void onEditClicked() {
        Logger.d(TAG, "onEditClicked()");
        // Each toggle adds or removes both watchers, so they stay attached only while the editor
        // is open and are never added twice.
        editing = !editing;
        if (editing) {
            editIv.setImageResource(R.drawable.ic_close_white_24dp);
            customizationContainer.setVisibility(View.VISIBLE);
            userTextTv.setVisibility(View.VISIBLE);
            userTextEt.addTextChangedListener(userTextWatcher);
            userTextEt.addTextChangedListener(charCounterWatcher);
        } else {
            editIv.setImageResource(R.drawable.ic_edit_white_24dp);
            customizationContainer.setVisibility(View.GONE);
            // Closing the editor keeps the user text visible only when it is non-empty.
            if (userTextEt.getText().toString().isEmpty()) {
                userTextTv.setVisibility(View.GONE);
            }
            userTextEt.removeTextChangedListener(userTextWatcher);
            userTextEt.removeTextChangedListener(charCounterWatcher);
        }
    }

    @OnClick(R.id.watch_video_btn)
    public void onWatchVideoClicked() {
        showRewardedVideoAd();
    }

    @OnClick(R.id.remove_ads_btn)
    public void onRemoveVideoClicked() {
        // An existing purchase only shows a toast; no second purchase flow starts.
        if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
            showToast(R.string.item_already_purchased);
        } else {
            executeBillingManagerAction(BillingManager.Action.INIT_PURCHASE_REMOVE_ADS);
        }
    }

    /**
     * Does nothing while the feature is locked. A null URI from image creation shows the
     * problem-report pop-up instead of the zoomed view.
     */
    @OnClick(R.id.pic_container)
    public void onPicClicked(View v) {
        if (PurchaseCache.getInstance().contains("weight_diary_remove_ads") ||
                isRewarded()) {
            startImageFileCreation(uri -> {
                if (uri != null) {
                    showPhotoZoomedActivity(v, uri.getPath(), getString(R.string.before_and_after));
                } else {
                    showPopUpToReportProblem();
                }
            });
        }
    }

    /**
     * Unlocked for one hour after the stored reward time. Example: rewarded at T, checked at T
     * plus 30 minutes gives diff 1,800,000, which is at most 3,600,000, so true. With no stored
     * time the default 0 makes diff roughly the current epoch time, so false.
     */
    private boolean isRewarded() {
        long diff = System.currentTimeMillis() - Prefs.getLong("com.valvino.weightdiary.REW_TS_MS", 0L);
        boolean rewarded = diff <= REWARD_DURATION_MS;
        Logger.d(TAG, "isRewarded() rewarded " + rewarded + ", diff " + diff);
        return rewarded;
    }

    @OnCheckedChanged(R.id.photo_cb)
    public void onPhotoCbCheckedChanged(boolean checked) {
        // Rebinding between the two pictures is required, as each show call acts on whichever
        // picture is currently bound.
        if (checked) {
            bindPicTextViews(Type.START);
            if (!TextUtils.isEmpty(pic1Url)) {
                loadPic(pic1Url, pic1);
                showPicBottomText();
            } else {
                showPicCenterText();
            }
            bindPicTextViews(Type.END);
            if (!TextUtils.isEmpty(pic2Url)) {
                loadPic(pic2Url, pic2);
                showPicBottomText();
            } else {
                showPicCenterText();
            }
        } else {
            pic1.setImageDrawable(null);
            bindPicTextViews(Type.START);
            showPicCenterText();
            pic2.setImageDrawable(null);
            bindPicTextViews(Type.END);
            showPicCenterText();
        }
    }

    @OnCheckedChanged(R.id.weight_cb)
    public void onWeightCbCheckedChanged(boolean checked) {
        showPicWeight(Type.START, checked);
        showPicWeight(Type.END, checked);

    }

    /**
     * Shows or hides the weight label of one picture in whichever layout hasPhotoShown selects.
     * The label becomes INVISIBLE rather than GONE, so its space is kept.
     */
    private void showPicWeight(Type pic, boolean show) {
        bindPicTextViews(pic);
        if (hasPhotoShown(pic)) {
            showPicWeightBottom(show);
        } else {
            showPicWeightCenter(show);
        }
    }

    private void showPicWeightBottom(boolean show) {
        if (show) {
            bottomWeightTv.setVisibility(View.VISIBLE);
        } else {
            bottomWeightTv.setVisibility(View.INVISIBLE);
        }
    }

    private void showPicWeightCenter(boolean show) {
        if (show) {
            centerWeightTv.setVisibility(View.VISIBLE);
        } else {
            centerWeightTv.setVisibility(View.INVISIBLE);
        }
    }


    @OnCheckedChanged(R.id.bmi_cb)
    public void onBmiCbCheckedChanged(boolean checked) {
        showPicBmi(Type.START, checked);
        showPicBmi(Type.END, checked);
    }

    /**
     * Same pattern for BMI. The bottom label collapses to GONE, while the center one only turns
     * INVISIBLE.
     */
    private void showPicBmi(Type pic, boolean show) {
        bindPicTextViews(pic);
        if (hasPhotoShown(pic)) {
            showPicBmiBottom(show);
        } else {
            showPicBmiCenter(show);
        }
    }

    private void showPicBmiBottom(boolean show) {
        if (show) {
            bottomBmiTv.setVisibility(View.VISIBLE);
        } else {
            bottomBmiTv.setVisibility(View.GONE);
        }
    }

    private void showPicBmiCenter(boolean show) {
        if (show) {
            centerBmiTv.setVisibility(View.VISIBLE);
        } else {
            centerBmiTv.setVisibility(View.INVISIBLE);
        }
    }

    @OnCheckedChanged(R.id.fat_cb)
    public void onFatCbCheckedChanged(boolean checked) {
        showPicFat(Type.START, checked);
        showPicFat(Type.END, checked);
    }

    /**
     * Same pattern for body fat. Both the center and bottom labels collapse to GONE.
     */
    private void showPicFat(Type pic, boolean show) {
        bindPicTextViews(pic);
        if (hasPhotoShown(pic)) {
            showPicFatBottom(show);
        } else {
            showPicFatCenter(show);
        }
    }

    private void showPicFatBottom(boolean show) {
        if (show) {
            bottomFatTv.setVisibility(View.VISIBLE);
        } else {
            bottomFatTv.setVisibility(View.GONE);
        }
    }

    private void showPicFatCenter(boolean show) {
        if (show) {
            centerFatTv.setVisibility(View.VISIBLE);
        } else {
            centerFatTv.setVisibility(View.GONE);
        }
    }

    /**
     * Decides between bottom and center label layout. It is false whenever the photo checkbox is
     * off, even if the measurement has a photo URL.
     */
    private boolean hasPhotoShown(Type pic) {
        if (!photoCb.isChecked()) {
            return false;
        }
        if (pic == Type.START) {
            return !TextUtils.isEmpty(pic1Url);
        } else {
            return !TextUtils.isEmpty(pic2Url);
        }
    }

    /**
     * START is the first picture (pic1), END the second (pic2).
     */
    private enum Type {
        START,
        END
    }

    protected void enterFromBottomAnimation() {
    }

    protected void exitToBottomAnimation() {
    }

    @OnClick(R.id.edit_text_colors_iv)
    public void onEditTextColorsClicked() {
        // The picker starts from the user text color, which setTextColor keeps equal to every
        // label's color.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.text_color)
                .initialColor(userTextTv.getCurrentTextColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton("OK", (dialog, selectedColor, allColors) -> setTextColor(selectedColor))
                .setNegativeButton(R.string.discard, null)
                .build()
                .show();
    }

    @OnClick(R.id.edit_bg_colors_iv)
    public void onEditBgColorsClicked() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.bg_color)
                .initialColor(bgColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton("OK", (dialog, selectedColor, allColors) -> setBgColor(selectedColor))
                .setNegativeButton(R.string.discard, null)
                .build()
                .show();
    }

    /**
     * Stored so the next background picker opens on the current color.
     */
    private void setBgColor(int color) {
        bgColor = color;
        pic1.setBackgroundColor(color);
        pic2.setBackgroundColor(color);
    }

    /**
     * Zoom reuses the picture click, passing the whole container as the source view.
     */
    @OnClick(R.id.zoom_iv)
    public void onZoomClicked() {
        onPicClicked(picContainer);
    }
}
