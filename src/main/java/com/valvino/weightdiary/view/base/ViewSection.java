/*
 * Four named view sections, with ordinals in declaration order.
 */
package com.valvino.weightdiary.view.base;

public enum ViewSection {
    EXTRA, PROFILE, CHART, LIST;
}
