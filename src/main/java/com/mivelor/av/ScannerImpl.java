/*
 * Wraps an on-demand virus-scanning engine session behind scanner methods that check installed app
 * packages, file trees, raw byte buffers and SMS/MMS messages. initialize() must run first: it
 * takes a process-wide reference on the engine's global state, opens a session handle, applies
 * scan mode, callback events and ignored detection types, and reads version strings. Most getters
 * and the scan entry points throw a not-initialized VSEException before that. File, package and
 * message scans funnel into scanInternal or scanInternalBuffer, and the engine reports back
 * through onEvent, which appends detections to a list kept until close(). stop() sets a volatile
 * flag that the scan loops and onEvent check, and close() releases the session and the global
 * reference.
 */
package com.mivelor.av;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.mivelor.av.jvse.CVse;
import com.mivelor.av.jvse.IVse;
import com.mivelor.av.jvse.IVseEvents;
import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEDWORD;
import com.mivelor.av.jvse.VSEException;
import com.mivelor.av.jvse.VseDetectionType;
import com.mivelor.av.jvse.VseEngineId;
import com.mivelor.av.jvse.VseEvIdType;
import com.mivelor.av.jvse.VseExecProcessType;
import com.mivelor.av.jvse.VseHandle;
import com.mivelor.av.jvse.VseInitMode;
import com.mivelor.av.jvse.VsePropId;
import com.mivelor.av.jvse.VseResult;
import com.mivelor.av.jvse.VseScanMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Scanner that owns one engine session handle and acts as its own event sink, so engine callbacks
 * arrive in onEvent with this instance as context by default.
 */
public abstract class ScannerImpl extends ScannerBase implements IScanner, IScannerEx, IVseEvents {

	private static final String TAG = ScannerImpl.class.getSimpleName();
	/**
	 * Guards the static instanceCounter so that only the first initializing instance runs the
	 * engine's global init, and only the last one closing runs its global release.
	 */
	private static final Object GLOBAL_LOCK = new Object();
	/**
	 * Definition file names looked up by applyUpdate; each "i" variant is a fallback, used when
	 * the plain name is missing from the update folder.
	 */
	public static final String  ANTIVIR_DEF = "antivir-an.def";
    public static final String  ANTIVIRI_DEF = "antiviri-an.def";
    public static final String  AIVSECON_DEF = "aivsecon-an.def";
    public static final String  AIVSECONI_DEF = "aivseconi-an.def";
    /**
     * Definition numbers read from the engine in loadVersions, index 0 into antivir_def and index
     * 1 into aivsecon_def.
     */
    private String antivir_def, aivsecon_def;

    private String engineVersion, sdkVersion;
    /**
     * Bit mask compared against each package's ApplicationInfo.flags in isExcludedByFlags.
     */
    private int flags;
	
	private Object tag;
	private String datFileLocation;
	private VseScanMode scanMode;
	private VseInitMode initMode;
	private VSEDWORD events;
	private boolean initialized;
	private String containingPackage;
	/**
	 * Path prefixes whose directories are listed as empty by the filter in scanFolder.
	 */
	final String[] excludedFolders = {"/sys", "/dev", "/proc"};
    
    /**
     * Package names skipped by scanPackages; replaced as a whole by setExcludedPackages.
     */
    private ArrayList<String> excludedPackages = new ArrayList<String>();
	
	/**
	 * Event sink and context handed to vseInit; both default to this instance, and onEvent casts
	 * the context back to ScannerImpl.
	 */
	private IVseEvents ev = this;
	private Object context = this;
	/**
	 * Volatile so a stop() from another thread is seen by the scan loops and by onEvent without
	 * taking the lock; reset to false only by closeInternal.
	 */
	private volatile boolean stopped = false;
	/**
	 * True while this instance holds one reference on the shared instanceCounter, so repeated
	 * initialize() calls never count the same instance twice.
	 */
	private boolean globalInitialized = false;
	/**
	 * Number of packages handed to the engine during the current scanPackages run; every public
	 * scan entry point resets it to zero.
	 */
	private long packagesCount;
	private IVseEx vse = CVse.getInstanceEx();
	/**
	 * Detections appended by onEvent; never cleared between scans, only in closeInternal, so
	 * results from several scans accumulate.
	 */
	private ArrayList<ScannerNotificationMessage> detections = new ArrayList<ScannerNotificationMessage>();
	private String cloudAccesskey = null;
	/**
	 * Engine session handle; null before initialization and after close or a failed init.
	 */
	private VseHandle scan= null;
	/**
	 * Detection types passed to the engine as a bit field at each initialize().
	 */
	private ArrayList<VseDetectionType> ignoredDetections;
	
	public ScannerImpl() {
		ignoredDetections = new ArrayList<VseDetectionType>();
		
		// By default "applications" and "adware" detections are ignored.
		ignoredDetections.add(VseDetectionType.vseDetectionTypeAdware);
		ignoredDetections.add(VseDetectionType.vseDetectionTypeApplication);
		
		// The remaining defaults come from overridable getters, so a subclass can change init
		// mode, scan mode and subscribed events before any session exists.
		datFileLocation = "";
		scanMode = getDefaultScanMode();
		initMode = getDefaultInitParameter();
		events = getDefaultSubscribedEvents();
		initialized = false;
		containingPackage = null;
		mTotalPackages = 0;
	}

