/*
 * Maps each list identity to its CreditListProvider. Only WEIGHT_DIARY has a concrete provider;
 * the other constants log an error and get an empty list.
 */
package com.valvino.weightdiary.credit.common.listprovider;

import android.util.Log;

import androidx.annotation.Keep;

import com.valvino.weightdiary.credits.CreditsListProvider;

import java.util.ArrayList;

@Keep
public enum LibraryListProviderType {

    COMMON_UTILS, BODY_DIARY, WEIGHT_DIARY;

    public CreditListProvider createProvider() {
        switch (this) {
            case WEIGHT_DIARY:
                return new CreditsListProvider();
        }
        Log.e(CreditListProvider.class.getSimpleName(), "Class not found: " + name() + ". Missing binding of LibraryListProviderType with actual LibraryListProvider. " +
                "Did you forget to add the new type to the switch?");
        // This lambda returns a new empty ArrayList on each getList call, so the screen shows no
        // rows instead of failing.
        return ArrayList::new;
    }

}
