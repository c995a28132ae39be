/*
 * Wraps one int scan mode as a Number; valueOf(int) makes a new instance each time, and every
 * Number accessor returns that int widened.
 */
package com.mivelor.av.jvse;

/**
 * Scan mode of an engine session (vsePropIdScanMode)
 */
public final class VseScanMode extends Number implements IValue {

	public static VseScanMode valueOf(int n) {

		return new VseScanMode(n);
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

	private VseScanMode(int n) {

		value = n;
	}

	private static final long serialVersionUID = 5120953398431507221L;
	private int value;
}
