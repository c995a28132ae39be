package com.sydeLia.util;

/**
 * Stand-in for the codec that unwraps hidden strings before Crypter: it decodes nothing and gives its input back.
 */
public class Codec {
	public static byte[] decode(byte[] data) {
		return data;
	}
}
