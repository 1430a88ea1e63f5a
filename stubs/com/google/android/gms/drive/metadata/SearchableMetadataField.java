// Stand-in for the Google Drive Android API's SearchableMetadataField (not served by any registry): a field a filter can test.
package com.google.android.gms.drive.metadata;

import com.google.android.gms.drive.Metadata;

public abstract class SearchableMetadataField<T> {

    private final String name;

    protected SearchableMetadataField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The value of this field in the given metadata. */
    public abstract T getValue(Metadata metadata);
}
