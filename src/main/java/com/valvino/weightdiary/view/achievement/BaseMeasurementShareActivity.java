/*
 * Shows an achievement card with the start weight and the goal or current weight, and lets the
 * user share a PNG snapshot of the card. onCreate applies the saved theme, then calls the
 * subclass's initBinding, which must assign binding and every view field, normally through
 * bindCard. It then fills the card from stored preferences, the profile goal and the launching
 * intent's extras. A share tap draws captureView into a bitmap, saves it on a background task, and
 * hands the saved file to a chooser through a FileProvider URI. If saving fails, an error dialog
 * offers a feedback email. Going back deletes the saved file.
 */
package com.valvino.weightdiary.view.achievement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalvevel.commonutils.AnimationHelper;
import com.dalvevel.commonutils.AppInfoUtils;
import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.activity.BaseActivity;
import com.dalvevel.commonutils.command.task.CommandTask;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.binding.ConfettiBinding;
import com.valvino.weightdiary.binding.ForwardShareBinding;
import com.valvino.weightdiary.binding.MedalBinding;
import com.valvino.weightdiary.binding.ProgressSummaryBinding;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.WeightGoalSelector;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.io.SaveBytesToFileTask;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.utils.FeedbackEmailer;
import com.valvino.weightdiary.view.profile.AppThemeOption;

import common.logging.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;

/**
 * B is the concrete view binding type. The package-private view fields below are null until
 * bindCard assigns them.
 */
public abstract class BaseMeasurementShareActivity<B extends androidx.viewbinding.ViewBinding> extends BaseActivity {

    private static final String TAG = BaseMeasurementShareActivity.class.getSimpleName();

    B binding;

    TextView summaryLabel;
    TextView latestDateText;
    TextView latestWeightText;
    TextView headlineText;
    TextView goalWeightText, goalDateText, goalText;
    TextView remainingValueText;
    TextView remainingLabel;
    TextView currentValueText;
    TextView currentValueLabel;
    TextView currentLabel;
    TextView unitLabel;
    TextView headerText;
    View fadeInView;
    ImageView fadeInImage;

    View footerView;
    ImageView shareButton;