	/**
	 * Returns the first definition number read at initialization; throws vseResultNoInit before
	 * that.
	 */
	@Override
	public String getDatId() throws VSEException {
	    isInitialized();
	    return antivir_def;
	}

    @Override
    public String getDatFileLocation() {
        return datFileLocation;
    }
	
    @Override
    public String getDatFileVersion() throws VSEException {
        isInitialized();
        // Joins both definition numbers, so values A and B come back as "[A:B]".
        return "[" + antivir_def + ":" + aivsecon_def + "]";
    }

    @Override
	public String getVersion() throws VSEException {
        isInitialized();
        return sdkVersion + ":" + engineVersion;
	}
	
	
	@Override
	public String getSdkVersion() throws VSEException {
	    isInitialized();
	    return sdkVersion;
	}

	@Override
	public String getEngineVersion()throws VSEException {
        isInitialized();
	    return engineVersion;
	}

    /**
     * Reads the engine's '|' separated exclusion string and splits it; String.split drops the
     * trailing empty field, so "/a|/b|" gives ["/a", "/b"].
     */
    @Override
    public String[] getExcludedFolders() throws VSEException {
        isInitialized();
        String folders = (String) vse.vseGet(scan, VsePropId.vsePropIdExclDir);
        return folders.split("\\|");
    }

    @Override
    public String[] getExcludedFiles() throws VSEException {
        isInitialized();
        String files = (String) vse.vseGet(scan, VsePropId.vsePropIdExclFile);
        return files.split("\\|");
    }

    /**
     * Only edits the local list; the engine receives it at the next initialize(). Passing true
     * clears the list, so no ignored types are then sent at all.
     */
    @Override
    public void setPuaHandling(boolean acceptPUAs) {
        if (acceptPUAs) {
            ignoredDetections.clear();
        } else {
            ignoredDetections.add(VseDetectionType.vseDetectionTypeAdware);
            ignoredDetections.add(VseDetectionType.vseDetectionTypeApplication);
        }
        
    }

	@Override
	public void setDatFileLocation(String location) {
		this.datFileLocation = location;
	}
	
	@Override
	public void setCloudAccessKey(String accesskey) {
		this.cloudAccesskey = accesskey;
	}

	/**
	 * An empty array returns at once without the initialization check; otherwise each entry gets a
	 * '|' appended, so {"/a", "/b"} is sent as "/a|/b|".
	 */
	@Override
	public void setExcludedFolders(String[] dirs) throws VSEException {
		if (dirs.length > 0) {
			isInitialized();
			String d = new String();
			for (String dir : dirs) {
				d += dir + "|";
			}
	    	vse.vseSet(scan, VsePropId.vsePropIdExclDir, d);
        }
	}

	/**
	 * Same joining as setExcludedFolders, applied to the file exclusion property.
	 */
	@Override
	public void setExcludedFiles(String[] files) throws VSEException {
		if (files.length > 0) {
			isInitialized();
			String f = new String();
			for (String file : files) {
				f += file + "|";
			}
	    	vse.vseSet(scan, VsePropId.vsePropIdExclFile, f);
	    }
	}
	
	/**
	 * Needs no session: the list is consulted locally by scanPackages, and an empty array removes
	 * all exclusions.
	 */
	@Override
	public void setExcludedPackages(String[] aPackages) throws VSEException {
	    excludedPackages.clear();
    	for (String pkg : aPackages) {
    	    excludedPackages.add(pkg);
    	}
	}

	@Override
	public String getCloudAccessKey() {
		return this.cloudAccesskey;
	}
	
	/**
	 * True when any detection has been recorded since the last close(), not just in the latest
	 * scan.
	 */
	@Override
	public boolean isMalware() {
		return detections.size() > 0;
	}
	
	public boolean isStopped() {
		return stopped;
	}
    
    @Override
    public void initialize() throws VSEException {
                // Opens a fresh session; on failure it throws before the ignored types below are
                // applied.
                initializeInternal(this.getDatFileLocation(), 
                        this.getCloudAccessKey());

        // Set the ignored detection types whenever we initialize
        if (ignoredDetections.size() > 0) {
            VseDetectionType[] ignoredTypes = ignoredDetections.toArray(new VseDetectionType[0]);
            // Folds the ignored types into one engine bit field and narrows it to int for the
            // VSEDWORD property.
            VSEDWORD types = VSEDWORD.valueOf((int) VsePropId.convertDetectionTypeToDetectionBitField(ignoredTypes));
            vse.vseSet(scan, VsePropId.vsePropIdIgnoredDetectTypes , types);
        }
    }

    /**
     * Stores the arguments, then runs the full initialize() sequence, which writes the same values
     * again inside initializeInternal.
     */
    @Override
    public void initialize(String  datFileLocation, String cloudAccessKey) throws VSEException {
        this.datFileLocation = datFileLocation;
        this.cloudAccesskey = cloudAccessKey;
        initialize();
    }

    @Override
	public void close() {
		closeInternal();
	}

	@Override
	public ScannerNotificationMessage[] getDetections() {
		// Returns null rather than an empty array when nothing has been detected.
		return detections.size() > 0 ? detections.toArray(new ScannerNotificationMessage[0]) : null;
	}

