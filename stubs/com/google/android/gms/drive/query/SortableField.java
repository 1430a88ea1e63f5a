// Stand-in for the Google Drive Android API's SortableField (not served by any registry).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

public final class SortableField {

    public static final SortableMetadataField<Date> CREATED_DATE = new SortableMetadataField<Date>("createdDate") {
        @Override
        public Date getValue(Metadata metadata) {
            return metadata.getCreatedDate();
        }
    };

    private SortableField() {
    }
}
