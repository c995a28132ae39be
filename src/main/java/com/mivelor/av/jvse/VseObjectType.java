package com.mivelor.av.jvse;

public enum VseObjectType implements IValue {
	
	/**
	 * @brief Object is a file
	 */
	vseObjectTypeFile(0),
	/**
	 * @brief Object is a boot sector
	 */
	vseObjectTypeBoot(1),
	/**
	 * @brief Object is an MBR
	 */
	vseObjectTypeMBR(2),
	/**
	 * @brief Object is a GPT
	 */
	vseObjectTypeGPT(3),
	/**
	 * @brief Object is a buffer
	 */
	vseObjectTypeBuf(4),
	/**
	 * @brief Object is a process given by handle
	 */
	vseObjectTypeHandle(5),
	/**
	 * @brief Object is a special object type
	 */
	vseObjectTypeSpecial(6),
	/**
	 * @brief Object is a folder
	 */
	vseObjectTypeFolder(7),
	/**
	 * @brief Object is of an unknown type (not an initialization flag, used internally by the SDK)
	 */
	vseObjectTypeUnknown(8),
	/**
	 * @brief Object is a Process Memory
	 */
	vseObjectTypeMem(9),
	/**
	 * @brief to get the name of the startup object, and check it it is  whitelisted or not
	 */
	vseObjectTypeStartup(10);
	
	@Override
	public int valueOf() {
		return value;
	}

	private VseObjectType(int value) {
		this.value = value;
	}
	
	private int value;
}
