/*
 * Keeps one random device id across launches. The first call makes a UUID, encrypts it under a
 * fixed key name and stores the Base64 result in Prefs under "DIDKEY"; later calls decrypt that
 * stored value. clear() removes the entry, so the next call makes a new id. Encryption or
 * decryption failures are rethrown as RuntimeException.
 */
package com.dalvevel.commonutils;

import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.security.EncryptionService;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.UUID;

public class DeviceIdProvider {

	private static final String TAG = DeviceIdProvider.class.getSimpleName();

	public static String getDeviceId(EncryptionService encryptionService) {

		String deviceId;

		// If the stored value can't be decrypted, the call throws instead of making a new id.
		if (Prefs.contains("DIDKEY")) {
			// avoid to generate new id every time
			try {
				deviceId = encryptionService.decodeBase64AndDecrypt(Prefs.getString("DIDKEY", ""), "default_key");
				Logger.d(TAG, "found device id: " + deviceId);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		else {
			// generate a new deviceId
			deviceId = generateNewDeviceId(encryptionService);
		}

		return deviceId;
	}

	public static void clear() {

		Logger.i(TAG, "clear()");
		Prefs.remove("DIDKEY");
	}

	private static String generateNewDeviceId(EncryptionService encryptionService) {

		// Only the encrypted form is stored, and the plain UUID string is returned to the caller.
		String deviceId = UUID.randomUUID().toString();
		String encryptedDeviceId;
		try {
			encryptedDeviceId = encryptionService.encryptAndEncodeBase64(deviceId, "default_key");
		}
		catch (Exception e) {
			throw new RuntimeException("Error generating device id", e);
		}

		Logger.d(TAG, "Generated new deviceId " + deviceId + " - " + encryptedDeviceId);

		Prefs.putString("DIDKEY", encryptedDeviceId);

		return deviceId;
	}

}
