/*
 * A single shared instance connects Java callers to a native library, which the static block loads
 * on Linux, macOS and Windows. Both accessors return that same object, typed as IVse or IVseEx.
 * Every convenience overload fills in defaults or boxes its arguments, then calls the native
 * five-argument vseExec or the three-argument vseGet. The instance is also its own default event
 * handler.
 */
package com.mivelor.av.jvse;

import android.util.Log;

public final class CVse implements IVseEvents, IVseEx {

	private static CVse instance = new CVse();

	public static IVse getInstance() {

		return instance;
	}
	
	public static IVseEx getInstanceEx() {

		return instance;
	}

	
	static {

		// On UNKNOWN the switch falls to default, so no library is loaded and the native methods
		// below cannot be linked.
		switch (OperatingSystem.system()) {

		case LINUX:
		case MACOS:
			System.loadLibrary("jvse");
			break;
			
		case WINDOWS:
			System.loadLibrary("jvse");
			break;
			
		default:
			break;
		}
	}

	@Override
	public native VseHandle vseInit(VseEngineId eid, VseInitMode flags, String scanMode,
			IVseEvents events, Object addData) throws VSEException;

	@Override
	public native VseResult vseGlobalInit(String sampleCode);
	
	@Override
	public native VseResult vseGlobalRelease();
	
	@Override
	public Object vseGet(VseHandle vseHandle, VsePropId propId)
			throws VSEException {

		// A null ptFirst means the native lookup gets no extra argument.
		return vseGet(vseHandle, propId, null);
	}

	@Override
	public native Object vseGet(VseHandle vseHandle, VsePropId propId,
			Object ptFirst) throws VSEException;

	@Override
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType)
			throws VSEException {
		
		// All three object arguments are null, for process types that need no target.
		vseExec(vseHandle, objectType, null, null, null);
	}
	
	/**
	 * name must not be null, because contains is called on it before anything else.
	 */
	@Override
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType,
			String name) throws VSEException {
		
		// Paths containing these markers are skipped
		if(name.contains("/cust/preinstalled")||name.contains("Ctrip")||name.contains("tmp")){
			return ;
		}
		// A native failure in this overload is logged and swallowed, so callers never receive the
		// declared VSEException from it.
		try {
			vseExec(vseHandle, objectType, name, null, null);
		} catch (VSEException e) {
			Log.e("cj", "" + e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType,
			String name, int size, String type) throws VSEException {

		// Boxing size to Integer makes the call resolve to the native Object overload. Passing the
		// int directly would pick this same method again and recurse.
		vseExec(vseHandle, objectType, name, Integer.valueOf(size), type);
	}
	
	@Override
	public void vseExec(VseHandle vseHandle, VseExecProcessType objectType,
			String name, byte[] buffer) throws VSEException {

		// The buffer goes in the size slot and its length in the type slot. A null buffer throws
		// NullPointerException when buffer.length is read.
		vseExec(vseHandle, objectType, name, buffer, Integer.valueOf(buffer.length));
	}

	@Override
	public native void vseSet(VseHandle vseHandle, VsePropId propId,
			Object propValue) throws VSEException;
	
	@Override
	public native void vseExec(VseHandle vseHandle, VseExecProcessType objectType, Object name,
			Object size, Object type) throws VSEException;

	@Override
	public native void vseRelease(VseHandle vseHandle) throws VSEException;
	  
	/**
	 * When this object is passed as the events handler, every event is accepted with vseResultOk
	 * without looking at its data.
	 */
	@Override
	public VseResult onEvent(VseHandle vseHandle, VseEvIdType eid, Object ptEventData) {
	
		return VseResult.vseResultOk;
	}
}
