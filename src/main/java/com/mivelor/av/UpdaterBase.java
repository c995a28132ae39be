package com.mivelor.av;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mivelor.av.jvse.VSEException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Definition files updater holding main logic for checking for update, download definition files and 
 * pass them to scanner.
 * <br>The class uses a remote definition files update service.
 */
public abstract class UpdaterBase 
{
	// base url of the definition files updates
	public static final String DEFAULT_BASE_URL = "http://updates.example/android/def5-an/";

	// check for update return codes
	public static final int STATUS_UP_TO_DATE = 0;
	public static final int STATUS_RESTRICTED_BY_POLICY = 1;
	public static final int STATUS_INCREMENTAL_UPDATE_AVAILABLE = 2;
	public static final int STATUS_FULL_UPDATE_AVAILABLE = 3;
	public static final int STATUS_NO_UPDATE_OF_REQUESTED_TYPE_AVAILABLE = 4;
	public static final int STATUS_INCREMENTAL_UPDATE_APPLIED = 5;
	public static final int STATUS_FULL_UPDATE_APPLIED = 6;
	public static final int STATUS_LICENSE_ERROR = 7;
	public static final int STATUS_COMMUNICATION_ERROR = 8;
	public static final int STATUS_GENERAL_ERROR = 9;
	
	// network update policy values
	public static final int UPDATE_POLICY_WIFI = 0;
	public static final int UPDATE_POLICY_UNRESTRICTED = 1;

	// default values for network timeouts
	public static final int DEFAULT_READ_TIMEOUT	= 30000;
	public static final int DEFAULT_CONNECT_TIMEOUT = 10000;
	
	public static final String READ_TIMEOUT_KEY		= "readTimeout";
	public static final String CONNECT_TIMEOUT_KEY	= "connectTimeout";
	public static final String UPDATE_POLICY_KEY	= "updatePolicy";
	public static final String STATUS_KEY			= "status";
	public static final String UPDATE_BASE_URL		= "baseUrl";
	
	private static final String HIT_INI = "antivir-an-hit.ini";
		
	private static final String TAG = UpdaterBase.class.getSimpleName();
	
	protected int mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;					// connect timeout in milliseconds
	protected int mReadTimeout = DEFAULT_READ_TIMEOUT;							// read timeout in milliseconds
	protected int mUpdatePolicy = UPDATE_POLICY_UNRESTRICTED;					// update policy (wi-fi or unrestricted)
	protected int mNetworkState = 2;											// network state
	protected String mLicenseKey = "";											// license key
	protected String mDownloadFolder = "";										// download folder (full path)
	protected Context mUpdateContext = null;									// android context to be used in various system calls
	protected IScannerEx mScanner = null;										// scanner object reference
	protected String mBaseUrl = DEFAULT_BASE_URL;								// base url for all updates
	
	protected URL mUrlHint;
	
	/**
	 * Set the definition files base update URL
	 * 
	 * @param baseUrl The base update URL for definition files
	 */
	public void setBaseUrl(String baseUrl)
	{
		mBaseUrl = baseUrl;
	}
	
	/**
	 * Set license key.
	 * 
	 * @param licenseKey alphanumeric string with the license key provided by the vendor
	 */
	public void setLicenseKey(String licenseKey) {
		mLicenseKey = licenseKey;
	}
	
	/**
	 * Set scanner SDK instance.
	 * 
	 * @param instance reference to IScannerEx instance object
	 */
	public void setUpdaterInstance(IScannerEx instance) {
		mScanner = instance;
	}

	/**
	 * Set the folder to store download files
	 * 
	 * @param folder The folder path
	 */
	public void setDownloadFolder (String folder)
	{
		mDownloadFolder = folder;
	}
	
	/**
	 * Set connection timeout
	 * 
	 * @param timeout connection timeout in milliseconds
	 */
	protected void setConnectTimeout(int timeout) {
		mConnectTimeout = timeout;
	}

	/**
	 * Set read timeout.
	 * 
	 * @param timeout read timeout in milliseconds
	 */
	protected void setReadTimeout(int timeout) {
		mReadTimeout = timeout;
	}

	/**
	 * Set the policy restricting the updates.  <br>
	 * In order to be able to check network state we must have context.
	 * 
	 * @param context Application context
	 * @param policy One of the UPDATE_POLICY_ constants.
	 */
	public void setUpdatePolicy(Context context, int policy)
	{
		mUpdateContext = context;
		mUpdatePolicy = policy;
	}
	
