/*
 * Gives the app one entry point to its measurement and message data: reads go straight to the
 * DAOs, writes run as background tasks, and every add or update reruns MinMaxTask to refresh the
 * public min/max fields and the stored measurement total. Export invalidates the database, copies
 * its file and the profile JSON to a folder, reopens it through recreateDb and then runs
 * CreateBackupTask. Import copies the same two files back, falling back to a sub folder, and then
 * copies journals. recreateDb swaps dataSource, measurements and messageSource, so the later steps
 * of each method read those fields only after any swap.
 */
package com.valvino.weightdiary.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.UiUtils;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.model.MessageDao;
import com.valvino.weightdiary.inbox.model.task.GenerateAutoMessagesTask;
import com.valvino.weightdiary.inbox.model.task.InReviewTask;
import com.valvino.weightdiary.inbox.model.task.MarkMessagesReadTask;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.sync.CopyJournalsTask;
import com.valvino.weightdiary.model.sync.CreateBackupTask;
import com.valvino.weightdiary.model.sync.DeleteAllTask;
import com.valvino.weightdiary.model.sync.DeleteMeasurementTask;
import com.valvino.weightdiary.model.sync.GetLastMeasurementTask;
import com.valvino.weightdiary.model.sync.MinMaxTask;
import com.valvino.weightdiary.model.sync.SaveMeasurementsTask;
import com.valvino.weightdiary.model.tasks.GetPhotosTask;
import com.valvino.weightdiary.model.tasks.GetPhotosToSyncTask;
import com.valvino.weightdiary.model.tasks.SetPhotoSyncedTask;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.valvino.weightdiary.view.chartview.ChartDataType;

