/*
 * Backs the chart screen by keeping the chart display options and delegating data work to a
 * Repository. The options are read from preferences at construction, and each setter writes its
 * change back. refreshTimeOption turns the time option into timeStart, and the repository then
 * refreshes weight limits from that start and the current data type; refreshDataTypeOption reuses
 * the last timeStart the same way. Measurement edits, message queries, backup import and export,
 * and interval loads go to the repository or to async tasks, and their results return through
 * callbacks. After an import, refreshRepository swaps in a new Repository so that later calls use
 * the reloaded data.
 */
package com.valvino.weightdiary.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.StorageUtils;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.command.task.CommandTask;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.export.ExportMeasurementsTask;
import com.valvino.weightdiary.export.ExportMeasurementsTask.ExportData;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.model.sync.MeasurementsBetweenTask;
import com.valvino.weightdiary.utils.DateUtils.TimeIntervalOption;
import com.valvino.weightdiary.utils.DateUtils.TimeOption;
import com.valvino.weightdiary.view.base.MeasurementCompleteListener;
import com.valvino.weightdiary.view.chartview.ChartCircleType;
import com.valvino.weightdiary.view.chartview.ChartDataType;
import com.valvino.weightdiary.view.chartview.ChartLineType;
import com.valvino.weightdiary.view.chartview.ChartZoomOption;

