/*
 * Shows a weight on wheels. There is a whole-number wheel plus one decimal wheel; for
 * STONES_INCHES there is instead a stone wheel, a 0 to 13 pound wheel and a pound-decimals wheel,
 * held in a container that is visible only for that unit. init fills the wheels so that positions
 * equal values. updatePickers parses a formatted value into positions, setPickerPositions applies
 * them, and getSelectedValue turns positions back into a number. fractionTwoDigits switches the
 * decimals between one digit and two.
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
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.AppSettings;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WeightWheelsView extends FrameLayout {

    private static final String TAG = WeightWheelsView.class.getSimpleName();

    WheelPicker intPicker;
    WheelPicker fractionPicker;
    View fractionContainer;
    WheelPicker fraction2Picker;
    TextView decimalPointView;
    TextView unitSymbolView;

    private int unit;
    private int maxInt;
    private int maxFeet;
    private int maxInches;
    private boolean fractionTwoDigits;

    public WeightWheelsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = inflate(getContext(), R.layout.weight_wheels, this);

        intPicker = root.findViewById(R.id.int_picker);
        new WheelTouchListener(getContext(), intPicker, 7);

        fractionPicker = root.findViewById(R.id.fraction_picker);
        new WheelTouchListener(getContext(), fractionPicker, 7);

        fractionContainer = root.findViewById(R.id.fraction_picker_2_container);
        fraction2Picker = root.findViewById(R.id.fraction_picker_2);
        new WheelTouchListener(getContext(), fraction2Picker, 7);

        decimalPointView = root.findViewById(R.id.decimal_point_tv);
        unitSymbolView = root.findViewById(R.id.unit_symbol_tv);
    }

    /**
     * Two-digit decimals below 10 need a leading zero to keep their place: positions 70 and 5 give
     * "70.05", not "70.5". For stones, 11 st with 3 and 50 gives 3.50 / 14 = 0.25, so 11.25.
     */
    public Double getSelectedValue() {
        Double value;

        if (unit == Unit.KG_CM || unit == Unit.LBS_INCHES) {
            int selectedItemPosition = fractionPicker.getCurrentItemPosition();
            String zero = fractionTwoDigits && selectedItemPosition < 10 ? "0" : "";
            value = Double.valueOf(intPicker.getCurrentItemPosition() + "." + zero + selectedItemPosition);
        } else {
            int selectedItemPosition2 = fraction2Picker.getCurrentItemPosition();
            String zero2 = fractionTwoDigits && selectedItemPosition2 < 10 ? "0" : "";
            // pounds (with their decimals) converted to a fraction of a stone
            Double decimals = Double.valueOf(fractionPicker.getCurrentItemPosition() + "." + zero2 + selectedItemPosition2) / 14;

            double intValue = Double.valueOf(intPicker.getCurrentItemPosition());
            value = decimals + intValue;
        }
        Logger.debug(TAG, "getSelectedValue " + value);

        return value;
    }

    public TextView getUnitSymbolView() {
        return unitSymbolView;
    }

    /**
     * The callers' form: the fraction wheel follows the decimals the app shows (AppSettings), and
     * the whole-number wheel runs up to 300 kg, 660 lb or 47 st (the same weight in each unit).
     */
    public void init(int unit) {
        init(unit, AppSettings.getDecimalPositions() == 2, 300, 660, 47);
    }

    /**
     * The whole-number wheel's top comes from the unit code: 0 uses maxKg, 1 maxStone and 2
     * maxPounds, each inclusive; any other code leaves only 0. Code 2 shows the same suffix as
     * code 1.
     */
    public void init(int unit, boolean fractionTwoDigits, int maxKg, int maxStone, int maxPounds) {
        this.unit = unit;

        this.maxInt = maxKg;
        this.maxFeet = maxStone;
        this.maxInches = maxPounds;

        this.fractionTwoDigits = fractionTwoDigits;
        int max;
        switch (unit) {
            case 0:
                unitSymbolView.setText(UiUtils.weightUnitSuffix(unit));
                max = maxKg;
                break;

            case 1:
                unitSymbolView.setText(UiUtils.weightUnitSuffix(unit));
                max = maxFeet;
                break;

            case 2:
                unitSymbolView.setText(UiUtils.weightUnitSuffix(1));
                max = maxInches;
                break;

            default:
                max = 0;
                break;
        }

        List<String> kgs = new ArrayList<>();
        for (int i = 0; i <= max; ++i) {
            kgs.add(String.valueOf(i));
        }
        intPicker.setData(kgs);

        List<String> fraction = new ArrayList<>();
        // Decimals run from 0 to 9, or from "00" to "99" when two digits are kept, so each
        // position equals its value.
        int steps2 = fractionTwoDigits ? 99 : 9;
        for (int i = 0; i <= steps2; ++i) {
            fraction.add(fractionTwoDigits && i < 10 ? "0" + i : String.valueOf(i));
        }

        if (unit == Unit.STONES_INCHES) {
            fractionContainer.setVisibility(View.VISIBLE);

            // Pounds stop at 13, since 14 pounds make a stone.
            List<String> inches = new ArrayList<>();
            for (int i = 0; i < 14; ++i) {
                inches.add(String.valueOf(i));
            }

            fractionPicker.setData(inches);
            fraction2Picker.setData(fraction);

            // The separator shows the stone suffix, with the pound wheels after it.
            decimalPointView.setText(UiUtils.weightUnitSuffix(2) + "  ");

        } else {
            fractionContainer.setVisibility(View.GONE);
            fractionPicker.setData(fraction);

            decimalPointView.setText(".");
        }
    }

    /**
     * Call after init. Positions 70 kg, 154 lb and 11 st are about the same weight, and the
     * decimal wheels go to 0.
     */
    public void setDefaultPickerValues() {
        if (unit == Unit.STONES_INCHES)
            setPickerPositions(unit, 11, 0, 0, 0);
        else if (unit == Unit.KG_CM)
            setPickerPositions(unit, 70, 0, 0, 0);
        else if (unit == Unit.LBS_INCHES)
            setPickerPositions(unit, 154, 0, 0, 0);
    }

    /**
     * Relies on UnitFormatter's text. For kg and lb it expects "int.decimals". For stones it
     * expects an optional stone part split off by the stone suffix, then pounds with their suffix
     * and spaces removed, split at '.'. Without a stone part, the single piece is the pounds and
     * stones stay 0. Any parse failure, such as text with no '.', is logged and the wheels are
     * left as they were.
     */
    public void updatePickers(int unit, double currentValue) {
        Logger.debug(TAG, "updatePickers " + currentValue + ", unit: " + UiUtils.weightUnitSuffix(unit));
        try {

            // These locals hold positions, not wheels; for stones the pounds go in fraction2Picker
            // and their decimals in fraction3Picker.
            int intPicker = 0, fractionPicker = 0, fraction2Picker = 0, fraction3Picker = 0;
            String formattedValue = UnitFormatter.format(unit, currentValue, false);
            Logger.debug(TAG, "updatePickers() formattedValue: " + formattedValue);
            if (unit == Unit.KG_CM || unit == Unit.LBS_INCHES) {
                String[] split = formattedValue.split(Pattern.quote("."));

                intPicker = Integer.parseInt(split[0]);
                fractionPicker = Integer.parseInt(split[1]);

            } else if (unit == Unit.STONES_INCHES) {
                String[] stoneAndPounds = formattedValue.split(UiUtils.weightUnitSuffix(2));
                int poundsIndex = 0;
                if (stoneAndPounds.length == 2) {
                    intPicker = Integer.parseInt(stoneAndPounds[0]);
                    poundsIndex = 1;
                }

                String[] pounds = stoneAndPounds[poundsIndex]
                                .replace(UiUtils.weightUnitSuffix(1), "")
                                .replace(" ", "")
                                .split(Pattern.quote("."));

                fraction2Picker = Integer.parseInt(pounds[0]);
                fraction3Picker = Integer.parseInt(pounds[1]);
            }

            setPickerPositions(unit, intPicker, fractionPicker, fraction2Picker, fraction3Picker);

        } catch (Exception e) {
            Logger.error(TAG, "updatePickers() FAILED", e);
        }
    }

    /**
     * For STONES_INCHES, fraction2Position sets the pound wheel and fraction3Position its
     * decimals; these Integer arguments are unboxed there, so null throws. For KG_CM and
     * LBS_INCHES only intPosition and fractionPosition are used.
     */
    public void setPickerPositions(int unit, int intPosition, int fractionPosition, Integer fraction2Position, Integer fraction3Position) {
        this.intPicker.setSelectedItemPosition(intPosition);

        if (unit == Unit.KG_CM || unit == Unit.LBS_INCHES) {
            this.fractionPicker.setSelectedItemPosition(fractionPosition);

        } else if (unit == Unit.STONES_INCHES) {
            this.fractionPicker.setSelectedItemPosition(fraction2Position);
            this.fraction2Picker.setSelectedItemPosition(fraction3Position);
        }
    }
}