	/**
	 * Needs to be called after all configuration and before anything else.
	 */
	public void initialize()
	{
		try {
			mUrlHint = new URL(mBaseUrl + HIT_INI + getDeviceId(null));
			mScanner.initialize();
		} catch (MalformedURLException ex) {
            Log.w(TAG, ex.getMessage());
		} catch (VSEException ex) {
				Log.w(TAG, ex.getMessage());
		}
	}
	
	/**
	 * This should always be called in the end of everything. This will release the internal resources of the updater.
	 */
	public void close()
	{
		if (mScanner != null) {
			mScanner.close();
		}
	}
	
	/**
	 * Check to see if some definition files update is available (full or incremental). In case such is available, the
	 * update service provides information about the file or set of files to download.
	 * 
	 * @return {@link #STATUS_UP_TO_DATE} no update packages available, {@link #STATUS_INCREMENTAL_UPDATE_AVAILABLE}
	 * 			incremental update packages available, {@link #STATUS_FULL_UPDATE_AVAILABLE} full update package available 
	 */
	public abstract int checkForUpdate();
	
	/**
	 * Trigger definition files update, if such is available. Must be invoked after {@link #checkForUpdate()} method.
	 * <br> Depending on the update mode that was returned by {@link #checkForUpdate()}, the process will download
	 * the respective files and pass those files to the scanner object for installing for the new definitions.  
	 * 
	 * @return {@link #STATUS_INCREMENTAL_UPDATE_APPLIED} incremental update applied successfully, 
	 * 			{@link #STATUS_FULL_UPDATE_APPLIED} full update applied successfully,
	 * 			{@link #STATUS_UP_TO_DATE} no updates available 
	 */
	public abstract int updateDefinitionFiles();
	
	/**
	 * @param updateList Files to be downloaded and processed 
	 * @return {@link #STATUS_INCREMENTAL_UPDATE_APPLIED}
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws VSEException
	 */
	int updateIncremental(ArrayList<String> updateList) throws MalformedURLException, IOException, VSEException
	{
		
		String downloadFolderPath = mDownloadFolder + File.separator;
		String filePath = "";
		
		UpdaterUtils.deleteFiles(downloadFolderPath);
		
		for (int i = 0; i < updateList.size(); i++)
		{
			
			filePath = downloadFolderPath + updateList.get(i);
			
			URL url = new URL(mBaseUrl +  
					File.separator + 
					updateList.get(i));
			
		    UpdaterUtils.downloadFile(filePath, url, mConnectTimeout, mReadTimeout);
			UpdaterUtils.extractFile(filePath, downloadFolderPath);
			
			mScanner.applyUpdate(downloadFolderPath);
		}

		UpdaterUtils.deleteFiles(downloadFolderPath);
		
		return STATUS_INCREMENTAL_UPDATE_APPLIED;
	}
	
	/**
	 * @param fileName Full update package name
	 * @return {@link #STATUS_FULL_UPDATE_APPLIED}
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws VSEException
	 */
	int updateFull(String fileName) throws MalformedURLException, IOException, VSEException
	{
		String downloadFolderPath = mDownloadFolder + File.separator;
		String filePath = downloadFolderPath + fileName;
		
		URL url = new URL(mBaseUrl + File.separator + fileName);
		UpdaterUtils.downloadFile(filePath, url, mConnectTimeout, mReadTimeout);
		UpdaterUtils.extractFile(filePath, downloadFolderPath);
    	
        mScanner.applyUpdate(downloadFolderPath);
	    
	    UpdaterUtils.deleteFiles(downloadFolderPath);
	    
	    File zipFile = new File(filePath);
	    zipFile.delete();
		
		return STATUS_FULL_UPDATE_APPLIED;
	}
	
	
	/**
	 * Get unique device/hardware identifier by obtaining an MD5 hash.
	 * 
	 * @param context unused; the updater's own context is used
	 * @return the device id query string holding the MD5 string
	 */
	protected String getDeviceId(Object context) {
		return UpdaterUtils.getUniqueDeviceId(mUpdateContext);
	}
	
	
	/**
	 * Helper methods
	 */
	static class UpdaterUtils
	{
		/**
		 * Deletes all files in a given folder. Hidden and directory files are not deleted.
		 * 
		 * @param folderPath The folder path
		 */
		static void deleteFiles(String folderPath)
		{
			File folder = new File(folderPath);
			
			if (!folder.exists() || 
				!folder.isDirectory())
				return; // nothing to do here
			
			File[] files = folder.listFiles();
			
			if (files == null)
				return;
			
			for (File file : files)
			{
				if (file.isHidden())
					Log.d(TAG, "hidden: " + folderPath + File.separator + file.getName());
				else if (file.isDirectory())
					Log.d(TAG, "directory: " + folderPath + File.separator + file.getName());
				else if (file.canRead())
					file.delete();
			}
		}
		