import java.io.File;
import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public class ChartViewModel extends AndroidViewModel {

    private static final String TAG = "c";
    /**
     * Not final, because refreshRepository replaces it; every delegating method reads whichever
     * instance is current at call time.
     */
    private Repository repository;

    /**
     * Cache for getLastMeasurement; while it is null, the repository is asked instead.
     */
    private Measurement lastMeasurement;
    private ChartDataType dataType;
    private ChartLineType lineType;
    private TimeOption timeOption;
    private ChartCircleType circleType;
    private ChartZoomOption zoomOption;

    /**
     * Set only by refreshTimeOption, in epoch milliseconds; refreshDataTypeOption reads it so that
     * a data-type change keeps the same range.
     */
    private long timeStart;

    /**
     * Taken from the repository at construction and again in refreshRepository; a reference that
     * getMeasurements handed out earlier still points to the previous repository's LiveData.
     */
    private LiveData<List<Measurement>> measurements;
    private LiveData<List<Message>> messages;

    private boolean evenlySpread;
    private boolean showY;
    private boolean showX;

    public ChartViewModel(Application application) {
        super(application);
        Logger.debug(TAG, "MeasurementViewModel() CREATED");

        // The stored unit is read once here to configure the repository; most later calls take the
        // unit as a parameter instead.
        final int currentUnit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        repository = new Repository(TAG, currentUnit, application, true);

        final int defaultDataTypeIndex = DefaultPreferences.DEFAULT_DATA_TYPE.ordinal();
        final int dataTypeIndex =
                Prefs.getInt("com.valvino.weightdiary.CURRENT_DATA_TYPE_OPTION_INDEX", defaultDataTypeIndex);
        // Every option is stored as its enum ordinal, so values()[index] needs the stored index to
        // be in range, and reordering the enum constants changes which option a saved index
        // restores.
        dataType = ChartDataType.values()[dataTypeIndex];

        final int lineTypeIndex =
                Prefs.getInt("com.valvino.weightdiary.CURRENT_LINE_TYPE", DefaultPreferences.DEFAULT_LINE_TYPE.ordinal());
        lineType = ChartLineType.values()[lineTypeIndex];

        final int timeOptionIndex =
                Prefs.getInt("com.valvino.weightdiary.CURRENT_TIME_OPTION_INDEX", DefaultPreferences.DEFAULT_TIME_OPTION.ordinal());

        timeOption = TimeOption.values()[timeOptionIndex];

        final int defaultCircleTypeIndex = DefaultPreferences.DEFAULT_CIRCLE_TYPE.ordinal();
        final int circleTypeIndex =
                Prefs.getInt("com.valvino.weightdiary.CURRENT_GRAPH_CIRCLE_TYPE_OPTION_INDEX", defaultCircleTypeIndex);
        circleType = ChartCircleType.values()[circleTypeIndex];

        zoomOption = ChartZoomOption.values()[Prefs
                .getInt("com.valvino.weightdiary.CURRENT_ZOOM_OPTION_INDEX", DefaultPreferences.DEFAULT_ZOOM_LEVEL_HIGH.ordinal())];

        evenlySpread = Prefs.getBoolean("com.valvino.weightdiary.CHART_OPTION_EVENLY_SPREAD", false);

        showY = Prefs.getBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_Y", true);
        showX = Prefs.getBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_X", true);

        // Runs after dataType is set because it passes dataType to refreshWeightLimits; it
        // computes the initial timeStart with a null callback and rewrites the same time-option
        // preference.
        refreshTimeOption(timeOption, currentUnit, null);

        measurements = repository.getMeasurements();
    }

    public void saveMeasurements(int unit, List<Measurement> measurements,
            ResultCallback<Integer> callback) {
        // The list is copied into an array because addMeasurements takes an array; an empty list
        // gives an empty array.
        final Measurement[] measurementsArray = new Measurement[measurements.size()];
        measurements.toArray(measurementsArray);
        repository.addMeasurements(unit, measurementsArray, callback);
    }

    public boolean isEvenlySpread() {
        return evenlySpread;
    }

    public boolean isShowX() {
        return showX;
    }

    public boolean isShowY() {
        return showY;
    }


    public void markMessageSeen(int messageId) {
        repository.markMessageSeen(messageId);
    }

    public void fetchMessages(final int unit, long timeStart, long timeEnd,
            ResultCallback<InReviewActivity.ReviewData> callback) {
        repository.loadInReview(unit, timeStart, timeEnd, callback);
    }

    /**
     * Uses the timeStart from the last refreshTimeOption, so the new data type's limits cover the
     * range already shown.
     */
    public void refreshDataTypeOption(ChartDataType dataType, int unit,
            ResultCallback<Void> callback) {
        Logger.debug(TAG, "refreshDataTypeOption() " + dataType.name());
        this.dataType = dataType;
        Prefs.putInt("com.valvino.weightdiary.CURRENT_DATA_TYPE_OPTION_INDEX", dataType.ordinal());
        repository.refreshWeightLimits(timeStart, this.dataType, unit, callback);
    }

    public void refreshLineTypeOption(ChartLineType lineType) {
        Logger.debug(TAG, "refreshLineTypeOption() " + lineType.name());
        this.lineType = lineType;
        Prefs.putInt("com.valvino.weightdiary.CURRENT_LINE_TYPE", lineType.ordinal());
    }

    public void refreshMinMaxWeightValues(int unit, ResultCallback<Void> callback) {
        Logger.debug(TAG, "refreshMinMaxWeightValues()");
        repository.refreshLimits(unit, callback);
    }

    /**
     * Builds a fresh Repository from the stored unit, passing packageName where the constructor
     * passes TAG, then rereads measurements from it; being synchronized, it cannot overlap the
     * other synchronized methods on this instance.
     */
    public synchronized void refreshRepository(String packageName, Application application) {
        Logger.info(TAG, packageName + " - refreshRepository");
        final int currentUnit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        this.repository = new Repository(packageName, currentUnit, application, true);
        measurements = repository.getMeasurements();
    }

    public synchronized void importBackup(String packageName, Application application,
            Context context,
            File updatedExternalMediaDirectory,
            DataListener callback) {
        // The folders for this path are created first, and dst is built from the same call on the
        // same directory.
        final String backupFolderPath =
                AppUtils.buildFilePath(updatedExternalMediaDirectory);
        if (StorageUtils.createFolders(updatedExternalMediaDirectory.getPath(), backupFolderPath)) {
            final File dst =
                    new File(AppUtils.buildFilePath(updatedExternalMediaDirectory));
            // On completion the repository is rebuilt before the caller's callback runs, so the
            // caller already sees the refreshed data; range updates are passed through unchanged.
            repository.exportDb(packageName, context, dst, new DataListener() {
                @Override
                public void onResult(Result result) {
                    refreshRepository(packageName, application);
                    callback.onResult(result);
                }

                @Override
                public void onRangeChanged(int position, int itemCount) {
                    callback.onRangeChanged(position, itemCount);
                }
            });
        } else {
            // When the folders could not be created, the repository is not called at all and the
            // caller gets this failed Result.
            callback.onResult(new Result<>(false, "Failed to create backup directory."));
        }
    }

    public synchronized void importBackupFile(String packageName, Application application,
            Context context, File imporFile,
            boolean deleteHostFile, DataListener callback) {
        // The file is deleted only after the callback has received the result and only when
        // deleteHostFile is set, whether the import succeeded or not.
        repository.importData(packageName, context, imporFile.getPath(), new DataListener() {
            @Override
            public void onResult(Result result) {
                refreshRepository(packageName, application);
                callback.onResult(result);
                if (deleteHostFile) {
                    FileUtils.deleteRecursively(imporFile);
                }
            }

            @Override
            public void onRangeChanged(int position, int itemCount) {
                callback.onRangeChanged(position, itemCount);
            }
        });
    }

    public void exportBackup(int unit,
            String headerDate, String exportFileName,
            String headerHour, String headerWeight,
            String headerBMI, String headerFatPercentage, String headerNote, ResultCallback<Uri> callback) {
        // The export runs off the calling thread via executeAsync; callback is registered as the
        // task's complete listener and receives the resulting Uri.
        final CommandTask<ExportData, Void, Uri> task = new ExportMeasurementsTask();
        final ExportData exportData = new ExportData(
                exportFileName, repository, unit,
                headerDate, headerHour, headerWeight,
                headerBMI, headerFatPercentage, headerNote);
        task.setParam(exportData);
        task.addCompleteListener(callback);
        UiUtils.executeAsync(task);
    }

    public void deleteMeasurement(Measurement measurement) {
        repository.deleteMeasurement(measurement);
    }

    public void refreshTimeOption(TimeOption timeOption, int unit, ResultCallback<Void> callback) {
        Logger.debug(TAG, "refreshTimeOption() " + timeOption.name());

        this.timeOption = timeOption;
        Prefs.putInt("com.valvino.weightdiary.CURRENT_TIME_OPTION_INDEX", timeOption.ordinal());

        // Start of the shown range: 0 for all data, otherwise the option's span back from now
        final long currentTimeMillis = System.currentTimeMillis();
        // The span is chosen by the option's ordinal, so the case numbers must follow the
        // TimeOption declaration order; for example, ordinal 3 gives timeStart = now − 2592000000,
        // and any ordinal above 5 throws.
        switch (this.timeOption.ordinal()) {
            case 0:
                timeStart = 0L;
                break;
            case 1:
                timeStart = currentTimeMillis - 31104000000L;
                break;
            case 2:
                timeStart = currentTimeMillis - 15552000000L;
                break;
            case 3:
                timeStart = currentTimeMillis - 2592000000L;
                break;
            case 4:
                timeStart = currentTimeMillis - 1209600000L;
                break;
            case 5:
                timeStart = currentTimeMillis - 604800000L;
                break;
            default:
                throw new IllegalArgumentException("Need to implement this time option resolution");
        }
        // Limits are recomputed for the new range with the current dataType, and the given
        // callback is passed on.
        repository.refreshWeightLimits(timeStart, dataType, unit, callback);
    }

    public void refreshZoomOption(ChartZoomOption zoomOption) {
        Logger.debug(TAG, "refreshZoomOption() " + zoomOption.name());

        this.zoomOption = zoomOption;
        Prefs.putInt("com.valvino.weightdiary.CURRENT_ZOOM_OPTION_INDEX", zoomOption.ordinal());
    }

    /**
     * Unlike refreshMinMaxWeightValues, this reads the unit from preferences instead of taking it
     * from the caller.
     */
    public void refreshData(ResultCallback<Void> callback) {
        repository.refreshLimits(Prefs.getInt("com.valvino.weightdiary.UNIT", 0), callback);
    }

    public void setChartOptionEvenlySpread(boolean evenlySpread) {
        Logger.debug(TAG, "setChartOptionEvenlySpread() " + evenlySpread);

        this.evenlySpread = evenlySpread;
        Prefs.putBoolean("com.valvino.weightdiary.CHART_OPTION_EVENLY_SPREAD", evenlySpread);
    }

    public void setChartOptionShowX(boolean showX) {
        Logger.debug(TAG, "setChartOptionShowX() " + showX);

        this.showX = showX;
        Prefs.putBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_X", showX);
    }

    public void setChartOptionShowY(boolean showY) {
        Logger.debug(TAG, "setChartOptionShowY() " + showY);

        this.showY = showY;
        Prefs.putBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_Y", showY);
    }

    public void setCurrentCircleOption(ChartCircleType circleType) {
        Logger.debug(TAG, "setCurrentCircleOption() " + circleType.name());

        this.circleType = circleType;
        Prefs.putInt("com.valvino.weightdiary.CURRENT_GRAPH_CIRCLE_TYPE_OPTION_INDEX", circleType.ordinal());
    }

    public void setLastMeasurement(Measurement lastMeasurement) {
        Logger.info(TAG, "setLastM() " + lastMeasurement.toStringCompact());
        this.lastMeasurement = lastMeasurement;
    }

    public void updateMeasurement(int unit, Measurement measurement) {
        repository.updateMeasurement(unit, measurement);
    }

    public LiveData<List<Measurement>> getMeasurements() {
        return measurements;
    }

    /**
     * Created from whichever repository is current at the first call; later calls return that same
     * LiveData.
     */
    public LiveData<List<Message>> getMessages() {
        if (messages == null) {
            messages = repository.observeMessages();
        }
        return messages;
    }

    public ChartCircleType getCircleType() {
        return circleType;
    }

    public ChartDataType getDataType() {
        return dataType;
    }

    public ChartLineType getLineType() {
        return lineType;
    }

    public TimeOption getTimeOption() {
        return timeOption;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public ChartZoomOption getZoomOption() {
        return zoomOption;
    }

    /**
     * When a cached measurement exists, it is delivered synchronously; in that branch the callback
     * must be a MeasurementCompleteListener, or the cast throws ClassCastException.
     */
    public void getLastMeasurement(ResultCallback<Measurement> callback) {
        if (lastMeasurement == null) {
            Logger.debug(TAG, "getLastMeasurement() load from repository");
            this.repository.getLastMeasurement(callback);
        } else {
            Logger.debug(TAG, "getLastMeasurement() provide cached value: "
                    + lastMeasurement.getValue(Prefs.getInt("com.valvino.weightdiary.UNIT", 0)) +
                    ", " + TextAndDateUtils.formatTimestamp(lastMeasurement.getDate().getTime()));
            final MeasurementCompleteListener listener = (MeasurementCompleteListener) callback;
            listener.onComplete(lastMeasurement);
        }
    }

    /**
     * Unlike getMessages(), this asks the repository for a new LiveData on every call and caches
     * nothing.
     */
    public LiveData<List<Message>> getMessages(int limit) {
        return repository.observeMessagesByType(limit);
    }

    /**
     * This getter and the other weight getters below read repository fields at call time, so they
     * return whatever the last limits refresh stored there.
     */
    public float getMinWeight() {
        return repository.maxFocus;
    }

    public float getMaxWeight() {
        return repository.maxSecondary;
    }

    public float getAverageWeight() {
        return repository.maxWeight;
    }

    /**
     * Runs a MeasurementsBetweenTask asynchronously, and the resulting list reaches the caller
     * through callback.
     */
    public void loadMeasurementsInterval(long timeStart, long timeEnd, TimeIntervalOption option,
            boolean canLoadOutOfInterval,
            ResultCallback<List<Measurement>> callback) {
        final MeasurementsBetweenTask task = new MeasurementsBetweenTask(timeStart, timeEnd, option,
                canLoadOutOfInterval, repository, callback);
        UiUtils.executeAsync(task);
    }

    public float getTrendWeight() {
        return repository.minFocus;
    }

    public float getGoalWeight() {
        return repository.minSecondary;
    }

    public float getStartWeight() {
        return repository.minWeight;
    }

    /**
     * Synchronized like refreshRepository, so an edit cannot run while the repository is being
     * replaced; the measurement is stored through addMeasurement.
     */
    public synchronized void editMeasurement(int unit, Measurement measurement) {
        repository.addMeasurement(unit, measurement);
    }
}
