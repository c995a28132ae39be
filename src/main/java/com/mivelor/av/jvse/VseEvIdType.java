/*
 * Wraps an engine event id as a Number. The constants are distinct bit values and toString maps
 * them back to names. Instances come only from the valueOf factory.
 */
package com.mivelor.av.jvse;

public final class VseEvIdType extends Number implements IValue {

	private static final long serialVersionUID = 8117103268298948261L;

	public static VseEvIdType valueOf(int n) {

		return new VseEvIdType(n);
	}

	public int valueOf() {

		return value;
	}

	public String toString() {

		// Only exact matches get a name. A combined mask such as 0x30 (Detect plus EndProcessing),
		// or any other value, prints as vseEvIdUnknown.
		String string =
				value == vseEvIdStartExec ? "vseEvIdStartExec" : 
					value == vseEvIdStartProcessing ? "vseEvIdStartProcessing" :
						value == vseEvIdDetect ? "vseEvIdDetect" :
							value == vseEvIdEndProcessing ? "vseEvIdEndProcessing" :
								value == vseEvIdEndExec ? "vseEvIdEndExec" :
									value == vseEvIdVirusList ? "vseEvIdVirusList" :
										value == vseEvIdBeforeFile ? "vseEvIdBeforeFile" :
											value == vseEvIdAfterFile ? "vseEvIdAfterFile" :
												value == vseEvIdSettingsChange ? "vseEvIdSettingsChange" :
													value == vseEvIdEngineUnloaded ? "vseEvIdEngineUnloaded" :
														value == vseEvIdMacroFound ? "vseEvIdMacroFound" :
															value == vseEvIDURLFound ? "vseEvIDURLFound" :
																"vseEvIdUnknown";

		return string;
	}

	/**
	 * Equal only to this same instance or to an Integer with the same value. Another VseEvIdType
	 * holding the same id fails the Integer class check and compares unequal. hashCode is Object's
	 * and is not overridden.
	 */
	public boolean equals(Object obj) {

		boolean result = true;
		if (obj == this)
			return true;
		else if (obj == null)
			return false;
		else if (obj.getClass() == Integer.class) {
			if (((Integer) obj).intValue() != value)
				result = false;
		} else
			result = false;

		return result;
	}

	public double doubleValue() {

		return (double) value;
	}

	public float floatValue() {

		return (float) value;
	}

	public int intValue() {

		return value;
	}

	public long longValue() {

		return (long) value;
	}

	private VseEvIdType(int value) {

		this.value = value;
	}

	/**
	 * The ids are single bits: 1 and 2, then 0x10 upward. 4 and 8 are unused.
	 */
	public static final int vseEvIdStartExec = 1;
	public static final int vseEvIdStartProcessing = 2;
	public static final int vseEvIdDetect = 0x10;
	public static final int vseEvIdEndProcessing = 0x20;
	public static final int vseEvIdEndExec = 0x40;
	public static final int vseEvIdVirusList = 0x80;
	public static final int vseEvIdBeforeFile = 0x100;
	public static final int vseEvIdAfterFile = 0x200;
	public static final int vseEvIdSettingsChange = 0x400;
	public static final int vseEvIdEngineUnloaded = 0x800;
	public static final int vseEvIdMacroFound = 0x1000;
	public static final int vseEvIDURLFound = 0x2000;

	private int value;
}