	@Override
	public ScannerNotificationMessage getLastDetection() {
		return detections.size() > 0 ? detections.get(detections.size()-1) : null;
	}
	
	/**
	 * Dispatches on the runtime type: null lists the engine's viruses, a Context scans installed
	 * packages, a String scans a path, a ContentResolver scans messages and a byte[] scans a
	 * buffer; any other type throws vseResultOutOfScope. Nothing runs while stopped is set.
	 */
	@Override
	public void scan(Object target) throws VSEException {
		this.containingPackage = null;
		this.packagesCount = 0;
		if (stopped == false) {
			if (target == null)
				virusList();
			else if (target instanceof Context)
				scan((Context) target);
			else if (target instanceof String)
				scan((String)target);
			else if (target instanceof ContentResolver)
				scan((ContentResolver)target);
			else if (target instanceof byte[])
				scan((byte[])target);
			else
				throw new VSEException(VseResult.vseResultOutOfScope);
		}
	}
	
	
	/**
	 * A directory is walked recursively, a readable file is handed to the engine, and any other
	 * path returns without scanning or error.
	 */
	@Override
	public void scan(String target) throws VSEException {
	    Log.d(TAG, "scan(" + target + ")");
		this.containingPackage = null;
		this.packagesCount = 0;
		File file = new File(target);
        isInitialized();
		if (file.isDirectory())
			scanFolder(target);
		else if (file.canRead()) {
			scanInternal(target);
		}
	}
	

	/**
	 * The buffer is scanned under the name "buffer.bin", which is what the engine sees as the
	 * object name.
	 */
	@Override
	public void scan(byte[] buffer) throws VSEException {
		Log.d(TAG, "scan(" + buffer.length + " bytes)");
		this.containingPackage = null;
		this.packagesCount = 0;
	    isInitialized();
		scanInternalBuffer("buffer.bin", buffer);
	}
	
	/**
	 * Resets the per-scan state but always throws vseResultNotImplemented; scan(Object) does not
	 * route streams here.
	 */
	public void scan(InputStream is) throws VSEException {
		this.containingPackage = null;
		this.packagesCount = 0;
		throw new VSEException(VseResult.vseResultNotImplemented);
	}
	
	@Override
	public void scan(Context context) throws VSEException {
		this.containingPackage = null;
		this.packagesCount = 0;
	    isInitialized();
		scanPackages(context);
	}
	
	/**
	 * Passes true for inbox, so every conversation and every message in it is scanned.
	 */
	public void scan(ContentResolver cr) throws VSEException {
		this.containingPackage = null;
		this.packagesCount = 0;
	    isInitialized();
		scanMessages(cr, true);
	}
	
	/**
	 * Only raises the flag; a running scan ends when a loop next checks it or when onEvent asks
	 * the engine to interrupt.
	 */
	@Override
	public void stop() {
    	synchronized (this) {
    		stopped = true;
		}
	}
	
	@Override
	public void virusList() throws VSEException {
	    Log.d(TAG, "virusList()");
	    isInitialized();

		vse.vseExec(scan, VseExecProcessType.vseExecListViruses);
	}

    /**
     * Chooses the first existing name for each side, then merges: both present passes both paths,
     * only one present passes null for the other, and neither present does nothing.
     */
    @Override
    public void applyUpdate(String  defFilesLocation) throws VSEException {
	    isInitialized();

        File sourceVir = new File(defFilesLocation + File.separator + AIVSECON_DEF);
        File targetVir = new File(defFilesLocation + File.separator + ANTIVIR_DEF);
        
        if (!targetVir.exists()) {
            targetVir = new File(defFilesLocation + File.separator + ANTIVIRI_DEF);
        }
        
        if (!sourceVir.exists()) {
            sourceVir = new File(defFilesLocation + File.separator + AIVSECONI_DEF);
        }

        if (targetVir.exists() && sourceVir.exists()) {
            vse.vseExec(scan, VseExecProcessType.vseExecMergeDefs, targetVir.getAbsolutePath(), 0, sourceVir.getAbsolutePath());
        } else if (targetVir.exists()) {
            vse.vseExec(scan, VseExecProcessType.vseExecMergeDefs, targetVir.getAbsolutePath(), 0, null);
        } else if (sourceVir.exists()) {
            vse.vseExec(scan, VseExecProcessType.vseExecMergeDefs, null, 0, sourceVir.getAbsolutePath());
        }
    }
    
	@Override
	public IVse getInterface() {
		return CVse.getInstance();
	}
	
	@Override
	public IVseEx getInterfaceEx() {
		return vse;
	}
	
