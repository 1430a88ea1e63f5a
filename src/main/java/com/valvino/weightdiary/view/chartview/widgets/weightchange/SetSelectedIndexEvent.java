/*
 * Carries a single int index, set in the constructor and read through getIndex.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

class SetSelectedIndexEvent {

  private int index;

  public SetSelectedIndexEvent( int index ) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
