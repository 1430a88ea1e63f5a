/*
 * Hashes strings with a named MessageDigest algorithm and returns the digest in hex through
 * ByteUtils.bytesToHex. Each input's UTF-8 bytes go into a single digest in order with no
 * separator, so {"ab","c"} hashes the same as {"abc"}. The single-string overloads wrap their
 * input in a one-element array.
 */
package com.dalvevel.commonutils.security;

import com.dalvevel.commonutils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	private HashUtils() {
	}

	public static String hashWithMD5(String input) throws NoSuchAlgorithmException {
		return hashWithMD5(new String[]{input});
	}

	public static String hashWithMD5(String[] inputs) throws NoSuchAlgorithmException {
		return ByteUtils.bytesToHex(hash(inputs, "MD5"));
	}

	public static String hashWithSHA512(String input) throws NoSuchAlgorithmException {
		return hashWithSHA512(new String[]{input});
	}

	public static String hashWithSHA512(String[] inputs) throws NoSuchAlgorithmException {
		return ByteUtils.bytesToHex(hash(inputs, "SHA-512"));
	}

	public static String hashWithSHA256(String input) throws NoSuchAlgorithmException {
		return hashWithSHA256(new String[]{input});
	}

	public static String hashWithSHA256(String[] inputs) throws NoSuchAlgorithmException {
		return ByteUtils.bytesToHex(hash(inputs, "SHA-256"));
	}

	/**
	 * Throws NoSuchAlgorithmException for an unknown algorithm name. An empty array yields the
	 * digest of empty input.
	 */
	public static byte[] hash(String[] inputs, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		for (String data : inputs) {
			digest.update(data.getBytes(StandardCharsets.UTF_8));
		}
		byte[] digest1 = digest.digest();
		return digest1;
	}
}
