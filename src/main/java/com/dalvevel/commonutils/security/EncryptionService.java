/*
 * Encrypts and decrypts data with AES keys kept per alias, either generated inside the Android
 * keystore or generated randomly, wrapped with an RSA keystore key and saved Base64 in shared
 * preferences. createAESEncryptedKey must run for an alias in each instance before use, because
 * getAESKey rejects aliases missing from the in-memory keyMapManagedByKeystore, which records
 * whether the keystore holds the AES key itself. When PhoneUtils.isAtLeastMarshmallow() is true,
 * encrypt and decrypt use GCM with a 12-byte IV prefix; otherwise they use ECB through the "BC"
 * provider. A lazily built default cipher backs initCipher and the fingerprint CryptoObject.
 */
package com.dalvevel.commonutils.security;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevel.commonutils.PhoneUtils;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class EncryptionService {
	private static final String TAG = "EncryptionService";

	public static final String DEFAULT_KEY_ALIAS = "default_key";
	private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
	/**
	 * Size in bytes, not bits: createAESKeyInKeystore multiplies by 8, so 16 gives a 128-bit key.
	 */
	private static final int DEFAULT_AES_BYTES_SIZE = 16;
	/**
	 * Prefix for the shared-prefs entry name, so alias "default_key" is stored under
	 * "ENCRYPTED_KEYdefault_key".
	 */
	private final static String ENCRYPTED_KEY = "ENCRYPTED_KEY";
	private static final String AES_MODE_BELOW_M = "AES/ECB/PKCS7Padding";
	private static final String AES_MODE_M = "AES/GCM/NoPadding";
	private final static String ANDROID_KEYSTORE = "AndroidKeyStore";
	/**
	 * Used only by decrypt's fallback for data that has no leading IV; its 12 bytes match
	 * GCM_IV_LENGTH.
	 */
	private final static byte[] FIXED_IV = new byte[]{'7', '6', '5', '4', '3', '2', '1', '0', '/', '.', '-', ','};
	/**
	 * encrypt writes a random IV of this length in front of the ciphertext, and decrypt reads the
	 * same number of leading bytes back as the IV.
	 */
	private static final int GCM_IV_LENGTH = 12;
	/**
	 * GCM appends a 16-byte tag to every ciphertext, which decrypt checks before returning any
	 * plaintext.
	 */
	private static final int GCM_TAG_LENGTH_BITS = 128;

	private final KeyStore keyStore;
	/**
	 * True means the AES key itself lives in the keystore; false means an RSA-wrapped AES key
	 * lives in prefs. The map is not persisted and starts empty in each instance.
	 */
	private HashMap<String /* key alias */, Boolean /* within keystore */> keyMapManagedByKeystore;
	/**
	 * Built lazily by getDefaultCipher and shared by initCipher and createCryptoObject.
	 */
	private Cipher defaultCipher;

	public EncryptionService() {
		Logger.i(TAG, "EncryptionService constructor - START");
		try {
			keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
		} catch (KeyStoreException e) {
			throw new RuntimeException("Failed to get an instance of KeyStore", e);
		}
		try {
			/* Keystore must be loaded before it can be accessed */
			keyStore.load(null);
		} catch (IOException | NoSuchAlgorithmException | CertificateException e) {
			throw new RuntimeException("Failed to load KeyStore", e);
		}
		// Creating the cipher here means createCryptoObject never hands out a null cipher on
		// Marshmallow and later.
		getDefaultCipher();

		keyMapManagedByKeystore = new HashMap<>();

		Logger.i(TAG, "EncryptionService constructor - END");

	}

	/**
	 * keySize is in bytes. Depending on the platform level and storeKeyInKeystore, it either
	 * generates an AES key inside the keystore or generates an RSA pair plus a prefs-stored AES
	 * key wrapped by that pair. The alias is then registered in keyMapManagedByKeystore so
	 * getAESKey can find it.
	 */
	public void createAESEncryptedKey(Context context, String keyAlias, int keySize, boolean storeKeyInKeystore) {
		Logger.d(TAG, "createAESEncryptedKey " + keyAlias + " len " + keySize + " managedByKeystore " + storeKeyInKeystore);

		try {

			// An existing alias is reused when the keystore is meant to hold the AES key on
			// Marshmallow or later, or when a wrapped key is already in prefs. If the alias exists
			// but its prefs entry is gone, new keys are generated instead.
			if (keyStore.containsAlias(keyAlias) && ((storeKeyInKeystore && PhoneUtils.isAtLeastMarshmallow()) || getSharedPrefKeyValue(keyAlias) != null)) {
				Logger.w(TAG, "Keystore already contains key: " + keyAlias);
			} else {
				if (PhoneUtils.isAtLeastMarshmallow()) {
					if (storeKeyInKeystore) {
						createAESKeyInKeystore(keyAlias, keySize);
					} else {
						createRSAKeyInKeystore(keyAlias);
						createAESKeyInSharedPrefs(keyAlias, keySize);
					}
				} else {
					createRSAKeyInKeystorePreMarshmallow(context, keyAlias);
					createAESKeyInSharedPrefs(keyAlias, keySize);
				}
			}

			Logger.d(TAG, "store " + keyAlias + " in keyMapManagedByKeystore");
			// Runs even when the key already existed, so calling this again in a new instance
			// re-registers a persisted key. The flag stored is the one passed in, and later calls
			// decide how to load the key from it.
			keyMapManagedByKeystore.put(keyAlias, storeKeyInKeystore);
		} catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | KeyStoreException e) {
			throw new RuntimeException(e);
		}
	}

	/***
	 * create a new key generated with a standard AES-128 length
	 * @param keyAlias: The key alias is used to retrieve the key alias when performing any cryptographic operation
	 */
	public void createAESEncryptedKey(Context context, String keyAlias) {
		// On pre-Marshmallow devices the keystore flag has no effect on generation, and the key
		// still ends up wrapped in prefs.
		createAESEncryptedKey(context, keyAlias, DEFAULT_AES_BYTES_SIZE, true);
	}

	/***
	 * Create an RSA key pair in the keystore on pre-Marshmallow devices.
	 * It is used to encrypt and decrypt the AES key stored in shared prefs.
	 */
	private void createRSAKeyInKeystorePreMarshmallow(Context context, String keyAlias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		Logger.d(TAG, "createRSAKeyInKeystorePreMarshmallow " + keyAlias);
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		// The self-signed certificate is valid from now until 30 years ahead.
		end.add(Calendar.YEAR, 30);
		KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
				.setAlias(keyAlias)
				.setSubject(new X500Principal("CN=" + keyAlias))
				.setSerialNumber(BigInteger.TEN)
				.setStartDate(start.getTime())
				.setEndDate(end.getTime())
				.build();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
		generator.initialize(spec);
		generator.generateKeyPair();
		Logger.i(TAG, "RSA KEYS GENERATED");
	}

	/***
	 * Create an RSA key in the keystore that will be used to encrypt and decrypt
	 * the random AES key
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void createRSAKeyInKeystore(String keyAlias) throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException {
		Logger.i(TAG, "createRSAKeyInKeystore " + keyAlias);
		// PKCS1 padding here matches RSA_MODE, which rsaEncrypt and rsaDecrypt use with this pair.
		KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
				keyAlias,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
				.setRandomizedEncryptionRequired(false)
				.build();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
		generator.initialize(spec);
		generator.generateKeyPair();
		Logger.i(TAG, "RSA KEYS GENERATED AND MANAGED BY KEYSTORE");
	}

	/***
	 * create an AES key managed by the keystore
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void createAESKeyInKeystore(String keyAlias, int keySizeBytes) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		Logger.i(TAG, "createAESKeyInKeystore " + keyAlias);
		KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
				keyAlias,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.setKeySize(keySizeBytes * 8)
				.setRandomizedEncryptionRequired(false)
				.build();
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
		keyGenerator.init(keyGenParameterSpec);
		keyGenerator.generateKey();
		Logger.i(TAG, "AES KEY GENERATED");
	}

	/***
	 * create a random AES key of size {keySizeBytes} and store it encrypted
	 * in the shared prefs. We need this because we will encrypt and decrypt this
	 * AES key with the RSA keystore key
	 */
	private void createAESKeyInSharedPrefs(String keyAlias, int keySizeBytes) {
		Logger.i(TAG, "createAESKeyInSharedPrefs " + keyAlias);
		// The raw key comes from SecureRandom. Only its RSA-wrapped, Base64 form is persisted.
		byte[] rndAesKey = new byte[keySizeBytes];
		new SecureRandom().nextBytes(rndAesKey);

		// rsaEncrypt looks up the RSA pair under the same alias, so that pair must be generated
		// before this call.
		String encryptedKey = Base64.encodeToString(rsaEncrypt(rndAesKey, keyAlias), Base64.DEFAULT);
		Prefs.putString(getSharedPrefKey(keyAlias), encryptedKey);
		Logger.i(TAG, "AES KEY GENERATED AND ENCRYPTED (" + getSharedPrefKey(keyAlias) + " - " + keyAlias + " - " + keySizeBytes + ")");
	}

	private String getSharedPrefKey(String keyAlias) {
		return ENCRYPTED_KEY + keyAlias;
	}

	private String getSharedPrefKeyValue(String keyAlias) {
		return Prefs.getString(getSharedPrefKey(keyAlias), null);
	}

	/***
	 * RSA encryption of the random AES key that will then be stored in shared prefs
	 */
	private byte[] rsaEncrypt(byte[] secret, String keyAlias) {
		Logger.d(TAG, "rsaEncrypt() with keyAlias " + keyAlias);

		try {
			// Retrieve the RSA public key from the keystore to encrypt the random AES key
			KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);

			// The RSA public key is used to encrypt the random AES key.
			Cipher inputCipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
			// Only the public key from the entry's certificate is needed to wrap the key.
			// rsaDecrypt later uses the private key of the same entry.
			inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, inputCipher);
			cipherOutputStream.write(secret);
			// Closing the stream runs the final cipher step. Reading the buffer before closing
			// would give incomplete output.
			cipherOutputStream.close();

			byte[] vals = outputStream.toByteArray();
			return vals;
		} catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException | IOException | InvalidKeyException | NoSuchPaddingException | NoSuchProviderException e) {
			throw new RuntimeException("Error in rsaEncrypt()", e);
		}
	}

	/***
	 * RSA decryption of the AES key so we can keep using the same AES key
	 * to encrypt/decrypt data.
	 */
	private byte[] rsaDecrypt(byte[] encrypted, String keyAlias) throws Exception {
		Logger.d(TAG, "rsaDecrypt()");

		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);
		Cipher output;
		// Unboxing requires the alias to be in the map, which getAESKey checks before calling. A
		// true flag only reaches this point on pre-Marshmallow devices, because on later versions
		// a true flag loads the key directly from the keystore.
		if (keyMapManagedByKeystore.get(keyAlias)) {
			output = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
		} else {
			output = Cipher.getInstance(RSA_MODE);
		}
		output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

		CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encrypted), output);
		// Decrypted bytes are read one at a time into a list and then copied into an array of
		// exactly the right length.
		ArrayList<Byte> values = new ArrayList<>();
		int nextByte;
		while ((nextByte = cipherInputStream.read()) != -1) {
			values.add((byte) nextByte);
		}

		byte[] bytes = new byte[values.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = values.get(i).byteValue();
		}

		return bytes;
	}

	/**
	 * Returns false only when the alias key was permanently invalidated on Marshmallow or later.
	 * Any other failure, including a null key from getAESKey, is rethrown as a RuntimeException.
	 */
	public boolean initCipher(String keyAlias) {
		Logger.d(TAG, "initCipher()");
		try {
			getDefaultCipher().init(Cipher.ENCRYPT_MODE, getAESKey(keyAlias));
		} catch (Exception e) {
			if (PhoneUtils.isAtLeastMarshmallow() && e instanceof KeyPermanentlyInvalidatedException) {
				Logger.e(TAG, "KeyPermanentlyInvalidatedException", e);
				return false;
			} else {
				throw new RuntimeException("Failed to init Cipher", e);
			}
		}
		return true;
	}

	/***
	 * Encrypt the given {plainTextBytes}
	 */
	public byte[] encrypt(byte[] plainTextBytes, String keyAlias) throws Exception {
		byte[] cipherTextBytes = null;
		// Output layout is IV, then ciphertext, then tag. For example, 5 plaintext bytes become 12
		// + 5 + 16 = 33 bytes. On the ECB path, PKCS7 pads 5 bytes up to 16.
		if (PhoneUtils.isAtLeastMarshmallow()) {
			Cipher cipher = Cipher.getInstance(AES_MODE_M);
			byte[] iv = new byte[GCM_IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			cipher.init(Cipher.ENCRYPT_MODE, getAESKey(keyAlias), new GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv));
			byte[] encrypted = cipher.doFinal(plainTextBytes);
			// The IV is stored in front of the ciphertext
			cipherTextBytes = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, cipherTextBytes, 0, iv.length);
			System.arraycopy(encrypted, 0, cipherTextBytes, iv.length, encrypted.length);
		} else {
			Cipher cipher = Cipher.getInstance(AES_MODE_BELOW_M, "BC");
			cipher.init(Cipher.ENCRYPT_MODE, getAESKey(keyAlias));
			cipherTextBytes = cipher.doFinal(plainTextBytes);
		}
		return cipherTextBytes;
	}

	/***
	 * Convenient method to encrypt plainText String and return it base64 encoded
	 */
	public String encryptAndEncodeBase64(String plainText, String keyAlias) throws Exception {
		// Base64.DEFAULT inserts line breaks in long output, and decodeBase64AndDecrypt accepts
		// that format.
		byte[] sourceBytes = plainText.getBytes(StandardCharsets.UTF_8);
		return Base64.encodeToString(encrypt(sourceBytes, keyAlias), Base64.DEFAULT);
	}

	/***
	 * Convenient method to receive a base64 encoded String and return
	 * its decrypted plain text
	 */
	public String decodeBase64AndDecrypt(String encodedInput, String keyAlias) throws Exception {
		byte[] encryptedInput = Base64.decode(encodedInput, Base64.DEFAULT);
		byte[] cipherTextBytes = decrypt(encryptedInput, keyAlias);
		return new String(cipherTextBytes, StandardCharsets.UTF_8);
	}

	/***
	 * Decrypt the given {cipherTextBytes}
	 */
	public byte[] decrypt(byte[] cipherTextBytes, String keyAlias) throws Exception {
		byte[] plainTextBytes = null;
		if (PhoneUtils.isAtLeastMarshmallow()) {
			Cipher cipher = Cipher.getInstance(AES_MODE_M);
			Key key = getAESKey(keyAlias);
			// Only inputs longer than 12 bytes can carry an IV prefix, so that layout is tried
			// first. A 33-byte input uses bytes 0 to 11 as the IV and decrypts the remaining 21.
			if (cipherTextBytes.length > GCM_IV_LENGTH) {
				try {
					cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_LENGTH_BITS, cipherTextBytes, 0, GCM_IV_LENGTH));
					return cipher.doFinal(cipherTextBytes, GCM_IV_LENGTH, cipherTextBytes.length - GCM_IV_LENGTH);
				} catch (BadPaddingException e) {
					Logger.d(TAG, "no leading IV found, using the fixed IV layout");
				}
			}
			// Data written without a leading IV
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_LENGTH_BITS, FIXED_IV));
			plainTextBytes = cipher.doFinal(cipherTextBytes);
		} else {
			Cipher cipher = Cipher.getInstance(AES_MODE_BELOW_M, "BC");
			// The ECB path takes no IV, so the input is decrypted whole.
			cipher.init(Cipher.DECRYPT_MODE, getAESKey(keyAlias));
			plainTextBytes = cipher.doFinal(cipherTextBytes);
		}
		return plainTextBytes;
	}

	/**
	 * Throws IllegalStateException if createAESEncryptedKey has not registered the alias in this
	 * instance. Otherwise it returns the keystore key, or unwraps the prefs copy with rsaDecrypt.
	 * It returns null, after logging, when the prefs entry is missing or empty.
	 */
	public Key getAESKey(String keyAlias) throws Exception {

		if (!keyMapManagedByKeystore.containsKey(keyAlias)) {
			throw new IllegalStateException(keyAlias + " key not generated yet");
		}

		Key key = null;
		if (PhoneUtils.isAtLeastMarshmallow() && keyMapManagedByKeystore.get(keyAlias)) {
			// Marshmallow or over, with the AES key managed by the keystore
			key = keyStore.getKey(keyAlias, null);
		} else {
			String keyValue = getSharedPrefKeyValue(keyAlias);
			if (TextUtils.isEmpty(keyValue)) {
				/* No encrypted AES key in shared prefs; they may have been cleared */
				Logger.e(TAG, "Didn't find any encrypted key in shared prefs. Prefs may have been reset.");
			} else {
				byte[] encrypted = Base64.decode(keyValue, Base64.DEFAULT);
				byte[] secret = rsaDecrypt(encrypted, keyAlias);
				// The key length equals the size chosen at creation, for example 16 bytes.
				key = new SecretKeySpec(secret, "AES");
			}
		}
		return key;
	}

	/***
	 * Create the crypto object to be used with fingerprint sdk
	 */
	public FingerprintManager.CryptoObject createCryptoObject() {
		Logger.d(TAG, "createCryptoObject()");
		// Below Marshmallow it returns null. The cipher is handed over in whatever state
		// initCipher last left it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return new FingerprintManager.CryptoObject(defaultCipher);
		}
		return null;
	}


	/**
	 * The instance is created once and reused afterwards; the mode follows the same platform test
	 * as encrypt.
	 */
	public Cipher getDefaultCipher() {
		try {
			if (defaultCipher == null) {
				if (PhoneUtils.isAtLeastMarshmallow()) {
					defaultCipher = Cipher.getInstance(AES_MODE_M);
				} else {
					defaultCipher = Cipher.getInstance(AES_MODE_BELOW_M, "BC");
				}
			}
			Logger.d(TAG, "created default cypher");
		} catch (NoSuchPaddingException | NoSuchAlgorithmException | NoSuchProviderException e) {
			throw new RuntimeException("Failed to get cipher instance", e);
		}

		return defaultCipher;
	}

	/***
	 * Delete the given keys from the keystore and from shared prefs
	 */
	public void delete(String... keyAliases) {
		String sharedPrefKey;
		for (String keyAlias : keyAliases) {
			try {
				keyStore.deleteEntry(keyAlias);

				keyMapManagedByKeystore.remove(keyAlias);

				Logger.d(TAG, keyAlias + " key deleted form keystore");

				sharedPrefKey = getSharedPrefKey(keyAlias);
				if (!TextUtils.isEmpty(sharedPrefKey) && Prefs.contains(sharedPrefKey)) {
					Prefs.remove(sharedPrefKey);
					Logger.d(TAG, keyAlias + " key deleted form sp");
				}
			} catch (KeyStoreException e) {
				Logger.e(TAG, "Cannot delete encryption key " + keyAlias, e);
			}
		}
	}

	/**
	 * True while at least one alias is registered in this instance. Deleting every registered
	 * alias makes it false again.
	 */
	public boolean isInitialized() {
		return keyMapManagedByKeystore != null && !keyMapManagedByKeystore.isEmpty();
	}
}
