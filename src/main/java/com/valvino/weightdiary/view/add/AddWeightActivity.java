/*
 * Collects one measurement on a single screen and returns it to the caller. onCreate builds the
 * starting state from the intent (an edited measurement, the last one, or wheel defaults) and
 * then, after a recreation, overrides it with the backup that onSaveInstanceState wrote to the
 * preferences. The click handlers change shared fields (calendar, note, the photo fields, the
 * custom value inputs), and each has a refresh method that redraws its part. Photo files are
 * tracked from the moment they are picked until save, delete or discard; those three exits also
 * remove the backup, so a later recreation does not bring back stale input.
 */
package com.valvino.weightdiary.view.add;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.media.image.ImageUtils;
import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityAddWeightBinding;
import com.valvino.weightdiary.binding.CustomValuesBinding;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.listview.NoteInputActivity;

import common.logging.core.Logger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Records a new measurement (request 2001, EXTRA_CURRENT_VALUE: the last measurement, or none) or
 * edits a stored one (request 2002, EXTRA_JSON_MEASUREMENT): the weight on the wheels, date and
 * time, a comment, a photo from the camera or the gallery, and optional custom BMI and fat
 * percentage.
 * <p>
 * The screen stores nothing itself: it returns the measurement as JSON under
 * EXTRA_JSON_MEASUREMENT_RESULT (with EXTRA_CURRENT_VALUE passed back unchanged for a new one), or
 * EXTRA_DELETE for an edited one, and the caller saves it.
 */
public class AddWeightActivity extends BillingAdsBaseActivity<ActivityAddWeightBinding> {

    public static final String TAG = AddWeightActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView dateTv;
    TextView commentTv;
    ImageView deleteIv;
    WeightWheelsView weightWheelsView;
    ImageView selfieIv;
    LinearLayout photoCardButtons;
    ImageView addPhotoFromCameraIv;
    ImageView addPhotoFromGalleryIv;
    ImageView undoPhotoIv;
    ImageView deletePhotoIv;
    View selfieIvContainer;
    ImageView selfieBgIv;
    EditText fatEt;
    EditText bmiEt;

    private TextView timeTv;
    private TextView titleTv;

    /**
     * Read once from AppSettings in onCreate; the wheels, the restored backup value and the saved
     * value all use this unit, so a measurement is always written in the unit it was entered in.
     */
    private int unit;
    /** The measurement being entered; for an edit, the stored one (its id is kept). */
    private Measurement measurement;
    /**
     * True only when EXTRA_JSON_MEASUREMENT is non-empty. It decides the title, whether the delete
     * button shows, what the wheels start from, and whether EXTRA_CURRENT_VALUE is returned.
     */
    private boolean editing;
    /** EXTRA_CURRENT_VALUE as received, handed back with the result. */
    private String currentValueJson;
    /**
     * Starts at the current time for a new measurement, so an untouched date and time field means
     * "now". The date and time pickers change only their own fields, so seconds and milliseconds
     * stay as they were.
     */
    private final Calendar calendar = Calendar.getInstance();
    private String note;
    /** The photo shown now, a file path, or null. */
    private String photoPath;
    /** The photo the last change replaced or removed, restored by undo. */
    private String undoPhotoPath;
    /**
     * Once set, it stays true for the rest of the screen's life (a restore may replace it), so
     * undo keeps toggling between the two paths and does not act just once.
     */
    private boolean canUndoPhoto;
    /** The photo the measurement had when the screen opened. */
    private String originalPhotoPath;
    /** Photos taken or picked on this screen; those not kept are deleted when it closes. */
    private final ArrayList<String> newPhotoPaths = new ArrayList<>();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityAddWeightBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        dateTv = binding.content.metadata.dateTv;
        timeTv = binding.content.metadata.timeTv;
        commentTv = binding.content.metadata.commentTv;
        deleteIv = binding.bottomBar.deleteIv;
        weightWheelsView = binding.content.addWeightWheel.weightWheels;
        selfieIv = binding.content.addPhoto.selfieIv;
        photoCardButtons = binding.content.addPhoto.photoCardButtons;
        addPhotoFromCameraIv = binding.content.addPhoto.addPhotoCameraIv;
        addPhotoFromGalleryIv = binding.content.addPhoto.addPhotoGalleryIv;
        undoPhotoIv = binding.content.addPhoto.undoPhotoIv;
        deletePhotoIv = binding.content.addPhoto.deletePhotoIv;
        selfieIvContainer = binding.content.addPhoto.selfieIvContainer;
        selfieBgIv = binding.content.addPhoto.selfieBgIv;

