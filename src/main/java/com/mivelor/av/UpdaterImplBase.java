package com.mivelor.av;

import android.util.Log;

import com.mivelor.av.jvse.VSEException;

import java.io.IOException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.util.ArrayList;

public class UpdaterImplBase extends UpdaterBase {
	
	final static String TAG = UpdaterImplBase.class.getSimpleName();
	private int mUpdateCode = 9;

	private static final int MAX_AUTH_ATTEMPTS = 3;
	int mAuthCounter;
	private String mDefId;
	private String mRemoteDefId;
	private ArrayList<String> mIncrementalDefId;
	private StringBuilder mAntivirIni;
	private boolean mRemoteParsed;
	
	/**
	 * Initializes the updater instance
	 */
	@Override
	public void initialize()
	{
		super.initialize();
		mAntivirIni = new StringBuilder();
	}
	
	/**
	 * Should be called prior to discarding the updater instance
	 * ensuring updater resources are cleared
	 */
	@Override
	public void close()
	{
		super.close();
	}
	
	/**
	 * Sets the base url
	 * @param baseUrl
	 */
	@Override
	public void setBaseUrl(String baseUrl)
	{
		super.setBaseUrl(baseUrl);
	}
	
	/**
	 * Sets the license key and installs an authenticator which answers
	 * authentication requests with it
	 * @param licenseKey
	 */
	@Override
	public void setLicenseKey(String licenseKey)
	{
		super.setLicenseKey(licenseKey);

		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				Log.v(TAG, "getPasswordAuthentication()");
				if (mAuthCounter++ > MAX_AUTH_ATTEMPTS)
					return null;

				return new PasswordAuthentication(mLicenseKey, new String("").toCharArray());
			}
		});
	}
	
	/**
	 * Sets the scanner instance used by the updater
	 * @param scanner
	 */
	@Override
	public void setUpdaterInstance(IScannerEx scanner)
	{
		super.setUpdaterInstance(scanner);
	}
	
	/**
	 * Sets the path for downloaded files and creates the folder
	 * @param path
	 */
	@Override
	public void setDownloadFolder(String path)
	{
		super.setDownloadFolder(path);
		UpdaterUtils.createFolder(path);
	}
	
	/**
	 * Returns the device specific id for the supplied object
	 * @param obj the object to scan
	 * @return 
	 */
	@Override
	protected String getDeviceId(Object obj)
	{
		return super.getDeviceId(obj);
	}
	
	/**
	 * Checks if update is available
	 * @return the update status code
	 */
	@Override
	public int checkForUpdate()
	{
		mNetworkState = UpdaterUtils.determineNetworkState(mUpdateContext);
		if (mNetworkState > mUpdatePolicy)
		{
			//network connection does not meet policy
		    Log.d(TAG, "checkForUpdate() : restricted by policy: " + mNetworkState);
		    return 1;
		}
		
		mAuthCounter = 0; 

		try {
			mDefId = mScanner.getDatId();
			String antivirHit = UpdaterUtils.readHit(mConnectTimeout, mReadTimeout, mUrlHint);

			if (antivirHit.compareTo(mDefId) == 0)
			{
				// up to date
				mUpdateCode = 0;
			} else {
				/*
				 * Read antivir.ini file
				 */
				mAntivirIni = UpdaterUtils.readIni(mConnectTimeout, mReadTimeout, mBaseUrl, antivirHit);
				/*
				 * Extract remote current attribute kept in antivir.ini
				 */
				mRemoteDefId = UpdaterUtils.readRemoteCurrent(mAntivirIni);
				/*
				 * Read incremental update file names
				 */
				mIncrementalDefId = UpdaterUtils.readIncremental(mAntivirIni, mDefId);

				Log.d(TAG, "My defId: " + mDefId + ", remote defId: " + mRemoteDefId);
				Log.d(TAG, "Number of incremental updates: " + mIncrementalDefId.size());
				
				if (mIncrementalDefId.size() > 0)
				{
					// incremental update available
					mUpdateCode = 2;
				} else {
					if (mRemoteDefId.contains(mDefId) == false)
					{
						// full update required
						mUpdateCode = 3;						
					} else {
						mUpdateCode = 0;						
					}
				}
			}

			mRemoteParsed = true;
		} 
		catch (VSEException e)
		{
			mUpdateCode = 9;
			Log.e(TAG, "Unable to initialize scanner: " + e.getMessage());
		}
		catch (IOException ex)
		{
			String message = ex.getMessage();
			mUpdateCode = 8;
			
			if (message != null && message.equals("HTTP Error: 401"))
			{
				Log.w(TAG, "IOException: " + ex.getMessage());
				mUpdateCode = 7;
			}
			else
			{
				Log.w(TAG, "IOException: message is null");
			}
			
			mRemoteParsed = false;
		}
		
		Log.d(TAG, "checkForUpdate(): " + mUpdateCode);
		return mUpdateCode;
	}

	/**
	 * Checks for and downloads update (if any)
	 * @return the update status code
	 */
	@Override
	public int updateDefinitionFiles()
	{
		return updateDefinitionFiles(false);
	}
	
	/**
	 * Checks for and downloads update (if any)
	 * @param forceFullUpdate - forces updater to download full update instead of incremental
	 * @return the update status code
	 */
	public int updateDefinitionFiles(boolean forceFullUpdate)
	{
		if (!mRemoteParsed)
			mUpdateCode = checkForUpdate();
		
		try
		{
			switch (mUpdateCode)
			{
				case 2:
				{
					if (forceFullUpdate)
					{
						mUpdateCode = super.updateFull(mRemoteDefId);
					}
					else
					{
						mUpdateCode = super.updateIncremental(mIncrementalDefId);
					}
					break;
				}
				case 3:
				{
					mUpdateCode = super.updateFull(mRemoteDefId);
					break;
				}
			} // switch				
		} catch (MalformedURLException e) {
			Log.w(TAG, e.getMessage());
			mUpdateCode = 9;
		} catch (IOException e) {
			if (e != null && e.getMessage() != null)
			{
				Log.w(TAG, e.getMessage());
			}
			mUpdateCode = 9;
		} catch (VSEException e) {
			Log.w(TAG, e.getMessage());
			mUpdateCode = 9;
		}
		
		return mUpdateCode;
	}
	
}
