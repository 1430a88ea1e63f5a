/*
 * Exports every stored measurement to a binary .xls workbook in the public Downloads directory and
 * returns the file's Uri as the background command's result. doInBackground first builds a name
 * from the app name and the current time and creates the file if it is absent. It then writes a
 * header row from the Input labels and one row per measurement, and saves the workbook to that
 * file. A single success flag links the steps: any failure skips the rest and makes the result
 * null. Every value it uses comes from getInput(): the repository, the weight unit and the column
 * titles.
 */
package com.valvino.weightdiary.command;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class DumpDbToExcelFileCommand extends
        Command<DumpDbToExcelFileCommand.Input, Void, Uri> {

    private static final String TAG = DumpDbToExcelFileCommand.class
            .getSimpleName();

    @Override
    protected Uri doInBackground(Void... voids) {
        Logger.i(TAG, "START");
        boolean success = true;
        Uri dstUri = null;

        // Date formats
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        // The pattern is day_month_year__hour_minute_second and uses only underscores, so the time
        // can sit in a file name; two exports in the same second get the same name.
        SimpleDateFormat fileFormat = new SimpleDateFormat("dd_MM_yyyy__HH_mm_ss", Locale.getDefault());
        File exportDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String dstFileName = getInput().appName + " " + fileFormat.format(new Date()) + ".xls";
        Logger.d(TAG, "exportDir:" + exportDir + ", dstFileName:" + dstFileName);

        File dstFile = new File(exportDir, dstFileName);

        // If the file already exists, success stays true and the file is overwritten below. If
        // createNewFile returns false or throws, nothing is written and null is returned.
        if (!dstFile.exists()) {
            try {
                success = dstFile.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, e);
                success = false;
            }
        }

        if (success) {
            //
            // Write database into excel file
            //
            try {
                Input in = getInput();

                // HSSFWorkbook writes the legacy binary Excel format, which matches the .xls
                // extension in the file name.
                Workbook wb = new HSSFWorkbook();
                wb.getCreationHelper();
                Sheet sheet = wb.createSheet("Measurements");

                int rowIndex = 0;
                // Row 0 holds the header. rowIndex is incremented before each createRow, so the
                // first measurement lands in row 1.
                Row headerRow = sheet.createRow(rowIndex);
                Cell cell = headerRow.createCell(0);
                //header
                cell.setCellValue(in.dateText);
                cell = headerRow.createCell(1);
                cell.setCellValue(in.timeText);
                cell = headerRow.createCell(2);
                cell.setCellValue(in.weightText);
                cell = headerRow.createCell(3);
                // The BMI and fat titles are fixed text; the other four column titles come from
                // Input.
                cell.setCellValue("BMI");
                cell = headerRow.createCell(4);
                cell.setCellValue("Fat %");
                cell = headerRow.createCell(5);
                cell.setCellValue(in.noteText);

                List<Measurement> measurements = in.repository.getAllMeasurements();
                // A null list produces a file that holds only the header row.
                if (measurements != null) {
                    for (Measurement m : measurements) {
                        rowIndex++;
                        Row row = sheet.createRow(rowIndex);

                        cell = row.createCell(0);
                        // Date and time come from the same timestamp but fill two columns, and
                        // both use the device's default locale and time zone.
                        cell.setCellValue(dateFormat.format(new Date(m.getTimestamp())));

                        cell = row.createCell(1);
                        cell.setCellValue(timeFormat.format(new Date(m.getTimestamp())));

                        cell = row.createCell(2);
                        // The stored value is converted to the unit chosen in Input before it is
                        // formatted, so every row shares one unit.
                        cell.setCellValue(UnitFormatter.formatWeight(in.unit, m.getValue(in.unit)));

                        cell = row.createCell(3);
                        // Missing BMI, fat or note values are written as empty strings, so each
                        // row always gets all six cells.
                        cell.setCellValue(m.hasBmi() ? m.getBmiAsFormattedString() : "");

                        cell = row.createCell(4);
                        cell.setCellValue(m.hasFat() ? m.getFatAsFormattedString() : "");

                        cell = row.createCell(5);
                        cell.setCellValue(!TextUtils.isEmpty(m.getNote()) ? m.getNote() : "");
                    }
                }

                FileOutputStream fileOut = new FileOutputStream(dstFile);
                // The finally block closes the stream and the workbook even if write throws. That
                // IOException still reaches the outer catch and sets success to false.
                try {
                    wb.write(fileOut);
                } finally {
                    fileOut.close();
                    wb.close();
                }

            } catch (IOException e) {
                Logger.e(TAG, e);
                success = false;
            }
        }

        // The Uri is built only when both file creation and writing succeeded; a null return is
        // the caller's only sign of failure.
        if (success) {
            dstUri = Uri.fromFile(dstFile);
            Logger.i(TAG, "File created: " + dstUri.getPath());
        }

        Logger.i(TAG, "END success: " + success);
        return dstUri;
    }

    //
    // Input
    //

    public static class Input {
        private Repository repository;
        private final int unit;
        private String appName;
        private final String dateText;
        public final String timeText;
        private final String weightText;
        private final String noteText;

        /**
         * The parameter order differs from the field order: dateText comes first and appName comes
         * after unit, so callers must pass arguments in this exact order.
         */
        public Input(String dateText, Repository repository, int unit,
                     String appName, String timeText, String weightText, String noteText) {
            this.repository = repository;
            this.unit = unit;
            this.appName = appName;
            this.dateText = dateText;
            this.timeText = timeText;
            this.weightText = weightText;
            this.noteText = noteText;
        }

    }
}
