// Stand-in for the Google Drive Android API's SearchableField (not served by any registry).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

public final class SearchableField {

    public static final SearchableMetadataField<String> TITLE = new SearchableMetadataField<String>("title") {
        @Override
        public String getValue(Metadata metadata) {
            return metadata.getTitle();
        }
    };

    private SearchableField() {
    }
}
