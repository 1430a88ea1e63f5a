// Stand-in for the Google Drive Android API's DriveClient (not served by any registry): the local store is always in sync.
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {

    DriveClient() {
    }

    /** The local folder has nothing to fetch, so a sync request succeeds at once. */
    public Task<Void> requestSync() {
        return Tasks.forResult(null);
    }
}