    // share
    protected int getCtaTextColor() {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.cta_text_color, tv, true);
        return tv.data;
    }

    /**
     * Root of the area that becomes the shared image; it must already be measured, because
     * Bitmap.createBitmap rejects a zero width or height.
     */
    ViewGroup captureView;

    /**
     * The dialogs are kept in fields so later callbacks dismiss the same instances they showed.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Set by the save task's completion listener and read both when sharing and when onBackPressed
     * deletes the file.
     */
    private Uri imageUri;
    private SweetAlertDialog failedDialog;
    private SweetAlertDialog feedbackDialog;

    FirebaseAnalytics analytics;

    // decorations
    ViewGroup animatedContainer;
    ImageView iconOne, iconTwo, iconThree;
    View badgeOne, badgeTwo, badgeThree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and inflation so the views pick up its
        // attributes; the stored int is used as an index into AppThemeOption.values().
        int theme = ProfileController.getTheme();
        AppThemeOption themeValue = AppThemeOption.values()[theme];
        setTheme(themeValue.getStyle());


        super.onCreate(savedInstanceState);

        // Must set binding and the view fields, since setContentView and the click listener below
        // use them straight away.
        initBinding();
        setContentView(binding.getRoot());

        analytics = FirebaseAnalytics.getInstance(this);

        shareButton.setOnClickListener(this::shareImage);

        if (getIntent() != null) {

            int dateFormatOffset = DateUtils.DEFAULT_OFFSET;
            DateFormat df = android.text.format.DateFormat.getMediumDateFormat(this);

            // The unit code defaults to 0 and is passed unchanged to UnitFormatter and
            // Measurement.getValue.
            int unit = com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
            String json = com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.FIRST_MEASUREMENT", null);
            // Without a stored first measurement, the start weight and date keep their layout
            // text.
            if (!TextUtils.isEmpty(json)) {


                Measurement firstMeasurement = ((App) getApplication()).getGson().fromJson(json, Measurement.class);
                String firstWeight = UnitFormatter.format(unit, firstMeasurement.getValue(unit));
                String dateFormatted = df.format(firstMeasurement.getDate());
                latestWeightText.setText(firstWeight);
                latestDateText.setText(dateFormatted);

            }

            // With a goal, the end column shows the goal weight and date and the current column
            // shows the current weight; without one, the end column is reused for the current
            // weight.
            if (ProfileController.hasWeightGoal()) {
                String weightGoalFormatted = ProfileController.getWeightGoalFormatted(unit);
                goalWeightText.setText(weightGoalFormatted);
                long weightGoalTimestamp = ProfileController.getWeightGoalTimestamp();
                String goalDateFormatted = df.format(weightGoalTimestamp);
                goalDateText.setText(goalDateFormatted);


                int weightGoalValue = WeightGoalSelector.MAINTAIN_PATH;

                weightGoalValue = ProfileController.getWeightGoalPath();
                String sGoal = getString(R.string.goal) + ": ";

                int weightSuggestionsStringResource;
                // Goal path 1 maps to bulking, 2 to losing weight and any other value to
                // maintaining; for example path 2 gives "Goal: " followed by the losing-weight
                // string.
                switch (weightGoalValue) {
                    case 1:
                        weightSuggestionsStringResource = R.string.bulking;
                        break;
                    case 2:
                        weightSuggestionsStringResource = R.string.losing_weight;
                        break;
                    default:
                        weightSuggestionsStringResource = R.string.maintaining;
                        break;
                }

                sGoal += getString(weightSuggestionsStringResource);
                goalText.setText(sGoal);

                double current = getIntent().getDoubleExtra("EXTRA_CURRENT", 0);
                // A missing extra reads as 0, so the current value keeps its layout text.
                if (current > 0) {
                    currentValueText.setText(UnitFormatter.format(unit, current));
                }
                // Remaining is null only when the extra is absent, which hides both label and
                // value with GONE so they take no space; a present extra, even 0, is formatted and
                // shown.
                String remaining = getIntent().hasExtra("EXTRA_REMAINING") ? UnitFormatter.format(unit, getIntent().getDoubleExtra("EXTRA_REMAINING", 0)) : null;
                if (TextUtils.isEmpty(remaining)) {
                    remainingLabel.setVisibility(View.GONE);
                    remainingValueText.setVisibility(View.GONE);
                } else {
                    remainingValueText.setText(remaining);
                }

            } else {
                // INVISIBLE keeps the space these views take, so the rest of the row stays in
                // place, while the current column is removed with GONE.
                remainingLabel.setVisibility(View.INVISIBLE);
                remainingValueText.setVisibility(View.INVISIBLE);

                currentValueText.setVisibility(View.GONE);
                currentValueLabel.setVisibility(View.GONE);
                goalText.setVisibility(View.INVISIBLE);

                double current = getIntent().getDoubleExtra("EXTRA_CURRENT", 0);
                if (current > 0) {
                    // The end label becomes "current" and the goal weight view shows the current
                    // weight instead.
                    currentLabel.setText(R.string.current);

                    String currentValue = UnitFormatter.format(unit, current);
                    goalWeightText.setText(currentValue);
                    // -1 means no timestamp was passed, and the date view keeps its layout text.
                    long currentTimestamp = getIntent().getLongExtra("EXTRA_CURRENT_TIMESTAMP", -1);
                    if (currentTimestamp != -1) {
                        String dateFormatted = df.format(currentTimestamp);
                        goalDateText.setText(dateFormatted);
                    }
                }

            }
        }
    }

    /**
     * Implementations must create binding and assign all view fields, usually through bindCard.
     */
    protected abstract void initBinding();

    /** Binds the card both achievement screens share: progress summary, medal, stars and share bar. */
    void bindCard(ProgressSummaryBinding summary, MedalBinding medal, ForwardShareBinding bottomBar,
                  ViewGroup shareable, ConfettiBinding stars) {
        // This label is looked up by id on the summary root instead of through a binding field.
        summaryLabel = summary.getRoot().findViewById(R.id.start_label_tv);
        latestDateText = summary.startDateTv;
        latestWeightText = summary.startWeightTv;
        goalWeightText = summary.endWeightTv;
        goalDateText = summary.endDateTv;
        goalText = summary.goalPathTv;
        remainingValueText = summary.remainingTv;
        remainingLabel = summary.remainingLabelTv;
        currentValueText = summary.currentTv;
        currentValueLabel = summary.currentLabelTv;
        currentLabel = summary.endLabelTv;
        unitLabel = medal.medalTv;

        fadeInView = medal.getRoot();
        fadeInImage = medal.medalIv;

        footerView = bottomBar.getRoot();
        shareButton = bottomBar.shareIv;
        captureView = shareable;

        animatedContainer = (ViewGroup) stars.getRoot();
        iconOne = stars.star1Iv;
        iconTwo = stars.star2Iv;
        iconThree = stars.star3Iv;
        badgeOne = stars.confetti1Iv;
        badgeTwo = stars.confetti2Iv;
        badgeThree = stars.confetti3Iv;
    }


    // decorations

    protected void animateIn(int distancePx, int delay) {
        fadeInView.setVisibility(View.INVISIBLE);
        fadeInImage.setVisibility(View.INVISIBLE);

        ObjectAnimator animator = AnimationHelper.createSlideInFromTopAnimator(fadeInView, distancePx);

        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                fadeInView.setVisibility(View.VISIBLE);
            }
        });

        animator.start();
    }

    /**
     * The star container slides in over 2200 px; the rotation and endless pulse animators are
     * started without being stored, so nothing here can cancel them.
     */
    protected void animateDecorations() {
        AnimationHelper.createSlideInFromTopAnimator(animatedContainer, 2200).start();
        AnimationHelper.createRotationAnimator(iconOne).start();
        AnimationHelper.createRotationAnimator(iconTwo).start();
        AnimationHelper.createRotationAnimator(iconThree).start();

        AnimationHelper.createInfinitePulseAnimator(badgeOne).start();
        AnimationHelper.createInfinitePulseAnimator(badgeTwo).start();
        AnimationHelper.createInfinitePulseAnimator(badgeThree).start();
    }

    /**
     * Click handler for the share icon; the result reaches onImageFileCreated once the file is
     * saved.
     */
    public void shareImage(View v) {
        Logger.debug(getTag(), "onShareClicked()");
        ResultCallback<Uri> imageFileCallback = this::onImageFileCreated;
        createImageAndShare(imageFileCallback);
    }

    private void createImageAndShare(ResultCallback<Uri> callback) {
        Logger.info(getTag(), "startImageFileCreation");

        // The progress dialog is shown before the capture starts, because the bitmap drawing and
        // PNG compression below run on the UI thread.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setColor(
                getResources().getColor(R.color.colorPrimary));
        progressDialog.setTitleText(getString(R.string.creating_image_file));
        progressDialog.setCancelable(true);
        progressDialog.show();

        View capturedLayout = this.captureView;
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1500 view needs 6,480,000 bytes before
        // compression.
        Bitmap bitmap = Bitmap.createBitmap(capturedLayout.getMeasuredWidth(), capturedLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Lays the view out again at its current bounds before drawing it onto the bitmap canvas.
        capturedLayout.layout(capturedLayout.getLeft(), capturedLayout.getTop(), capturedLayout.getRight(), capturedLayout.getBottom());
        capturedLayout.draw(c);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
        byte[] bitmapdata = bos.toByteArray();

        // Writing the file runs off the main thread through UiUtils.executeAsync; the app name is
        // passed to the task in ByteSource together with the PNG bytes.
        CommandTask<SaveBytesToFileTask.ByteSource, Void, Uri> task = new SaveBytesToFileTask();
        SaveBytesToFileTask.ByteSource byteSource = new SaveBytesToFileTask.ByteSource(AppInfoUtils.getAppName(this), bitmapdata);
        task.setParam(byteSource);
        // imageUri is set before callback runs, because onImageFileCreated reads the field, not
        // its argument. The dialog is dismissed on both success and failure.
        task.addCompleteListener((ResultCallback<Uri>) uri -> {
            if (uri != null) {
                Logger.debug(getTag(), "onImageFileCreated " + uri.getPath());
                imageUri = uri;
            } else {
                imageUri = null;
            }
            DialogManager.dismissDialogs(progressDialog);
            callback.onComplete(uri);
        });
        UiUtils.executeAsync(task);
    }

    /**
     * The authority string must match a FileProvider declared for this package, or getUriForFile
     * throws; a null uri means saving failed and leads to the report dialog.
     */
    public void onImageFileCreated(Uri uri) {
        if (uri != null) {
            Logger.debug(getTag(), "onImageFileCreated()");
            Uri uriToShare = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileprovider", new File(imageUri.getPath()));
            Logger.debug(getTag(), "exportedUri " + uriToShare.getPath());

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, uriToShare);
            i.setType("image/*");
            String chooserTitle = "Share Image";
            // On a test-lab run the chooser is skipped and the screen closes through
            // onBackPressed; the share result is logged either way.
            if (App.skipIfTestLab(getTag(), "logShared")) {
                onBackPressed();
            } else {
                startActivity(Intent.createChooser(i, chooserTitle));
            }
            FirebaseEvents.logShareResult(getTag(), analytics, this);
        } else {
            showPopUpToReportProblem(null);
        }
    }

    /**
     * Also dismisses the progress dialog in case it is still showing. The listener, if any, gets
     * false when the user closes the dialog and true from showFeedbackDialog when the user reports
     * the problem.
     */
    public void showPopUpToReportProblem(ResultCallback onCompletionListener) {
        Logger.error(getTag(), "showPopUpToReportProblem()");
        if (Logger.isCrashReportingEnabled()) {
            Logger.getCrashlytics().log("\"showPopUpToReportProblem() with listener \" + (onCompletionListener!=null ? \"true\" : \"false\"");
            Logger.reportTag(TAG);
        }
        DialogManager.dismissDialogs(progressDialog);

        SweetAlertDialog failedToCreateImageDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        failedToCreateImageDialog.setTitleText(getString(R.string.something_went_wrong));
        failedToCreateImageDialog.setContentText(getString(R.string.dialog_failed_to_create_excel_message));
        failedToCreateImageDialog.setConfirmText(getString(R.string.report_problem));
        failedToCreateImageDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        failedToCreateImageDialog.setConfirmButtonTextColor(getCtaTextColor());
        failedToCreateImageDialog.setConfirmClickListener(
                d -> showFeedbackDialog(onCompletionListener, d));
        failedToCreateImageDialog.setCancelButtonTextColor(getResources().getColor(R.color.grey_800));
        failedToCreateImageDialog.setCancelButtonBackground(getDrawable(R.drawable.bg_cta_grey));
        failedToCreateImageDialog.setCancelText(getString(R.string.close));
        failedToCreateImageDialog.setCancelClickListener((sweetAlertDialog) -> {
            Logger.debug(getTag(), "clicked close failedToCreateImageDialog");
            DialogManager.dismissDialogs(failedDialog);
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(false);
            }
        });
        // Stored so that the cancel listener and showFeedbackDialog dismiss this same dialog.
        failedDialog = failedToCreateImageDialog;
        showCustomDialog(failedToCreateImageDialog);
    }

    /**
     * The failure dialog is closed first; if no email app handles the feedback message, a warning
     * dialog explains this instead.
     */
    public void showFeedbackDialog(ResultCallback onCompletionListener, SweetAlertDialog sDialog) {
        DialogManager.dismissDialogs(failedDialog);

        String message = "Failed to create image.";
        boolean gotEmailApp = FeedbackEmailer.sendFeedbackEmail(this, message);
        if (!gotEmailApp) {
            String error = getString(R.string.error_email_app_missing, "contact@app.example");
            // create a dialog with this error and an OK button that dismisses it.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.something_went_wrong));
            sweetAlertDialog.setContentText(error);
            sweetAlertDialog.setConfirmText("Ok");
            sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setConfirmClickListener(d -> {
                Logger.debug(getTag(), "clicked OK sweetAlertDialog of sendFeedbackViaEmail");
                DialogManager.dismissDialogs(feedbackDialog);
            });
            feedbackDialog = sweetAlertDialog;
            showCustomDialog(sweetAlertDialog);
        }
        // The listener gets true whether or not an email app was found.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(true);
        }
    }

    protected void showCustomDialog(Dialog dialog) {
        Logger.debug(getTag(), "showCustomDialog() " + dialog);
        DialogManager.showDialog(this, dialog);
    }


    @Override
    public void onBackPressed() {
        // Deletes the saved share image when leaving; the exception is caught so that finish still
        // runs.
        final String TAG = getTag();
        Logger.info(TAG, "onBackPressed()");
        if (imageUri != null) {
            try {
                FileUtils.deleteFileWithLog(TAG, imageUri.getPath());
            } catch (Exception e) {
                Logger.error(TAG, "Filed to delete picComparison file", e);
            }
        }
        finish();
    }

}