		/**
		 * Extract files from inputFile to destinationFolder
		 * 
		 * @param inputFile Full path of the file whose files will be extracted
		 * @param destinationFolder Full path of the folder where the files will be extracted to
		 * 
		 * @throws IOException On I/O error with source or destination
		 */
		static void extractFile(String inputFile, String destinationFolder) throws IOException
		{
			InputStream fis = new FileInputStream(inputFile);
		    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
		    ZipEntry ze = null;
		    try {
		    
		    String basePath = new File(destinationFolder).getCanonicalPath();
		    if (!basePath.endsWith(File.separator)) {
		    	basePath = basePath + File.separator;
		    }
			
			while((ze = zis.getNextEntry()) != null)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count = 0;
				
				String filename = ze.getName();

				File outFile = new File(destinationFolder + filename);
				if (!outFile.getCanonicalPath().startsWith(basePath)) {
					zis.close();
					fis.close();
					throw new IOException("Entry outside of destination folder: " + filename);
				}

				FileOutputStream fout = new FileOutputStream(outFile);
				try {
					while ((count = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, count);
						fout.write(baos.toByteArray());
						baos.reset();
					}
				} finally {
					fout.close();
				}
				zis.closeEntry();
			}
		    } finally {
		    zis.close();
		    
			fis.close();
		    }
		}
		
