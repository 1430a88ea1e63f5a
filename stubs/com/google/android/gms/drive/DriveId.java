// Stand-in for the Google Drive Android API's DriveId (not served by any registry): names one entry of the local store.
package com.google.android.gms.drive;

public final class DriveId {

    static final String APP_FOLDER_ID = "appfolder";

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public DriveResource asDriveResource() {
        return asDriveFile();
    }

    public DriveFile asDriveFile() {
        return () -> this;
    }

    public DriveFolder asDriveFolder() {
        return () -> this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).resourceId.equals(resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId.hashCode();
    }

    @Override
    public String toString() {
        return "DriveId:" + resourceId;
    }
}