	@Override
	public VseHandle getHandle() throws VSEException {
        isInitialized();
		return scan;
	}
	
	
	/**
	 * Engine callback. While stopped, every event is answered with an interrupt request; otherwise
	 * event 16 records a detection tagged with the current package and total, and event 128 is
	 * handed to onVirusList, whose result goes back to the engine.
	 */
	@Override
	public VseResult onEvent(VseHandle scan, VseEvIdType event, Object ctx) {
		// Relies on ctx being a ScannerImpl, which holds for the default context this.
		ScannerImpl scanner = (ScannerImpl)ctx;
		try {
			IVseEx vse = scanner.getInterfaceEx();
			
			if (stopped) {
                Log.d(TAG, "onEvent(): attempting to interrupt the scan");
				vse.vseSet(scan, VsePropId.vsePropIdInterruptScan, VSEDWORD.INTERRUPT_SCAN);
			}
			else {
				if (event.equals(16)) {
					detections.add(ScannerNotificationMessage.obtain(vse, scan, scanner.getContainingPackage(), mTotalPackages));
				}
				else if (event.equals(128)) {
					return onVirusList(scan, vse);
				}
			}
		}
		catch (VSEException e) {
			// Engine errors inside the callback are logged and the engine still gets vseResultOk.
			Log.e(TAG, "onEvent(): " + e.getMessage());
		}
		return VseResult.vseResultOk;
	}
	

	// --- Helper functions ---
	
	
	@Override
	protected void setEvents(IVseEvents ev) {
		// Must be set before initialize(), because the sink and context are read only when vseInit
		// creates the session.
		this.ev = ev;
	}
	
	@Override
	protected void setContext(Object context) {
		this.context = context;
	}
	
	@Override
	protected long getPackagesCount() {
	    return packagesCount;
	}
	
	/**
	 * Casts tag to String, so tag must be a String or null when statistics are requested.
	 */
	@Override
	protected ScannerStatistics getStatistics() {
		return ScannerStatistics.obtain(this,(String)tag);
	}
	
	/**
	 * Read once by the constructor; the init mode goes to vseInit, while scan mode and events are
	 * set on each new session.
	 */
	@Override
	protected VseInitMode getDefaultInitParameter() {
		return VseInitMode.valueOf(10);
	}
	
	@Override
	protected VseScanMode getDefaultScanMode() {
		return VseScanMode.valueOf(10);
	}
	
	@Override
	protected VSEDWORD getDefaultSubscribedEvents() {
		return VSEDWORD.intValue(16 | 2);
	}
	
	@Override
	protected Object getTag() {
		return tag;
	}
	
	@Override
	protected void setTag( Object tag) {
		this.tag = tag;
	}
	
	@Override
	protected void setFlags(int flags) {
	    this.flags = flags;
	}
	
	/**
	 * True when any bit is shared; with this.flags 0x1, package flags 0x81 are excluded and 0x80
	 * are not.
	 */
	@Override
	protected boolean isExcludedByFlags(int flags) {
	    return (this.flags & flags) != 0;
	}
	
	/**
	 * Hook for subclasses; the default accepts every virus-list entry without doing anything.
	 */
	@Override
	protected VseResult onVirusList(VseHandle scan, IVseEx vse) {
		return VseResult.vseResultOk;
	}
	
	protected String getContainingPackage() {
		return containingPackage;
	}
	
	protected long getNumPackages() {
		return mTotalPackages;
	}
	
	
	// --- internal functions ---
	
	
	private void isInitialized() throws VSEException {
	    // Guard used by the getters and scan paths that need a live session.
	    if (!this.initialized) {
	        throw new VSEException(VseResult.vseResultNoInit);
	    }
	}
	
    /**
     * First reference (counter below 1) runs the global init; a failed init throws before the
     * increment, so the counter only counts successful references.
     */
    private void initializeGlobal() throws VSEException {
        synchronized (GLOBAL_LOCK) {
            Log.d(TAG, "initializeGlobal(): instanceCounter = " + ScannerImpl.instanceCounter);
            if (ScannerImpl.instanceCounter < 1) {
                // Call global initialization function
                VseResult result = vse.vseGlobalInit(this.getCloudAccessKey());
                if (result.isFailed()) {
                   Log.e(TAG, "initializeGlobal(): " + result.toString());
                    throw new VSEException(result);
                }
            }
             // Another instance of our own was created.
            ++ScannerImpl.instanceCounter;
        }
    }
	
    /**
     * Only the call that brings the counter from 1 to 0 runs the global release; earlier calls
     * just decrement.
     */
    private void releaseGlobal() {
        synchronized (GLOBAL_LOCK) {
            Log.d(TAG, "releaseGlobal(): instanceCounter = " + ScannerImpl.instanceCounter);
            if (ScannerImpl.instanceCounter < 1) {
         	    Log.e(TAG, "Attempting to release un-initialized scanner");
            }
            
            // Actual cleanup will be executed only on the last instance closing. (= 1)
            if (ScannerImpl.instanceCounter == 1)
            {
                VseResult res = vse.vseGlobalRelease();
                if (res.isFailed()) {
                    Log.e(TAG, "releaseGlobal(): " + res.toString());
                }
            }
            
        
            --ScannerImpl.instanceCounter;
        }
    }
    