		/**
		 * Retrieve definitions metadata file and store it in memory
		 * 
		 * @param connectTimeout connection timeout
		 * @param readTimeout read timeout
		 * @param baseUrl base URL for file
		 * @param format suffix of the metadata file name
		 * @return the metadata file content, one line per "\n"
		 */
		static StringBuilder readIni(int connectTimeout, int readTimeout, String baseUrl, String format) 
		{
			StringBuilder buff = new StringBuilder();
			HttpURLConnection connection = null;
			
			try {
				URL url = new URL(baseUrl + "antivir-an-z-" + format + ".ini");
		  		
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				
				connection.connect();
		  
				InputStream is = new BufferedInputStream(connection.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF8")));
				String line = "";
				    
				while((line = reader.readLine()) != null) {
					buff.append(line + "\n");
				}
				is.close();
			} 
			catch (SocketTimeoutException e) {
				Log.w(TAG, "Timeout in readIni(): error is: " + e.getMessage());
			}
			catch (IOException ioex) {
				if (ioex != null && ioex.getMessage() != null) {
					Log.e(TAG, ioex.getMessage());
				}
				else {
					Log.e(TAG, "IOException: message is null");
				}
			}
			finally {
				if(connection != null) {
			    	connection.disconnect();
			    }
			}
			
			return buff;
		}
		
		/**
		 * Read metadata def.Current.name property value and return it
		 * 
		 * @param buff StringBuilder object holding the metadata file
		 * @return remote server def.Current.name property value
		 */
		static String readRemoteCurrent(StringBuilder buff)
		{
		    final String IS_EQUAL = "=";
		    final String SEARCH_LABEL = "def.Current.name=";
		    final String NEW_LINE = "\n";
		    String result = "";
		    
		    int pos = buff.indexOf(SEARCH_LABEL) + 1;
		    
		    if (pos > 0)
		    {
				int startPos = buff.indexOf(IS_EQUAL, pos) + 1;
				int endPos = buff.indexOf(NEW_LINE, startPos);	    	
		    	
				result = buff.substring(startPos, endPos);
		    }
			Log.d(TAG, "Remote current:" + result);
		    
		    return result;
		}
		
		/**
		 * Find out what are the updates available
		 * 
		 * @param buff Metadata buffer holding the available updates
		 * @param label String label indicating the type of the required update
		 * @return The list with update packages names to download and apply
		 */
		static ArrayList<String> readIncremental(StringBuilder buff, String label)
		{
			final String IS_EQUAL = "=";
			final String NEW_LINE = "\n";
			final String CURRENT = "Current";
			final String NAME_FORMAT = "def.%s.name=";
			final String NEXT_ID_FORMAT = "def.%s.nextId=";
			final ArrayList<String> result = new ArrayList<String>();

			while (true) {
				int pos = buff.indexOf(String.format(NAME_FORMAT, label), 0) + 1;

				if (pos == 0)
					break;

				int startPos = buff.indexOf(IS_EQUAL, pos) + 1;
				int endPos = buff.indexOf(NEW_LINE, startPos);
				
				String incremental = buff.substring(startPos, endPos);
				Log.d(TAG, "Incremental: " + incremental);
				result.add(incremental);

				pos = buff.indexOf(String.format(NEXT_ID_FORMAT, label), 0) + 1;

				if (pos == 0) {
					Log.e(TAG, "Error in processing incrementals");
					break;
				}

				startPos = buff.indexOf(IS_EQUAL, pos) + 1;
				endPos = buff.indexOf(NEW_LINE, startPos);
				
				label = buff.substring(startPos, endPos);

				if (label.compareTo(CURRENT) == 0) {
					break;
				}
			}

			Log.d(TAG, "There are : " + result.size() + " incremental entries.");
			
			return result;
		}
		
		/**
		 * Read the hit INI file
		 * 
		 * @param url The URL of the hit file
		 * @return the defId property value
		 * @throws IOException On I/O exception
		 */
		static String readHit(int connectTimeout, int readTimeout, URL url) throws IOException
		{
			HttpURLConnection connection = null;
			String result = "";
			int responseCode = 200;

			try {
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				connection.connect();

				InputStream is = new BufferedInputStream(connection.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF8")));
				String line = "";

				while ((line = reader.readLine()) != null) {
					if ( line.startsWith("defId") ) {
						result = line.substring(line.indexOf('=') + 1);
					}
				}

				is.close();

			} catch (SocketTimeoutException e) {
				responseCode = 500;
				Log.w(TAG, "Timeout in readHit(): error is: " + e.toString());
			}
			catch (IOException ioex) {
				responseCode = connection.getResponseCode();
			}
			finally {
				if (connection != null) {
					Log.d(TAG, "readIni(): responseCode: " + connection.getResponseCode());
					connection.disconnect();
				}
			}

			if (responseCode != 200) { // do not proceed; there was some service exception raised
				throw new IOException(String.format("HTTP Error: %d", responseCode));
			}

			if (result.compareTo("") == 0) {
				throw new IOException("Empty");
			}

			Log.d(TAG, "hit is: " + result);
			
			return result;
		}
		
		/**
		 * Download one of the definitions packages (full or incremental) to the local filesystem.
		 * 
		 * @param filePath The path to the definitions update package
		 * @param url The URL of the HTTP server where the package resides
		 * @param connectTimeout The connect timeout in milliseconds
		 * @param readTimeout The read timeout in milliseconds
		 * 
		 * @throws IOException On incomplete download or I/O error
		 */
		static void downloadFile(
				String filePath,
				URL url,
				int connectTimeout,
				int readTimeout
				) throws IOException
		{
			HttpURLConnection connection = null;
			InputStream in = null;
			FileOutputStream out = null;
			
			try {
				
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
			
				connection.connect();

				in = new BufferedInputStream(connection.getInputStream());
				out = new FileOutputStream(filePath);
	        
				byte data[] = new byte[1024];
				int count = 0;
				
				while ((count = in.read(data, 0, 1024)) >=0 ) {
				    out.write(data, 0, count);				    
				}

				in.close();
				out.close();
		       
		    }
			catch (SocketTimeoutException e) {
				Log.w(TAG, "Timeout in downloadFile(): error is: " + e.getMessage());
				IOException ioex = new IOException();
				ioex.initCause(e.getCause());
				
				if (in != null) {
					in.close();
				}
				
				if (out != null) {
					out.close();
				}
				
				throw ioex;
			}
			finally {
				if (in != null) {
					try { in.close(); } catch (IOException e) { Log.w(TAG, "downloadFile(): close input failed"); }
				}
				if (out != null) {
					try { out.close(); } catch (IOException e) { Log.w(TAG, "downloadFile(): close output failed"); }
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		
		/**
		 * Get the current system network state - wireless or cellular.
		 * <br><p>If no context is given, the policy is assumed unrestricted and 1 is returned.
		 * 
		 * @param context Android context object to be used in various system calls
		 * @return Int value indicating the state of active network or default status, depending on the context for the provided application: 0 (True) - wireless, 1 (False) - cellular
		 */
		static int determineNetworkState(Context context) 
		{
			int result;
			
			if (context != null)
			{
				NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
				NetworkInfo.State wireless = NetworkInfo.State.UNKNOWN;

			    try {
					ConnectivityManager cm = 
		            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			    
			    	if ( cm != null ) {
			    		NetworkInfo mobileInfo = 
				            cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);	
			    		
			    		if (mobileInfo != null) {
			    			mobile = mobileInfo.getState();
			    		}
			    		
			    		NetworkInfo wiredInfo =
			    			cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			    		
			    		if (wiredInfo != null) {
			    			wireless = wiredInfo.getState();
			    		}
			    		
		            }		    	
				}
			    catch (SecurityException e) {
			    	Log.d(TAG, "determineNetworkState(): " + e.getMessage());
			    }
	        
			    if(wireless.equals(NetworkInfo.State.CONNECTED)) {
			    	result = 0; // active state is wireless, return value mapped to wireless - true
			    }
			    else if(mobile.equals(NetworkInfo.State.CONNECTED)) {
			    	result = 1; // active state is cellular, return value mapped to cellular - false
		    	}
			    else {
			    	result = 1; // state unknown; treated as cellular
			    }
		    }
		    else {
		    	Log.d(TAG, "determineNetworkState(): no context given. Policy assumed -- unrestricted");
		    	result = 1;
		    }
		    
			return result;
		}
		/**
		 * 
		 * @param context Android context object to be used in various system calls
		 * @return ID or the device as a string, composed from Android ID string, MAC and IEMI
		 */
		static String getUniqueDeviceId(Context context)
	    {
			String deviceFormat = "[%s][%s][%s]";
			String deviceInfo = String.format(deviceFormat, 
					Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), // Device system ID
					getMacAddress(context), // Device MAC address
					getDeviceIEMI(context)  // Device IEMI info
					);
			
			String deviceEncodedInfo = String.format("?devid=%s", getHashFromString(deviceInfo));
	        
			return deviceEncodedInfo;
	    }

		/**
		 * Get devices's MAC address
		 * 
		 * @param context Android context object to be used in various system calls
		 * @return The MAC address of the device if the device has WiFi support 
		 */
		static String getMacAddress(Context context)
	    {
	        String result = "";
	        
	        try
	        {
	        	WifiManager wifi = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
	        	result = wifi.getConnectionInfo().getMacAddress();
	        }
	        catch(SecurityException se)
	        {
	        	Log.d(TAG, "getMacAddress(): " + se.getMessage() );
	        }
	        catch(RuntimeException re)
	        {
	        	Log.d(TAG, "getMacAddress(): " + re.getMessage() );
	        }
	  
	        return result;
	    }

		/**
		 * Get device's unique IEMI value
		 * 
		 * @param context Android context object to be used in various system calls
		 * @return The IEMI address of the device if it has at least one SIM card
		 */
		static String getDeviceIEMI(Context context)
	    {
	    	String result = "";
	    	
	    	try
	    	{
	    		TelephonyManager tmanager = 
	    				(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    		result =  tmanager.getDeviceId();
	    	}
	    	catch(SecurityException se)
	    	{
	    		Log.d(TAG, "getDeviceIEMI(): " + se.getMessage() );
	    	}
	    	
	    	return result;
	    }

		/**
		 * Get MD5 hash from a string
		 * 
		 * @param input The input string to be hashed
		 * @return The hashed string  
		 */
		static final String getHashFromString(String input)
	    {
	    	String hashstring = null;
	    	
			try
			{
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(input.getBytes("iso-8859-1"), 0, input.length());
				hashstring = convertToHex(digest.digest());
			}
			catch (Exception ex) { }
	    	
			return hashstring;
	    }           

		static void createFolder (String folderPath)
		{
			File folder = new File(folderPath);
			folder.mkdirs(); // will try to create if not existing directory
		}
		
		/**
		 * Convert MD5 data to text
		 * 
		 * @param data Byte array with the data to be converted 
		 * @return The string representation of the byte array data
		 */
		private static final String convertToHex(byte[] data)
	    {
	        StringBuffer buf = new StringBuffer();
	        
	        for (int i = 0; i < data.length; i++)  
	        {
				int halfbyte = (data[i] >>> 4) & 0x0F;
	            int two_halfs = 0;
	            
	            do 
	            {
	                if ((0 <= halfbyte) && (halfbyte <= 9)) {
	                    buf.append((char) ('0' + halfbyte));
	                }
	                else {
	                    buf.append((char) ('a' + (halfbyte - 10)));
	                }
	                
	                halfbyte = data[i] & 0x0F;
	            }
	            while(two_halfs++ < 1);
	        }
	        
	        return buf.toString();
	    }
	}
}
