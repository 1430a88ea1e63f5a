// Stand-in for the Google Drive Android API's DriveResourceClient (not served by any registry): keeps the app folder's files in a local folder.
package com.google.android.gms.drive;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.drive.events.ListenerToken;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Each file of the app folder is two files in {@code <dir>/appfolder}: {@code <id>.data} holds its
 * bytes and {@code <id>.meta} its title, MIME type, star and creation time. Creation times are kept
 * strictly increasing, so "newest first" is well defined. Tasks are completed Tasks; openFile's
 * callback runs on the main looper, as the real client's does.
 */
public class DriveResourceClient {

    private static final String DATA = ".data";
    private static final String META = ".meta";

    private final File folder;
    private final File pending;
    private final DriveFolder appFolder = new DriveId(DriveId.APP_FOLDER_ID).asDriveFolder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastCreated;

    DriveResourceClient(File storageDir) {
        this.folder = new File(storageDir, "appfolder");
        this.pending = new File(storageDir, "pending");
    }

    public Task<DriveFolder> getAppFolder() {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return Tasks.forException(new IOException("Cannot create " + folder));
        }
        return Tasks.forResult(appFolder);
    }

    public synchronized Task<MetadataBuffer> queryChildren(DriveFolder parent, Query query) {
        // Any parent but the app folder fails here with FileNotFoundException, while the Drive
        // API's queryChildren takes any DriveFolder.
        if (!isAppFolder(parent)) {
            return Tasks.forException(new FileNotFoundException("No such folder: " + parent.getDriveId()));
        }
        try {
            List<Metadata> found = new ArrayList<>();
            for (Metadata metadata : listAll()) {
                if (query == null || query.matches(metadata)) {
                    found.add(metadata);
                }
            }
            if (query != null && query.getSortOrder() != null) {
                Collections.sort(found, query.getSortOrder());
            }
            return Tasks.forResult(new MetadataBuffer(found));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Void> delete(DriveResource resource) {
        String id = resource.getDriveId().getResourceId();
        File data = new File(folder, id + DATA);
        File meta = new File(folder, id + META);
        if (!meta.exists()) {
            return Tasks.forException(new FileNotFoundException("No such file: " + resource.getDriveId()));
        }
        data.delete();
        if (!meta.delete()) {
            return Tasks.forException(new IOException("Cannot delete " + meta));
        }
        return Tasks.forResult(null);
    }

    public Task<DriveContents> createContents() {
        if (!pending.isDirectory() && !pending.mkdirs()) {
            return Tasks.forException(new IOException("Cannot create " + pending));
        }
        File file = new File(pending, UUID.randomUUID() + DATA);
        return Tasks.forResult(new DriveContents(file, DriveFile.MODE_WRITE_ONLY, null));
    }

    /**
     * The options argument is ignored, so a conflict strategy or completion notification set in it
     * has no effect here, unlike in the Drive API; only the app folder is accepted as parent.
     */
    public synchronized Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet,
                                                   DriveContents contents, ExecutionOptions options) {
        if (!isAppFolder(parent)) {
            return Tasks.forException(new FileNotFoundException("No such folder: " + parent.getDriveId()));
        }
        if (contents == null || contents.committed || contents.getMode() == DriveFile.MODE_READ_ONLY) {
            return Tasks.forException(new IllegalStateException("Contents already used or not writable"));
        }
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            contents.closeOutput();
            contents.committed = true;
            long created = nextCreated();
            String id = "f" + created + "-" + UUID.randomUUID().toString().substring(0, 8);
            File data = new File(folder, id + DATA);
            File source = contents.getFile();
            if (source.exists()) {
                if (!source.renameTo(data)) {
                    copy(source, data);
                    source.delete();
                }
            } else if (!data.createNewFile()) {
                throw new IOException("Cannot create " + data);
            }
            Properties props = new Properties();
            if (changeSet != null && changeSet.title != null) {
                props.setProperty("title", changeSet.title);
            }
            if (changeSet != null && changeSet.mimeType != null) {
                props.setProperty("mimeType", changeSet.mimeType);
            }
            props.setProperty("starred", String.valueOf(changeSet != null && Boolean.TRUE.equals(changeSet.starred)));
            props.setProperty("created", String.valueOf(created));
            try (OutputStream out = new FileOutputStream(new File(folder, id + META))) {
                props.store(out, null);
            }
            return Tasks.forResult(new DriveId(id).asDriveFile());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Closes contents without saving them; contents from createContents lose their pending file. */
    public Task<Void> discardContents(DriveContents contents) {
        contents.closeOutput();
        if (contents.getDriveId() == null && !contents.committed) {
            contents.getFile().delete();
        }
        contents.committed = true;
        return Tasks.forResult(null);
    }

    /**
     * Opens the file and reports through the callback on the main looper: progress (when the file
     * is not empty), then the contents, or an error when the file is gone.
     */
    public Task<ListenerToken> openFile(DriveFile file, int openMode, OpenFileCallback callback) {
        final String id = file.getDriveId().getResourceId();
        final File data = new File(folder, id + DATA);
        final File meta = new File(folder, id + META);
        mainHandler.post(() -> {
            if (!meta.exists() || !data.exists()) {
                callback.onError(new FileNotFoundException("No such file: " + file.getDriveId()));
                return;
            }
            long size = data.length();
            if (size > 0) {
                // Progress is reported once, as the whole size, just before the contents; the
                // Drive API reports it as the download goes.
                callback.onProgress(size, size);
            }
            // These contents wrap the stored data file itself, so opening their output stream
            // truncates that file and writes land in it at once; the Drive API keeps changes apart
            // until commitContents.
            callback.onContents(new DriveContents(data, openMode, file.getDriveId()));
        });
        return Tasks.forResult(new ListenerToken() {
        });
    }

    private boolean isAppFolder(DriveFolder parent) {
        return parent != null && DriveId.APP_FOLDER_ID.equals(parent.getDriveId().getResourceId());
    }

    private List<Metadata> listAll() throws IOException {
        List<Metadata> all = new ArrayList<>();
        File[] metas = folder.listFiles((dir, name) -> name.endsWith(META));
        if (metas == null) {
            return all;
        }
        for (File metaFile : metas) {
            String name = metaFile.getName();
            String id = name.substring(0, name.length() - META.length());
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(metaFile)) {
                props.load(in);
            }
            File data = new File(folder, id + DATA);
            all.add(new Metadata(new DriveId(id), props.getProperty("title"), props.getProperty("mimeType"),
                    props.getProperty("description"), Boolean.parseBoolean(props.getProperty("starred")),
                    Long.parseLong(props.getProperty("created", "0")), data.length()));
        }
        Collections.sort(all, (a, b) -> a.getCreatedDate().compareTo(b.getCreatedDate()));
        return all;
    }

    private long nextCreated() throws IOException {
        long newest = 0;
        for (Metadata m : listAll()) {
            newest = Math.max(newest, m.getCreatedDate().getTime());
        }
        synchronized (DriveResourceClient.class) {
            lastCreated = Math.max(System.currentTimeMillis(), Math.max(newest, lastCreated) + 1);
            return lastCreated;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
