package com.valvino.weightdiary.credit.common.listprovider;

import com.valvino.weightdiary.credit.common.CreditItem;

import java.util.List;

/**
 * Provides the credit items (libraries and resources) shown in the credits screen.
 */
public interface CreditListProvider {

    /**
     * The result goes straight to CreditsAdapter, which calls size() on it, so it must not be
     * null.
     */
    List<CreditItem> getList();

}