    /**
     * Runs under the instance lock so a concurrent close cannot release the handle halfway through
     * setup.
     */
    private void initializeInternal(String defFilesLocation, String cloudAccesskey) throws VSEException
    {
        synchronized (this) {
        	
        	try {
                setCloudAccessKey(cloudAccesskey);
                setDatFileLocation(defFilesLocation);
                
                // Takes the global reference at most once per instance, even across repeated
                // initialize() calls.
                if (!globalInitialized) {
                    initializeGlobal();
                    globalInitialized = true;
                }
                // Re-initializing drops the previous session first, so one instance never holds
                // two handles.
                if (scan != null) {
                	vse.vseRelease(scan);
                	scan = null;
                }
                
        	    // The session is created with the current sink and context, which is why setEvents
        	    // and setContext only take effect on the next init.
        	    scan = vse.vseInit(VseEngineId.vseOnDemandEngineId, initMode, getDatFileLocation(), ev, context);
        	    
                vse.vseSet(scan, VsePropId.vsePropIdScanMode, scanMode);
                
                vse.vseSet(scan, VsePropId.vsePropIdCallbackEvents, events);
            
                loadVersions();
        	    packagesCount = 0;
        	    initialized = true;
        	}
        	catch (VSEException e) {
        	    // On any failure the new session is released and initialized is cleared, but
        	    // globalInitialized stays set, so close() still returns the global reference.
        	    Log.e(TAG, "initializeInternal() : " + e.getMessage());
        	    
        	    if (scan != null) {
                    // Release VSE session.
                    vse.vseRelease(scan);
                    scan = null;
                }
        	    initialized = false;
        	    	
        		throw e;
        	}

        }
        Log.d(TAG, "initialize(): " + ScannerImpl.instanceCounter);
    }
    
    /**
     * Safe to call repeatedly. The session is only released while initialized, and releaseGlobal()
     * runs only while this instance holds a global reference.
     */
    private void closeInternal() {
        // Shares the instance lock with initializeInternal, so the handle is never released while
        // a session is being set up.
        synchronized (this) {
        	if (initialized) {
        	    detections.clear();
        		try {
                    // Raising stopped first makes any callback still arriving during release ask
                    // the engine to interrupt.
                    stop();
                    if (scan != null) {
                        vse.vseRelease(scan);
                    }
        		} catch(VSEException e) {
        			Log.w(TAG, "closeInternal()" + e.getMessage());
        		}
        		initialized = false;
        	}
        	scan = null;
        	// Cleared again so the same instance can be initialized and scanned after closing.
        	stopped = false;

        	if (globalInitialized) {
        	    releaseGlobal();
        	    globalInitialized = false;
        	}
        }
    }

	
	/**
	 * mTotalPackages starts at the installed count and drops by one per excluded package, so with
	 * 10 installed and 3 excluded it ends at 7; packagesCount rises once per package passed to the
	 * engine, even when that scan throws.
	 */
	private void scanPackages(Context context) throws VSEException {
		PackageManager pm = context.getPackageManager();
		// get a list of installed apps.
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);

		mTotalPackages = packages.size();
		for (PackageInfo packageInfo : packages) {
		  if (stopped)
			  break;
		  
		  // Set before scanning so detections raised in onEvent during this package carry its
		  // name.
		  containingPackage = packageInfo.applicationInfo.packageName;
		  
		  if (!excludedPackages.contains(containingPackage) &&
		      !isExcludedByFlags(packageInfo.applicationInfo.flags)) {
		      
		      Log.d(TAG, "package: " + containingPackage);
	          // Call the VSE Optimized Java library
			  String packageDir = packageInfo.applicationInfo.sourceDir;
			  
			  try {
			      // Counted before the scan, so a package whose scan throws still counts as
			      // scanned.
			      packagesCount++;
			      // An engine error on one package is logged and the loop moves on to the next
			      // package.
			      scanInternal(packageDir);
	          } catch(VSEException e) {
	              Log.w(TAG,  "scanPackages() : " + packageDir + " :: " + containingPackage + " throws: " + e.getMessage());
	          }
		  } else {
		      --mTotalPackages; // statistics show only the scanned packages
		      Log.d(TAG, "package: " + containingPackage + " is excluded (" + packageInfo.applicationInfo.flags + ")");
		  }
		}
	}
	
/**
 * Walks conversation rows newest _id first and scans each thread; with inbox false only the first
 * conversation is scanned. A RuntimeException on a row is logged and the loop continues, while a
 * VSEException ends the walk after the cursor is closed.
 */
