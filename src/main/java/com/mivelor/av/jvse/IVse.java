/*
 * The core engine contract: global init and release, per-handle init, property get and set, exec
 * and release. The exec arguments are untyped Objects whose meaning depends on the process type.
 */
package com.mivelor.av.jvse;

public interface IVse {

	public VseHandle vseInit(VseEngineId eid, VseInitMode flags, String scanMode, 
			IVseEvents events, Object addData) throws VSEException;

	public VseResult vseGlobalInit(String sampleCode);
	
	public VseResult vseGlobalRelease();
	
	public Object vseGet(VseHandle vseHandle, VsePropId propId, Object ptFirst) throws VSEException;
	
	public void vseSet(VseHandle vseHandle, VsePropId propId, Object propValue) throws VSEException;
	
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType, Object first,
            Object second, Object third) throws VSEException;
	
	public void vseRelease(VseHandle vseHandle) throws VSEException;
}
