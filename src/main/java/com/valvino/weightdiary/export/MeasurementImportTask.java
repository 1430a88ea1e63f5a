/*
 * Imports body-measurement rows from the first sheet of a spreadsheet chosen through a content URI
 * and returns them with a localized report of the rows it rejected. parseWorkbook opens the
 * stream, lets Apache POI build the workbook, skips the header row and hands each cell to a
 * per-column reader that turns it into a string or null. It then checks and parses those strings
 * field by field. Each accepted row is merged into a timestamp and built into a Measurement by
 * createMeasurement, and rows whose key repeats are dropped. The label fields are filled once by
 * the constructor and only read while the report text is built. ImportSource carries the URI,
 * resolver and unit type that the task reads through getParam().
 */
package com.valvino.weightdiary.export;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import common.logging.core.Logger;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.command.task.CommandTask;
import com.dalvevel.commonutils.masurementunit.UnitConverter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * A background command that takes an ImportSource and reports progress as "row/lastRow" strings.
 * Its result is a Result holding a success flag, the report text and the list of parsed
 * measurements.
 */
public class MeasurementImportTask extends CommandTask<MeasurementImportTask.ImportSource, String, Result> {
    static {
        // Runs once when the class loads, before any workbook can be parsed, and maps the
        // relocated javax.xml.stream factory property names to the Aalto StAX implementation
        // classes.
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLInputFactory",
                "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLOutputFactory",
                "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLEventFactory",
                "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    private static final String TAG = MeasurementImportTask.class.getSimpleName();

    /**
     * Localized fragments resolved in the constructor and only concatenated into error and summary
     * lines later, so the background work never has to touch Resources.
     */
    private String rowLabel;
    private String dateLabel;
    private String missingMandatoryLabel;
    private String weightLabel;
    private String invalidFormatLabel;
    private String foundLabel;
    private String expectedLabel;
    private String timeLabel;
    private String parseErrorLabel;
    private String bmiLabel;
    private String numberLabel;
    private String fatLabel;
    private String wrongWeightUnitLabel;
    private String skippedLabel;
    private String notUniqueLabel;
    private String duplicatesLabel;
    private String errorsLabel;
    private String validMeasurementsLabel;
    /**
     * Already formatted with the feedback string as its argument. It is the whole message used
     * when the workbook cannot be created or processing throws.
     */
    private String cannotOpenFileMessage;

    /**
     * Reads every label eagerly, so the Resources object is needed only here and is not kept by
     * the task.
     */
    public MeasurementImportTask(Resources resources) {
        rowLabel = resources.getString(R.string.row);
        dateLabel = resources.getString(R.string.date);
        missingMandatoryLabel = resources.getString(R.string.missing_mandatory);
        weightLabel = resources.getString(R.string.weight);
        invalidFormatLabel = resources.getString(R.string.invalid_format);
        foundLabel = resources.getString(R.string.found);
        expectedLabel = resources.getString(R.string.expected);
        timeLabel = resources.getString(R.string.time);
        parseErrorLabel = resources.getString(R.string.parse_error);
        bmiLabel = resources.getString(R.string.bmi);
        numberLabel = resources.getString(R.string.number);
        fatLabel = resources.getString(R.string.fat);
        wrongWeightUnitLabel = resources.getString(R.string.wrong_weight_unit);
        skippedLabel = resources.getString(R.string.skipped);
        notUniqueLabel = resources.getString(R.string.not_unique);
        duplicatesLabel = resources.getString(R.string.duplicates);
        errorsLabel = resources.getString(R.string.errors);
        validMeasurementsLabel = resources.getString(R.string.valid_measurements);
        cannotOpenFileMessage = resources.getString(R.string.error_cannot_open_excel_file,
                resources.getString(R.string.send_us_a_feedback));
    }

    /**
     * Ignores the params array, because the import source is read through getParam() inside
     * parseWorkbook.
     */
    @Override
    protected Result doInBackground(Void[] params) {
        return parseWorkbook();
    }

    /**
     * Builds a Result from the first sheet. The flag is true only when no message was produced,
     * the text is empty on success, and the list holds one measurement per distinct key in HashMap
     * order, which is unspecified.
     */
    protected Result parseWorkbook() {
        String methodName = "doInBackground()";
        Logger.info(TAG, methodName + " [ start ]");
        // Keyed by measurement.getDate(). The first row with a given key is kept and later rows
        // with the same key are counted as skipped duplicates.
        HashMap<Object, Measurement> uniquenessMap =
                new java.util.HashMap<Object, Measurement>();
        // Collects one line per problem, each starting with a newline. Whether it is empty is the
        // sole test of success at the end.
        StringBuilder parsingErrorsSB = new StringBuilder();
        // skippedRows counts duplicate rows only. errors counts messages, so one row can add two,
        // for example a missing date and a missing weight.
        int skippedRows = 0;
        int errors = 0;
        Logger.debug(TAG, "processing file: " + getParam().uri);

        // Turned false when the file cannot be read, so the counts summary is left out of the
        // result text.
        boolean fileOpenedSuccessfully = true;
        // The stream is closed by try-with-resources whether or not the workbook is created.
        try (InputStream is = getParam().resolver.openInputStream(getParam().uri)) {
            Workbook wb = null;
            // A creation failure is handled here rather than in the outer catch, so wb stays null,
            // no rows are read, and only the cannot-open message is reported.
            try {
                wb = WorkbookFactory.create(is);
            } catch (Exception e) {
                parsingErrorsSB.append(cannotOpenFileMessage);
                fileOpenedSuccessfully = false;
            }

            if (wb != null) {
                // Only the first sheet is read. Other sheets are ignored.
                Sheet sheet = wb.getSheetAt(0);
                // Zero-based index of the last row, used only as the denominator of the progress
                // text.
                int lastRowIndex = sheet.getLastRowNum();
                Logger.info(TAG, methodName + " lastRowNum: " + lastRowIndex);
                Iterator<Row> rowIterator = sheet.iterator();
                // Counts the rows the iterator yields, not the sheet's own row indices. Row 0 is
                // the header and the rest appear in messages as row 1, 2, and so on.
                int rowNumber = 0;
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    // Progress is published for the header too. A sheet with one header and five
                    // data rows reports 0/5 through 5/5.
                    publishProgress(rowNumber + "/" + lastRowIndex);
                    // The first row is skipped whatever it contains.
                    if (rowNumber == 0) {
                        rowNumber++;
                        continue;
                    }
                    // For each row, iterate through all the columns
                    Iterator<Cell> cellIterator = row.iterator();
                    // Counts the cells the iterator returns, so the field a cell fills depends on
                    // its position among the cells POI returns.
                    int cellIndex = 0;
                    String dateStr = null;
                    String weightStr = null;
                    String timeStr = null;
                    String bmiStr = null;
                    String fatStr = null;
                    String noteStr = null;
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        // 0: Date, 1: Time, 2: Weight, 3: Bmi, 4: Fat%, 5: Notes
                        switch (cellIndex) {
                            // Cells after the sixth position fall through the switch without being
                            // read.
                            case 0: //Date
                                dateStr = readDate(cell);
                                break;
                            case 1: //Time
                                timeStr = readTime(cell);
                                break;
                            case 2: //Weight
                                weightStr = readWeight(cell);
                                break;
                            case 3: //Bmi
                                bmiStr = readBmi(cell);
                                break;
                            case 4: //Fat Percentage
                                fatStr = readFat(cell);
                                break;
                            case 5: //Note
                                noteStr = readNote(cell);
                                break;
                        }
                        cellIndex++;
                    }
                    //If date, time, weight, bmi and note of a row are all empty, skip the row.
                    if (!TextUtils.isEmpty(dateStr)
                            || !TextUtils.isEmpty(timeStr)
                            || !TextUtils.isEmpty(weightStr)
                            || !TextUtils.isEmpty(bmiStr)
                            || !TextUtils.isEmpty(noteStr)) {

                        System.out.println();

                        // Acts as "row still valid". Once it is false, the later parse steps are
                        // skipped, but the missing-weight check still runs and can add a second
                        // message.
                        boolean mandatoryPresent = true;
                        // A date cell that readDate could not convert also arrives here as null
                        // and is reported as missing.
                        if (TextUtils.isEmpty(dateStr)) { //Mandatory
                            mandatoryPresent = false;
                            parsingErrorsSB.append("\n");
                            parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(missingMandatoryLabel).append(":").append(" ").append(dateLabel);
                            errors++;
                        }
                        Date date = null;
                        // Skipped when the date is missing, so the date stays null and the row
                        // cannot reach measurement creation.
                        if (mandatoryPresent) {
                            try {
                                // Numeric date cells reach this point already formatted as
                                // dd/MM/yyyy by readDate. String cells are passed through as
                                // typed.
                                date = DateFormats.createDateFormat().parse(dateStr);
                            } catch (ParseException e) {
                                Logger.logException(TAG, e);
                                mandatoryPresent = false;
                                errors++;
                                parsingErrorsSB.append("\n");
                                parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(invalidFormatLabel).append(":").append(" ").append(dateLabel)
                                        .append(" ").append(foundLabel).append(" ").append(dateStr).append(",")
                                        .append(" ").append(expectedLabel).append(" ").append("dd/MM/yyyy");
                            }
                        }
                        // Runs even when the date already failed, so a row lacking both date and
                        // weight reports both.
                        if (TextUtils.isEmpty(weightStr)) { //Mandatory
                            mandatoryPresent = false;
                            parsingErrorsSB.append("\n");
                            parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(missingMandatoryLabel).append(":").append(" ").append(weightLabel);
                            errors++;
                        }
                        // -1 means "not parsed". A row reaches createMeasurement with -1 here only
                        // when the unit type matches no case.
                        double weight = -1;
                        if (mandatoryPresent) {
                            try {
                                int unitType = getParam().unitType;
                                // Unit types: 0 kg, 1 pounds, 2 stone and pounds; any other leaves weight at -1
                                switch (unitType) {
                                    case 0:
                                        // A weight carrying the suffix of unit type 1 or 2 is
                                        // rejected before parsing. The break leaves the switch
                                        // without throwing, so the catch block below is not
                                        // entered.
                                        if (weightStr.contains(UiUtils.weightUnitSuffix(2)) || weightStr.contains(UiUtils.weightUnitSuffix(1))) {
                                            mandatoryPresent = false;
                                            errors++;
                                            parsingErrorsSB.append("\n");
                                            parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ")
                                                    .append(wrongWeightUnitLabel).append(",").append(" ").append(expectedLabel)
                                                    .append(" ").append(UiUtils.weightUnitSuffix(0));
                                            break;
                                        }
                                        // Trim first and then strip the unit-0 suffix. For
                                        // example, "72.5" followed by that suffix parses as 72.5.
                                        // A numeric cell arrives as text such as "80.0" and parses
                                        // directly.
                                        weightStr = weightStr.trim();
                                        weightStr = weightStr.replace(UiUtils.weightUnitSuffix(0), "");
                                        weight = Double.parseDouble(weightStr);

                                        break;
                                    case 1:
                                        if (weightStr.contains(UiUtils.weightUnitSuffix(0)) || weightStr.contains(UiUtils.weightUnitSuffix(2))) {
                                            mandatoryPresent = false;
                                            errors++;
                                            parsingErrorsSB.append("\n");
                                            parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ")
                                                    .append(wrongWeightUnitLabel).append(",").append(" ").append(expectedLabel)
                                                    .append(" ").append(UiUtils.weightUnitSuffix(1));
                                            break;
                                        }
                                        // Strips the unit-1 suffix before trimming. Text that is
                                        // still not a number throws NumberFormatException, which
                                        // the catch turns into an invalid-format message.
                                        weight = Double.parseDouble(weightStr.replace(UiUtils.weightUnitSuffix(1), "").trim());

                                        break;
                                    case 2:
                                        // Unlike the other cases, this one also requires the stone
                                        // suffix to be present. A numeric cell such as "80.0" is
                                        // therefore rejected here as the wrong unit.
                                        if (weightStr.contains(UiUtils.weightUnitSuffix(0)) || !weightStr.contains(UiUtils.weightUnitSuffix(2))) {
                                            mandatoryPresent = false;
                                            errors++;
                                            parsingErrorsSB.append("\n");
                                            parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(wrongWeightUnitLabel)
                                                    .append(",").append(" ").append(expectedLabel).append(" ").append(UiUtils.weightUnitSuffix(2));
                                            break;
                                        }
                                        // Expects two space-separated parts, stones with the
                                        // unit-2 suffix followed by pounds with the unit-1 suffix.
                                        // A single part makes the index 1 access throw, which the
                                        // catch reports as an invalid format. With parts 12 and 7,
                                        // the weight is 12 plus lbsToStones(7.0).
                                        String[] stoneAndPounds = weightStr.split(" ");
                                        String stone = stoneAndPounds[0].trim().replace(UiUtils.weightUnitSuffix(2), "");
                                        String pounds = stoneAndPounds[1].trim().replace(UiUtils.weightUnitSuffix(1), "");
                                        // The weight is kept in stones, the unit it is stored
                                        // under: the stone count plus the pounds in stones.
                                        weight = Integer.parseInt(stone) + UnitConverter.lbsToStones(Double.parseDouble(pounds));

                                        break;
                                }
                            } catch (Exception e) {
                                // Any failure inside the weight switch ends up here. The message
                                // names the expected pattern for the current unit type.
                                Logger.logException(TAG, e);
                                mandatoryPresent = false;
                                errors++;
                                parsingErrorsSB.append("\n");
                                parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(invalidFormatLabel).append(":").append(" ").append(weightLabel)
                                        .append(" ").append(foundLabel).append(" ").append(weightStr).append(",")
                                        .append(" ").append(expectedLabel).append(" ");
                                switch (getParam().unitType) {
                                    case 0:
                                        parsingErrorsSB.append("X.X").append(UiUtils.weightUnitSuffix(0));
                                        break;
                                    case 1:
                                        parsingErrorsSB.append("X.X").append(UiUtils.weightUnitSuffix(1));
                                        break;
                                    case 2:
                                        parsingErrorsSB.append("X").append(UiUtils.weightUnitSuffix(2))
                                                .append(" X.X").append(UiUtils.weightUnitSuffix(1));
                                        break;
                                    default:
                                        throw new IllegalStateException("Unexpected value: " + getParam().unitType);
                                }
                            }
                        }
                        // The time is parsed only when the row is still valid and a time value is
                        // present. A blank time leaves time null, and the date's own time of day
                        // is kept.
                        Date time = null; //Optional
                        if (mandatoryPresent) {
                            if (!TextUtils.isEmpty(timeStr)) {
                                try {
                                    // Numeric time cells were already formatted as HH:mm:ss by
                                    // readTime. Text cells are trimmed before parsing.
                                    time = DateFormats.createTimeFormat().parse(timeStr.trim());
                                } catch (ParseException e) {
                                    Logger.logException(TAG, e);
                                    mandatoryPresent = false;
                                    errors++;
                                    parsingErrorsSB.append("\n");
                                    parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(invalidFormatLabel).append(":").append(" ").append(timeLabel)
                                            .append(" ").append(foundLabel).append(" ").append(timeStr).append(",")
                                            .append(" ").append(expectedLabel).append(" ").append("HH:mm:ss");
                                }
                            }
                        }
                        // -1 marks "not given", and createMeasurement leaves the BMI unset in that
                        // case.
                        double bmi = -1; //Optional
                        if (mandatoryPresent) {
                            if (!TextUtils.isEmpty(bmiStr)) {
                                try {
                                    bmiStr = bmiStr.trim();
                                    bmi = Double.parseDouble(bmiStr);
                                    // Zero and negative values are rejected. For example, a cell
                                    // reading "0" parses to 0.0 and gets a parse-error message
                                    // instead of an exception.
                                    if (bmi <= 0) {
                                        mandatoryPresent = false;
                                        errors++;
                                        parsingErrorsSB.append("\n");
                                        parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(parseErrorLabel).append(":").append(" ").append(bmiLabel)
                                                .append(" ").append(foundLabel).append(" ").append(bmiStr).append(",")
                                                .append(" ").append(expectedLabel).append(" ").append(numberLabel).append(" ").append("greater than 0");
                                    }
                                } catch (NumberFormatException e) {
                                    Logger.logException(TAG, e);
                                    mandatoryPresent = false;
                                    errors++;
                                    parsingErrorsSB.append("\n");
                                    parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(parseErrorLabel).append(":").append(" ").append(bmiLabel)
                                            .append(" ").append(foundLabel).append(" ").append(bmiStr).append(",")
                                            .append(" ").append(expectedLabel).append(" ").append(numberLabel).append(" ").append("XX.X").append(" ").append("greater than 0");
                                }
                            }
                        }
                        // Also uses -1 for "not given". Because the empty-row test above does not
                        // look at fat, a row holding only a fat value is treated as empty.
                        double fat = -1; //Optional
                        if (mandatoryPresent) {
                            if (!TextUtils.isEmpty(fatStr)) {
                                try {
                                    // A trailing percent sign is stripped, so "25%" becomes 25.0.
                                    fat = Double.parseDouble(fatStr.trim().replace("%", ""));
                                    // The accepted range is strictly between 0 and 100, so both 0
                                    // and 100 are rejected.
                                    if (!(fat > 0 && fat < 100)) {
                                        mandatoryPresent = false;
                                        errors++;
                                        parsingErrorsSB.append("\n");
                                        parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(parseErrorLabel).append(":").append(" ").append(fatLabel)
                                                .append(" ").append(foundLabel).append(" ").append(fatStr).append(",")
                                                .append(" ").append(expectedLabel).append(" ").append(numberLabel).append(" ").append(">0 & < 100");
                                    }
                                } catch (NumberFormatException e) {
                                    Logger.logException(TAG, e);
                                    mandatoryPresent = false;
                                    errors++;
                                    parsingErrorsSB.append("\n");
                                    parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(parseErrorLabel).append(":").append(" ").append(fatLabel)
                                            .append(" ").append(foundLabel).append(" ").append(fatStr).append(",")
                                            .append(" ").append(expectedLabel).append(" ").append(numberLabel).append(" ").append("XX.X").append(" ").append(">0 & < 100");
                                }
                            }
                        }
                        // Reached only when every earlier check passed. At this point date is
                        // non-null, because a missing or unparsable date set the flag to false.
                        if (mandatoryPresent) {
                            Calendar cal = new GregorianCalendar();
                            // Both calendars use the default time zone, so the final timestamp is
                            // the local date and time.
                            cal.setTime(date);
                            // Copies hour, minute and second from the parsed time onto the date.
                            // Milliseconds stay as the date had them.
                            if (time != null) {
                                Calendar timeCal = new GregorianCalendar();
                                timeCal.setTime(time);
                                cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
                                cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
                                cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
                            }
                            // The weight goes to createMeasurement in the unit selected by
                            // unitType, for example a stone value for type 2, together with that
                            // unit type.
                            Measurement measurement =
                                    createMeasurement(
                                            cal.getTimeInMillis(),
                                            getParam().unitType,
                                            weight,
                                            bmi,
                                            fat,
                                            noteStr);
                            Logger.info(TAG, methodName + " row: " + rowNumber + ", parsed: " + measurement.toString());
                            // A repeated key is reported as a non-unique date-time and counted in
                            // skippedRows, not in errors.
                            if (uniquenessMap.containsKey(measurement.getDate())) {
                                Logger.warn(TAG, methodName + " row: " + rowNumber + ", duplicated date-time: "
                                        + TextAndDateUtils.formatTimestamp(cal.getTimeInMillis()));
                                parsingErrorsSB.append("\n");
                                parsingErrorsSB.append(rowLabel).append(" ").append(rowNumber).append(" ").append(skippedLabel).append(":").append(" ").append(dateLabel).append("-").append(timeLabel)
                                        .append(" ").append(notUniqueLabel);
                                skippedRows++;
                            } else
                                uniquenessMap.put(measurement.getDate(), measurement);
                        }
                    } else {
                        // Rows whose date, time, weight, BMI and note are all empty add no message
                        // and are not counted.
                        Logger.warn(TAG, methodName + " found empty row: " + rowNumber);
                    }
                    rowNumber++;
                }
                // Reached only when the loop finishes without throwing.
                wb.close();
            }
        } catch (Exception e) {
            // Catches failures from opening the stream or from anything else thrown while the rows
            // are processed. Measurements already collected stay in the map and are still
            // returned.
            Logger.logException(TAG, e);
            // The newline is added only when earlier lines exist, so a report made only of this
            // message does not start with a blank line.
            if (parsingErrorsSB.length() > 0) parsingErrorsSB.append("\n");
            parsingErrorsSB.append(cannotOpenFileMessage);
            // Turns off the counts summary for this run even if some rows were parsed first.
            fileOpenedSuccessfully = false;
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        }
        Result result;
        // Decides only the log line. The success flag is computed again from the same buffer
        // below.
        if (parsingErrorsSB.length() == 0) {
            Logger.info(TAG, methodName + " completed successfully");
        } else {
            Logger.warn(TAG, methodName + " completed with errors");
        }
        Logger.info(TAG, methodName + " [ end ]");

