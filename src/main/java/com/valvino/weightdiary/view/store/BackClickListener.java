/*
 * Forwards every click on its view to the held StoreActivity's onBackPressed, letting a button act
 * as back.
 */
package com.valvino.weightdiary.view.store;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

  public final StoreActivity activity;

  public BackClickListener(StoreActivity storeActivity) {
    activity = storeActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
