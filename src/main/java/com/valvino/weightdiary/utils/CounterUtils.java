package com.valvino.weightdiary.utils;

/**
 * Counters kept in the preferences. They are the same counters as {@link PreferenceCounters}
 * (incrementCounter, decrementCounter, resetCounter and the rest), reached under this name; the
 * behaviour is inherited, not repeated.
 */
public final class CounterUtils extends PreferenceCounters {

    private CounterUtils() {
    }
}
