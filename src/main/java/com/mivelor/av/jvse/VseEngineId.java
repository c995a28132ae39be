package com.mivelor.av.jvse;

public enum VseEngineId implements IValue {

	/** 
	 * @brief On Demand engine 
	 */
    vseOnDemandEngineId(0),
    /** 
     * @brief Real-Time (On Access) engine
     */
    vseRealTimeEngineId(1);
    
	
	@Override
	public int valueOf() {
		return value;
	}
	
	private VseEngineId(int value) {
		this.value = value;
	}
	
	private int value;
}
