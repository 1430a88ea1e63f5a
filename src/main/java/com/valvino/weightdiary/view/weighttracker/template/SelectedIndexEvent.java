/*
 * Carries the template index that the adapter marks as selected, posted on EventBus to every
 * registered row holder.
 */
package com.valvino.weightdiary.view.weighttracker.template;

class SelectedIndexEvent {

    private int selectedIndex;

    public SelectedIndexEvent(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
