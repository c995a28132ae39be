/*
 * Lists detection categories, each tied to an int code. The codes run from 0 to 27 in declaration
 * order, so each code equals the constant's ordinal.
 */
package com.mivelor.av.jvse;

public enum VseDetectionType implements IValue {

	/** 
	 * @brief Unknown detection type 
	 */
    vseDetectionTypeNone(0),
    /** 
     * @brief Detection of generic viruses
     */
    vseDetectionTypeVirus(1),
    /** 
     * @brief Detection of generic adware
     */
    vseDetectionTypeAdware(2),
    /** 
     * @brief Detection of generic applications
     */
    vseDetectionTypeApplication(3),
    /**
     * The codes stay consecutive because VsePropId's bitfield conversion looks types up with
     * values()[code], which only works while ordinal and code agree.
     */
    vseDetectionTypeBackdoor(4),
    vseDetectionTypeBomb(5),
    vseDetectionTypeBootVirus(6),
    vseDetectionTypeDenial(7),
    vseDetectionTypeDialer(8),
    vseDetectionTypeDownloader(9),
    vseDetectionTypeExploit(10),
    vseDetectionTypeGarbage(11),
    vseDetectionTypeJoke(12),
    vseDetectionTypeMacro(13),
    vseDetectionTypeMassMailer(14),
    vseDetectionTypeMisDisinfection(15),
    vseDetectionTypeNetWorm(16),
    vseDetectionTypeP2PWorm(17),
    vseDetectionTypeProxy(18),
    vseDetectionTypePasswordStealer(19),
    vseDetectionTypeRemote(20),
    vseDetectionTypeRisk(21),
    vseDetectionTypeSpyware(22),
    vseDetectionTypeTool(23),
    vseDetectionTypeTrojan(24),
    vseDetectionTypeHiddenProcess(25),
    vseDetectionTypeInjectedCode(26),
    /**
     * Packer (27) is the highest code. The bitfield-to-type conversion starts scanning from it,
     * and 1 << 27 still fits in an int shift.
     */
    vseDetectionTypePacker(27);
	
	@Override
	public int valueOf() {
		return value;
	}
	
	private VseDetectionType(int value) {
		this.value = value;
	}
	
	private int value;
}
