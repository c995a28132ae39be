package com.mivelor.av.jvse;

public enum VseDetectionAccuracy implements IValue {

    vseDetectionAccuracyNone(0),
    /** 
     * @brief The signature was 100% exact match
     */
    vseDetectionAccuracyExact(1),
    /** 
     * @brief Heuristic detection
     */
    vseDetectionAccuracyHeuristic(2),
    /** 
     * @brief This detection was between a new file version and its previous version (new virus was found)
     */
    vseDetectionAccuracyNewOrModified(3),
    /** 
     * @brief False alarm detection (such as in the case of heuristic detection and self extracting archive)
     */
    vseDetectionAccuracyLow(4);
	
	@Override
	public int valueOf() {
		return value;
	}
	
	private VseDetectionAccuracy(int value) {
		this.value = value;
	}
	
	private int value;
}
