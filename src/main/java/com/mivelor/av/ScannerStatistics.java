/*
 * Takes a one-time snapshot of a scanner's counters and version strings. obtain() builds an
 * instance through the private constructor. It reads each count from the scanner's extended
 * interface by property id and scanner handle, then takes the package count and versions from the
 * scanner itself. The getters afterwards only return those stored values.
 */
package com.mivelor.av;

import android.util.Log;

import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEException;
import com.mivelor.av.jvse.VseHandle;
import com.mivelor.av.jvse.VsePropId;

/**
 * Scanner statistics 
 */

public class ScannerStatistics
{
	//holds the application-specific tag. set when statistics are obtained
	private String mTag = null;
		
	/**
	 * Counters start at 0 and versions at null, which are the values callers see for anything
	 * obtain() could not read.
	 */
	private long mDetected = 0;
	private long mDeleted = 0;
	private long mFiles	= 0;
	private long mProcessed	= 0;
	private long mPackages = 0;
	private long mFailed = 0;
	private long mCleaned = 0;
	private long mFailedDelete = 0;
	private long mFailedDisinfect = 0;
	private long mPendingDelete = 0;
	private long mQuarantined = 0;
	private long mQuarantineFailed = 0;
	private String  mEngineVersion = null;
	private String  mSdkVersion = null;
	private String  mDatVersion = null;
	
    private static final String TAG = ScannerStatistics.class.getSimpleName();
   
	/**
	 * A VSEException is logged and the partly filled instance is still returned. Fields read
	 * before the failing call keep their values, and the rest stay at their defaults.
	 */
	public static ScannerStatistics obtain(ScannerImpl scanner, String tag)
	{
		ScannerStatistics instance = new ScannerStatistics();
		
		// The tag is set before the try, so it is present even when reading the statistics fails.
		instance.mTag = tag;
		
		try
    	{
    		IVseEx iface = scanner.getInterfaceEx();
    		VseHandle handle = scanner.getHandle();
    		
    		// Each vseGet result is cast to Long and unboxed into a long field, so a null result
    		// would raise a NullPointerException that this catch does not handle.
    		instance.mCleaned = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountCleaned);
    		instance.mDeleted = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountDeleted);
    		instance.mDetected = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountDetected);
    		instance.mFailed = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountFailed);
    		instance.mFailedDelete = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountFailedDelete);
    		instance.mFailedDisinfect = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountFailedDisinfect);
    		instance.mFiles = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountFiles);
    		instance.mPendingDelete = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountPendingDelete);
    		instance.mProcessed = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountProcessed);
    		instance.mQuarantined = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountQuarantined);
    		instance.mQuarantineFailed = (Long)iface.vseGet(handle, VsePropId.vsePropIdCountQuarantineFailed);
    		// These scanner calls come after all property reads, so an exception in any earlier
    		// vseGet skips them too.
    		instance.mPackages = scanner.getPackagesCount();
    		instance.mEngineVersion = scanner.getEngineVersion();
    		instance.mSdkVersion = scanner.getSdkVersion();
    		instance.mDatVersion = scanner.getDatFileVersion();
    	}
    	catch (VSEException ex)
    	{
    		Log.e(TAG, "obtain() : " + ex.getMessage());
    	}
		
		return instance;
	}
	
	public long getDetectedCount() {
		return mDetected;
	}
	
	public long getDeletedCount() {
		return mDeleted;
	}
	
	public long getFilesCount() {
		return mFiles;
	}
	
	public long getProcessedCount() {
		return mProcessed;
	}
	
	public long getPackagesCount() {
		return mPackages;
	}
	
	public long getFailedCount() {
		return mFailed;
	}
	
	public String getEngineVersion()
	{
		return mEngineVersion;
	}
	
	public String getSdkVersion()
	{
		return mSdkVersion;
	}
	
	public String getDatFileVersion()
	{
		return mDatVersion;
	}
	
	public String getTag()
	{
		return mTag;
	}
	
	private ScannerStatistics()
	{
		// prevent direct construction of this class
	}
	
}
