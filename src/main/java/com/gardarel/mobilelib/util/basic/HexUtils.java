/*
 * Converts between strings, byte arrays and two-digit uppercase hex text, treating each byte as an
 * unsigned value from 0 to 255. bytesToHex gets that unsigned value through byteToBits.
 */
package com.gardarel.mobilelib.util.basic;

public class HexUtils {

	/**
	 * 字符串转换成十六进制字符串
	 * 
	 */
	public static String stringToHex(String str) {
		String hexStr = "";
		try {
			// ISO8859-1 maps each char up to 255 to one byte, so each char yields two hex digits.
			byte[] keys = str.getBytes("ISO8859-1");
			for (int i = 0; i < keys.length; i++) {
				int intKey = (int) keys[i];
				// Bytes are signed: -1 becomes 255 and prints "FF", while 10 prints "0A".
				if (intKey < 0)
					intKey = 256 + intKey;
				if (intKey < 16)
					hexStr += "0" + Integer.toHexString(intKey).toUpperCase();
				else
					hexStr += Integer.toHexString(intKey).toUpperCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			hexStr = "";
		}
		return hexStr;
	}

	/**
	 * 十六进制字符串转换成字符串
	 * 
	 */
	public static String hexToString(String hexStr) {
		String key = null;
		// An odd length drops the last character, and a non-hex pair makes the method return an
		// empty string.
		byte[] keyArr = new byte[hexStr.length() / 2];
		int intKey = 0;
		try {
			for (int i = 0; i < keyArr.length; i++) {
				key = hexStr.substring(0, 2);
				hexStr = hexStr.substring(2);
				intKey = Integer.parseInt(key, 16);
				if (intKey > 128)
					intKey = intKey - 256;
				keyArr[i] = (byte) intKey;
			}
			key = new String(keyArr, "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
			key = "";
		}
		return key;
	}

	/**
	 * 将一个字节转换为8位二进制字符串
	 * 
	 */
	public static String byteToBits(byte b) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			// Shifting by 7 down to 0 emits the bits from most to least significant, and the & 1
			// discards sign extension.
			int bit = b >> (8 - (i + 1)) & 1;
			buf.append(bit);
		}
		return buf.toString();
	}

	/**
	 * @param hexString
	 * @return 将十六进制转换为字节数组
	 */
	public static byte[] hexToBytes(String hexString) {
		// A non-hex pair throws NumberFormatException to the caller, and an odd trailing character
		// is ignored.
		if (hexString == null || hexString.length() < 2)
			return null;
		if (hexString.substring(0, 2).equalsIgnoreCase("0x"))
			hexString = hexString.substring(2);
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		return result;
	}

	/**
	 * @param array
	 * @return 将字节数组转换为十六进制大写字符串
	 */
	public static String bytesToHex(byte[] array) {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			// Reading the bit string in base 2 gives the unsigned value: byte -1 gives "11111111",
			// so 255, printed "FF".
			int unsigned = Integer.valueOf(byteToBits(array[i]), 2);
			if (unsigned < 16)
				str.append("0" + Integer.toHexString(unsigned));
			else
				str.append(Integer.toHexString(unsigned));
		}
		return str.toString().toUpperCase();
	}

}
