// Stand-in for the Google Drive Android API's Drive entry point (not served by any registry): hands out clients over a local folder.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

/**
 * Entry point of the Drive stand-in. The app folder lives in a folder of this machine: the one the
 * system property {@value #DIR_PROPERTY} names, else {@code filesDir/drive-standin}.
 */
public final class Drive {

    /** System property naming the folder that holds the app folder's files. */
    public static final String DIR_PROPERTY = "drive.standin.dir";

    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new DriveClient();
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient(storageDir(context));
    }

    static File storageDir(Context context) {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(context.getApplicationContext().getFilesDir(), "drive-standin");
    }
}
