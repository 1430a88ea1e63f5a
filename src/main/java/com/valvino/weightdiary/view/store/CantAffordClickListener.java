package com.valvino.weightdiary.view.store;

import android.view.View;

/**
 * Sends a click on the contact view to sendCantAffordEmail on the activity.
 */
public final class CantAffordClickListener implements View.OnClickListener {

  public final StoreV2Activity activity;

  public CantAffordClickListener(StoreV2Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.sendCantAffordEmail();
  }
}
