package com.mivelor.av;

import com.mivelor.av.jvse.IVse;
import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEException;
import com.mivelor.av.jvse.VseHandle;

/**
 * Exposes engine-level access beyond IScanner. Per getHandle(), it is only meaningful for a local
 * scanner after initialize().
 */
public interface IScannerEx extends IScanner {

	/**
	 * This method provides with access to the VseHandle which is NOT used
	 * with remotes scanners (local only). It also is accessible only after calling
	 * initialize() via the IScanner interface! 
	 * 
	 * @return
	 * @throws VSEException
	 */
	VseHandle getHandle() throws VSEException;

	/**
	 * Returns an implementation of the IVse interface
	 * 
	 *  @return
	 */
	IVse getInterface();  
	
	/**
	 * Returns an implementation of the Extended interface
	 * 
	 *  @return
	 */
	IVseEx getInterfaceEx();  
}
