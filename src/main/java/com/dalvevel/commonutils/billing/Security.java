package com.dalvevel.commonutils.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import common.logging.core.Logger;

/**
 * Checks that purchase data was signed by the store with the private key matching the app's
 * public key. No key is built in: the caller passes it, and without one every check fails.
 */
public class Security {

	private static final String TAG = "BillingSecurity";

	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private Security() {
	}

	/**
	 * True only when the key, the data and the signature are all present and the signature
	 * verifies the data under the key.
	 *
	 * @param base64PublicKey Base64 of the X.509 encoded RSA public key
	 * @param signedData      the purchase JSON as signed by the store
	 * @param signature       Base64 of the signature of signedData
	 * @throws IOException if the key cannot be decoded or is not a valid RSA public key
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
			throws IOException {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
				|| TextUtils.isEmpty(signature)) {
			Logger.w(TAG, "Purchase verification failed: missing key, data or signature.");
			return false;
		}
		PublicKey key = generatePublicKey(base64PublicKey);
		return verify(key, signedData, signature);
	}

	private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
		try {
			byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			// RSA is available on every Android device
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException | IllegalArgumentException e) {
			throw new IOException("Invalid public key: " + e.getMessage(), e);
		}
	}

	private static boolean verify(PublicKey publicKey, String signedData, String signature) {
		byte[] signatureBytes;
		try {
			signatureBytes = Base64.decode(signature, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			Logger.w(TAG, "Base64 decoding of the signature failed.");
			return false;
		}
		try {
			Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
			verifier.initVerify(publicKey);
			verifier.update(signedData.getBytes("UTF-8"));
			if (!verifier.verify(signatureBytes)) {
				Logger.w(TAG, "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeyException e) {
			Logger.w(TAG, "Invalid key specification.");
		} catch (SignatureException e) {
			Logger.w(TAG, "Signature exception.");
		} catch (IOException e) {
			Logger.w(TAG, "Cannot encode the signed data.");
		}
		return false;
	}
}
