package com.sec;

import java.security.SecureRandom;

/**
 * Per-key codec of the secure keyboard: a typed key is kept only masked with a random mask drawn once per process,
 * and decode takes the mask off again. The encoded keys never leave this process.
 */
public class PasswordCodec {
	private static final PasswordCodec instance = new PasswordCodec();
	private final int mask = new SecureRandom().nextInt(0x10000);

	public static PasswordCodec getInstance() {
		return instance;
	}

	public String encode(String key) {
		StringBuilder encoded = new StringBuilder();
		for (int i = 0; i < key.length(); i++) {
			encoded.append(String.format("%04x", key.charAt(i) ^ mask));
		}
		return encoded.toString();
	}

	public String decode(String encoded) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i + 4 <= encoded.length(); i += 4) {
			key.append((char) (Integer.parseInt(encoded.substring(i, i + 4), 16) ^ mask));
		}
		return key.toString();
	}
}