        StringBuilder resultSB = new StringBuilder();
        // Success leaves the result text empty.
        if (parsingErrorsSB.length() > 0) {
            // For example, with 10 kept rows, 1 duplicate and 2 errors, the text starts with the
            // three count lines in that order, followed by the messages.
            if (fileOpenedSuccessfully) {
                resultSB.append(validMeasurementsLabel).append(":").append(" ").append(uniquenessMap.size()).append("\n");
                resultSB.append(duplicatesLabel).append(":").append(" ").append(skippedRows).append("\n");
                resultSB.append(errorsLabel).append(":").append(" ").append(errors).append("\n");
            }
            // Each message already begins with a newline, so it follows the summary's trailing
            // newline with one blank line between them.
            resultSB.append(parsingErrorsSB);
        }
        // The list is a new ArrayList copied from the map's values, so later map changes do not
        // touch it.
        result = new Result(parsingErrorsSB.length() == 0, resultSB.toString(),
                new ArrayList<Measurement>(uniquenessMap.values()));
        return result;
    }

    /**
     * Copies the parsed row into a new Measurement. The weight is passed with its unitType, and -1
     * for BMI or fat means "not given", so that field is left unset.
     */
    private Measurement createMeasurement(long timestamp, int unitType, double weightInKilograms, double customBmi, double customFat, String customNote) {
        Measurement retValue = new Measurement();
        retValue.setTimestamp(timestamp);
        retValue.setValue(unitType, weightInKilograms);
        // Only a BMI taken from the sheet is stored and flagged as custom.
        if (customBmi != -1) {
            retValue.setBmi(customBmi);
            retValue.setCustomBmi(true);
        }
        if (customFat != -1) {
            retValue.setFatPerc(customFat);
            retValue.setCustomBmi(true);
        }
        // A row without a note passes null here.
        retValue.setNote(customNote);
        return retValue;
    }

    /**
     * Turns a date cell into text for the caller's parser. Numeric cells are formatted as
     * dd/MM/yyyy, text cells are returned as typed, and blank, failing or other-typed cells return
     * null.
     */
    private String readDate(Cell cell) {
        String retValue = null;
        if (cell == null) {
            String message = "readDate() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.NUMERIC) {
            Date date = null;
            try {
                // Spreadsheet dates are stored as numbers, and POI converts them to a Date in the
                // default time zone.
                date = cell.getDateCellValue();
                String dateFormat = "dd/MM/yyyy";
                // Uses the same pattern that the invalid-date message names as expected.
                retValue = new SimpleDateFormat(dateFormat).format(date);

                Logger.debug(TAG, "readDate() " + cell + " of type NUMERIC: " + retValue);
                // Only reports an empty result. The method still returns it.
                if (TextUtils.isEmpty(retValue)
                        && Logger.isEnabled()) {
                    String message = "readDate()()" + " Got an empty dateStr while parsing a cell of type numeric. Cell: " + cell.toString();
                    Logger.getCrashlytics().recordException(new RuntimeException(message));
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            } catch (Exception e) {
                String message = "readDate()" + " Failed to get date from numeric cell. Cell: " + cell.toString() + ", date:" + (date != null ? date.toString() : "null");
                Logger.logError(TAG, message, e);
                if (Logger.isEnabled()) {
                    Logger.getCrashlytics().recordException(e);
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            // Returned without trimming or validation. The caller's date parser decides whether it
            // is usable.
            retValue = cell.getStringCellValue();
            Logger.debug(TAG, "readDate() " + "str: " + retValue);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readDate() cell is BLANK");
        } else {
            String message = "readDate()" + " Current cell type not supported. IMPLEMENT IT! - CellType: " + cell.getCellTypeEnum();
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        }

        return retValue;
    }

    /**
     * Returns the weight as text. Numeric cells go through Double.toString, so 80 becomes "80.0"
     * with no unit suffix. Text cells are returned unchanged, and other types give null.
     */
    private String readWeight(Cell cell) {
        String retVal = null;
        if (cell == null) {
            String message = "readWeight() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.NUMERIC) {
            try {
                double numberValue = cell.getNumericCellValue();
                // A failure here leaves retVal null, so the caller reports the weight as missing.
                retVal = Double.toString(numberValue);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.getCrashlytics().recordException(e);
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            // Text may carry a unit suffix, which parseWorkbook checks against the selected unit
            // type.
            retVal = cell.getStringCellValue();
            Logger.debug(TAG, "readWeight() " + "str: " + retVal);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readWeight() cell is BLANK");
        } else {
            String message = "readWeight()" + " Current cell type not supported. IMPLEMENT IT! - CellType: " + cell.getCellTypeEnum();
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        }
        return retVal;
    }

    /**
     * Returns the time as text. A numeric cell, which stores a fraction of a day, is formatted as
     * HH:mm:ss, so 0.5 gives 12:00:00. Text cells are returned as typed, and other types give
     * null.
     */
    private String readTime(Cell cell) {
        String retValue = null;
        if (cell == null) {
            String message = "readTime() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.NUMERIC) {
            Date date = null;
            try {
                date = cell.getDateCellValue();
                // Only the time of day is kept, and the date part of the converted value is
                // dropped.
                retValue = new SimpleDateFormat("HH:mm:ss").format(date);
                Logger.debug(TAG, "readTime() " + cell + " of type NUMERIC: " + retValue);
                if (TextUtils.isEmpty(retValue)
                        && Logger.isEnabled()) {
                    String message = "readTime()()" + " Got an empty timeStr while parsing a cell of type numeric. Cell: " + cell.toString();
                    Logger.getCrashlytics().recordException(new RuntimeException(message));
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            } catch (Exception e) {
                String message = "readTime()" + " Failed to get time from numeric cell. Cell: " + cell.toString() + ", date:" + (date != null ? date.toString() : "null");
                Logger.logError(TAG, message, e);
                if (Logger.isEnabled()) {
                    Logger.getCrashlytics().recordException(e);
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            retValue = cell.getStringCellValue();
            Logger.debug(TAG, "readTime() " + "str: " + retValue);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readTime() cell is BLANK");
        } else {
            String message = "readTime()" + " Current cell type not supported. IMPLEMENT IT! - CellType: " + cell.getCellTypeEnum();
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        }

        return retValue;
    }

    /**
     * Returns the note only from a text cell. Blank or any other cell type gives null, with a
     * warning log but no crash report.
     */
    private String readNote(Cell cell) {
        String retValue = null;
        if (cell == null) {
            String message = "readNote() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            retValue = cell.getStringCellValue();
            Logger.debug(TAG, "readNote() " + "str: " + retValue);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readNote() cell is BLANK");
        } else {
            // A numeric note is logged and dropped, so the row is imported with no note.
            Logger.warn(TAG, "readNote()" + " wrong cell type: excepted STRING, found " + cell.getCellTypeEnum());
        }

        return retValue;
    }

    /**
     * Same conversion as readWeight. Numeric BMI becomes text such as "22.0", text cells are
     * returned as typed, and other types give null.
     */
    private String readBmi(Cell cell) {
        String retVal = null;
        if (cell == null) {
            String message = "readBmi() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.NUMERIC) {
            try {
                double numberValue = cell.getNumericCellValue();
                // A failure leaves retVal null, and the row is then imported without a BMI.
                retVal = Double.toString(numberValue);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.getCrashlytics().recordException(e);
                    DiagnosticsLogger.logDiagnostics();
                    Logger.flushLogs(TAG);
                }
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            retVal = cell.getStringCellValue();
            Logger.debug(TAG, "readBmi() " + "str: " + retVal);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readBmi() cell is BLANK");
        } else {
            String message = "readBmi()" + " Current cell type not supported. IMPLEMENT IT! - CellType: " + cell.getCellTypeEnum();
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        }

        return retVal;
    }

    /**
     * Reads fat only from text cells. Numeric, blank or other cell types give null, so the row is
     * imported with no fat value.
     */
    private String readFat(Cell cell) {
        String retValue = null;
        if (cell == null) {
            String message = "readFat() cell is null!!!";
            Logger.error(TAG, message);
            if (Logger.isEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(message));
                DiagnosticsLogger.logDiagnostics();
                Logger.flushLogs(TAG);
            }
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            retValue = cell.getStringCellValue();
            Logger.debug(TAG, "readFat() " + "str: " + retValue);
        } else if (cell.getCellTypeEnum() == CellType.BLANK) { //null is returned for blank cells
            Logger.warn(TAG, "readFat() cell is BLANK");
        } else {
            // Only logged. No crash report is sent for an unexpected fat cell type.
            Logger.warn(TAG, "readFat()" + " wrong cell type: excepted STRING, found " + cell.getCellTypeEnum());
        }

        return retValue;
    }

    /**
     * Holds what parseWorkbook reads through getParam(). The outer class reads these private
     * fields directly.
     */
    public static class ImportSource {
        private Uri uri;
        private ContentResolver resolver;
        /**
         * Selects both how weight text is checked and parsed (0, 1 or 2 in the weight switch) and
         * the unit passed to each Measurement.
         */
        private int unitType;

        public ImportSource(Uri uri, ContentResolver resolver, int unitType) {
            this.uri = uri;
            this.resolver = resolver;
            this.unitType = unitType;
        }

    }
}