        CustomValuesBinding customValues = binding.content.optionalFields;
        bmiEt = customValues.getRoot().findViewById(R.id.bmi_et);
        fatEt = customValues.getRoot().findViewById(R.id.bft_et);
        customValues.customBmiTv.setText(R.string.bmi);
        customValues.customFatTv.setText(R.string.fat);
        customValues.fatPercTv.setText("%");
        customValues.clearCustomBmiBt.setOnClickListener(v -> clearCustomValue(bmiEt));
        customValues.clearCustomFatBt.setOnClickListener(v -> clearCustomValue(fatEt));

        // The date, time and save buttons go through listener classes that take this activity; the
        // other buttons call the handlers directly.
        binding.content.metadata.dateView.setOnClickListener(new AddWeightOnClickDateListener(this));
        binding.content.metadata.timeView.setOnClickListener(new AddWeightOnClickTimeListener(this));
        binding.content.metadata.commentView.setOnClickListener(v -> onCommentClicked());
        binding.bottomBar.confirmIv.setOnClickListener(new AddWeightOnClickSaveListener(this));
        binding.bottomBar.discardIv.setOnClickListener(v -> onDiscardClicked());
        deleteIv.setOnClickListener(v -> onDeleteClicked());
        selfieIv.setOnClickListener(this::onPhotoClicked);
        addPhotoFromCameraIv.setOnClickListener(v -> onAddPhotoFromCameraClicked());
        addPhotoFromGalleryIv.setOnClickListener(v -> onAddPhotoFromGalleryClicked());
        undoPhotoIv.setOnClickListener(v -> onUndoPhotoClicked());
        deletePhotoIv.setOnClickListener(v -> onDeletePhotoClicked());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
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

