// Stand-in for the Google Drive Android API's Filters (not served by any registry).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

public final class Filters {

    private Filters() {
    }

    /** Matches files whose field equals value. */
    public static <T> Filter eq(SearchableMetadataField<T> field, T value) {
        return metadata -> {
            T actual = field.getValue(metadata);
            return actual == null ? value == null : actual.equals(value);
        };
    }
}
