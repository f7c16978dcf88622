package com.ralvizo.lsjkclient.util;

import com.ralvizo.lsjkclient.exception.NKLsjkException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class DesCryptBase64 {
	public static String encrypt(String data, String desKey) throws NKLsjkException {

		String encryptedData = null;
		Cipher cipher = null;
		try {
			cipher = getCiper(Cipher.ENCRYPT_MODE, desKey);
		} catch (Exception e) {
			throw new NKLsjkException(101, "加密错误，错误信息：" + e.getMessage(), e);
		}
		try {
			encryptedData = new BASE64Encoder().encode(cipher.doFinal(data.getBytes()));
		} catch (Exception e) {
			throw new NKLsjkException(103, "加密错误，错误信息：" + e.getMessage(), e);
		}

		return encryptedData.replaceAll("\\r\\n", "");
	}

	/**
	 * 解密
	 * 
	 * @param cryptData Base64 编码的密文
	 * @param desKey DES 密钥
	 * @return 明文
	 */
	public static String decrypt(String cryptData, String desKey) throws NKLsjkException {
		String decryptedData = null;
		Cipher cipher = null;
		try {
			cipher = getCiper(Cipher.DECRYPT_MODE, desKey);
		} catch (Exception e) {
			throw new NKLsjkException(102, "解密错误，错误信息：" + e.getMessage(), e);
		}
		try {
			decryptedData = new String(cipher.doFinal(new BASE64Decoder().decodeBuffer(cryptData)));
		} catch (Exception e) {
			throw new NKLsjkException(104, "解密错误，错误信息：" + e.getMessage(), e);
		}
		return decryptedData;

	}

	private static Cipher getCiper(int model, String desKey) throws NKLsjkException {
		Cipher cipher = null;
		try {
			SecureRandom sr = new SecureRandom();
			DESKeySpec deskey = new DESKeySpec(desKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(deskey);
			cipher = Cipher.getInstance("DES");
			cipher.init(model, key, sr);
		} catch (Exception e) {
			throw new NKLsjkException(0, e.getMessage(), e);
		}

		return cipher;
	}

}
