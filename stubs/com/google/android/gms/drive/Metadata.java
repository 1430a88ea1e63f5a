// Stand-in for the Google Drive Android API's Metadata (not served by any registry): what the local store records for one file.
package com.google.android.gms.drive;

import java.util.Date;

public final class Metadata {

    public static final int CONTENT_NOT_AVAILABLE_LOCALLY = 0;
    public static final int CONTENT_AVAILABLE_LOCALLY = 1;

    private final DriveId driveId;
    private final String title;
    private final String mimeType;
    private final String description;
    private final boolean starred;
    private final long createdMillis;
    private final long fileSize;

    Metadata(DriveId driveId, String title, String mimeType, String description, boolean starred,
             long createdMillis, long fileSize) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
        this.description = description;
        this.starred = starred;
        this.createdMillis = createdMillis;
        this.fileSize = fileSize;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Files are created here from contents and a title, never uploaded from a named file, so none
     * has an original file name. (The app's DeleteUnusedFilesRunnable keeps such files: its backup
     * files app-db and app-p stay in the app folder.)
     */
    public String getOriginalFilename() {
        return null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isStarred() {
        return starred;
    }

    public Date getCreatedDate() {
        return new Date(createdMillis);
    }

    public String getDescription() {
        return description;
    }

    /** Every file of the local store is on this machine. */
    public int getContentAvailability() {
        return CONTENT_AVAILABLE_LOCALLY;
    }

    /** Local files have no web link. */
    public String getEmbedLink() {
        return null;
    }

    /** Local files have no web link. */
    public String getWebContentLink() {
        return null;
    }

    public String getFileExtension() {
        if (title == null) {
            return null;
        }
        int dot = title.lastIndexOf('.');
        return dot < 0 || dot == title.length() - 1 ? null : title.substring(dot + 1);
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getQuotaBytesUsed() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "Metadata{" + driveId + ", title=" + title + ", created=" + createdMillis + ", size=" + fileSize + "}";
    }
}