import common.logging.core.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Repository {

    static final String TAG = "l";
    private MessageDao messageSource;
    /**
     * These limits stay 0 until the first MinMaxTask completes, and are set back to 0 when it
     * finds no measurements.
     */
    public float minWeight;
    public float maxWeight;
    /**
     * The secondary pair is written for chart data type ordinal 2 and the focus pair for ordinal
     * 1; every other ordinal writes the weight pair.
     */
    public float maxSecondary;
    public float minSecondary;
    public float minFocus;
    public float maxFocus;
    private MeasurementDao dataSource;

    /**
     * Replaced by recreateDb, so an object fetched through getMeasurements before an import or
     * export is not the one installed afterwards.
     */
    private LiveData<List<Measurement>> measurements;
    /**
     * Starts at -1, which filterByTimestamp treats as no filter; refreshWeightLimits overwrites it
     * with its argument only once its task completes.
     */
    private long minTimestamp;
    /**
     * Kept from getDatabasePath so that importDb can derive the database folder and exportDb can
     * find the file to copy.
     */
    private String dbPath;

    // Constructor
    public Repository(String caller, int chartIndex, Context context, boolean calculateMinMax) {

        Database database = Database.getInstance(caller, context);
        dbPath = context.getDatabasePath("app-db").getAbsolutePath();
        Logger.debug(TAG, "new Repository() caller: " + caller + ",  dbPath: " + dbPath + ", calculateMinMax: " + calculateMinMax);

        minTimestamp = -1;

        dataSource = database.measurementDao();
        measurements = dataSource.getAllMeasurementsLive();

        messageSource = database.messageDao();

        // With calculateMinMax the limits are computed in the background, so the public fields
        // still read 0 when the constructor returns.
        if (calculateMinMax) {
            Logger.warn(TAG, "Repository() minWeight and maxWeight are 0 -> refreshWeightLimitsAndTot()");
            refreshWeightLimits(minTimestamp, ChartDataType.WEIGHT, chartIndex, null);

            // calculate the automatic messages after a short delay
            final Resources res = context.getResources();
            // new Handler() binds to the constructing thread's Looper, so a Repository built with
            // calculateMinMax true must be created on a thread that has one; the message refresh
            // then runs on that thread 1000 ms later.
            new Handler().postDelayed(() -> refreshAutoMessages(res), 1000);
        }
        Logger.info(TAG, "Repository created! isOpen ? " + database.isOpen());
    }

    /**
     * Files are deleted synchronously on the calling thread before the table wipe is queued;
     * result fires only after both DAOs have been cleared.
     */
    public void reset(ResultCallback<Void> result) {

        FileUtils.deleteAllFilesInFolder(App.getFilesDirectory());

        Logger.debug(TAG, "reset()");
        new DeleteAllTask(dataSource, messageSource, result).execute();
    }

    /**
     * Passes true to SaveMeasurementsTask where addMeasurement passes false; on completion the
     * weight limits are recomputed with the current minTimestamp.
     */
    public void updateMeasurement(int chartIndex, Measurement measurement) {
        new SaveMeasurementsTask(dataSource, true, (ResultCallback<Integer>) number ->
                onMeasurementUpdated(chartIndex, number)).execute(measurement);
    }

    /**
     * Unlike add and update, no callback and no limits refresh follow, so the min/max fields and
     * the stored total keep their values until the next refresh.
     */
    public void deleteMeasurement(Measurement measurement) {
        new DeleteMeasurementTask(dataSource, null).execute(measurement);
    }

    /**
     * Everything up to the backup task runs on the calling thread; a failure recorded in result
     * reaches callback.onResult at once, and in that case the backup task is never started.
     */
    public void exportDb(String caller, @NonNull Context context, @NonNull File targetDir, @NonNull DataListener callback) {

        Result result = new Result();
        try {

            Logger.info(TAG, "exportDb() " + targetDir.getAbsolutePath());

            // invalidate the Database instance
            Database.invalidate(caller);

            // The database is invalidated before its file is copied and reopened right after. A
            // failure in any step here is caught, logged and recorded in result.
            File dbFile = new File(dbPath);
            // A failed copy is merged into result, yet the reopen and profile write below still
            // run, so the database is reopened either way.
            Result copyResult = FileUtils.copyFile(dbFile, targetDir, "app-db", true);
            result.merge(TAG, copyResult);

            // recreate the db
            recreateDb("exportDb", context);

            // export the user profile
            Logger.info(TAG, "exportDb - exporting profile... " + targetDir.getAbsolutePath());
            // By now recreateDb has installed the new dataSource, and that is the one
            // CreateBackupTask below receives.
            File configFile = new File(targetDir, "app-p");
            // The profile JSON is encoded with the platform default charset, the same one
            // importDb's new String(bytes) decodes with.
            byte[] content = ProfileController.exportProfileToJson().getBytes();
            FileUtils.writeBytesToFile(configFile, content, false);
            Logger.info(TAG, "exportDb - profile exported." + targetDir.getAbsolutePath());

        } catch (Exception e) {
            Logger.exception(TAG, e);
            result.setSuccess(false);
            // e.getMessage() can be null, in which case the result carries null as its message.
            result.setMsg(e.getMessage());
        }
        if (!result.isSuccess()) {
            callback.onResult(result);
            return;
        }
        Logger.debug(TAG, "exportDb completed, going to create zip...");
        // Forwards progress arguments unchanged and logs before handing over the task's final
        // result.
        DataListener exportTaskCallback = new DataListener() {

            @Override
            public void onResult(Result taskResult) {
                Logger.debug(TAG, "exportTask completed");
                callback.onResult(taskResult);
            }

            @Override
            public void onRangeChanged(int currentNumber, int totalNumbers) {
                callback.onRangeChanged(currentNumber, totalNumbers);
            }
        };
        // The backup task starts only if the copy and profile export succeeded, and callback
        // then receives the task's own result.
        UiUtils.executeAsync(new CreateBackupTask(dataSource, targetDir, exportTaskCallback));
    }

    public LiveData<List<Measurement>> getMeasurements() {
        return measurements;
    }

    /**
     * Like getMeasurementBetween, getMessagesByType, getMeasurementAt and insertMessage, this
     * queries the DAO on the calling thread instead of through a task.
     */
    public List<Measurement> getAllMeasurements() {
        return dataSource.getAllMeasurements();
    }

    public LiveData<List<Message>> observeMessages() {
        return messageSource.getAllMessages();
    }

    public void getLastMeasurement(ResultCallback<Measurement> result) {
        new GetLastMeasurementTask(dataSource, result).execute();
    }

    public Measurement getMeasurementBetween(long minDate, long maxDate) {
        return dataSource.getLatestMeasurementBetween(minDate, maxDate);
    }

    public LiveData<List<Message>> observeMessagesByType(int messageType) {
        return messageSource.getLatestMessages(messageType);
    }

    public List<Message> getMessagesByType(int messageType) {
        return messageSource.getMessagesByType(messageType);
    }

    public Measurement getMeasurementAt(long date) {
        return dataSource.getLatestMeasurementBefore(date);
    }

    /**
     * Tries source first and, if importDb fails there, source/Constants.BACKUP_FILE_NAME: source
     * /sd/b looks for /sd/b/app-db, then /sd/b/BACKUP_FILE_NAME/app-db. When both attempts fail,
     * only the second attempt's result reaches listener.
     */
    public void importData(String caller, Context context, String source, DataListener listener) {
        if (importDb(caller, context, source).isSuccess()) {
            Logger.info(TAG, "continue with importing photos");
            DataListener importPhotosCallback = new PhotoImportCallback(this, source, listener);
            File targetDir = new File(source);
            // dataSource is read here, after importDb has run recreateDb, so the journal copy
            // works on the newly imported database.
            UiUtils.executeAsync(new CopyJournalsTask(dataSource, targetDir, importPhotosCallback));
        } else {
            String subDir = source + "/" + Constants.BACKUP_FILE_NAME;
            Logger.warn(TAG, "failed to import data from " + source + " ...going to try sub directory " + subDir);
            Result importDbResult = importDb(caller, context, subDir);
            if (importDbResult.isSuccess()) {
                Logger.info(TAG, "continue with importing photos");
                DataListener importPhotosCallback = new PhotoImportCallback(this, subDir, listener);
                File targetDir = new File(subDir);
                UiUtils.executeAsync(new CopyJournalsTask(dataSource, targetDir, importPhotosCallback));
            } else {
                // return failure
                listener.onResult(importDbResult);
            }
        }
    }

    /**
     * Returns a failed Result without touching the live database when app-db is missing or
     * unreadable. Otherwise the database is invalidated and its file replaced, and only a failed
     * copy or an unexpected exception marks the result failed.
     */
    private Result importDb(String caller, Context context, String source) {
        Result result = new Result();
        File sourceDb = new File(source + "/" + "app-db");
        File sourceConfigFile = new File(source + "/" + "app-p");

        try {
            Logger.info(TAG, "importDb() " + source);

            if (!sourceDb.exists()) {
                Logger.warn(TAG, "importDb() - db file doesn't exist");
                result.merge(TAG, new Result(false, context.getString(R.string.error_backup_not_found)));
                return result;
            }

            if (!sourceDb.canRead()) {
                Logger.warn(TAG, "importDb() - cannot read db file");
                result.merge(TAG, new Result(false, context.getString(R.string.error_restoring_backup) + "!"));
                return result;
            }

            // invalidate the Database instance
            Database.invalidate(caller);

            // the target directory is the directory containing the database file
            int indexOfDbName = dbPath.indexOf("app-db");
            // Example: dbPath /a/databases/app-db gives targetDir /a/databases/, so the copy lands
            // where getDatabasePath expects the file.
            String targetDir = dbPath.substring(0, indexOfDbName);

            // copy the db file
            Result copyResult = FileUtils.copyFile(sourceDb, new File(targetDir), "app-db", true);
            result.merge(TAG, copyResult);

            // After a failed copy the database stays invalidated and recreateDb is not run.
            if (!result.isSuccess()) {
                Logger.warn(TAG, "importDb() - error copying db file");
            } else {

                // recreate the db
                recreateDb("importDb", context);

                // import the user profile
                Logger.info(TAG, "importDb() - importing profile");
                // Profile problems are only logged; the result stays as the copy left it, so a
                // backup without app-p still counts as imported.
                try {
                    byte[] configBytes = FileUtils.readFileBytes(sourceConfigFile);
                    if (configBytes.length > 0) {
                        String configJson = new String(configBytes);
                        if (!TextUtils.isEmpty(configJson)) {
                            ProfileController.importProfileFromJson(context, configJson);
                            Logger.info(TAG, "importDb() - profile imported");
                        } else {
                            Logger.warn(TAG, "importDb() - profile json is empty");
                        }
                    } else {
                        Logger.warn(TAG, "importDb() - profile file is empty or doesn't exist");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "importDb() - error importing profile");
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            result.merge(TAG, new Result(false, e.getMessage()));
        }
        return result;
    }

    /**
     * Replaces dataSource and measurements with ones from a new database instance over the file
     * now on disk, and messageSource with that instance's DAO (a DAO of the closed instance would
     * reopen the replaced file).
     */
    private void recreateDb(String caller, Context context) {

        Logger.info(TAG, caller + " - recreateDb");
        Database.invalidate(caller);

        // close the current db
        try {
            // A failed close is only logged, and recreation continues either way.
            Database.getInstance(caller, context).getOpenHelper().getWritableDatabase().close();
        } catch (IOException e) {
            Logger.error(TAG, caller + " - recreateDb FAILED", e);
        }

        // invalidate the database again before getting a new instance
        Database.invalidate(caller);
        // The new instance and dbPath both come from the application context, while the
        // constructor used the context it was given.
        Database database = Database.getInstance(caller, context.getApplicationContext());
        dbPath = context.getApplicationContext().getDatabasePath("app-db").getAbsolutePath();
        Logger.debug(TAG, "dbPath " + dbPath);

        dataSource = database.measurementDao();
        measurements = dataSource.getAllMeasurementsLive();
        messageSource = database.messageDao();

    }


    /**
     * Passes false where updateMeasurement passes true; the saved count reaches
     * onMeasurementAdded, which ignores it and recomputes the weight limits.
     */
    public void addMeasurement(int chartIndex, Measurement measurement) {
        new SaveMeasurementsTask(dataSource, false, (ResultCallback<Integer>) number ->
                onMeasurementAdded(chartIndex, number)).execute(measurement);
    }

    /**
     * callback runs only after the limits refresh has stored its results, through an
     * IntegerCallbackAdapter built with callback and the count the save returned.
     */
    public void addMeasurements(final int chartIndex, Measurement[] measurements, ResultCallback<Integer> callback) {
        new SaveMeasurementsTask(dataSource, false, (ResultCallback<Integer>) number ->
                onMeasurementsAdded(chartIndex, callback, number)).execute(measurements);
    }

    /**
     * Photos of measurements not yet synced to Drive, by measurement id (the Drive sync uploads
     * them).
     */
    public void getPhotosToSync(OnCompletionListener<Map<Integer, String>> listener) {
        new GetPhotosToSyncTask(dataSource, listener).execute();
    }

    public void setPhotoSyncedForMeasurement(int measurementId) {
        new SetPhotoSyncedTask(dataSource).execute(measurementId);
    }

    /**
     * The photo paths of every measurement that has one (the Drive sync keeps only these there).
     */
    public void getAllPhotos(OnCompletionListener<List<String>> listener) {
        new GetPhotosTask(dataSource, listener).execute();
    }

    public long insertMessage(Message message) {
        return messageSource.insertMessage(message);
    }



    /**
     * number is not used; only the weight limits are recomputed, with the current minTimestamp.
     */
    public void onMeasurementAdded(int chartIndex, Integer number) {
        refreshWeightLimits(minTimestamp, ChartDataType.WEIGHT, chartIndex, null);
    }


    /**
     * The adapter built from callback and tot becomes the refresh's completion, replacing the null
     * that the single add path passes.
     */
    public void onMeasurementsAdded(int chartIndex, ResultCallback callback, Integer tot) {
        ResultCallback updateTotalsCallback = new IntegerCallbackAdapter(callback, tot);
        refreshWeightLimits(minTimestamp, ChartDataType.WEIGHT, chartIndex, updateTotalsCallback);
    }

    /**
     * Runs at most once per 300000 ms (five minutes): a stored timestamp of 1,000,000 lets the
     * next run start only after 1,300,000. With no stored key the default 0 lets it run. The key
     * is rewritten before the task starts, so a run that then fails still holds off the next one
     * for that interval.
     */
    public void refreshAutoMessages(Resources res) {
        try {
            if (com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.LAST_REFRESH_AUTO_MSG_TIMESTAMP", 0L) + 300000L
                    < System.currentTimeMillis()) {
                Logger.debug(TAG, "doRefreshAutoGeneratedMessages()");
                PreferenceCounters.saveCurrentTimestamp("com.valvino.weightdiary.LAST_REFRESH_AUTO_MSG_TIMESTAMP");
                new GenerateAutoMessagesTask(messageSource, res, null).execute();
            }
        } catch (Exception exception) {
            // Exceptions are otherwise swallowed; they are reported only when crash reporting is
            // enabled.
            if (Logger.isCrashReportingEnabled()) {
                common.build.support.outline.OutlineSupport.logException(exception);
                Logger.reportTag(TAG);
            }
        }
    }

    public void onMeasurementUpdated(int chartIndex, Integer number) {

        // refresh min and max values and total number of measurements
        refreshWeightLimits(minTimestamp, ChartDataType.WEIGHT, chartIndex, null);
    }

    public void markMessageSeen(int messageId) {
        new MarkMessagesReadTask(messageSource).execute(messageId);
    }

    public void loadInReview(int chartIndex, long timeStart, long timeEnd, ResultCallback<InReviewActivity.ReviewData> callback) {
        UiUtils.executeAsync(new InReviewTask(dataSource, chartIndex, timeStart, timeEnd, callback));
    }

    /**
     * Uses the stored minTimestamp, so it repeats the filter of the last completed refresh (-1,
     * meaning none, until a caller passes another value).
     */
    public void refreshLimits(int chartIndex, ResultCallback<Void> callback) {
        refreshWeightLimits(minTimestamp, ChartDataType.WEIGHT, chartIndex, callback);
    }


    /**
     * The minTimestamp parameter shadows the field; the field takes the argument only when this
     * task's result arrives, so with overlapping refreshes the one that finishes last wins.
     */
    public void refreshWeightLimits(long minTimestamp, ChartDataType chartDataType, int chartIndex, ResultCallback<Void> callback) {
        MinMaxTask minMaxTask = new MinMaxTask(minTimestamp, chartDataType, chartIndex, dataSource, result -> {

            this.minTimestamp = minTimestamp;

            // Only ordinals 1 and 2 are singled out; any other ordinal of ChartDataType fills the
            // weight pair.
            int ordinal = chartDataType.ordinal();
            if (ordinal == 1) {
                minFocus = result.first;
                maxFocus = result.second;
            } else if (ordinal == 2) {
                minSecondary = result.first;
                maxSecondary = result.second;
            } else {
                minWeight = result.first;
                maxWeight = result.second;
            }

            Logger.debug(TAG, "refreshMinMax() minWeight: " + minWeight + ", maxWeight: " + maxWeight);
            // result.third is the count after timestamp filtering, so with a positive minTimestamp
            // the stored total can be lower than the number of rows.
            com.pixplicity.easyprefs.library.Prefs.putInt("com.valvino.weightdiary.TOT_MEASUREMENTS", result.third);

            // Runs after the fields and the stored total have been set, so callback can read the
            // new values.
            if (callback != null) {
                callback.onComplete(null);
            }
        });
        UiUtils.executeAsync(minMaxTask);
    }


}
