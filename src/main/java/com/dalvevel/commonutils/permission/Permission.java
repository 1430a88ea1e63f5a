package com.dalvevel.commonutils.permission;

import android.Manifest;

/**
 * Runtime permissions the app asks for, each with the request code used to match the answer of
 * the system dialog back to it. Codes must be unique.
 */
public enum Permission {

	STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 301),
	RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, 302);

	private final String name;
	private final int requestCode;

	Permission(String name, int requestCode) {
		this.name = name;
		this.requestCode = requestCode;
	}

	/**
	 * The manifest name of the permission, e.g. "android.permission.RECORD_AUDIO".
	 */
	public String getName() {
		return name;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
