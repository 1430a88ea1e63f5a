// Stand-in for the Google Drive Android API's query Filter (not served by any registry): a test on one file's metadata.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public interface Filter {
    boolean matches(Metadata metadata);
}