private void scanMessages(ContentResolver contentResolver, boolean inbox) throws VSEException {
    // Iterate through all conversations (MMS and SMS) and scan the messages of each thread.
    Uri uri = Uri.parse("content://mms-sms/conversations/");
    String[] projection = new String[] {"_id", "ct_t","date", "sub", "thread_id" };
    
    // A null cursor skips all work and only the zero total is logged.
    Cursor res = contentResolver.query(uri, projection, null, null, "_id DESC");
    
    String id;
    int counter = 0;
    if (res != null) {
    	try {
    	res.moveToFirst();

    	do {
    			try {
	    				id = res.getString(res.getColumnIndex("_id"));
	    				String threadId = res.getString(res.getColumnIndex("thread_id"));
	    				Log.d(TAG, "id: " + id + " thread_id: " + threadId);
	    				counter += scanMessagesByThreadId(contentResolver, threadId, inbox);
	    				if (!inbox) {
	    					break;
	    				}
    		    }
    			catch (RuntimeException e) {
    			    Log.e(TAG, e.getLocalizedMessage());
    			}
        } while (res.moveToNext());
    	} finally {
        res.close();	
    	}
    } 

    Log.d(TAG, "Total: " + counter + " messages detected");
	}

    private int scanMessagesByThreadId(ContentResolver contentResolver, String id, boolean inbox) throws VSEException {
        // Iterate through all messages of the given thread.
        Uri uri = Uri.parse("content://mms-sms/conversations/" + id);
        String[] projection = new String[] {"_id", "ct_t" };
        
        Cursor res = contentResolver.query(uri, projection, null, null, null);
        
        int counter = 0;
        SmsImpl sms;
        MmsImpl mms;
        String messageType;
        if (res != null) {
            try {
            if (res.moveToFirst()) {
            
                do {
                        try {
                            id = res.getString(res.getColumnIndex("_id"));
                            messageType = res.getString(res.getColumnIndex("ct_t"));
                            // The ct_t value tells MMS rows from SMS rows; any other value,
                            // including null, goes down the SMS branch.
                            if ("application/vnd.wap.multipart.related".equals(messageType)) {
                                Log.d(TAG, "Message id: " + id + " is MMS");
                                mms = new MmsImpl(contentResolver, id);
                                mms.load();

                                Log.d(TAG, "MSG address: " + mms.getAddress());
                                String body = mms.getMimeEncoded();
                                Log.d(TAG, "MSG body length: " + body.length());
                                
                                // The MIME text is turned into bytes with the platform default
                                // charset before scanning.
                                scanInternalBuffer(String.format("content://mms/%s", mms.getId()), body.getBytes());
                            } else {
                                sms = new SmsImpl(contentResolver, id);
                                sms.load();
                                Log.d(TAG, "Message id: " + id + " is SMS");
                                Log.d(TAG, "MSG: " + sms.toString());
                                scanInternalBuffer(String.format("content://sms/%s", sms.getId()), sms.getBody().getBytes());
                            }
                            // Reached only after a successful scan, so failed messages are not
                            // counted.
                            ++counter;
                            if (!inbox) {
                                break;
                            }
                        }
                        catch (RuntimeException e) {
                            Log.e(TAG, e.getLocalizedMessage());
                        }
                } while (res.moveToNext());
            } 
            } finally {
            res.close();    
            }
        } 
        return counter;


	}
	
	/**
	 * Scans one path synchronously; detections arrive through onEvent before vseExec returns, and
	 * the elapsed time is only logged.
	 */
	private void scanInternal(String file) throws VSEException {
			Log.d(TAG, "scanInternal() : " + file);
			Long ms = System.currentTimeMillis();
			vse.vseExec(scan, VseExecProcessType.vseExecProcessFile, file);
			Long ms2 = System.currentTimeMillis();
  			Log.d(TAG, "scanInternal(): " + (ms2-ms) + "ms");
	}
	
	private void scanInternalBuffer(String file, byte[] buffer) throws VSEException {
	    Log.d(TAG, "scanInternalBuffer() : " + file);
	    Long ms = System.currentTimeMillis();
	    vse.vseExec(scan, VseExecProcessType.vseExecProcessBuf,
      	        file,
       	        buffer, buffer.length);
    Long ms2 = System.currentTimeMillis();
    Log.d(TAG, "scanInternalBuffer(): " + (ms2-ms) + "ms");
	}
	
	/**
	 * Regular files always return false. For anything else, a path whose absolute and canonical
	 * forms differ, such as /a/link resolving to /b/target, is treated as a link; an IOException
	 * counts as not a link.
	 */
	private boolean isLink(File f) {
		boolean res = false;
		try {
		if (!f.isFile()) {
			Log.d(TAG, "abs: " + f.getAbsolutePath() + " <-> " + f.getCanonicalPath());
			if (!f.getAbsolutePath().equals(f.getCanonicalPath()))
				res = true;
		}
		}
		catch (IOException e) {}
		
	    return res;
	}
	
	/**
	 * Recurses into readable entries that are not links, checking stopped before each one. A file
	 * path is routed back through scan(String), which resets containingPackage and packagesCount
	 * before scanning.
	 */
	private void scanFolder(String folder) throws VSEException {
		if (stopped == false) {
			File dir = new File(folder);
			if (dir.isFile()) {
				String file = dir.getPath();
				Log.d(TAG, file);
				scan(file);
			}
			else {
				// The filter tests the directory being listed, not the entry name, so a directory
				// under an excluded prefix yields no entries at all.
				File[] files = dir.listFiles(new FilenameFilter() {
		
					@Override
					public boolean accept(File dir, String filename) {
						for (String folder: excludedFolders) {
							if (dir.getAbsolutePath().startsWith(folder))
								return false;
						}
						return true;
					}
					
				});
				// listFiles returns null for unreadable or non-directory paths, which ends this
				// branch quietly.
				if (files != null) {
					for (File file: files) {
						if (stopped)
							break;
						if (file.canRead()) {
							if (!isLink(file))
								scanFolder(folder + File.separator +file.getName());
						}
					}
				}
			}
		}
	}
	
	
	// -- private initialization --
	private void loadVersions() throws VSEException {
		// Both versions are packed integers; only bits 24 to 31, 16 to 23 and 0 to 7 are printed,
		// so 0x01020003 becomes "1.2.3".
		VSEDWORD sdkVer = (VSEDWORD)vse.vseGet(scan,
				VsePropId.vsePropIdSdkVer);

		VSEDWORD scanVer = (VSEDWORD)vse.vseGet(scan,
				VsePropId.vsePropIdScanVer);
		
		antivir_def = (String) vse.vseGet(scan, VsePropId.vsePropIdDatNo, 0);
		aivsecon_def = (String) vse.vseGet(scan, VsePropId.vsePropIdDatNo, 1);

		sdkVersion = String.format("%d.%d.%d",
				(sdkVer.intValue() >> 24) & 0xff, (sdkVer.intValue() >> 16) & 0xff, sdkVer.intValue() & 0xff);

		engineVersion = String.format("%d.%d.%d",
				(scanVer.intValue() >> 24) & 0xff, (scanVer.intValue() >> 16) & 0xff, scanVer.intValue() & 0xff);
	}

		
	/**
	 * Loads one MMS and turns its parts into a multipart text that can be scanned as a buffer;
	 * load() must run before getMimeEncoded or getBody return any content.
	 */
	class MmsImpl {
	    private ContentResolver _resolver;
	    private String _id;
	    private String _address;
	    private String _type;
	    private StringBuilder _body = new StringBuilder();
	    private String _subject = "MMS Message";
	    /**
	     * Random boundary per message, used both between body parts and in the Content-Type
	     * header.
	     */
	    private String _boundary = UUID.randomUUID().toString();
	    
	    public MmsImpl(ContentResolver resolver, String id) {
	        this._resolver = resolver;
	        this._id = id;
	        this._address = "";
	        this._type = "";
	    }
	    
	    
	    
	    public String getId() {
	        return this._id;
	    }
	    
	    
	    
	    public String getAddress() {
	        return this._address;
	    }
	    
	    public String getBody() {
	        return this._body.toString();
	    }

	    /**
	     * Prepends fixed From, To, Subject, MIME-Version and Content-Type headers to the body,
	     * with a blank line after Content-Type; the To line is always "me".
	     */
	    public String getMimeEncoded() {
	        String headers = "";

	        String from= "From: " + _address + "\n";
	        String to = "To: me\n";
	        String subject = "Subject: " + _subject + "\n";
	        String mime = "MIME-Version: 1.0\n";
	        String contentType = "Content-Type: multipart/mixed; boundary=" + _boundary + "\n\n";

	        headers = from + to + subject + mime + contentType;

	        return headers + _body.toString();
	    }

	    
	    
	    public String getType() {
	        return this._type;
	    }
	    
	    
	    
        /**
         * Reads the sender address, then every part whose mid equals this message id. Each part
         * adds "--boundary", a blank line and its data; the closing "--boundary--" line is added
         * only when at least one part exists.
         */
        public void load() {
            String[] projection = new String[] { "_id", "ct", "text", "_data"};
                
            _address = getAddressNumber();

            String selection =  "mid=" + _id;
            Uri messageUri = Uri.parse("content://mms/part");

            Cursor res = _resolver.query(messageUri, projection, selection, null, null);
            
            if (res != null && res.moveToFirst()) {
                int parts = 0;
                do {
                    String partId = res.getString(res.getColumnIndex("_id"));
                    String type = res.getString(res.getColumnIndex("ct"));
                    String data;
                    Log.d(TAG, "type: " + type + " partId: " + partId);
                    
                    if ("text/plain".equals(type) ||  "application/smil".equals(type)) {
                        // Body can come from "_data" or "text" field of MMS.
                        data = res.getString(res.getColumnIndex("_data")); 
                        // A part with a _data value is stored as a file and is read through the
                        // part stream; otherwise its inline text column is used.
                        if (data != null) {
                            Log.d(TAG, "load(): partId: " + partId);
                            data = getMmsText(partId);
                        }
                        else {
                            Log.d(TAG, "load(): reading text for partId: " + partId);
                            data = res.getString(res.getColumnIndex("text"));
                        }
                        _body.append("--" + _boundary + "\n\n" + data);
                    }
                    else if (type.startsWith("image/")) {
                        Log.d(TAG, "load(): reading image for partId: " + partId);
                        data = getMmsImage(partId);
                        _body.append("--" + _boundary + "\n\n" + data);
                    }
                    else if (type.startsWith("video/")) {
                        Log.d(TAG, "load(): reading video for partId: " + partId);
                        data = getMmsImage(partId);
                        _body.append("--" + _boundary + "\n\n" + data);
                        
                    }
                    else {
                        // Default text handling
                        Log.d(TAG, "load(): handling: " + type + " id: " + _id + " partId: " + partId);
                        data = getMmsText(partId);
                        _body.append("--" + _boundary + "\n\n" + data);
                    }
                    parts++;
                } while (res.moveToNext());
                res.close();
                // Closes the multipart body after the last part.
                _body.append("--" + _boundary + "--\n");
                Log.d(TAG, "load(): total number of body parts: " + parts);

            } else if (res != null) {
                res.close();
            }
            
        }
        
        
        /**
         * Returns the address from the first row for this message, or an empty string when there
         * are no rows or the address is null.
         */
        private String getAddressNumber() {
            String selectionAdd = "msg_id=" + _id;
            String uriStr = String.format("content://mms/%s/addr", _id);
            Uri uriAddress = Uri.parse(uriStr);
            String[] projection = new String[] {"address"};
            Cursor cAdd = _resolver.query(uriAddress, projection, selectionAdd, null, null);
            String name = "";

            if (cAdd != null && cAdd.moveToFirst()) {
                String number = cAdd.getString(cAdd.getColumnIndex("address"));
                if (number != null) {
                    name += number;
                }
                else {
                    name += "";
                }
                cAdd.close();
            } else if (cAdd != null) {
                cAdd.close();
            }
            return name;
        }
       
        
     // mms content : content://mms/part/part_id
        private String getMmsText(String id) {
            // Reads the part as UTF-8 line by line; readLine drops line endings, so "a\nb" comes
            // back as "ab". An IOException is logged and whatever was read so far is returned.
            Uri partURI = Uri.parse("content://mms/part/" + id);
            InputStream is = null;
            StringBuilder sb = new StringBuilder();
            try {
                    is = _resolver.openInputStream(partURI);
                    if (is != null) {
                            InputStreamReader               isr = new InputStreamReader(is, "UTF-8");
                            BufferedReader          reader = new BufferedReader(isr);
                            String                          temp = reader.readLine();
                            while (temp != null) {
                                    sb.append(temp);
                                    temp = reader.readLine();
                            }
                    }
            } catch (IOException e) {
                    Log.e(TAG, "getMmsText(): " + e.getMessage());
            }
            finally {
                    if (is != null) {
                            try {
                                    is.close();
                            } catch (IOException e) {}
                    }
            }
            Log.v(TAG, "getMmsText(): " + sb.length());
            return sb.toString();
        }
       
      
      
      private String getMmsImage(String partId ) {
          InputStream in = null;
          FileOutputStream out = null;
          String base64Encoded = "";

          // Temporary copy named after the part id, written into the definition file folder.
          String filePath = datFileLocation + File.separator + "mms_partId_" + partId;
          File tempFile = new File(filePath);
          
          try {
              // Open temporary file and input stream
              Uri partURI = Uri.parse("content://mms/part/" + partId);
              in = _resolver.openInputStream(partURI);
              out = new FileOutputStream(tempFile);
        
              // Copies in 256-byte chunks until read returns -1 at end of stream.
              byte[] buff = new byte[256];
              int len = in.read(buff);
              while (len > 0) {
                  out.write(buff,  0,  len);
                  len = in.read(buff);
              }
              out.close();
              
              Log.d(TAG, "getMmsImage(): BASE64 encoder starting..");
              base64Encoded = encodeFile(filePath);
              Log.d(TAG, "getMmsImage(): BASE64 size is: " + base64Encoded.length());
              
              // The temporary file is removed once it has been encoded.
              tempFile.delete();
          } 
          catch (IOException e) {
              Log.e(TAG, "IOException: " + e.getMessage());
          }
          catch (RuntimeException e) {
              Log.e(TAG, "RuntimeException: " + e.getMessage());
          }
            finally {
                if (in != null) {
                    try {
                            in.close();
                    } catch (IOException e) {};
                }
                
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {};
                }
            }
            
        // Empty string when the copy or encoding failed.
        return base64Encoded;
      } 
      
      
        // Helper method
        private String encodeFile(String fullPath) {
            String base64    = "";

            File file = new File(fullPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // Sizes the buffer from the file length and fills it with a single read call.
                byte[] buffer = new byte[(int) file.length()];
                fileInputStream.read(buffer);
                fileInputStream.close();
                // Base64.DEFAULT wraps output lines, so the encoded text contains newlines.
                base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
            } 
            catch (FileNotFoundException e) {} 
            catch (IOException e) {}
            
            return base64;
        }

	
	}



	
	/**
	 * Loads one SMS by id from the SMS provider and exposes its address, type and body.
	 */
	class SmsImpl
	{
	    private ContentResolver _resolver;
	    private String _id;
	    private String _address;
	    private String _body;
	    private String _type;
	    
	    public SmsImpl(ContentResolver contentResolver, String id) {
	        this._resolver = contentResolver;
	        this._id = id;
	        _address = "";
	        _body = "";
	        _type = "";
	    }
	    
        /**
         * Reads the first matching row; any RuntimeException is logged, and fields not yet read
         * keep their empty defaults.
         */
        public void load() {
           String selection =  "_id = " + _id;
           String[] projection = new String[] { "address", "type", "body" };

           Uri uri = Uri.parse("content://sms");
           
           Cursor cursor = _resolver.query(uri, projection, selection, null,null);
           if (cursor != null) {
               Log.d(TAG, "Cursor has: " + cursor.getColumnCount() + " columns and " + cursor.getCount() + " rows");
               try {
                   cursor.moveToFirst();                   
                   
                   // A null column value replaces the empty default with null.
                   _address = cursor.getString(cursor.getColumnIndex("address"));
                   _type = cursor.getString(cursor.getColumnIndex("type"));
                   _body = cursor.getString(cursor.getColumnIndex("body"));
               }
               catch (RuntimeException e) {
                   Log.w(TAG, "load():" + e.getLocalizedMessage());
               }
               finally {
                   cursor.close();
               }
           }
        }
        
        
        public String getId() {
            return _id;
        }
        
        public String getAddress() {
            return _address;
        }
        
        public String getBody() {
            return _body;
        }
        
        public String getType() {
            return this._type;
        }
        
        @Override
        public String toString() {
            // Formats type, address and body as "[t:x][a:y][b:z]" for logging.
            return String.format("[t:%s][a:%s][b:%s]", getType(), getAddress(), getBody());
        }
	}


}
