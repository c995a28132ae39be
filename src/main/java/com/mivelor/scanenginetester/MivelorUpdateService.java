package com.mivelor.scanenginetester;

import com.mivelor.av.UpdaterImpl;
import com.mivelor.av.UpdaterIntentServiceBase;

/**
 * The definition update service that ScanController starts.
 */
public class MivelorUpdateService extends UpdaterIntentServiceBase<UpdaterImpl, MivelorScanner> {

	public MivelorUpdateService() {
		super("MivelorUpdateService");
	}
}
