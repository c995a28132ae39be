/*
 * Scans incoming SMS and MMS broadcasts for malware and stops their delivery when the scan finds
 * something. onReceive must run first: it stores the context and rereads the scan settings from
 * shared preferences into fields, then dispatches on the intent action. The SMS path scans each
 * PDU separately. The MMS path joins the header and data bytes into one buffer and scans that.
 * Each scan creates a fresh SCANNER by reflection, configures it from the fields, initializes it,
 * scans, and closes it in a finally block. A detection sends an explicit MALWARE_DETECTED
 * broadcast to the RECEIVER class carrying the detection name and aborts the incoming broadcast.
 */
package com.mivelor.av;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.mivelor.av.jvse.VSEException;

import java.lang.reflect.ParameterizedType;

/**
 * Receives all SMS and MMS messages.<br /> 
 * 
 * The application needs to handle receiving of the messages itself.<br />
 * In this implementation, all SMS / MMS messages are received, checked for malwares and aborted if a malware found.<br />
 * You should select the action you want to make when malware found and override doSmsReceivedAction() and doMmsReceivedAction().
 */
public class MPMessagingReceiver<SCANNER extends ScannerImpl, RECEIVER extends BroadcastReceiver>
       extends BroadcastReceiver 
{
	private static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
	private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED"; 
	private static final String TAG = MPMessagingReceiver.class.getSimpleName();

	/**
	 * Set only in onReceive; scanSms, scanMms and getIntent read it, so they work only after a
	 * broadcast has been received.
	 */
	private Context mContext;	
	private  String mDatFileLocation;
	private  String mCloudAccessKey;
	private  boolean mEnablePua;

	/**
	 * Resolved from the second type argument when the receiver is constructed. The cast to
	 * ParameterizedType means the receiver must be a subclass that extends this class with
	 * concrete type arguments.
	 */
	private final Class<RECEIVER> classR = persistentReceiverClass();
	
	public MPMessagingReceiver() 
	{
		super();		
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		mContext = context;
		
		//Get properties
		SharedPreferences prefs = context.getSharedPreferences(ScannerBase.SCAN_ENGINE_KEY, Context.MODE_PRIVATE);
		mCloudAccessKey = prefs.getString(ScannerBase.CLOUD_ACCESS_KEY, "");
		mDatFileLocation = prefs.getString(ScannerBase.DAT_FILE_LOCATION_KEY, "");
		mEnablePua = prefs.getBoolean(ScannerBase.PUA_HANDLING_KEY, false);

		String action = intent.getAction();
		// Any action other than these two is ignored.
		if (ACTION_SMS_RECEIVED.equals(action))
		{
			doSmsReceivedAction(intent);
		}
		else if (ACTION_MMS_RECEIVED.equals(action))
		{
			doMmsReceivedAction(intent);
		}
	}

	/**
	 * Scans an incoming MMS and aborts the broadcast if it is malicious.
	 * @param intent
	 */
	protected void doMmsReceivedAction(Intent intent)
	{
		Log.d(TAG, "Incoming MMS received");
		Bundle extras = intent.getExtras();
		if (null == extras)
		{
			Log.e(TAG, "No extras found in received MMS");
			return; 
		}
		// getInt returns 0 when "pduType" is absent; the byte arrays are null when their keys are
		// absent.
		int type = extras.getInt("pduType"); 
		byte[] headerBytes = extras.getByteArray("header"); 
		byte[] dataBytes = extras.getByteArray("data"); 
		
		String phone = getIncomingNumber(dataBytes);
		String mime = intent.getType();
		Log.d(TAG, "Type: " + mime + ", phone: " + phone);
		Log.d(TAG, "Extras: " + extras.toString());

		// abortBroadcast stops delivery to lower-priority receivers of an ordered broadcast.
		if (scanMms(type, headerBytes, dataBytes, intent))
		{
			Log.d(TAG, "Incoming MMS scan result: FAIL");
			abortBroadcast();
		}
		else
		{
			Log.d(TAG, "Incoming MMS scan result: OK");
		}
	}

	/**
	 * Scans an incoming SMS and aborts the broadcast if it is malicious
	 * or was consumed by preProcessData().
	 * @param intent
	 */
	protected void doSmsReceivedAction(Intent intent)
	{
		Log.d(TAG, "Incoming SMS received");
		Bundle extras = intent.getExtras();
		
		if (null == extras)
		{
			Log.e(TAG, "No extras found in received SMS");
			return; 
		}
		
		// Each element is the byte array of one PDU; a long message can arrive as several.
		Object[] pdus = (Object[])extras.get("pdus");
		if (null == pdus)
		{
			Log.e(TAG, "No pdus found in received SMS");
			return;
		}

		// The default hook returns false. When a subclass returns true, the message is swallowed
		// without being scanned.
		if(preProcessData(pdus, intent))
		{
			Log.d(TAG, "Command SMS passed to the SDK.");
			abortBroadcast();
		}		
		else
		{
			// Scan each PDU; abort the broadcast on the first malicious one.
			for (int i = 0; i < pdus.length; i++)                         
			{
				// The loop stops at the first malicious PDU, so later PDUs are never scanned.
				if (scanSms((byte[])pdus[i], intent))
				{
					Log.d(TAG, "Incoming SMS scan result: malicious.");
					abortBroadcast();
					return;
				}
			}
			Log.d(TAG, "Incoming SMS scan result: OK");			
		}
	}

	/**
	 * Subclass hook that sees the raw PDUs before scanning; returning true aborts the broadcast.
	 */
	protected boolean preProcessData(Object[] pdus, Intent intent)
	{
		return false;		
	}
	
	private boolean scanSms(byte[] pdu, Intent intent)
	{
		Log.d(TAG, "Scan SMS: pdu " + (null == pdu ? 0 : pdu.length) + " bytes");
		// A new scanner is created per PDU, and the finally block closes it.
		SCANNER scanner = getInstanceOfScanner();
		scanner.setDatFileLocation(mDatFileLocation);
		scanner.setCloudAccessKey(mCloudAccessKey);
        scanner.setPuaHandling(mEnablePua);

		boolean isMalware = false;
		try
		{			
			// Copy the definition files from the application resources
			// when no definition files folder is found.
			if (!DefHandler.hasDefinitionFilesFolder(mContext))
			{
				DefHandler.copyDefinitionFilesFromResource(mContext);
			}
			scanner.initialize();
			scanner.scan(pdu);
			isMalware = scanner.isMalware();
			if (scanner.isMalware())
			{
				// The alert keeps the incoming message's data URI, so the receiving component can
				// identify the message.
				Intent msg = getIntent();
				msg.setData(intent.getData());
				ScannerNotificationMessage notification = scanner.getLastDetection();
				// Used when the scanner reports malware but has no last detection.
				String detectionName = "<undetermined>";
				if (notification != null)
				{
					detectionName = notification.getDetectionName();
				}
				Log.d(TAG, "malware: " + detectionName);
				msg.putExtra(ScannerBase.DETECTION_NAME_KEY, detectionName);
				mContext.sendBroadcast(msg);
			}
		}
		catch (VSEException e)
		{
			Log.e(TAG, "scanSms(): " + e.getMessage());
		}
		finally
		{
			// Runs on every path. Exceptions other than VSEException still propagate after the
			// scanner is closed.
			closeScanner(scanner);
		}
		
		return isMalware;
	}

	private boolean scanMms(int type, byte[] headerBytes, byte[] dataBytes, Intent intent)
	{
		Log.d(TAG, "Scan MMS: pduType " + type + ", header " + (null == headerBytes ? 0 : headerBytes.length) + " bytes, body " + (null == dataBytes ? 0 : dataBytes.length) + " bytes");
		SCANNER scanner = getInstanceOfScanner();
		scanner.setDatFileLocation(mDatFileLocation);
		scanner.setCloudAccessKey(mCloudAccessKey);
        scanner.setPuaHandling(mEnablePua);

		boolean isMalware = false;
		try
		{			
			// Copy the definition files from the application resources
			// when no definition files folder is found.
			if (!DefHandler.hasDefinitionFilesFolder(mContext))
			{
				DefHandler.copyDefinitionFilesFromResource(mContext);
			}
			scanner.initialize();
			// Example: a 10-byte header and 50-byte data give a 60-byte buffer, with the data
			// starting at offset 10.
			byte[] bytes = new byte[headerBytes.length + dataBytes.length];
			System.arraycopy(headerBytes, 0, bytes, 0, headerBytes.length);
			System.arraycopy(dataBytes, 0, bytes, headerBytes.length, dataBytes.length);
			scanner.scan(bytes);
			isMalware = scanner.isMalware();
			if (scanner.isMalware())
			{
				Intent msg = getIntent();
				msg.setData(intent.getData());				
				ScannerNotificationMessage notification = scanner.getLastDetection();
				String detectionName = "<undetermined>";
				if (notification != null)
				{
					detectionName = notification.getDetectionName();
				}
				Log.d(TAG, "malware: " + detectionName);
				msg.putExtra(ScannerBase.DETECTION_NAME_KEY, detectionName);
				mContext.sendBroadcast(msg);
			}
		}
		catch (VSEException e)
		{
			Log.e(TAG, "scanSms(): " + e.getMessage());
		}
		finally
		{
			closeScanner(scanner);
		}
		
		return isMalware;
	}

	/**
	 * Close failures are only logged, so they cannot replace the scan result or an exception
	 * already in flight.
	 */
	private void closeScanner(SCANNER scanner)
	{
		try
		{
			scanner.close();
		}
		catch (Exception e)
		{
			Log.e(TAG, "close(): " + e.getMessage());
		}
	}

	/**
	 * return an Intent-object for broadcasting back
	 * @return
	 */
	private Intent getIntent()
	{
		// An explicit component intent, so only the RECEIVER class gets the alert.
		Intent msg = new Intent(mContext, classR);
		msg.setAction("com.mivelor.av.MALWARE_DETECTED");
		return msg;
	}
	
	/**
	 * Extracts the digits preceding "/TYPE" in the MMS data.
	 * @param data
	 * @return
	 */
	private String getIncomingNumber(byte[] data)
	{
		String number;

		// Decoded with the platform default charset.
		number = new String(data);

		try {
			// Walks back from "/TYPE" over digits. For "x12345/TYPE", start is 6, end stops at 1
			// on 'x', and the result is "12345". Without "/TYPE", start is -1, the loop does not
			// run, and the whole decoded text is returned.
			int start = number.indexOf("/TYPE");
			int end = start;
			while (end > 0)
			{
				end--;
				if (!Character.isDigit(number.charAt(end)))
				{
					end++;
					break;
				}
			}
			if (end > 0 && start > end)
				number = number.substring(end, start);
		}
		catch (StringIndexOutOfBoundsException ex)
		{
		}

		
		return number;
	}
	
	private SCANNER getInstanceOfScanner()
	{
		SCANNER t = null;
		SCANNER retVal = null;
		// The concrete subclass's first type argument names the scanner class, which needs a
		// public no-argument constructor.
		ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
		try
		{
			Class<?> clazz = (Class<?>) superClass.getActualTypeArguments()[0];
			t = (SCANNER)clazz.getConstructor().newInstance();
			Log.d(TAG, "getInstanceOfT() : " + t.toString());
			retVal = (SCANNER)t;
		}
		catch (IndexOutOfBoundsException ex)
		{
			throw new RuntimeException(ex);
		}
		catch (Throwable ex)
		{
			// Any reflection or constructor failure is rethrown unchecked, so the broadcast
			// handling stops there.
			throw new RuntimeException(ex);
		}

		return retVal;
	}
	
	private Class<RECEIVER> persistentReceiverClass() 
	{
		ParameterizedType thisType = (ParameterizedType) getClass().getGenericSuperclass();
		// Index 1 is the RECEIVER type argument; index 0 is SCANNER.
		return (Class<RECEIVER>)thisType.getActualTypeArguments()[1];
	}

}
