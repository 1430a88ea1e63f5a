package com.dalvevel.commonutils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import common.logging.core.Logger;

public class FileSizeUtils {
	private static final String TAG = "n";


	public static String formatSize(long size) {
		if (size < 1024) return size + " B";
		// z is floor(log2(size)) / 10, the index of the 1024-power unit. For 1536, the top bit is
		// 10, so z = 1 and the result is "1.5 KB". Negative sizes take the early return.
		int z = (63 - Long.numberOfLeadingZeros(size)) / 10;
		// Locale.UK fixes the decimal separator to a dot.
		return String.format(Locale.UK, "%.1f %sB", (double) size / (1L << (z * 10)), " KMGTPE".charAt(z));
	}

	/**
	 * @param bytes bytes to format
	 * @param si should use "k", not "K" for kilobyte?
	 * @return a formatted string like "40.2 KiB"
	 */
    public static String formatSizeWithUnits(Double bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the unit power. For example, 40000 with si false gives exp 1 and "39.1 KiB"; with
        // si true it gives "40.0 kB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.UK, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

	/**
	 * Equivalent of {@link DataInputStream#readFully(byte[])} taking an {@link java.io.InputStream}
	 */
	public static void readFully(InputStream inputStream, byte[] dst) {
		final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		final DataInputStream reader = new DataInputStream(bufferedInputStream);
		try {
			/*
			This method blocks until the requested number of bytes have been read
			 */
			reader.readFully(dst);
		} catch (IOException e) {
			// Errors, including the stream ending before dst is full, are logged and then rethrown
			// unchecked, so a partly filled dst is never taken as a complete read.
			Logger.error(TAG, "Error in inputStreamToBytes()");
			throw new RuntimeException(e);
		}
	}
}
