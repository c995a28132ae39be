package com.mivelor.av;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.lang.reflect.ParameterizedType;

public abstract class UpdaterIntentServiceBase<T extends UpdaterBase, S extends ScannerImpl> extends IntentService {
	
	private static final String TAG = UpdaterIntentServiceBase.class.getSimpleName();
	private static final String TEMP_DIR = "tmp";
	
	public static final String ACTION_CHECK_FOR_UPDATE = "com.mivelor.av.CHECK_FOR_UPDATE";
	public static final String ACTION_UPDATE_DAT_FILES = "com.mivelor.av.UPDATE_DAT_FILES";
	public static final String ACTION_UPDATE_INCREMENTAL = "com.commtuoch.av.UPDATE_INCREMENTAL";
	public static final String ACTION_UPDATE_FULL = "com.mivelor.av.UPDATE_FULL";
	public static final String ACTION_UPDATE_STATUS = "com.mivelor.av.UPDATE_STATUS";
	
	private UpdaterBase mDefUpdater;

	private ScannerImpl mUpdater;
	private boolean mCleanedUp = true;
	private boolean mPrepared = false;
	private String mDatFileLocation;
	private String mTempFileLocation;
	private String mLicense;
	private int mUpdatePolicy;
	
	public UpdaterIntentServiceBase(String name) {
		super(name);
		Log.d(TAG, "ctor(" + name + ")");
	}
	
