/*
 * Android view model between screens and a Repository of weight measurements: it forwards reads,
 * writes, backups and JSON or spreadsheet exports, and keeps the selected time option with its
 * start timestamp. The weight unit and the time option index come from Prefs, and the index is
 * written back on each change. Backup import and export end by replacing the repository and its
 * measurements LiveData, so every later call reaches the new instance.
 */
package com.valvino.weightdiary.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.command.DumpDbToExcelFileCommand;
import com.valvino.weightdiary.command.DumpDbToJsonCommand;
import com.valvino.weightdiary.model.ImportExportDataCallback;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.BackupUtils;
import com.valvino.weightdiary.utils.DateUtils;

import java.io.File;
import java.util.List;

public class MeasurementViewModel
  extends AndroidViewModel
{
    private static final String TAG = "MeasurementViewModel";
    /**
     * Replaced by refreshRepository; a LiveData fetched earlier stays the old object, so observers
     * must fetch again to see the new repository's data.
     */
    private        LiveData<List<Measurement>> allMeasurements;
    private        Repository                  repository;
    private        DateUtils.TimeOption        currentTimeOption;

    private long   currentTimeOptionTimestamp; // the timestamp that marks the begin of the current time option.


    public MeasurementViewModel(@NonNull Application application) {
        super(application);

        // The unit defaults to 0 when nothing is stored; refreshRepository reads the same
        // preference again.
        final int unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);

        repository = new Repository(TAG, unit, application);

        // The stored int is used directly as an enum ordinal, mirroring the ordinal() that
        // refreshTimeOption writes; with nothing stored, the first TimeOption is chosen.
        currentTimeOption = DateUtils.TimeOption.values()[Prefs.getInt("com.valvino.weightdiary.CURRENT_TIME_OPTION_INDEX", 0)];

        // Must follow the repository creation, since it asks the repository to compute limits; it
        // also writes the same index back to Prefs.
        refreshTimeOption(currentTimeOption, unit, null);

        allMeasurements = repository.getAllMeasurements();
    }

    public LiveData<List<Measurement>> getAllMeasurements() {
        return allMeasurements;
    }

    public void insert(int unit, Measurement measurement) {
        this.repository.insert(unit, measurement);
    }

  public void update(int unit, Measurement measurement) {
    this.repository.update(unit, measurement);
  }

  public double getMaxWeight() {
    return repository.getMaxWeight();
  }

  public double getMinWeight() {
    return repository.getMinWeight();
  }

    /**
     * Exports a backup into a backup sub directory of the given parent, then refreshes the repository.
     */
    public synchronized void exportBackup(String tag, Application application, Context context, File parent, ImportExportDataCallback callback) {

        // If the backup subdirectory cannot be prepared, the callback gets a failed Result and the
        // repository is neither asked to export nor replaced.
        if (BackupUtils.prepareBackupSubDirIn(parent)) {
            File backupDir = new File(BackupUtils.getBackupSubDirPathIn(parent));

            repository.exportBackup(tag, context, backupDir, new ImportExportDataCallback() {
                @Override
                public void onComplete(Result result) {
                    // The repository is replaced before the result is forwarded, so code run from
                    // the caller's onComplete already sees the new repository and LiveData.
                    MeasurementViewModel.this.refreshRepository(tag, application);
                    callback.onComplete(result);
                }

                @Override
                public void onProgressUpdate(int itemsTot, int itemsProgress) {
                    callback.onProgressUpdate(itemsTot, itemsProgress);
                }
            });
        }
        else {
            callback.onComplete(new Result<>(false, "Failed to create backup directory."));
        }
    }

  /**
   * Imports a backup from the given directory, then refreshes the repository.
   */
  public synchronized void importBackup(String tag, Application application, Context context,
      final File backupDir, final ImportExportDataCallback callback) {

    // Only the directory path is passed; as with export, completion replaces the repository before
    // the caller's callback runs, whether the Result reports success or failure.
    repository.importBackup(tag, context, backupDir.getPath(),
        new ImportExportDataCallback() {
          @Override
          public void onComplete(Result result) {
            MeasurementViewModel.this.refreshRepository(tag, application);
                callback.onComplete(result);
          }

          @Override
          public void onProgressUpdate(int itemsTot, int itemsProgress) {
            callback.onProgressUpdate(itemsTot, itemsProgress);
          }
        });
  }

  public void refreshMinMaxWeightValues(int unit) {
      Logger.d(TAG, "refreshMinMaxWeightValues()");
    repository.refreshWeightLimitsAndTot(unit);
  }

  public void delete(Measurement measurement) {
    repository.delete(measurement);
  }

    /**
     * Refresh repository.
     */
  public synchronized void refreshRepository(String tag, Application application)
  {
      Logger.i(TAG, tag + " - refreshRepository");
      // Re-reading the unit picks up a change made since construction. Time-option limits are
      // computed only by refreshTimeOption, which this method does not call.
      int unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
      repository = new Repository(tag, unit, application);
      allMeasurements = repository.getAllMeasurements();
  }

  public void getLastMeasurement(OnCompletionListener<Measurement> onCompletionListener) {
    repository.getLastMeasurement(onCompletionListener);
  }

  public void exportDatabaseToJson(OnCompletionListener<String> onCompletionListener) {

        DumpDbToJsonCommand command = new DumpDbToJsonCommand();
        // The command captures the repository current at this call; a later refreshRepository does
        // not redirect it.
        command.setInput(new DumpDbToJsonCommand.Input(repository));
        command.addListener(onCompletionListener);
        AsyncTaskUtils.execute(command);
    }

    public void exportDatabaseToExcel(int unit,
                                    String currentWeightUnit,
                                    String exportDirPath,
                                    String targetWeightUnitName,
                                    String accountName,
                                    OnCompletionListener<Uri> listener,
                                    final String tableHeaderName) {

        DumpDbToExcelFileCommand command = new DumpDbToExcelFileCommand();
        // All export parameters go unchanged to the command, which runs through AsyncTaskUtils and
        // reports a Uri to the listener.
        command.setInput(new DumpDbToExcelFileCommand.Input(exportDirPath,
            repository, unit, currentWeightUnit, targetWeightUnitName,
            tableHeaderName, accountName));
        command.addListener(listener);
        AsyncTaskUtils.execute(command);

    }

    public void refreshTimeOption(DateUtils.TimeOption timeOption, int unit, OnCompletionListener<Void> onCompletionListener) {
        this.currentTimeOption = timeOption;
        // The ordinal is stored before the limits are recomputed, so the choice persists even if
        // the listener never fires; onCompletionListener may be null, as from the constructor.
        Prefs.putInt("com.valvino.weightdiary.CURRENT_TIME_OPTION_INDEX", timeOption.ordinal());

        this.currentTimeOptionTimestamp = DateUtils.getTimestampForTimeOption(currentTimeOption);

        repository.refreshTimeOptionLimits(currentTimeOptionTimestamp, unit, onCompletionListener);
    }

  /**
   * refresh time option without changing actual selected time option.
   */
  public void refreshTimeOption(int unit) {
      // Recomputes limits for the given unit with the stored timestamp, without moving the start
      // of the range.
      if (currentTimeOption != null) {
          repository.refreshTimeOptionLimits(currentTimeOptionTimestamp, unit, null);
      }
  }

  public DateUtils.TimeOption getCurrentTimeOption() {
      return currentTimeOption;
  }

  public long getCurrentTimeOptionTimestamp() {
      return  currentTimeOptionTimestamp;
  }

  /**
   * Reads the repository's focus fields directly; they hold what the last refreshTimeOptionLimits
   * on the current repository left, with no recomputation here.
   */
  public double getMaxWeightForTimeOption() {
    return repository.maxWeightFocus;
  }

  public double getMinWeightForTimeOption() {
    return repository.minWeightFocus;
  }

  public void getMeasurementsBetween(long timestampFrom,
                                     long timestampTo,
                                     DateUtils.TimeIntervalOption timeIntervalOption,
                                     boolean ascending, OnCompletionListener<List<Measurement>> onCompletionListener) {
      repository.getMeasurementsBetween(timestampFrom, timestampTo, timeIntervalOption, ascending, onCompletionListener);
  }
}
