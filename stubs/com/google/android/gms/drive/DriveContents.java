// Stand-in for the Google Drive Android API's DriveContents (not served by any registry): the bytes of one local file.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    private final File file;
    private final int mode;
    private final DriveId driveId;
    private OutputStream out;
    boolean committed;

    DriveContents(File file, int mode, DriveId driveId) {
        this.file = file;
        this.mode = mode;
        this.driveId = driveId;
    }

    File getFile() {
        return file;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Read-write contents get both an input and an output stream here; the Drive API allows
     * getInputStream only in MODE_READ_ONLY and getOutputStream only in MODE_WRITE_ONLY.
     */
    public InputStream getInputStream() {
        if (mode == DriveFile.MODE_WRITE_ONLY) {
            throw new IllegalStateException("contents were opened for writing");
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized OutputStream getOutputStream() {
        if (mode == DriveFile.MODE_READ_ONLY) {
            throw new IllegalStateException("contents were opened for reading");
        }
        if (out == null) {
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** Flushes and closes the output stream, if one was opened. */
    synchronized void closeOutput() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // already closed by the writer
            }
            out = null;
        }
    }
}