	/**
	 * Get an intent which can be submitted to a service to update dat files.
	 * Caller should handle result and broadcast intents from the service class from ACTION_UPDATE_STATUS
	 * @param context
	 * @param cls
	 * @return
	 */
	public static Intent getDefinitionUpdateIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_UPDATE_DAT_FILES);
        return intent;
	}
	
	/**
	 * Get an intent which can be submitted to a service to update full definition files.
	 * Caller should handle result and broadcast intents from the service class from ACTION_UPDATE_STATUS
	 * @param context
	 * @param cls
	 * @return
	 */
	public static Intent getFullUpdateIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_UPDATE_FULL);
        return intent;
	}
	
	/**
	 * Get an intent which can be submitted to a service to update incremental definition files.
	 * Caller should handle result and broadcast intents from the service class from ACTION_UPDATE_STATUS
	 * @param context
	 * @param cls
	 * @return
	 */
	public static Intent getIncrementalUpdateIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_UPDATE_INCREMENTAL);
        return intent;
	}
	
	/**
	 * Get an intent which can be submitted to a service to check for available updates.
	 * Caller should handle result and broadcast intents from the service class from ACTION_UPDATE_STATUS
	 * @param context
	 * @param cls
	 * @return
	 */
	public static Intent getCheckForUpdateIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_CHECK_FOR_UPDATE);
        return intent;
	}
	
	@Override
	protected void onHandleIntent(Intent intent)
	{
		String action = intent.getAction();
		
		Log.d(TAG, "onHandleIntent(): " + action);
		
		if (action.equals(ACTION_CHECK_FOR_UPDATE))
		{
			doCheckForUpdate(intent);
		}
		else if (action.equals(ACTION_UPDATE_DAT_FILES))
		{
			doUpdateDatFiles(intent);
		}
		else if (action.equals(ACTION_UPDATE_INCREMENTAL))
		{
			doUpdateIncremental(intent);
		}
		else if (action.equals(ACTION_UPDATE_FULL))
		{
			doUpdateFull(intent);
		}
		else
		{
			Log.w(TAG, "onHandleIntent(): unknown action specified");
		}
	}
	
	protected void doCheckForUpdate(Intent intent)
	{
		prepare(intent);
		
		int updateStatus = mDefUpdater.checkForUpdate();
		Intent sendIntent = new Intent(ACTION_UPDATE_STATUS);
		sendIntent.putExtra("status", updateStatus);
		sendBroadcast(sendIntent);
		
		cleanup();
	}
	
	protected void doUpdateDatFiles(Intent intent)
	{
		prepare(intent);
		
		int updateStatus = mDefUpdater.updateDefinitionFiles();
		
		Log.d(TAG, "after doUpdateDatFiles(): " + updateStatus);
		
		Intent sendIntent = new Intent(ACTION_UPDATE_STATUS);
		sendIntent.putExtra("status", updateStatus);
		sendBroadcast(sendIntent);	
		
		cleanup();
	}
	
	protected void doUpdateIncremental(Intent intent)
	{
		prepare(intent);
		
		int status = mDefUpdater.checkForUpdate();
		int updateStatus;
		
		Log.d(TAG, "after doUpdateIncremental(): " + status);

		// 2: incremental update available
		if (status == 2)
			updateStatus = mDefUpdater.updateDefinitionFiles();		
		else
		 updateStatus = 4;
		
		Intent sendIntent = new Intent(ACTION_UPDATE_STATUS);
		sendIntent.putExtra("status", updateStatus);
		sendBroadcast(sendIntent);	
		
		cleanup();
	}
	
	protected void doUpdateFull(Intent intent)
	{
		prepare(intent);
		
		int status = mDefUpdater.checkForUpdate();
		int updateStatus;
		
		Log.d(TAG, "after doUpdateFull(): " + status);

		// 3: full update required, 2: incremental update available
		if (status == 3 || status == 2)
			updateStatus = mDefUpdater.updateDefinitionFiles();		
		else
			updateStatus = status;
		
		Intent sendIntent = new Intent(ACTION_UPDATE_STATUS);
		sendIntent.putExtra("status", updateStatus);
		sendBroadcast(sendIntent);	
		
		cleanup();
	}

	//We have to use java reflection here, to instantiate T and S.
	private T getInstanceOfT() {
	    ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
	    Class<T> type;
		try {
			type = (Class<T>) superclass.getActualTypeArguments()[0];
			T obj = type.getConstructor().newInstance();
			Log.d(TAG, "getInstanceOfT() : " + obj.toString());
			return obj;
		} catch (IndexOutOfBoundsException e) {
			throw new RuntimeException(e);
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}
	
	private S getInstanceOfS() {
		ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
		Class<S> type;
		try {
			type = (Class<S>) superclass.getActualTypeArguments()[1];
			S obj = type.getConstructor().newInstance();
			Log.d(TAG, "getInstanceOfS() : " + obj.toString());
			return obj;
		} catch (IndexOutOfBoundsException e) {
			throw new RuntimeException(e);
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}
	
	/**
	 * Sets up the updater using information in the passed intent. The intent is checked for several extras
	 * in order to populate these various pieces of information
	 * @param intent
	 */
	private void prepare(Intent intent)
	{
		if (mCleanedUp)
		{
			mDatFileLocation = getDatLocation(intent);
			mLicense = getLicense(intent);
			mUpdatePolicy = getUpdatePolicy(intent);
			mUpdater = getInstanceOfS();
			mUpdater.setDatFileLocation(mDatFileLocation);
			mTempFileLocation = getApplicationContext().getFilesDir() + File.separator + TEMP_DIR;
			
			mDefUpdater = getInstanceOfT();		
			mDefUpdater.setLicenseKey(mLicense);
			mDefUpdater.setBaseUrl(getBaseUrl(intent));
			mDefUpdater.setDownloadFolder(mTempFileLocation);
			mDefUpdater.setUpdaterInstance(mUpdater);
			mDefUpdater.setConnectTimeout(getConnectTimeout(intent));
			mDefUpdater.setReadTimeout(getReadTimeout(intent));
			mDefUpdater.setUpdatePolicy(getBaseContext(), mUpdatePolicy);
			mDefUpdater.initialize();
			
			mPrepared = true;
			mCleanedUp = false;
		}
	}
	
	/**
	 * Cleans up and releases resources
	 */
	private void cleanup()
	{
		if (mPrepared)
		{
			mDefUpdater.close();
			mDefUpdater = null;
			mUpdater = null;
			
			mCleanedUp = true;
		}
	}
    
    private String getDatLocation(Intent intent)
    {
    	return intent.hasExtra("datFileLocation") ? intent.getStringExtra("datFileLocation") : "";
    }
    
    private String getLicense(Intent intent)
    {
    	return intent.hasExtra("licenseKey") ? intent.getStringExtra("licenseKey") : null;
    }
    
    private int getUpdatePolicy(Intent intent)
    {
    	return intent.hasExtra("updatePolicy") ? intent.getIntExtra("updatePolicy", 1) : 1;
    }
    
    private int getConnectTimeout(Intent intent)
    {
    	return intent.hasExtra("connectTimeout") ? intent.getIntExtra("connectTimeout", 10000) : 10000; //default
    }
    
    private int getReadTimeout(Intent intent)
    {
    	return intent.hasExtra("readTimeout") ? intent.getIntExtra("readTimeout", 30000) : 30000; //default
    }
    
    private String getBaseUrl(Intent intent)
    {
    	return intent.hasExtra("baseUrl") ? intent.getStringExtra("baseUrl") : "http://definitions.example/android/def5-an/";
    }
}