    /**
     * The cropped photo of a camera or gallery pick, already stored in the app's images folder.
     */
    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        // A null result, or a failure with an empty message, is ignored silently; a success with
        // an empty path is ignored as well.
        return result -> {
            if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                onPhotoPicked(result.getData());
            } else if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMsg())) {
                UiUtils.showLongToast(this, result.getMsg());
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        unit = AppSettings.getUnit();
        Gson gson = ((App) getApplication()).getGson();

        Intent intent = getIntent();
        String measurementJson = intent != null ? intent.getStringExtra("EXTRA_JSON_MEASUREMENT") : null;
        currentValueJson = intent != null ? intent.getStringExtra("EXTRA_CURRENT_VALUE") : null;
        // A new measurement is any launch without EXTRA_JSON_MEASUREMENT, including a launch with
        // no intent extras at all.
        editing = !TextUtils.isEmpty(measurementJson);

        Measurement lastMeasurement = null;
        if (editing) {
            measurement = gson.fromJson(measurementJson, Measurement.class);
            // The stored timestamp, note and photo replace the defaults. originalPhotoPath keeps
            // the opening photo, so deletePhotosNotKept can tell it apart from photos added on
            // this screen.
            calendar.setTimeInMillis(measurement.getTimestamp());
            note = measurement.getNote();
            photoPath = measurement.hasPhoto() ? measurement.getPhotoUri() : null;
            originalPhotoPath = photoPath;
        } else {
            measurement = new Measurement();
            // Without EXTRA_CURRENT_VALUE, lastMeasurement stays null and the wheels fall back to
            // their defaults below.
            if (!TextUtils.isEmpty(currentValueJson)) {
                lastMeasurement = gson.fromJson(currentValueJson, Measurement.class);
            }
        }

        setTitle(getString(editing ? R.string.weight : R.string.new_weight));
        deleteIv.setVisibility(editing ? View.VISIBLE : View.GONE);

        weightWheelsView.init(unit);
        if (editing) {
            // The stored value is read back in the current unit, so a weight saved in another unit
            // shows converted on the wheels.
            weightWheelsView.updatePickers(unit, measurement.getValue(unit));
        } else if (lastMeasurement != null) {
            // a new weight starts from the last one
            weightWheelsView.updatePickers(unit, lastMeasurement.getValue(unit));
        } else {
            weightWheelsView.setDefaultPickerValues();
        }

        // Only values the user typed before are shown. A computed BMI or fat percentage leaves the
        // field empty, so saving without touching it keeps the value non-custom.
        if (editing && measurement.isCustomBmi() && measurement.hasBmi()) {
            bmiEt.setText(formatCustomValue(measurement.getBmi()));
        }
        if (editing && measurement.isCustomFatPerc() && measurement.hasFat()) {
            fatEt.setText(formatCustomValue(measurement.getFatPerc()));
        }

        // after a recreation (e.g. while the camera app was open) the input goes on where it was
        if (savedInstanceState != null) {
            // Runs after every initial value is set, so the backup wins over the intent values. If
            // no backup is stored, the intent values stay.
            restoreInputBackup(gson);
        }

        refreshDateTime();
        refreshComment();
        refreshPhoto();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InputBackup backup = new InputBackup();
        // The backup goes to the preferences, not the bundle. The wheel value is a Double and may
        // be null, and newPhotoPaths is copied, so a later clear() does not change the stored
        // list.
        backup.timestamp = calendar.getTimeInMillis();
        backup.value = weightWheelsView.getSelectedValue();
        backup.note = note;
        backup.photoPath = photoPath;
        backup.undoPhotoPath = undoPhotoPath;
        backup.canUndoPhoto = canUndoPhoto;
        backup.newPhotoPaths = new ArrayList<>(newPhotoPaths);
        backup.bmi = bmiEt.getText().toString();
        backup.fat = fatEt.getText().toString();
        Prefs.putString("com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP",
                ((App) getApplication()).getGson().toJson(backup));
    }

    private void restoreInputBackup(Gson gson) {
        String json = Prefs.getString("com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP", null);
        // A missing or empty backup leaves the state built from the intent untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            InputBackup backup = gson.fromJson(json, InputBackup.class);
            calendar.setTimeInMillis(backup.timestamp);
            if (backup.value != null) {
                weightWheelsView.updatePickers(unit, backup.value);
            }
            note = backup.note;
            photoPath = backup.photoPath;
            undoPhotoPath = backup.undoPhotoPath;
            canUndoPhoto = backup.canUndoPhoto;
            // The list is cleared and refilled, not merged, so the photos tracked before the
            // recreation are the only ones later cleaned up.
            newPhotoPaths.clear();
            if (backup.newPhotoPaths != null) {
                newPhotoPaths.addAll(backup.newPhotoPaths);
            }
            bmiEt.setText(backup.bmi);
            fatEt.setText(backup.fat);
        } catch (RuntimeException e) {
            Logger.error(TAG, "restoreInputBackup() FAILED", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the note request is handled here; other results go to the superclass first.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NoteInputActivity.ENTER_INPUT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            note = data.getStringExtra(NoteInputActivity.EXTRA_USER_INPUT);
            refreshComment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like discard: photos picked here are deleted and the caller gets
        // RESULT_CANCELED.
        onDiscardClicked();
    }

    // --- date, time, comment ---

    public void onDateClicked() {
        // The picker reports a zero-based month, as Calendar.MONTH expects, so it is set without
        // conversion. The time of day is left as it was.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            refreshDateTime();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void onTimeClicked() {
        TimePickerDialog dialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            refreshDateTime();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(this));
        dialog.show();
    }

    public void onCommentClicked() {
        Intent intent = new Intent(this, NoteInputActivity.class);
        // The current note is passed in so the input screen starts from it. The edited text
        // returns through onActivityResult.
        intent.putExtra(NoteInputActivity.EXTRA_USER_INPUT, note);
        intent.putExtra(NoteInputActivity.EXTRA_SCREEN_TITLE, getString(R.string.add_a_note));
        startActivityForResult(intent, NoteInputActivity.ENTER_INPUT_REQUEST_CODE);
    }

    private void refreshDateTime() {
        DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        dateTv.setText(dateFormat.format(calendar.getTime()));
        timeTv.setText(timeFormat.format(calendar.getTime()));
    }

    private void refreshComment() {
        // A null or empty note shows the add-a-note prompt instead of blank text.
        if (TextUtils.isEmpty(note)) {
            commentTv.setText(R.string.add_a_note);
        } else {
            commentTv.setText(note);
        }
    }

    // --- photo ---

    public void onAddPhotoFromCameraClicked() {
        startCameraPicker();
    }

    public void onAddPhotoFromGalleryClicked() {
        startGalleryPicker();
    }

    public void onPhotoClicked(View view) {
        // The zoomed photo is captioned with the date as displayed, not with a raw timestamp.
        if (!TextUtils.isEmpty(photoPath)) {
            showZoomedPhoto(view, photoPath, dateTv.getText().toString());
        }
    }

    public void onUndoPhotoClicked() {
        if (!canUndoPhoto) {
            return;
        }
        // Swaps the two paths, so a second undo redoes the change. Example: photo A is replaced by
        // pick B, so photoPath is B and undoPhotoPath is A; undo gives A and B; undo again gives B
        // and A.
        String replaced = photoPath;
        photoPath = undoPhotoPath;
        undoPhotoPath = replaced;
        refreshPhoto();
    }

    public void onDeletePhotoClicked() {
        // With no photo shown there is nothing to remove, and the undo state is left as it is.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        // Only the path is cleared; the file stays on disk until the screen closes, so undo can
        // still bring it back.
        undoPhotoPath = photoPath;
        canUndoPhoto = true;
        photoPath = null;
        refreshPhoto();
    }

    void onPhotoPicked(String path) {
        Logger.info(TAG, "onPhotoPicked() " + path);
        // Every pick is tracked, even one later replaced, so that deletePhotosNotKept can remove
        // the files that end up unused.
        newPhotoPaths.add(path);
        undoPhotoPath = photoPath;
        canUndoPhoto = true;
        photoPath = path;
        refreshPhoto();
    }

    private void refreshPhoto() {
        boolean hasPhoto = !TextUtils.isEmpty(photoPath);
        // Decoded at a bounded size of 600 by 600 for display only. If decoding fails, the image
        // is cleared but the controls still treat the photo as present, because they depend on the
        // path alone.
        Bitmap bitmap = hasPhoto ? ImageUtils.decodeImageFromFiles(photoPath, 600, 600) : null;
        if (bitmap != null) {
            selfieIv.setImageBitmap(bitmap);
        } else {
            selfieIv.setImageDrawable(null);
        }
        selfieIvContainer.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        selfieBgIv.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        addPhotoFromCameraIv.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        addPhotoFromGalleryIv.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        deletePhotoIv.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        undoPhotoIv.setVisibility(canUndoPhoto ? View.VISIBLE : View.GONE);
    }

    // --- custom BMI and fat ---

    private void clearCustomValue(EditText editText) {
        editText.setText("");
        editText.setError(null);
    }

    private static String formatCustomValue(double value) {
        // Locale.UK forces a dot as the decimal separator whatever the device locale. Example:
        // 23.46 becomes "23.5".
        return String.format(Locale.UK, "%.1f", value);
    }

    /**
     * The value typed in the field: null when empty, NaN when it is no number or out of range
     * (a BMI above 0, a fat percentage above 0 and below 100).
     */
    private static Double readCustomValue(EditText editText, double max) {
        // Commas and the percent sign are tolerated. Example: " 25,3 % " becomes "25.3" and parses
        // to 25.3; "0", "100" for fat, or "abc" give NaN.
        String text = editText.getText().toString().trim().replace(',', '.').replace("%", "");
        if (text.isEmpty()) {
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            if (value > 0 && value < max) {
                return value;
            }
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "readCustomValue() not a number: " + text);
        }
        return Double.NaN;
    }

    // --- save, delete, discard ---

    public void onSaveClicked() {
        // A wheel value that is null, zero or negative stops the save before any custom field is
        // checked.
        Double value = weightWheelsView.getSelectedValue();
        if (value == null || value <= 0) {
            UiUtils.showShortToastRes(this, R.string.wrong_weight_unit);
            return;
        }

        // BMI has no practical upper bound, only the above-zero rule; fat must be under 100.
        Double customBmi = readCustomValue(bmiEt, Double.MAX_VALUE);
        Double customFat = readCustomValue(fatEt, 100);
        // Both fields are checked before returning, so the user sees every invalid field at once
        // rather than one per tap.
        boolean refused = false;
        if (customBmi != null && customBmi.isNaN()) {
            bmiEt.setError(getString(R.string.invalid_format));
            refused = true;
        }
        if (customFat != null && customFat.isNaN()) {
            fatEt.setError(getString(R.string.invalid_format));
            refused = true;
        }
        if (refused) {
            Logger.warn(TAG, "onSaveClicked() custom values refused");
            return;
        }

        measurement.setValue(unit, value);
        measurement.setTimestamp(calendar.getTimeInMillis());
        // An empty note is stored as null rather than as an empty string.
        measurement.setNote(TextUtils.isEmpty(note) ? null : note);
        // May be null when the photo was removed; the caller receives the measurement without a
        // photo.
        measurement.setPhotoUri(photoPath);
        // values not given by the user are computed again when the measurement is saved
        measurement.setCustomBmi(customBmi != null);
        measurement.setBmi(customBmi != null ? customBmi : 0);
        measurement.setCustomFatPerc(customFat != null);
        measurement.setFatPerc(customFat != null ? customFat : 0);

        // Photo cleanup runs before the result is sent. The kept photo is the one now shown, and a
        // replaced original is deleted as well.
        deletePhotosNotKept(true);
        Prefs.remove("com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP");

        Intent result = new Intent();
        result.putExtra("EXTRA_JSON_MEASUREMENT_RESULT", ((App) getApplication()).getGson().toJson(measurement));
        if (!editing) {
            // Returned unchanged so the caller still has the previous measurement next to the new
            // one.
            result.putExtra("EXTRA_CURRENT_VALUE", currentValueJson);
        }
        Logger.info(TAG, "onSaveClicked() " + measurement.toStringCompact());
        setResult(RESULT_OK, result);
        finish();
    }

    public void onDeleteClicked() {
        // Delete is hidden for a new measurement; this guard also ignores it if it is reached
        // another way.
        if (!editing) {
            return;
        }
        // The measurement's own photo survives here because the original is the kept path. The
        // returned JSON is the measurement as it was opened, since the inputs are not copied into
        // it.
        deletePhotosNotKept(false);
        Prefs.remove("com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP");

        Intent result = new Intent();
        result.putExtra("EXTRA_JSON_MEASUREMENT_RESULT", ((App) getApplication()).getGson().toJson(measurement));
        result.putExtra("EXTRA_DELETE", true);
        setResult(RESULT_OK, result);
        finish();
    }

    public void onDiscardClicked() {
        deletePhotosNotKept(false);
        Prefs.remove("com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Deletes the photos taken here that are not kept; on save also the measurement's former
     * photo when it was replaced or removed.
     */
    private void deletePhotosNotKept(boolean saving) {
        // Example: picks A and B, original O, B shown. On save, kept is B, so A and O are deleted.
        // On discard, kept is O and the list is A and B, so both are deleted and O stays.
        List<String> toDelete = new ArrayList<>(newPhotoPaths);
        // The original photo is a candidate only on save. On discard or delete it stays, because
        // the stored measurement still points to it.
        if (saving && !TextUtils.isEmpty(originalPhotoPath)) {
            toDelete.add(originalPhotoPath);
        }
        String kept = saving ? photoPath : originalPhotoPath;
        for (String path : toDelete) {
            if (path != null && !path.equals(kept)) {
                FileUtils.deleteFileWithLog(TAG, path);
            }
        }
        // Cleared so that a second call deletes nothing twice.
        newPhotoPaths.clear();
    }

    /**
     * The input in progress, kept in MEASUREMENT_INPUT_BACKUP while the screen may be recreated.
     */
    static class InputBackup {
        /**
         * The timestamp is the full calendar time, restored with setTimeInMillis.
         */
        long timestamp;
        /**
         * A Double so that "no wheel value" survives the round trip as null and the wheels are
         * then left as they are.
         */
        Double value;
        String note;
        String photoPath;
        String undoPhotoPath;
        boolean canUndoPhoto;
        ArrayList<String> newPhotoPaths;
        /**
         * The custom fields are kept as the raw typed text, not parsed numbers, so invalid input
         * comes back as typed and is validated only on save.
         */
        String bmi;
        String fat;
    }
}
