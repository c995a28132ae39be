package com.mivelor.av.jvse;

public enum VseMacroDisinfectLevel implements IValue {

	/** 
	 * @brief Remove known macro signatures
	 */
	vseMacroDisinfectRemoveKnownMacros(0),
	/** 
	 * @brief Remove all macros that are found in the object's code stream, including 2 or more macros when only one is found
	 */
	vseMacroDisinfectRemoveAllMacros(1),
	/** 
	 * @brief Remove heuristic macro signatures
	 */
	vseMacroDisinfectRemoveMacroVariants(2),
	/** 
	 * @brief Remove all macros that are found in the object's code stream if there are known macros found
	 */
	vseMacroDisinfectRemoveAllMacrosIfAnyKnown(3);
	
	@Override
	public int valueOf() {
		return value;
	}

	private VseMacroDisinfectLevel(int value) {
		this.value = value;
	}
	
	private int value;	
}
