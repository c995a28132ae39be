package com.gardarel.mobilelib.util.security;

/**
 * JNI读取so模块代码.
 */
public class NdkJniUtils {

	// Used to load the 'ndkjni' library on application startup.
	static {
		// This runs once, when the class is first used. If the library cannot load, class
		// initialization fails and neither native method can be called.
		System.loadLibrary("ndkjni");
	}

	/**
	 * 加密密钥.
	 */
	public static native String encryptKey(String name, String switchKey);

	/**
	 * 还原密钥.
	 * */
	public static native String decodeKey(String name, String switchKey);

}
