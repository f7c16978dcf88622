/*
 * Encrypts and decrypts strings with DES, with the key given as a string and the ciphertext
 * carried as Base64 text. Both directions build their Cipher through getCiper and turn any failure
 * into NKLsjkException: 101 and 102 when the cipher can't be set up for encryption or decryption,
 * 103 and 104 when processing the data itself fails.
 */
package com.ralvizo.lsjkclient.util;

import com.ralvizo.lsjkclient.exception.NKLsjkException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * DES加密工具类，密文以Base64字符串表示
 */
public class DesCryptBase64 {
	/**
	 * 加密
	 * @param data 数据
	 * @param desKey 密钥(至少8个字节)
	 * @return String
	 */
	public static String encrypt(String data, String desKey) throws NKLsjkException {
		String encryptedData = null; 
		Cipher cipher = null;
		try {
			// getCiper's own exception (code 0) is caught here and rewrapped, so callers see 101;
			// e.g. a 5-byte key such as "short" is rejected by DESKeySpec.
			cipher = getCiper(Cipher.ENCRYPT_MODE, desKey);
		} catch (Exception e) {
			throw new NKLsjkException(101, "加密错误，错误信息：" + e.getMessage(), e);
		}
        try {
        	// Data is UTF-8 encoded and padded to whole 8-byte blocks: "id=42" (5 bytes) becomes
        	// one 8-byte block, which Base64 turns into 12 characters.
        	encryptedData = new BASE64Encoder().encode(cipher.doFinal(data.getBytes("UTF-8")));         
        } catch (Exception e) {
        	throw new NKLsjkException(103, "加密错误，错误信息：" + e.getMessage(), e);
        }  
        // The Base64 encoder ends each 76-character line with CRLF; removing them gives a
        // single-line string that fits inside one XML element.
        return encryptedData.replaceAll("\\r\\n", "");
    }
	
	/**
	 * 解密
	 * @param cryptData Base64 编码的密文
	 * @param desKey 密钥(至少8个字节)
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
        try{ 
        	// 密文是Base64编码的，先解码再进行DES解密
            decryptedData = new String(cipher.doFinal(new BASE64Decoder().decodeBuffer(cryptData)), "UTF-8");            
        } catch (Exception e) {
        	throw new NKLsjkException(104, "解密错误，错误信息：" + e.getMessage(), e);
        }   
		return decryptedData;
	}
	
	/**
	 * 获取DES加密解密
	 * @param mode 模式：1加密，2解密
	 * @param desKey 密钥
	 * @return Cipher 根据模式和密钥得到的加密解密工具类
	 */
	private static Cipher getCiper(int mode, String desKey) throws NKLsjkException {
		Cipher cipher = null;
        // DESKeySpec uses only the first 8 bytes of the key's default-charset bytes, so
        // "lsjk-client-0001" and any key starting with "lsjk-cli" give the same cipher; fewer than
        // 8 bytes throws.
        try {
        	// 创建一个安全的随机数源
            SecureRandom sr = new SecureRandom();  
            // 用密钥数据创建DESKeySpec对象  
            DESKeySpec deskey = new DESKeySpec(desKey.getBytes());  
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
            // 生成秘密密钥
            SecretKey key = keyFactory.generateSecret(deskey); 
            // 获得Cipher对象
            cipher = Cipher.getInstance("DES"); 
            // 初始化Cipher对象
            cipher.init(mode, key, sr);
        } catch(Exception e) {
            // Code 0 never leaves this class; encrypt and decrypt replace it with 101 or 102.
            throw new NKLsjkException(0, e.getMessage(), e);
        }
        return cipher;
	}	
}
