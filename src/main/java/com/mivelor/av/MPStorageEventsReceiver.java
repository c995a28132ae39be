/*
 * Reacts to device storage broadcasts by starting scans of mounted media or single files. On each
 * broadcast, onReceive copies the scan settings from shared preferences into fields, then passes
 * the intent to the protected hook that matches its action. Only the mount and scan-file hooks do
 * work. Each takes the path from the intent's data URI and starts the service class named by the
 * type argument, using a scan-folder or scan-file intent that carries the settings as extras. The
 * other hooks are empty for subclasses to fill in. The hooks rely on onReceive having filled the
 * settings fields first.
 */
package com.mivelor.av;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sydeLia.util.DebugLog;

import java.lang.reflect.ParameterizedType;

/** 
 * Receiver for device storage related events.<br />
 * 
 * The application needs to handle device storage related events itself.<br />
 * This implementation only implements the Mounted and Scan File events.
 * You should override other device storage events as needed.
 */
public class MPStorageEventsReceiver<MPS extends MPIntentServiceBase> extends BroadcastReceiver
{
    private static final String TAG = MPStorageEventsReceiver.class.getSimpleName();

    /**
     * Taken at construction from the subclass's type argument, so the receiver must be subclassed
     * with a concrete service type.
     */
    private final Class<MPIntentServiceBase> classMPS = persistentReceiverClass();
    
	// Data retrieved from the VSE SDK settings through the shared preferences.
	private String mCloudAccessKey;
	private String mDatFileLocation;
	private boolean mEnablePua;
	
	public MPStorageEventsReceiver()
    {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
		// Get the SDK configuration settings through the shared preferences.
		SharedPreferences prefs = context.getSharedPreferences(ScannerBase.SCAN_ENGINE_KEY, Context.MODE_PRIVATE);
		// A missing key gives an empty string, or false for PUA handling; those defaults are
		// passed on to the service unchanged.
		mCloudAccessKey = prefs.getString(ScannerBase.CLOUD_ACCESS_KEY, "");
		mDatFileLocation = prefs.getString(ScannerBase.DAT_FILE_LOCATION_KEY, "");
		mEnablePua = prefs.getBoolean(ScannerBase.PUA_HANDLING_KEY, false);

		// Handle the storage event action.
        String action = intent.getAction();
        DebugLog.log(TAG, "action=" + action);

        // Compared against the platform media actions in turn; an unmatched action does nothing.
        if (action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL))
        {
            doMediaBadRemovalAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
        {
            doMediaMountedAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
        {
            doMediaUnmountedAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_EJECT))
        {
            doMediaEjectAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED))
        {
            doMediaScannerStartedAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED))
        {
            doMediaScannerFinishedAction(context, intent);
        }
        else if (action.equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE))
        {
            doMediaScannerScanFileAction(context, intent);
        }
    }

    protected void doMediaMountedAction(Context context, Intent intent)
    {
        Uri data = intent.getData();

        // Without a data URI there is no path, so no scan is started.
        if (data != null)
        {
            DebugLog.log(TAG, "data is: " + data.toString());
            String path = data.getPath();
            Intent newIntent = MPIntentServiceBase.getScanFolderIntent(context, classMPS, path);
            // Passes the settings read in onReceive, so the service scans with the same
            // configuration this broadcast saw.
            newIntent.putExtra(ScannerBase.CLOUD_ACCESS_KEY, mCloudAccessKey);
            newIntent.putExtra(ScannerBase.DAT_FILE_LOCATION_KEY, mDatFileLocation);
            newIntent.putExtra(ScannerBase.PUA_HANDLING_KEY, mEnablePua);
            context.startService(newIntent);
        }
    }

    protected void doMediaUnmountedAction(Context context, Intent intent)
    {
    }

    protected void doMediaEjectAction(Context context, Intent intent)
    {
    }

    protected void doMediaScannerStartedAction(Context context, Intent intent)
    {
    }

    protected void doMediaScannerFinishedAction(Context context, Intent intent)
    {
    }

    protected void doMediaScannerScanFileAction(Context context, Intent intent)
    {
        Uri data = intent.getData();

        if (data != null)
        {
            DebugLog.log(TAG, "data is: " + data.toString());
            String path = data.getPath();
            // Same as the mount case, but asks the service to scan a single file instead of a
            // folder tree.
            Intent newIntent = MPIntentServiceBase.getScanFileIntent(context, classMPS, path);
            newIntent.putExtra(ScannerBase.CLOUD_ACCESS_KEY, mCloudAccessKey);
            newIntent.putExtra(ScannerBase.DAT_FILE_LOCATION_KEY, mDatFileLocation);
            newIntent.putExtra(ScannerBase.PUA_HANDLING_KEY, mEnablePua);
            context.startService(newIntent);
        }
    }

    protected void doMediaBadRemovalAction(Context context, Intent intent)
    {
    }
    private Class<MPIntentServiceBase> persistentReceiverClass() 
	{
    	ParameterizedType thisType = (ParameterizedType) getClass().getGenericSuperclass();
		// Index 0 is the only type argument, MPS.
		return (Class<MPIntentServiceBase>)thisType.getActualTypeArguments()[0];
	}
}
