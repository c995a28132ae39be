package com.mivelor.av;

import android.content.Context;

import com.mivelor.av.jvse.VSEException;

/**
 * In MPIntentServiceBase a scanner is set up per job: DAT location, cloud key and PUA handling
 * first, then initialize(), then exclusions. It then scans, checks isMalware() and
 * getLastDetection(), and closes.
 */
public interface IScanner {

	/**
	 * Scan a Context instance that was obtained from the Scanner Service. This
	 * cannot be processed in a thread other than the one that obtained the
	 * Context.
	 * 
	 * @param context
	 * @throws VSEException
	 */
	void scan(Context context) throws VSEException;

	/**
	 * Scan an Object instance that was prepared for the Scanner. In general it
	 * is much better to call the Scanner with byte[] content for this
	 * operation. Objects that cannot be encoded for scanning will fail.
	 * 
	 * @param o
	 * @throws VSEException
	 */
	void scan(Object o) throws VSEException;

	/**
	 * Scan a byte[] containing the data by reference.
	 * 
	 * @param data
	 * @throws VSEException
	 */
	void scan(byte[] data) throws VSEException;

	/**
	 * Scan a source and details are inside the string(contains a path to the
	 * file system).
	 * 
	 * @param src
	 * @throws VSEException
	 */
	void scan(String src) throws VSEException;

	/**
	 * Returns an array of {@link ScannerNotificationMessage} objects that hold
	 * detection information.
	 * 
	 * @return
	 * @throws VSEException
	 */
	ScannerNotificationMessage[] getDetections() throws VSEException;

	/**
	 * Returns the last {@link ScannerNotificationMessage} that was triggered on
	 * 'detection' (positive or not).
	 * 
	 * @return
	 * @throws VSEException
	 */
	ScannerNotificationMessage getLastDetection() throws VSEException;
	
	
	/**
	 * MPIntentServiceBase sets this to null when the job intent has no "cloudAccessKey" extra.
	 */
	String getCloudAccessKey();
	
	/**
	 * MPIntentServiceBase sets this to "" rather than null when the job intent has no
	 * "datFileLocation" extra.
	 */
	String getDatFileLocation();
	
	/**
	 * Returns the DAT file version using vseGetVersion.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String getDatFileVersion() throws VSEException;

	/**
	 * Returns the DAT identifier; this identifier points to the DAT file used
	 * in the compilation using vseGetVersion.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String getDatId() throws VSEException;

	/**
	 * Returns the ScannerEngine version using vseGetVersion.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String getEngineVersion() throws VSEException;

	/**
	 * Get locally excluded files under the "file" category. Files in this code
	 * you can skip scanning.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String[] getExcludedFiles() throws VSEException;

	/**
	 * Get locally excluded folders under the "folder" category. Folders in this
	 * group you can skip scanning.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String[] getExcludedFolders() throws VSEException;

	/**
	 * Get the SDK version using vseGetVersion.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String getSdkVersion() throws VSEException;

	/**
	 * Get a version string with internal versions and build date and time.
	 * 
	 * @return
	 * @throws VSEException
	 */
	String getVersion() throws VSEException;
	

	
	/**
	 * Initialize the Scanner instance by either loading the remote scanner client 
	 * or creating a local handle to the SDK libraries.
	 * 
	 * @throws VSEException
	 */
	void initialize() throws VSEException;
	
	/**
	 * Call this method with a null value to use DAT File from within the AIDL client
	 * in case of the local libraries use - please provide the DAT File name as 
	 * the datLocation String.
	 * 
	 * @throws VSEException
	 * @param datLocation
	 */
	void initialize(String datLocation, String cloudAccessKey) throws VSEException;
	

	
	/**
	 * Check if scan has detected malware.
	 * 
	 * @return
	 */
	boolean isMalware();

	/**
	 * Call to close the RemoteServiceClient and unbind() from those systems.
	 */
	void close();

	/**
	 * Set the DAT file location.
	 * 
	 * @param datLocation
	 */
	void setDatFileLocation(String datLocation);
	
	/**
	 * Set ScannerImpl to engage with in-the-cloud data
	 * service
	 * 
	 * @param cloudAccessKey
	 */
	void setCloudAccessKey(String cloudAccessKey);
	
	/**
	 * Set exempted files. Files from this list will be skipped upon scanning the system. 
	 * 
	 * @param files
	 * @throws VSEException
	 */
	void setExcludedFiles(String[] files) throws VSEException;

	/**
	 * Set exempted folders. Containers from this list will be skipped upon scanning the system. 
	 * 
	 * @param folders
	 * @throws VSEException
	 */
	void setExcludedFolders(String[] folders) throws VSEException;	
	
	/**
	 * Set exempted packages. Packages from this list will be skipped upon scanning the system. 
	 * 
	 * @param names
	 * @throws VSEException
	 */
	void setExcludedPackages(String[] names) throws VSEException;
	
	/**
	 * MPIntentServiceBase passes the "enablePua" intent extra here, or false when it is absent.
	 */
	void setPuaHandling(boolean enablePuaAlerts);
	
	/**
	 * Stop currently running scan. ScannerServiceClient threads will stop.
	 * 
	 * @throws VSEException
	 */
	void stop() throws VSEException;	

	/**
	 * Get the current ScannerEngine DAT virus list.
	 * 
	 * @throws VSEException
	 */
	void virusList() throws VSEException;
	
	void applyUpdate(String path) throws VSEException;
}
