/*
 * Shows the measurements as a RecyclerView list fed by the LiveData of MeasurementListViewModel,
 * and turns taps on a row into edit, note, photo and zoom flows. onCreate observes the list, and
 * each emission reaches onMeasurementsChanged, which builds a new adapter only when the start
 * weight differs and otherwise just hands the existing adapter the new list. recyclerView is set
 * in createContentView, so that must have run before the first list arrives. The note and photo
 * actions park the row's measurement with saveTmpMeasurement before leaving the screen, and
 * pickerCallback reads it back with getTmpMeasurement, so the save has to come before the pick.
 */
package com.valvino.weightdiary.view.listview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.baseactivities.FancyEnterInputActivity;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ContentListViewBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.UnitProvider;
import com.valvino.weightdiary.view.base.MainTabActivity;
import com.valvino.weightdiary.view.base.ViewSection;
import com.valvino.weightdiary.viewmodel.MeasurementListViewModel;

import common.logging.core.Logger;

import java.util.List;

/**
 * The list tab: every measurement, newest first, in the view type the profile keeps. A row opens
 * the edit screen (2002); the note opens the text input (3001); the photo placeholders start the
 * camera or gallery picker, and a photo opens the zoom screen. The results of 2002 and 3001 are
 * handled by MainTabActivity; the picked photo comes back through getPickerCallback.
 */
public class ListViewActivity extends MainTabActivity implements UnitProvider {

    private static final String TAG = ListViewActivity.class.getSimpleName();

    /**
     * Stored by ordinal (PREFERRED_VIEW_TYPE), so the order of the constants must not change.
     */
    public enum ViewType {
        COMPACT, FULL, WITH_ANALYSIS, WITH_NOTE
    }

    /**
     * What a row reports to the screen.
     */
    public interface OnItemClickListener {
        void onItemClick(Measurement measurement);

        void onAddNoteClicked(Measurement measurement);

        void onAddPhotoFromCameraClicked(Measurement measurement);

        void onAddPhotoFromGalleryClicked(Measurement measurement);

        void showPhotoZoomed(View view, String photoUri, String photoInfo);
    }

    private ContentListViewBinding contentBinding;
    private RecyclerView recyclerView;
    private MeasurementListAdapter adapter;
    private MeasurementListViewModel listViewModel;
    /**
     * The start weight the current adapter was built with; -1 until the first list arrives.
     */
    private double adapterStartWeight = -1;

