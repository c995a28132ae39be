/*
 * Adds typed overloads to IVse. In CVse each one forwards to the general vseGet or to the
 * five-argument vseExec, with omitted arguments passed as null and primitives boxed.
 */
package com.mivelor.av.jvse;

public interface IVseEx extends IVse {

	public Object vseGet(VseHandle vseHandle, VsePropId propId) throws VSEException;
	
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType) throws VSEException;
	
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType, String name) throws VSEException;
	
    public void vseExec(VseHandle vseHandle, VseExecProcessType objectType,
            String objectName, int objectNameType,  final String frontArchName) throws VSEException;
    
    public void vseExec(VseHandle vseHandle, VseExecProcessType objectType,
            String name, byte[] buffer) throws VSEException;
}
