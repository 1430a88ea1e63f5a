// Stand-in for the Google Drive Android API's DriveResource (not served by any registry).
package com.google.android.gms.drive;

public interface DriveResource {
    DriveId getDriveId();
}
