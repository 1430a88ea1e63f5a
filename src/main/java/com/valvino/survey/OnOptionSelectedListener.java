/*
 * Callback told by question index when an option is selected or unselected.
 */
package com.valvino.survey;

interface OnOptionSelectedListener {
    void onOptionUnSelected(int questionIndex);
    void onOptionSelected(int questionIndex);
}
