package com.dalvevel.commonutils;

/**
 * Helpers for byte counts and raw bytes.
 */
public class ByteUtils {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private ByteUtils() {
	}

	/**
	 * Human readable size, e.g. 1536 gives "1.5 KB" (binary units, dot as decimal separator).
	 */
	public static String formatSize(long sizeInBytes) {
		return FileSizeUtils.formatSize(sizeInBytes);
	}

	/**
	 * Lower-case hexadecimal form of the bytes, two digits per byte, e.g. {0x0f, (byte) 0xa0} gives
	 * "0fa0". A null array gives an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i] & 0xff;
			hex[i * 2] = HEX_DIGITS[value >>> 4];
			hex[i * 2 + 1] = HEX_DIGITS[value & 0x0f];
		}
		return new String(hex);
	}
}
