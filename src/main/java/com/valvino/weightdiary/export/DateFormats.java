/*
 * Creates new date (dd/MM/yyyy) and time (HH:mm:ss) formatters in the default locale on every
 * call.
 */
package com.valvino.weightdiary.export;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    static SimpleDateFormat createTimeFormat() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }
}
