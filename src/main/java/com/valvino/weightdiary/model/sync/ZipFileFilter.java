/*
 * Accepts only files whose names start with prefix and end in .zip.
 */
package com.valvino.weightdiary.model.sync;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileFilter;

public final class ZipFileFilter implements FileFilter {

    @NonNull
    public final String prefix;

    public ZipFileFilter(@NonNull String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File pathname) {
        String fileName = pathname.getName();
        // Matching is case-sensitive: with prefix b, b1.zip passes and b1.ZIP fails.
        return !(TextUtils.isEmpty(fileName)
                || !fileName.startsWith(prefix)
                || !fileName.endsWith(".zip"));
    }
}
