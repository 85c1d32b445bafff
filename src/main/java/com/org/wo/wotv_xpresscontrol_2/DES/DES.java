/*
 * Turns text into Base64 DES ciphertext and back, building a fresh Cipher from the key's UTF-8
 * bytes on every call so no cipher state is shared between calls.
 */
package com.org.wo.wotv_xpresscontrol_2.DES;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密（8字节密钥，ECB/PKCS5Padding），密文为Base64文本；服务端使用同样的规则
 */
public class DES {

	public static String encryptDES(String encryptString, String encryptKey)
			throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, encryptKey);
		// PKCS5 padding rounds up to whole 8-byte blocks, so a 5-byte string gives 8 bytes of
		// ciphertext and 12 Base64 characters, and an 8-byte string gets an extra block, giving 16
		// bytes.
		byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
		return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
	}

	public static String decryptDES(String decryptString, String decryptKey)
			throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, decryptKey);
		// If the decrypted padding is invalid, which can happen with a wrong key or damaged text,
		// doFinal throws and the exception goes to the caller.
		byte[] decryptedData = cipher.doFinal(Base64.decode(decryptString, Base64.NO_WRAP));
		return new String(decryptedData, "UTF-8");
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return cipher;
	}
}
