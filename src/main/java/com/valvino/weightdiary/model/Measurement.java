/*
 * Holds one weigh-in: its time, its weight in kilograms, pounds and stones, an optional note and
 * photo, BMI, body-fat percentage, height and a synced flag, as the same columns that the
 * Measurement table in Database_Impl declares. setValue takes a weight in one unit and derives the
 * other two so all three agree, while the plain per-unit setters change only their own field.
 * getValue reads the weight by unit code, or the BMI or fat value for chart data types. A zero
 * BMI, fat or height means "not set" for the has* checks, and changing the photo clears the synced
 * flag.
 */
package com.valvino.weightdiary.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.view.chartview.ChartDataType;

import common.logging.core.Logger;

import java.util.Date;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, since they are
 * reached by name rather than called directly.
 */
@Keep // <- for proguard, don't erase this annotation
public class Measurement {

    private static final String TAG = Measurement.class.getSimpleName();

    private int id;

    /**
     * Milliseconds since the epoch, as getDate passes it straight to Date.
     */
    private long timestamp;

    private double valueKg;

    private double valueLbs;

    private double valueStones;

    private String note;

    private double bmi;

    private double heightCm;

    private double heightInch;

    private String photoUri;

    private boolean synced;

    private double fatPerc;

    private boolean customBmi;

    private boolean customFatPerc;

    /**
     * 0 is read as "no BMI" by hasBmi.
     */
    public double getBmi() {
        return bmi;
    }

    public String getBmiAsFormattedString() {
        // One decimal in Constants.DEFAULT_LOCALE, e.g. 24.56 gives "24.6".
        return String.format(Constants.DEFAULT_LOCALE, "%.1f", bmi);
    }

    public Date getDate() {
        return new Date(timestamp);
    }

    public String getFatAsFormattedString() {
        // "%%" prints a literal percent sign, e.g. 18.0 gives "18.0%".
        return String.format(Constants.DEFAULT_LOCALE, "%.1f%%", fatPerc);
    }

    public String getFatAsFormattedStringWithoutPerc() {
        return String.format(Constants.DEFAULT_LOCALE, "%.1f", fatPerc);
    }

    public double getFatPerc() {
        return fatPerc;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public double getHeightInch() {
        return heightInch;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getPhotoFileName() {
        // Returns the part after the last '/', e.g. "a/b/c.jpg" gives "c.jpg"; with no slash,
        // lastIndexOf returns -1, so the whole string is returned.
        if (hasPhoto()) {
            return photoUri.substring(photoUri.lastIndexOf('/') + 1);
        } else {
            return null;
        }
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Unit codes 0, 1 and 2 pick the stored field without converting; any other code throws
     * IllegalArgumentException.
     */
    public double getValue(int unit) {

        double value;

        // unit: 0 = kg, 1 = lbs, 2 = stones
        switch (unit) {
            case 0:
                value = valueKg;
                break;

            case 1:
                value = valueLbs;
                break;

            case 2:
                value = valueStones;
                break;

            default:
                throw new IllegalArgumentException(
                        "Did you forgot to implement this unit in getValue()? unit = " + unit);
        }

        return value;
    }

    /**
     * BMI and FAT ignore unit. Any other data type returns the weight in the given unit.
     */
    public double getValue(int unit, ChartDataType dataType) {

        // Switching on a null dataType throws NullPointerException.
        switch (dataType) {
            case BMI:
                return bmi;

            case FAT:
                return fatPerc;

            default:
                return getValue(unit);
        }
    }

    public double getValueKg() {
        return valueKg;
    }

    public double getValueLbs() {
        return valueLbs;
    }

    public double getValueStones() {
        return valueStones;
    }

    public boolean hasBmi() {
        return bmi > 0;
    }

    public boolean hasFat() {
        return fatPerc > 0;
    }

    public boolean hasHeight() {
        // True only when both height fields are positive, so a height stored in just one unit
        // counts as missing.
        return heightCm > 0 && heightInch > 0;
    }

    public boolean hasPhoto() {
        return !TextUtils.isEmpty(photoUri);
    }

    public boolean isCustomBmi() {
        return customBmi;
    }

    public boolean isCustomFatPerc() {
        return customFatPerc;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setCustomBmi(boolean customBmi) {
        this.customBmi = customBmi;
    }

    public void setCustomFatPerc(boolean customFatPerc) {
        this.customFatPerc = customFatPerc;
    }

    public void setFatPerc(double fatPerc) {
        this.fatPerc = fatPerc;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public void setHeightInch(double heightInch) {
        this.heightInch = heightInch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhotoUri(String photoUri) {
        // Clears synced on every call, even when the URI is unchanged or null.
        this.photoUri = photoUri;

        // a new photo marks this measurement as not synced
        synced = false;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // 6.35029318 kg in a stone, 0.45359237 kg in a pound
    public void setValue(int unit, double value) {

        // All three fields come from the one input, e.g. setValue(0, 100) stores 100 kg, about
        // 220.46 lbs (100 / 0.45359237) and about 15.75 st (100 / 6.35029318).
        switch (unit) {
            case 0:
                valueKg = value;
                valueStones = value / 6.35029318;
                valueLbs = value / 0.45359237;
                break;

            case 1:
                valueLbs = value;
                valueKg = value * 0.45359237;
                valueStones = valueKg / 6.35029318;
                break;

            case 2:
                valueStones = value;
                valueKg = value * 6.35029318;
                valueLbs = valueKg / 0.45359237;
                break;

            default:
                throw new IllegalArgumentException(
                        "Did you forgot to implement this unit in setValue()? unit = " + unit);
        }

        Logger.debug(TAG, "setValue kg: " + valueKg + ", lbs: " + valueLbs + ", st: " + valueStones);
    }

    /**
     * Sets only kilograms; pounds and stones keep their old values, unlike setValue.
     */
    public void setValueKg(double valueKg) {
        this.valueKg = valueKg;
    }

    public void setValueLbs(double valueLbs) {
        this.valueLbs = valueLbs;
    }

    public void setValueStones(double valueStones) {
        this.valueStones = valueStones;
    }

    @Override
    public String toString() {
        return "Measurement{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", valueKg=" + valueKg +
                ", valueLbs=" + valueLbs +
                ", valueStones=" + valueStones +
                ", note='" + note + '\'' +
                ", bmi=" + bmi +
                ", heightCm=" + heightCm +
                ", heightInch=" + heightInch +
                ", photoUri='" + photoUri + '\'' +
                ", synced=" + synced +
                ", fatPerc=" + fatPerc +
                ", customBmi=" + customBmi +
                ", customFatPerc=" + customFatPerc +
                '}';
    }

    public String toStringCompact() {
        // Uses the unit code from AppSettings.getUnit(), so a code other than 0-2 makes getValue
        // throw.
        return TextAndDateUtils.formatTimestamp(timestamp) + ", " + getValue(AppSettings.getUnit());
    }
}
