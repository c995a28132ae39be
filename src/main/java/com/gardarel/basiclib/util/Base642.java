/*
 * Encodes bytes to Base64 text and decodes it back, using the standard alphabet with '=' padding.
 * encode turns each 3-byte group into four characters and inserts a space after every 15 groups.
 * It then pads a trailing 1 or 2 bytes. decode skips whitespace between 4-character groups and
 * stops at the first padded group.
 */
package com.gardarel.basiclib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	// 转换成base64编码
	public static String encode(byte[] src) {
		int off = 0;
		int end = src.length;
		int len = end - off;
		// Initial capacity only; the buffer grows as needed.
		StringBuffer dst = new StringBuffer(src.length * 3 / 2);
		int d = 0;
		int e = 0;
		// 多个三字节
		int len2 = len - 3;
		// Counts groups since the last inserted space.
		int line = 0;
		while (e <= len2) {
			// 每三个字节一组，进行3*8=24位>>每四个字符一组 4*6=24位
			for (int i = 0; i < 3; i++) {
				d |= (src[e + i] & 0xFF) << (8 * (2 - i));
			}
			// 依次取出四组6位
			for (int i = 0; i < 4; i++) {
				int s = ((d >>> (18 - i * 6)) & 0x3F);
				dst.append(alphabet[s]);
			}
			d = 0;
			e = e + 3;

			// 每15组后插入一个空格
			if (line++ >= 14) {
				// Resets after the 15th group, so a space follows every 60 characters, even at the
				// very end when the input length is a multiple of 45 bytes.
				line = 0;
				dst.append(" ");
			}
		}
		// 特殊处理

		d = 0;
		// 拖尾2个字节
		if (e == off + len - 2) {
			// 取第一个字节23~16
			d = (src[e++] & 0xff) << 16;
			// 第二个字节15~8
			d |= (src[e++] & 0xff) << 8;
			// 第一组
			int s = (d >>> 18) & 0x3F;
			// Example: bytes 77, 97 give indices 19, 22, 4, so the output is "TWE=".
			dst.append(alphabet[s]);
			// 第二组
			s = (d >>> 12) & 0x3F;
			dst.append(alphabet[s]);
			// 第三组
			s = (d >>> 6) & 0x3F;
			dst.append(alphabet[s]);
			// 填充
			dst.append("=");
		} else
		// 拖尾1个字节
		if (e == off + len - 1) {
			// 只有第一个字节
			d = (src[e] & 0xFF) << 16;
			// 第一组
			int s = (d >>> 18) & 0x3F;
			dst.append(alphabet[s]);
			// 第二组
			s = (d >>> 12) & 0x3F;
			dst.append(alphabet[s]);
			// 填充
			dst.append("==");
		}
		return dst.toString();

	}

	/**
	 * Maps '=' to 0 so that padded groups still compute; any other character outside the alphabet
	 * throws RuntimeException.
	 */
	private static int decodeChar(char ch) {
		int code;
		if (ch >= 'A' && ch <= 'Z')
			code = ch - 'A';
		else if (ch >= 'a' && ch <= 'z')
			code = ch - 'a' + 26;
		else if (ch >= '0' && ch <= '9')
			code = ch - '0' + 26 + 26;
		else {
			switch (ch) {
			case '+':
				code = 62;
				break;
			case '/':
				code = 63;
				break;
			case '=':
				code = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
		return code;
	}

	// 转换成字节数组
	public static byte[] decode(String s) {
		// Writes into a byte array stream; an IOException from decodeTo is rethrown as a
		// RuntimeException without a message.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			decodeTo(s, out);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] result = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return result;
	}

	/**
	 * After whitespace is skipped, four characters must follow; a shorter tail throws
	 * StringIndexOutOfBoundsException. Whitespace inside a group is passed to decodeChar, which
	 * rejects it.
	 */
	private static void decodeTo(String src, OutputStream out)
			throws IOException {
		int i = 0;
		int end = src.length();
		while (true) {
			// 跳过空白字符(比如空格换行)
			while (i < end && src.charAt(i) <= ' ') {
				i++;
			}
			if (i == end) {
				break; // 结束
			}

			// 每次解码4个字符，每个字符6位 6*4=24>转换为3个字节
			int d = (decodeChar(src.charAt(i)) << 18)
					+ (decodeChar(src.charAt(i + 1)) << 12)
					+ (decodeChar(src.charAt(i + 2)) << 6)
					+ decodeChar(src.charAt(i + 3));

			// 写出第一个字节
			out.write((d >> 16) & 0xFF);

			// 第三个字符为填充，只有一个字节
			if (src.charAt(i + 2) == '='){
				// Returning here ignores any text after the first padded group.
				return;
			}
			out.write((d >> 8) & 0xFF);
			// 第四个字符为填充，只有两个字节
			if (src.charAt(i + 3) == '=')
				return;
			out.write((d) & 0xFF);
			i += 4;
		}
	}
}
