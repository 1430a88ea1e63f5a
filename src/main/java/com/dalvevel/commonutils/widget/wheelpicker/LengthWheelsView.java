/*
 * Shows a length on two wheels, a whole part and a fraction, with a separator between them and a
 * unit label after. init must run first: it fills both wheels so that each item's position equals
 * its value, whole cm and a decimal digit for KG_CM, or feet and tenths of an inch otherwise.
 * setValue splits a value into those two positions through updatePickers, and getSelectedValue
 * reads the positions back as centimetres or total inches.
 */
package com.dalvevel.commonutils.widget.wheelpicker;

import com.dalvevel.commonutils.masurementunit.Unit;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvevel.commonutils.UiUtils;
import com.valvino.weightdiary.R;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LengthWheelsView extends FrameLayout {
    private static final String TAG = LengthWheelsView.class.getSimpleName();

    WheelPicker intPicker;
    TextView decimalPointView;
    WheelPicker fractionPicker;
    TextView unitSymbolView;
    private int unit;
    /**
     * Locale.UK keeps '.' as the decimal separator, so the formatted strings split on '.' whatever
     * the device's locale.
     */
    private Locale locale = Locale.UK;

    public LengthWheelsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = inflate(getContext(), R.layout.length_wheels, this);

        intPicker = root.findViewById(R.id.int_picker);
        new WheelTouchListener(getContext(), intPicker, 7);
        decimalPointView = root.findViewById(R.id.decimal_point_tv);
        fractionPicker = root.findViewById(R.id.fraction_picker);
        new WheelTouchListener(getContext(), fractionPicker, 7);
        unitSymbolView = root.findViewById(R.id.unit_symbol_tv);
    }

    private void updatePickers(int intValue, double fractionValue) {
        Logger.debug(TAG, "updatePickers() intValue: " + intValue + ", fractionValue: " + fractionValue);

        intPicker.setSelectedItemPosition(intValue);

        int intPosition = intValue;
        int fractionPosition;

        if (unit == Unit.KG_CM) {
            fractionPosition = (int) fractionValue;
        } else {
            // Other units: tenths of an inch, e.g. 7.5 gives "75.0" and position 75, matching the
            // 0.1-step list built in init.
            String formattedValue = String.format(locale, "%.1f", fractionValue * 10);
            // Pattern.quote is needed because split takes a regex, in which a bare '.' matches any
            // character.
            String[] split = formattedValue.split(Pattern.quote("."));
            fractionPosition = Integer.parseInt(split[0]);
        }

        fractionPicker.setSelectedItemPosition(fractionPosition);
        Logger.debug(TAG, "updatePickers() intPosition: " + intPosition + ", fractionPosition: " + fractionPosition);
    }

    /**
     * Positions equal values. For KG_CM, 175 and 5 give "175.5". Otherwise the result is feet
     * times 12 plus tenths of an inch: 5 and position 100 give 60 + 10.0 = 70 inches.
     */
    public Double getSelectedValue() {
        double value;

        if (unit == Unit.KG_CM)
            value = Double.valueOf(intPicker.getCurrentItemPosition() + "." + fractionPicker.getCurrentItemPosition());
        else
            value = (intPicker.getCurrentItemPosition() * 12.0) + ((fractionPicker.getCurrentItemPosition()) / 10.0);

        Logger.debug(TAG, "getSelectedValueInCmOrInc " + value + ", unit: " + unit);

        return value;
    }

    /**
     * Call before setValue, since positions index the lists built here. Both wheels start at 0 and
     * include their max; for inch units, fractionMax 11.9 yields 120 entries, "0.0" to "11.9".
     */
    public void init(int unit, int intMax, double fractionMax) {
        Logger.debug(TAG, "init() unit: " + unit);
        this.unit = unit;

        if (unit != Unit.KG_CM) {
            if (unit == Unit.LBS_INCHES || unit == Unit.STONES_INCHES) { // inc
                unitSymbolView.setText(UiUtils.lengthUnitSuffix(unit));
                // The separator reads as feet, and the inch suffix follows the fraction wheel.
                decimalPointView.setText("ft");
            }
        } else {
            unitSymbolView.setText(UiUtils.lengthUnitSuffix(unit));
            decimalPointView.setText(".");
        }

        List<String> ints = new ArrayList<>();
        for (int i = 0; i <= intMax; ++i) {
            ints.add(String.valueOf(i));
        }
        intPicker.setData(ints);

        List<String> fractions = new ArrayList<>();
        if (unit == Unit.KG_CM) {
            for (int i = 0; i <= ((int) fractionMax); ++i) {
                fractions.add(String.valueOf(i));
            }
        } else {
            for (int i = 0; i <= Math.round(fractionMax * 10); ) {
                String s = String.format(locale, "%.1f", i / 10.0);
                fractions.add(s);
                ++i;
            }
        }
        fractionPicker.setData(fractions);
    }

    /**
     * For KG_CM the value is rounded to one decimal and split, so 175.46 becomes "175.5", giving
     * 175 and 5. For inch units, inches become feet to three decimals and the fractional feet go
     * back to inches rounded to 0.1: 70 gives 5.833, then 12 x 0.833 = 9.996, which rounds to
     * 10.0, so 5 ft and 10.0.
     */
    public void setValue(int unit, double value) {

        if (unit == Unit.KG_CM) {
            String formattedValue = String.format(locale, "%.1f", value);
            Logger.debug(TAG, "updatePickers " + value + " formattedValue " + formattedValue);

            String[] split = formattedValue.split(Pattern.quote("."));
            int intValue = Integer.parseInt(split[0]);
            int fractionValue = Integer.parseInt(split[1]);

            updatePickers(intValue, fractionValue);

        } else if (unit == Unit.LBS_INCHES || unit == Unit.STONES_INCHES) {
            double feetValue = value / 12;
            Logger.debug(TAG, "inchesToFeet: " + value + " -> " + feetValue);

            String formattedValue = String.format(locale, "%.3f", feetValue);
            String[] formattedSplit = formattedValue.split(Pattern.quote("."));

            int feetIntPart = Integer.parseInt(formattedSplit[0]);
            Logger.debug(TAG, "feet part int: " + formattedValue + " -> " + feetIntPart);
            double feetFractionPart = Double.parseDouble("0." + formattedSplit[1]);
            Logger.debug(TAG, "feet part frac: " + formattedValue + " -> " + feetFractionPart);
            double inchesValue = Double.parseDouble(String.format(locale, "%.1f", (12 * feetFractionPart)));
            // Rounding can reach 12: 71.99 inches give "5.999", and 11.988 rounds to 12.0, which
            // carries to 6 ft 0.0.
            if (inchesValue >= 12) {
                feetIntPart++;
                inchesValue -= 12;
            }
            Logger.debug(TAG, "feetToInches: " + feetFractionPart + " -> " + inchesValue);

            updatePickers(feetIntPart, inchesValue);
        }
    }
}
