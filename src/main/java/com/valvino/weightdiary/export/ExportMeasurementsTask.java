/*
 * Exports every stored measurement to a new .xlsx workbook in the public Downloads directory,
 * running as a background command task. The caller supplies an ExportData with the file name
 * prefix, the repository, the weight unit and six column header labels, and doInBackground reads
 * it through getParam. The method ensures the directory exists, creates a timestamped file, fills
 * one sheet with a header row and one row per measurement, and then writes it. Each step runs only
 * if the earlier ones succeeded, and the result is the file's Uri, or null on any failure.
 */
package com.valvino.weightdiary.export;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dalvevel.commonutils.command.task.CommandTask;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import common.logging.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExportMeasurementsTask extends CommandTask<ExportMeasurementsTask.ExportData, Void, Uri> {

    static {
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    private static final String TAG = ExportMeasurementsTask.class.getSimpleName();

    /**
     * Parameter object for the task. The outer class reads its private fields directly, and the
     * header strings are written verbatim into row 0 in the order date, time, weight, BMI, fat,
     * note.
     */
    public static class ExportData {
        private String fileNamePrefix;
        private Repository measurements;
        /**
         * Passed unchanged to both Measurement.getValue and UnitFormatter.format, so both must
         * accept the same unit code.
         */
        private final int unit;
        private final String dateHeader;
        public final String timeHeader;
        private final String weightHeader;
        private String bmiHeader;
        private String fatHeader;
        private final String noteHeader;

        public ExportData(String fileNamePrefix, Repository measurements, int unit,
                          String dateHeader, String timeHeader, String weightHeader,
                          String bmiHeader, String fatHeader, String noteHeader) {

            this.measurements = measurements;
            this.unit = unit;
            this.fileNamePrefix = fileNamePrefix;
            this.dateHeader = dateHeader;
            this.timeHeader = timeHeader;
            this.weightHeader = weightHeader;
            this.bmiHeader = bmiHeader;
            this.fatHeader = fatHeader;
            this.noteHeader = noteHeader;
        }
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        Logger.info(TAG, "START");

        Uri fileUri = null;

        boolean success = true;

        // Success requires that the directory already exists, or that mkdir returns true and the
        // directory exists afterwards. In any other case success becomes false and the task goes
        // straight to returning null.
        File exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!exportDir.exists()) {
            boolean isDirCreated = exportDir.mkdir();

            if (!exportDir.exists()) {
                if (Logger.isEnabled()) {
                    Logger.getPrinter().error(TAG, "directory download not found, neither can create it");
                }
                isDirCreated = false;
            }

            success = isDirCreated;
        }

        if (success) {
            // The name is the prefix, a space, the current time as dd_MM_yyyy__HH_mm_ss, then
            // .xlsx. Exports started in different seconds therefore get different names, and the
            // underscores keep slashes and colons out of the file name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy__HH_mm_ss", Locale.getDefault());

            String dstFileName = getParam().fileNamePrefix + " " + simpleDateFormat.format(new Date()) + ".xlsx";

            Logger.debug(TAG, "exportDir:" + exportDir + ", dstFileName:" + dstFileName);

            Workbook wb = null;
            Sheet sheet = null;

            File fileToExport = new File(exportDir, dstFileName);

            // If a file with this name already exists, createNewFile is skipped and success stays
            // true, so the FileOutputStream below overwrites that file. If createNewFile returns
            // false or throws, the export stops.
            if (!fileToExport.exists()) {
                try {
                    success = fileToExport.createNewFile();
                } catch (IOException ioEx) {
                    Logger.exception(TAG, ioEx);
                    success = false;
                }
            }

            if (success) {
                try {
                    FileOutputStream fileOut;
                    // Now write the outputStream
                    wb = new XSSFWorkbook();

                    sheet = wb.createSheet("Measurements");

                    Row headerRow = sheet.createRow(0);

                    ExportData exportData = getParam();

                    headerRow.createCell(0).setCellValue(exportData.dateHeader);
                    headerRow.createCell(1).setCellValue(exportData.timeHeader);
                    headerRow.createCell(2).setCellValue(exportData.weightHeader);
                    headerRow.createCell(3).setCellValue(exportData.bmiHeader);
                    headerRow.createCell(4).setCellValue(exportData.fatHeader);

                    headerRow.createCell(5).setCellValue(exportData.noteHeader);

                    // The cast requires getAllMeasurements to return an ArrayList at runtime. Rows
                    // follow the list's order, with measurement i in row i + 1 because row 0 holds
                    // the headers.
                    ArrayList<Measurement> allMeasurements = (ArrayList<Measurement>) exportData.measurements.getAllMeasurements();
                    for (int i = 0; i < allMeasurements.size(); i++) {
                        Measurement measurement = allMeasurements.get(i);
                        Row currentDataRow = sheet.createRow(i + 1);

                        // The date and time columns format the same millisecond timestamp in the
                        // default time zone and locale, and are stored as text rather than as
                        // spreadsheet dates.
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        currentDataRow.createCell(0).setCellValue(dateFormat.format(new Date(measurement.getTimestamp())));
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        currentDataRow.createCell(1).setCellValue(timeFormat.format(new Date(measurement.getTimestamp())));

                        int currentUnit = exportData.unit;
                        // The weight is converted to the selected unit before formatting, so every
                        // row in the file uses the same unit.
                        currentDataRow.createCell(2).setCellValue(UnitFormatter.format(currentUnit, measurement.getValue(currentUnit)));

                        boolean hasBMI = measurement.hasBmi();
                        // A missing BMI, fat or note value is written as an empty string, so every
                        // data row gets all six cells.
                        currentDataRow.createCell(3).setCellValue(hasBMI ? measurement.getBmiAsFormattedString() : "");

                        boolean hasPercentageFat = measurement.hasFat();
                        currentDataRow.createCell(4).setCellValue(hasPercentageFat ? measurement.getFatAsFormattedString() : "");

                        currentDataRow.createCell(5).setCellValue(TextUtils.isEmpty(measurement.getNote()) ? "" : measurement.getNote());
                    }

                    // The inner finally closes the stream even when write throws. The outer
                    // finally closes the workbook whether or not writing succeeded, and a failure
                    // while closing it is logged but leaves success unchanged. Only IOException is
                    // caught here.
                    fileOut = new FileOutputStream(fileToExport);
                    try {
                        wb.write(fileOut);
                    } finally {
                        fileOut.close();
                    }
                } catch (IOException ioEx) {
                    Logger.exception(TAG, ioEx);
                    success = false;
                } finally {
                    if (wb != null) {
                        try {
                            wb.close();
                        } catch (IOException closeEx) {
                            Logger.exception(TAG, closeEx);
                        }
                    }
                }
            }

            // fileUri stays null unless the directory check, file creation and workbook write all
            // succeeded, so a null result means the export failed.
            if (success) {
                fileUri = Uri.fromFile(fileToExport);
                Logger.info(TAG, "File created: " + fileUri.getPath());
            }
        }

        Logger.info(TAG, "END success: " + success);
        return fileUri;
    }
}
