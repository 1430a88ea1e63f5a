// Stand-in for the Google Drive Android API's DriveFolder (not served by any registry).
package com.google.android.gms.drive;

public interface DriveFolder extends DriveResource {
}
