/*
 * Base for scanner implementations. It holds the shared key names used for preferences and intent
 * extras, and declares the abstract hooks each concrete scanner must provide. The static block
 * loads the native library when the class is first initialized, so no subclass can be used without
 * it.
 */
package com.mivelor.av;

import com.mivelor.av.jvse.IVseEvents;
import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEDWORD;
import com.mivelor.av.jvse.VseHandle;
import com.mivelor.av.jvse.VseInitMode;
import com.mivelor.av.jvse.VseResult;
import com.mivelor.av.jvse.VseScanMode;

public abstract class ScannerBase implements IScanner, IScannerEx, IVseEvents 
{
    public final static int HEURISTIC_LOW = 0;
    public final static int HEURISTIC_NORMAL = 1;
    public final static int HEURISTIC_HIGH = 2;
    
    /**
     * Preference and Bundle keys.
     */	
	public final static String SCAN_ENGINE_KEY = "scanEngine";
	public final static String LICENSE_KEY = "licenseKey";
	/**
	 * Used both as a preference name and as an intent extra name, which lets receivers copy the
	 * stored value straight into service intents.
	 */
	public final static String CLOUD_ACCESS_KEY = "cloudAccessKey";
	public final static String DAT_FILE_LOCATION_KEY = "datFileLocation";
	public final static String DAT_FILE_VERSION_KEY = "datFileVersion";
	public final static String ENGINE_VERSION_KEY = "engineVersion";	
	/**
	 * Stored and passed on as a boolean.
	 */
	public final static String PUA_HANDLING_KEY = "enablePua";
	/**
	 * Extra name for the detection name on a malware broadcast.
	 */
	public final static String DETECTION_NAME_KEY = "detectionName";
	public final static String SDK_VERSION_KEY = "sdkVersion";
	public final static String VERSION_KEY = "version";
	public final static String DAT_ID_KEY = "datId";
		
    static {
        // Runs once when the class is initialized; if the library cannot be loaded, an
        // UnsatisfiedLinkError stops the class and every subclass from loading.
        System.loadLibrary("aivse000");
    }
    
    protected abstract VSEDWORD getDefaultSubscribedEvents();
    protected abstract VseScanMode getDefaultScanMode();
    protected abstract VseInitMode getDefaultInitParameter();
    protected abstract VseResult onVirusList(VseHandle hVirus, IVseEx vse);
    protected abstract boolean isExcludedByFlags(int flags);
    protected abstract void setFlags(int flags);

    protected abstract void setEvents(IVseEvents events);
    protected abstract Object getTag();
    protected abstract void setTag(Object value);
    protected abstract void setContext(Object value);
    protected abstract long getPackagesCount();
    protected abstract ScannerStatistics getStatistics();
    /**
     * Static, so it is a single counter shared by every instance of every subclass.
     */
    protected static Integer instanceCounter = 0;
    protected boolean broadcastsEnabled;
    protected long mTotalPackages;
}
