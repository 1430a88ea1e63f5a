// Stand-in for the Google Drive Android API's SortableMetadataField (not served by any registry): a field a sort order can use.
package com.google.android.gms.drive.metadata;

import com.google.android.gms.drive.Metadata;

public abstract class SortableMetadataField<T extends Comparable<T>> {

    private final String name;

    protected SortableMetadataField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The value of this field in the given metadata. */
    public abstract T getValue(Metadata metadata);
}
