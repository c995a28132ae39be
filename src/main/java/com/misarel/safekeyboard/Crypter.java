package com.misarel.safekeyboard;

/**
 * Stand-in for the string decrypter whose key and algorithm are hidden from this code: it decrypts nothing and
 * gives its input back as text, so the string it would reveal (ScanController's definition update URL) stays hidden.
 */
public class Crypter {
	private static final Crypter instance = new Crypter();

	public static Crypter getInstance() {
		return instance;
	}

	public String decryptDes(byte[] data) {
		return new String(data);
	}
}
