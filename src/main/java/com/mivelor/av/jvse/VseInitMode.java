package com.mivelor.av.jvse;

/**
 * Flags for initializing the SDK
 */
public final class VseInitMode extends Number implements IValue {

	public static VseInitMode valueOf(int n) {

		return new VseInitMode(n);
	}

	public int valueOf() {

		return value;
	}

	public double doubleValue() {

		return value;
	}

	public float floatValue() {

		return value;
	}

	public int intValue() {

		return value;
	}

	public long longValue() {

		return (long) value;
	}

	private VseInitMode(int n) {

		value = n;
	}

	/**
	 * @brief Default mode, signatures file may be encrypted
	 */
	public static final int vseInitModeDefault = 0;
	/**
	 * @brief Mode for using unicode characters for filenames
	 */
	public static final int vseInitModeUnicode = 1;
	/**
	 * @brief Mode that configures the SDK to scan as fast as possible, without caring about memory or CPU usage.
	 */
	public static final int vseInitModeSpeed = 2;
	/**
	 * @brief Mode for using signatures file that are compressed as a zip file
	 */
	public static final int vseInitModeDefsZip = 4;
	/**
	 * @brief Mode for engine definitions of android devices
	 */
	public static final int vseInitModeDefsAndroid = 8;

	/**
	 * @brief Mode for engine definitions Version 2.0, The Definitions are compressed automatically. In addition, there is
	 *        no need to use this mode during initialization flags (bitwise OR).
	 */
	public static final int vseInitModeDefsVersion2 = 0xc;

	/**
	 * @brief Mode for using engine definitions that should be dynamically unloaded on release. Note that the definitions
	 *        will need to get reloaded on initialization after a release.
	 */
	public static final int vseInitModeUnloadOnRelease = 0x100;

	private static final long serialVersionUID = -4381334892700938965L;
	private int value;
}