    /**
     * The single listener handed to every adapter that onMeasurementsChanged builds, so rows of a
     * rebuilt adapter still report to this activity.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Measurement measurement) {
            Logger.debug(TAG, "onItemClick() " + measurement.getId());
            showAddWeight(measurement, RequestCode.EDIT_WEIGHT);
        }

        @Override
        public void onAddNoteClicked(Measurement measurement) {
            Logger.debug(TAG, "onAddNoteClicked() " + measurement.getId());
            // The measurement comes back from the cache in MainTabActivity.onActivityResult(3001).
            saveTmpMeasurement(measurement);
            Intent intent = new Intent(ListViewActivity.this, NoteInputActivity.class);
            intent.putExtra(FancyEnterInputActivity.EXTRA_SCREEN_TITLE, getString(R.string.add_a_note));
            // The current note is passed only when there is one, so a measurement without a note
            // opens an empty input.
            if (measurement.getNote() != null) {
                intent.putExtra(FancyEnterInputActivity.EXTRA_USER_INPUT, measurement.getNote());
            }
            startActivityForResult(intent, FancyEnterInputActivity.ENTER_INPUT_REQUEST_CODE);
        }

        @Override
        public void onAddPhotoFromCameraClicked(Measurement measurement) {
            Logger.debug(TAG, "onAddPhotoFromCameraClicked() " + measurement.getId());
            // Saved before the picker starts because its result reaches pickerCallback, which only
            // finds the measurement through getTmpMeasurement.
            saveTmpMeasurement(measurement);
            startCameraPicker();
        }

        @Override
        public void onAddPhotoFromGalleryClicked(Measurement measurement) {
            Logger.debug(TAG, "onAddPhotoFromGalleryClicked() " + measurement.getId());
            saveTmpMeasurement(measurement);
            startGalleryPicker();
        }

        @Override
        public void showPhotoZoomed(View view, String photoUri, String photoInfo) {
            showZoomedPhoto(view, photoUri, photoInfo);
        }
    };

    /**
     * The cropped photo of the picker: stored on the measurement saved before the pick.
     */
    private final ResultCallback<Result<String>> pickerCallback = result -> {
        // A null result, a failed result and a successful result without data all end here; a
        // toast appears only when the result carries a message, so a failure without one ends
        // silently.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            if (result != null && result.getMsg() != null) {
                showToast(result.getMsg(), android.widget.Toast.LENGTH_SHORT);
            }
            return;
        }
        final Measurement measurement = getTmpMeasurement();
        // A missing cached measurement means the photo cannot be attached, so the picked path is
        // dropped after the error toast.
        if (measurement == null) {
            Logger.error(TAG, "Measurement not found while saving photo");
            showToast(R.string.something_went_wrong);
            return;
        }
        measurement.setPhotoUri(result.getData());
        // Saved in the unit chosen now; this callback only writes the change and does not touch
        // the adapter itself.
        listViewModel.updateMeasurement(getUnit(), measurement);
        FirebaseEvents.logAddedPhoto(TAG, firebaseAnalytics);
    };

    public ResultCallback<Result<String>> getPickerCallback() {
        return pickerCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listViewModel = new ViewModelProvider(this).get(MeasurementListViewModel.class);
        // The loading state is switched on before observing, and the first emission switches it
        // off, even when that emission is null or an empty list.
        onDataLoadingChanged(true);
        listViewModel.getMeasurements().observe(this, this::onMeasurementsChanged);
    }

    private void onMeasurementsChanged(List<Measurement> measurements) {
        onDataLoadingChanged(false);
        // The start weight is read in the current unit, so the same entry gives a different number
        // after a unit change, and that also causes a rebuild below.
        final int unit = getUnit();
        // The list is newest first, so the start is its last entry.
        final double startWeight = (measurements == null || measurements.isEmpty()) ? 0.0 :
                measurements.get(measurements.size() - 1).getValue(unit);

        // The exact != compares against the last build; for example, a newest-first list 80.0,
        // 82.5, 85.0 gives 85.0, adding a newer entry keeps 85.0 and reuses the adapter, while
        // deleting the oldest gives 82.5 and builds a new one.
        if (adapter == null || startWeight != adapterStartWeight) {
            // The goal, the time format, the photo setting and the view type are read only here,
            // when an adapter is built; a reused adapter keeps the values it was built with.
            final double weightGoal = ProfileController.hasWeightGoal() ?
                    ProfileController.getWeightGoal(unit) : 0.0;
            adapter = new MeasurementListAdapter(itemClickListener, this,
                    ((App) getApplication()).getTimeFormat(), startWeight, weightGoal);
            adapter.setShowPhotos(ProfileController.getShowPhotos());
            adapter.setViewType(ProfileController.getPreferredViewType());
            adapterStartWeight = startWeight;
            recyclerView.setAdapter(adapter);
        }
        // Runs on every emission, including a null or empty list, after any rebuild so the new
        // adapter gets the data too.
        adapter.setMeasurements(measurements);
    }

    @Override
    protected View createContentView() {
        contentBinding = ContentListViewBinding.inflate(getLayoutInflater());
        // Kept in a field because onMeasurementsChanged sets each new adapter on it and
        // getRecyclerView hands it to the base class.
        recyclerView = contentBinding.getRoot().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return contentBinding.getRoot();
    }

    @Override
    protected void setupTabs() {
    }

    @Override
    protected int getTitleResId() {
        return R.string.measurements;
    }

    @Override
    protected ViewSection getCurrentTab() {
        return ViewSection.LIST;
    }

    @Override
    protected void showChartLayout(boolean showChartView) {
        // The list has no chart layout.
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_list_view_activity;
    }

    @Override
    protected boolean isSignedInSupported() {
        return true;
    }

    @Override
    protected void onSignInFailed() {
        Logger.warn(TAG, "onSignInFailed()");
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return null;
    }
}
