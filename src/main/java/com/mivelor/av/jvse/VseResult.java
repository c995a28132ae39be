package com.mivelor.av.jvse;

public enum VseResult implements IValue {

	vseResultOk(0),
	/**
	 * @brief Engine detected a threat
	 */
	vseResultDetect(1),
	/**
	 * @brief Engine detected a threat inside of an object (reported as missing object for On Access engines, and treated as the same as vseResultDetect for On Demand)
	 */
	vseResultDetectContainedObject(2),
	vseResultInit(3),
	vseResultNotSupported(4),
	vseResultNotImplemented(5),
	/**
	 * @brief Scan was interrupted (by callback: vseEvIdDetect, or any other, or using vseProperties: VSE_INTERRUPT_SCAN)
	 */
	vseResultInterrupted(6),
	/**
	 * @brief Returned as a result of a dry run
	 */
	vseResultWouldHaveDeleted(7),
	/**
	 * @brief a reboot will be required to complete the Disinfection process
	 */
	vseResultRebootRequired(8),

	vseResultFail(-1),
	/**
	 * @brief The SDK object is invalid. The VseHandle could not be referenced or an illegal property was accessed
	 */
	vseResultInvalid(-2),
	/**
	 * @brief A requested access to an object is denied
	 */
	vseResultAccess(-3),
	vseResultNoInit(-4),
	/**
	 * @brief A dynamic memory could not be allocated
	 */
	vseResultNoMem(-5),
	/**
	 * @brief An access to un-initialized parameter or uninitialized options
	 */
	vseResultOutOfScope(-6),
	vseResultExpired(-7),
	vseResultNotFound(-8),
	vseResultBusy(-9),
	vseResultBufferTooSmall(-10),
	vseResultIOError(-11),

	vseResultInitFailed(-12),
	vseResultReleaseFailed(-13),
	vseResultInitNotLoaded(-14),
	vseResultWrongMergeFile(-15),

	vseResultReserved(10000);

	@Override
	public int valueOf() {
	
		return value;
	}

	/**
	 * @return All vseResultFail* values.
	 */
	public boolean isFailed() {
	
		return value < 0;
	}

	/**
	 * @return All non vseResultFail* return values.
	 */
	public boolean isSucceeded() {
	
		return !isFailed();
	}

	public boolean isDetected() {
	
		return value == vseResultDetect.valueOf()
				|| value == vseResultDetectContainedObject.valueOf()
				|| value == vseResultWouldHaveDeleted.valueOf()
				|| value == vseResultRebootRequired.valueOf();
	}

	private VseResult(int value) {
	
		this.value = value;
	}

	private int value;
}
