/*
 * Contract for list items, which return their display label for a given Context.
 */
package com.valvino.weightdiary.view.profile.choice;

import android.content.Context;

public interface Selectable {
    String getDisplayName(Context context);
}
