/*
 * Encrypts and decrypts text with Triple DES in CBC mode without cipher padding, carrying the
 * ciphertext as uppercase hex through HexUtils. encrypt pads the UTF-8 text with spaces to a
 * multiple of 8 bytes. decrypt trims whitespace from both ends, which removes that padding. Both
 * return null when any step throws.
 */
package com.gardarel.mobilelib.util.basic;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {

	private static final String ALGORITHM = "DESede";

	/**
	 * Every call builds its own Cipher, so the shared instance keeps no state between calls.
	 */
	private static TripleDesCipher INSTANCE = new TripleDesCipher();

	/**
	 * 单例获取
	 * 
	 * @return
	 */
	public static TripleDesCipher getInstance() {
		return INSTANCE;
	}

	/**
	 * @param secretKey	密钥
	 * @param plainText	明文字符串
	 * @param ivParameter补码向量
	 * @return 加密后的十六进制字符串
	 */
	public String encrypt(String secretKey, String plainText, String ivParameter) {

		try {
			// Key and IV bytes come from the platform default charset. A key length DESede
			// rejects, or an IV that is not 8 bytes, makes init throw and the method returns null.
			SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(ivParameter.getBytes()));

			// 按UTF-8字节长度补空格到8字节的整数倍
			int mod = plainText.getBytes("UTF-8").length % 8;
			// NoPadding needs whole 8-byte blocks: 13 UTF-8 bytes give mod 5, so 3 spaces are
			// added to reach 16 bytes.
			if (mod > 0) {
				int num = 8 - mod;
				for (int i = 0; i < num; i++)
					plainText = plainText + " ";
			}
			byte[] doFinal = cipher.doFinal(plainText.getBytes("UTF-8"));
			String cryptograph = HexUtils.bytesToHex(doFinal);
			return cryptograph;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param secretKey	密钥
	 * @param encrypted 密文：十六进制字符串
	 * @param ivParameter补码向量
	 * @return Decrypted String
	 */
	public String decrypt(String secretKey, String encrypted, String ivParameter) {

		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivParameter.getBytes()));

			// Ciphertext whose byte length is not a multiple of 8 throws and yields null. So does
			// a null from hexToBytes, which it returns for input under two characters.
			byte[] doFinal = cipher.doFinal(HexUtils.hexToBytes(encrypted));
			String str = new String(doFinal, "UTF-8");
			// trim also removes any whitespace the plaintext itself began or ended with.
			return str.trim();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) throws UnsupportedEncodingException {
	}

}
