/*
 * A callback that receives an event id and its data for a handle, and answers with a VseResult.
 */
package com.mivelor.av.jvse;

public interface IVseEvents {

	public VseResult onEvent(VseHandle vseHandle, VseEvIdType eid, Object ptEventData);
}
