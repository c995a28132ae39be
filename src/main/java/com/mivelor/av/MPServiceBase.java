/*
 * Runs a bound Android service that hosts scan-engine instances for clients who talk to it through
 * Messenger messages. It also runs a file-system watcher that scans files as they are written into
 * watched folders. A client registers with MSG_REGISTER_CLIENT and gets back an integer id, and
 * every later message carries that id in arg1, which the handler resolves through static maps
 * shared by all service instances. Scan and query requests never run on the handler thread: each
 * one starts a new Thread whose Runnable is the service itself, and run() looks up its scanner and
 * request in maps keyed by that Thread, runs the request, then reports MSG_TASK_COMPLETED. Engine
 * callbacks arrive in onEvent, which honors stop requests, forwards progress to the client and
 * broadcasts detections to the subclass's receiver class. Watched folders and two settings are
 * stored in private files and reloaded on each start command.
 */
package com.mivelor.av;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.mivelor.av.jvse.IVseEvents;
import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEDWORD;
import com.mivelor.av.jvse.VSEException;
import com.mivelor.av.jvse.VseEvIdType;
import com.mivelor.av.jvse.VseHandle;
import com.mivelor.av.jvse.VsePropId;
import com.mivelor.av.jvse.VseResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * Provides a communications between the client (GUI) and the scan-engine.
 * Scan-engine and the background process are residing in this service.
 */

public abstract class MPServiceBase<SCANNER extends ScannerImpl, RECEIVER extends BroadcastReceiver> extends Service
		implements OnSharedPreferenceChangeListener, IVseEvents, Runnable {

	/**
	 * messages, start
	 */
	
	public static final int MSG_REGISTER_CLIENT					= 1;
	public static final int MSG_UNREGISTER_CLIENT				= 2;
	public static final int MSG_GET_SCANNER_INFORMATION			= 3;
	public static final int MSG_GET_SCANNER_STATISTICS			= 4;
	public static final int MSG_GET_TASK_STATUS					= 5;
	public static final int MSG_SET_DAT_FILE_LOCATION			= 6;
	public static final int MSG_SET_CLOUD_ACCESS_KEY			= 7;
	public static final int MSG_START_SCAN_FOLDER				= 8;
	public static final int MSG_START_SCAN_CONTEXT				= 9;
	public static final int MSG_START_SCAN_DOWNLOADS			= 10;
	public static final int MSG_START_SCAN_MOUNT_POINTS			= 11;
	public static final int MSG_START_SCAN_DEVICE				= 12;
	public static final int MSG_STOP_SCAN						= 13;
	/**
	 * Outgoing only: onEvent sends this through sendNotificationMessage with a
	 * ScannerNotificationMessage in obj, and handleMessage has no case for it.
	 */
	public static final int MSG_SCANNER_NOTIFICATION			= 14;
	public static final int MSG_VIRUS_LIST_NOTIFICATION			= 15;
	/**
	 * Outgoing only: run() sends this from its finally block at the end of every task, with the
	 * result code in arg1 and a ScannerStatistics in obj.
	 */
	public static final int MSG_TASK_COMPLETED					= 16;
	public static final int MSG_ENABLE_BROADCASTS				= 17;
	public static final int MSG_DISABLE_BROADCASTS				= 18;
	public static final int MSG_SET_PUA_HANDLING				= 19;
	public static final int MSG_ATTACH_CLIENT					= 20;
	public static final int MSG_DETACH_CLIENT					= 21;
	public static final int MSG_START_WATCHING					= 22;
	public static final int MSG_STOP_WATCHING					= 23;
	public static final int MSG_ADD_FOLDER_TO_MONITOR			= 24;
	public static final int MSG_REMOVE_FOLDER_FROM_MONITOR		= 25;
	public static final int MSG_ADD_EXCLUSION					= 26;
	public static final int MSG_REMOVE_EXCLUSION				= 27;
	public static final int MSG_OPERAION_NOT_IMPLEMENTED		= 28;
	public static final int MSG_START_SCAN_MESSAGES				= 29;
	
	/**
	 * messages, end
	 */

	/**
	 * Task statuses
	 */
	
	public static final int TASK_PENDING					= 1;
	/**
	 * These values are derived from the runner thread's state by isTaskRunning. RUNNABLE gives
	 * TASK_RUNNING, TERMINATED gives TASK_FINISHED, and any other state, or no runner thread at
	 * all, gives TASK_PENDING.
	 */
	public static final int TASK_RUNNING					= 2;
	public static final int TASK_FINISHED					= 3;
	
	/**
	 * Broadcast actions, start
	 */
	public static final String ACTION_INFO_MESSAGE 			= "com.mivelor.av.INFO_MESSAGE";
	/**
	 * Broadcasts are explicit intents aimed at the RECEIVER class taken from the subclass's type
	 * arguments, so only that receiver class gets them.
	 */
	public static final String ACTION_INFO_MALWARE_DETECTED = "com.mivelor.av.INFO_MALWARE_DETECTED";
	public static final String ACTION_INFO_COMPLETED 		= "com.mivelor.av.INFO_COMPLETED";
	public static final String ACTION_INFO_SCANNER_INFORMATION	= "com.mivelor.av.INFO_SCANNER_INFORMATION";
	
	/**
	 * Broadcast actions, end
	 */
	
	private static Integer integerSeed = 1;
	
	/**
	 * These static maps are shared by every instance of this service. The id-keyed maps are filled
	 * together at registration and emptied together in unregisterClient, so a scanner id either
	 * has a scanner or has nothing.
	 */
	private static final ConcurrentHashMap<Integer, Messenger> mMessengerLookup				= new ConcurrentHashMap<Integer, Messenger>();
	private static final ConcurrentHashMap<Integer, ScannerImpl> mClients				= new ConcurrentHashMap<Integer, ScannerImpl>();
	/**
	 * Each entry lives from the handler's put until run() finishes; isTaskRunning and getThread
	 * find a scanner's thread by scanning these values.
	 */
	private static final ConcurrentHashMap<Thread, ScannerImpl> mRunners				= new ConcurrentHashMap<Thread, ScannerImpl>();
	/**
	 * Each entry is written by a handler before thread.start() and removed by run(), so the new
	 * thread always finds its request in place when it reads the map.
	 */
	private static final ConcurrentHashMap<Thread, Pair<Integer, Object>> mParams		= new ConcurrentHashMap<Thread, Pair<Integer, Object>>();
	/**
	 * Each semaphore is created with one permit at registration. run() acquires it before
	 * initialize() and releases it in finally, so two tasks for one scanner never use the engine
	 * at the same time.
	 */
	private static final ConcurrentHashMap<ScannerImpl, Semaphore> mLocks				= new ConcurrentHashMap<ScannerImpl, Semaphore>();
	
	static String TAG = MPServiceBase.class.getSimpleName();
	/**
	 * mDatFileLocation and mCloudAccessKey are set from the bind intent and copied into every
	 * newly registered scanner. They are written to disk by persistInternals and read back by
	 * loadInternals.
	 */
	private String mDatFileLocation;
	private String mCloudAccessKey;
	/**
	 * Guarded by synchronizing on the Vector itself. ObserverImpl holds that lock while it adds,
	 * removes, starts, stops or snapshots observers.
	 */
	private final Vector<MPServiceBase<SCANNER, RECEIVER>.FileObserverBase> mObservers = new Vector<MPServiceBase<SCANNER, RECEIVER>.FileObserverBase>();
	/**
	 * Resolved once in the constructor from the subclass's second type argument, and used as the
	 * target class of every broadcast intent.
	 */
	private Class<RECEIVER> classR;
	
	/**
	 * A static nested handler that reaches the service only through the base class's
	 * WeakReference. Each handler method reads the service with mHandler.get() at its start.
	 */
	@SuppressLint("HandlerLeak")
	private static class IncomingHandler extends MalwareProtectionServiceServerHandler<MPServiceBase<ScannerImpl, BroadcastReceiver>> {

		IncomingHandler(MPServiceBase<ScannerImpl, BroadcastReceiver> service) {
			super(service);
		}

		@Override
		protected void onHandleRegisterClient(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			
			// The id stays -1 if setup throws, and that -1 is what the client receives as the
			// scanner id.
			Integer scannerId = -1;
			// Locking on the handler serializes register, unregister, attach and detach against
			// one another. The other handlers take no lock.
			synchronized(this) {
				int replyToActivity = VseResult.vseResultOk.valueOf();
				ScannerImpl scanner = null;
				boolean ok = true;
				
				try {
					
					// Global exclusions are reloaded on every registration so the newest stored
					// set is in memory before this client's first scan.
					service.mExclusions.loadGlobalExclusions(service.getBaseContext());
					
					// The concrete SCANNER class is constructed reflectively. Any failure there
					// arrives as a RuntimeException and becomes vseResultInitFailed.
					scanner = service.getInstanceOfScanner();
					scanner.setEvents(service.getEventsInterface());
					// The scanner is set as its own context object; onEvent casts the data object
					// it receives to ScannerImpl.
					scanner.setContext(scanner);
					// msg.obj becomes the tag. unregisterClient uses it, through getScannerByTag,
					// to find the scanner when the id is unknown, and the statistics code casts it
					// to String.
					scanner.setTag(msg.obj);
					scanner.setDatFileLocation(service.mDatFileLocation);
					scanner.setCloudAccessKey(service.mCloudAccessKey);
					// The id is taken last, so a setup that throws never consumes an id. Ids come
					// from a static counter and increase across all service instances.
					scannerId = getScannerId();
				} 
				catch(RuntimeException e) {
					
					replyToActivity = VseResult.vseResultInitFailed.valueOf();
					ok = false;
				}
				
				// The three maps are filled only after the scanner is fully configured, so other
				// handlers never see a half-set-up scanner.
				if (ok) {
					
					try {
						
						mClients.put(scannerId, scanner);
						mMessengerLookup.put(scannerId, msg.replyTo);
						mLocks.put(scanner, new Semaphore(1));
					} 
					catch(RuntimeException e) {
						
						replyToActivity = VseResult.vseResultInitFailed.valueOf();
					}
				}
				
				try {
					
					// A reply is sent on failure as well as on success, so the client always gets
					// an answer to its registration.
					msg.replyTo.send(Message.obtain(this, MSG_REGISTER_CLIENT, replyToActivity, scannerId, null));
				} 
				catch(RemoteException e) {
					
					Log.e(TAG, "onHandleGetDatId(): " + e.getMessage());
					// If the client's Messenger is gone, the registration is undone through
					// unregisterClient with this message's arg1 and obj. The new scanner can then
					// be found by its tag when arg1 matches no registered id.
					onHandleUnRegisterClient(msg);
				}
			}
		}

		@Override
		protected void onHandleUnRegisterClient(Message msg) {
			
			synchronized(this) {
				
				// obj is cast to String before the call. unregisterClient uses that tag only when
				// the id in arg1 is not registered.
				unregisterClient(msg.arg1, (String)msg.obj);
			}
		}
		
		@Override
		protected void onHandleAttachClient(Message msg) {
			
			synchronized(this) {
				
				try {
					
					Integer scannerId = msg.arg1;
					Log.d(TAG, "onHandleAttachClient(): " + scannerId + " (total: " + mClients.size() + ")");
					
					// Attaching replaces the reply Messenger of an existing scanner without
					// creating a new one, so a client that rebinds keeps its scanner and any task
					// that is running.
					if (mClients.containsKey(scannerId)) {
						
						mMessengerLookup.put(scannerId, msg.replyTo);
					}
					else Log.d(TAG, "onHandleAttachClient(): cache miss: " + scannerId);
				}
				catch(RuntimeException ignore) {
					
					Log.w(TAG, "onHandleAttachClient()" + ignore.getMessage());
				}
			}
		}
		
		@Override
		protected void onHandleDetachClient(Message msg) {
			
			synchronized(this) {
				
				try {
					
					Integer scannerId = msg.arg1;
					Log.d(TAG, "onHandleDetachClient(): " + scannerId + " (total: " + mClients.size() + ")");
					
					// Only the Messenger is dropped; the scanner stays registered. While
					// getMessenger returns null, notifications and the completion message for it
					// are not sent.
					if (mClients.containsKey(scannerId)) {
						
						mMessengerLookup.remove(scannerId);
					}
					else Log.d(TAG, "onHandleDetachClient(): cache miss: " + scannerId);
				}
				catch(RuntimeException ignore) {
					
					Log.w(TAG, "onHandleAttachClient()" + ignore.getMessage());
				}
			}
		}
		
		@Override
		protected void onHandleSetPuaHandling(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				
				if (scanner != null) {
					
					boolean handlePua = false;
					// Any obj that is not a Boolean, null included, turns PUA handling off.
					if (msg.obj instanceof Boolean) {
						
						handlePua = (Boolean)msg.obj;
					}
					
					scanner.setPuaHandling(handlePua);
					// The value is also stored on the service, where initializeScanner reads it
					// for the watcher's scanners.
					service.mPuaHandling = handlePua;//save it for next use
					scanner = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleAttachClient()" + ignore.getMessage());
			}
		}

		@Override
		protected void onHandleGetScannerInformation(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				
				if (scanner != null) {
					
					// The request runs on its own thread, just like a scan, and run() sends the
					// reply followed by MSG_TASK_COMPLETED. No isTaskRunning check is made here,
					// so if a scan holds the scanner, run() blocks on the scanner's semaphore
					// until that scan ends.
					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_GET_SCANNER_INFORMATION, null);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					pp = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleAttachClient()" + ignore.getMessage());
			}
		}

		@Override
		protected void onHandleGetScannerStatistics(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				
				if (scanner != null) {
					
					Thread thread = new Thread(service.getRunnable());
					// This takes the same path as the scanner-information request; run() replies
					// with a ScannerStatistics built from the scanner and its String tag.
					mRunners.put(thread, scanner);
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_GET_SCANNER_STATISTICS, null);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					pp = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleAttachClient()" + ignore.getMessage());
			}
		}

		@Override
		protected void onHandleGetTaskStatus(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			// vseResultNoInit is only the starting value. Any lookup that does not throw sets
			// vseResultOk, even for an unknown id, which is then reported as TASK_PENDING.
			int replyToClient = VseResult.vseResultNoInit.valueOf();
			int taskStatus = TASK_PENDING;
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				replyToClient = VseResult.vseResultOk.valueOf();
				taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_PENDING;
			}
			catch(RuntimeException ignore) {
				
				replyToClient = VseResult.vseResultInitFailed.valueOf();
				taskStatus = TASK_PENDING;
			}
			
			try {
				
				msg.replyTo.send(Message.obtain(this, MSG_GET_TASK_STATUS, replyToClient, 0, taskStatus));
			} 
			catch(RemoteException e) {
				
				Log.e(TAG, "onHandleGetTaskStatus(): " + e.getMessage());
				onHandleUnRegisterClient(msg);
			}
		}
		
		@Override
		protected void onHandleSetDatFileLocation(Message msg) {
			
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				String datFile = (String)msg.obj;
				
				if (scanner != null) {
					
					// This changes only this scanner. The service-wide mDatFileLocation, which new
					// registrations copy, stays as it was.
					scanner.setDatFileLocation(datFile);
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleSetDatFileLocation()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleSetCloudAccessKey(Message msg) {
			
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				String accessKey = (String)msg.obj;
				
				if (scanner != null) {
					
					// Only this scanner's key changes; new registrations still copy the
					// service-wide mCloudAccessKey.
					scanner.setCloudAccessKey(accessKey);
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleSetOlympusLicense()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStartScanFolder(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				// An unknown id counts as running, so the request is dropped. A known scanner
				// starts a new task only when its runner is not RUNNABLE. A runner that is blocked
				// on the semaphore is in the WAITING state, reads as TASK_PENDING, and so does not
				// prevent another task from being queued.
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {
					
					// The folder path reaches run() as the second element of the pair and is
					// passed unchanged to scanner.scan.
					String folder = (String)msg.obj;
					
					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_FOLDER, folder);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					folder = null;
					pp = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanFolder()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStartScanContext(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {
					
					//here will be passed the context to perform installed applications scan
					Log.d(TAG, "Flags are: " + msg.arg2);
					// The flags are set on the scanner before its thread starts, so they apply to
					// this run. run() hands the base Context to scan(Object).
					scanner.setFlags(msg.arg2);
					Context ctx = service.getBaseContext();
					
					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_CONTEXT, ctx);
					mParams.put(thread, pp);
					thread.start();
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanContext()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStartScanMessages(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {
					
					Log.d(TAG, "Flags are: " + msg.arg2);
					scanner.setFlags(msg.arg2);
					ContentResolver resolver = service.getContentResolver();
					
					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					// The ContentResolver is the scan target that run() hands to scanner.scan.
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_MESSAGES, resolver);
					mParams.put(thread, pp);
					thread.start();
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanMessages()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStartScanDownloads(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {

					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					// No argument is passed; run() resolves the public Downloads folder itself
					// when the thread starts.
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_DOWNLOADS, null);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					pp = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanDownloads()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStartScanMountPoints(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {

					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					// run() reads the mount points from /etc/vold.fstab and scans each one in turn
					// within this single task.
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_MOUNT_POINTS, null);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					pp = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanMountPoints()" + ignore.getMessage());
			}
		}

		@Override
		protected void onHandleStartScanDevice(Message msg) {
			
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				int taskStatus = scanner != null ? isTaskRunning(scanner, service) : TASK_RUNNING;
				
				if ((scanner != null) && (taskStatus != TASK_RUNNING)) {
					
					Context ctx = service.getBaseContext();
					
					Log.d(TAG, "Context: " + ctx);
					
					Thread thread = new Thread(service.getRunnable());
					mRunners.put(thread, scanner);
					// run() scans "/" first and then this Context, both within one task and under
					// one semaphore hold.
					Pair<Integer, Object> pp = new Pair<Integer, Object>(MSG_START_SCAN_DEVICE, ctx);
					mParams.put(thread, pp);
					thread.start();
					thread = null;
					pp = null;
					ctx = null;
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStartScanMountPoints()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleStopScan(Message msg) {
			
			try {
				
				ScannerImpl scanner = mClients.get(msg.arg1);
				
				if (scanner != null) {

					// This only marks the scanner as stopped. The engine is interrupted at its
					// next callback, when onEvent sees isStopped() and sets the interrupt
					// property.
					scanner.stop();
				}
			}
			catch(RuntimeException ignore) {
				
				Log.w(TAG, "onHandleStopScan()" + ignore.getMessage());
			}
		}
		
		@Override
		protected void onHandleNotImplemented(Message msg) {
			
			try {
				
				// The reply carries vseResultNotImplemented in arg1 and no payload.
				msg.replyTo.send(Message.obtain(this, MSG_OPERAION_NOT_IMPLEMENTED, VseResult.vseResultNotImplemented.valueOf(), 0, null));
			} 
			catch(RemoteException e) {
				
				Log.e(TAG, "onHandleGetEngineVersion(): " + e.getMessage());
				onHandleUnRegisterClient(msg);
			}
		}
		
		private void unregisterClient(Integer scannerId, String flla) {

			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {

				// For an unknown id, scanner is null and isTaskRunning returns TASK_PENDING for
				// it, so no stop is attempted. The runner, if any, keeps its own reference and
				// closes the scanner in its finally block.
				ScannerImpl scanner = mClients.remove(scannerId);
				
				if (isTaskRunning(scanner, service) == TASK_RUNNING) {
					
					Log.d(TAG, "unregisterClient() " + Thread.currentThread());
					scanner.stop();
				}

				if (scanner != null) {

					// The lock and Messenger are removed together with the map entry, so later
					// lookups by id or by scanner find none of them.
					scanner.close();
					mLocks.remove(scanner);
					mMessengerLookup.remove(scannerId);
				}
				else {
					
					// Fallback when the id is unknown: the first scanner whose String tag equals
					// flla is removed. A null flla matches a scanner whose tag is null.
					Map.Entry<Integer, ScannerImpl> entry = service.getScannerByTag(flla);
					if (entry != null) {
						
						scanner = mClients.remove(entry.getKey());
						scanner.close();
						mLocks.remove(scanner);
						Log.d(TAG, "unregisterClient(): scannerId: " + entry.getKey());
						mMessengerLookup.remove(entry.getKey());
					}
				}
			}
			catch(RuntimeException ignore) {

				Log.w(TAG, "unregisterClient()" + ignore.getMessage());
			}
		}
		
		/**
		 * Only RUNNABLE counts as running. A runner that is not yet started (NEW) or is blocked on
		 * the semaphore reads as TASK_PENDING. Because run() removes its mRunners entry in
		 * finally, a finished task usually has no runner entry left and also reads as
		 * TASK_PENDING.
		 */
		private int isTaskRunning(ScannerImpl scanner, MPServiceBase<ScannerImpl, BroadcastReceiver> service) {
			
			int retVal = TASK_PENDING;
			try {
				
				// getThread returns the first runner found for this scanner, or null when it has
				// none.
				Thread runner = service.getThread(scanner);
				
				if (runner != null) {
					
					Thread.State state = runner.getState();

					switch(state) {

						case RUNNABLE:
							retVal = TASK_RUNNING;
							break;
							
						case TERMINATED:
							retVal = TASK_FINISHED;
							break;
							
						default:
							retVal = TASK_PENDING;
					}
				}
			}
			catch(RuntimeException e) {
				
				Log.d(TAG, "isTaskRunning(): " + e.getMessage());
				retVal = TASK_PENDING;
			}
			
			return retVal;
		}

		@Override
		protected void onHandleStartWatching(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				// This starts every registered observer and the external-storage receiver. Because
				// mObserving is now true, observers added later start watching immediately.
				service.mObserverManipulator.startObserving();
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleStartWatching(): " + e.getMessage());
			}
		}

		@Override
		protected void onHandleStopWatching(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				service.mObserverManipulator.stopObserving();
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleStopWatching()" + e.getMessage());
			}
		}

		@Override
		protected void onHandleAddFolderToMonitor(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				String folder = (String)msg.obj;
				service.mObserverManipulator.addFolder(folder);
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleStopWatching()" + e.getMessage());
			}
		}

		@Override
		protected void onHandleRemoveFolderFromMonitor(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				String folder = (String)msg.obj;
				service.mObserverManipulator.removeFolder(folder);
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleRemoveFolderFromMonitor()" + e.getMessage());
			}
		}

		@Override
		protected void onHandleAddExclusion(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				// obj may be a single Uri or an array of Uris. Any other obj changes nothing, but
				// the stored set is still rewritten.
				if (msg.obj instanceof Uri) {
					
					service.addUriToExclusionList((Uri)msg.obj);
				}
				else if (msg.obj instanceof Uri[]) {

					Uri[] uris = (Uri[])msg.obj;
					for (Uri uri : uris) {
						
						service.addUriToExclusionList(uri);
					}
				}
				// The whole set is stored once per message, after the batch, rather than once per
				// Uri.
				service.mExclusions.storeGlobalExclusions(service.getBaseContext());
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleAddExclusion()" + e.getMessage());
			}
		}

		@Override
		protected void onHandleRemoveExclusion(Message msg) {
			MPServiceBase<ScannerImpl, BroadcastReceiver> service = mHandler.get();
			try {
				if (msg.obj instanceof Uri) {

					service.removeUriFromExclusionList((Uri)msg.obj);
				}
				else if (msg.obj instanceof Uri[]) {

					Uri[] uris = (Uri[])msg.obj;
					for (Uri uri : uris) {

						service.removeUriFromExclusionList(uri);
					}
				}
				service.mExclusions.storeGlobalExclusions(service.getBaseContext());
			}
			catch(RuntimeException e) {
				Log.w(TAG, "onHandleAddExclusion()" + e.getMessage());
			}
		}
	}

	/**
	 * The double cast erases SCANNER and RECEIVER, so one non-generic handler type can serve every
	 * subclass.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final IncomingHandler mIncomingHandler = new IncomingHandler((MPServiceBase<ScannerImpl, BroadcastReceiver>) (MPServiceBase) this);
	/**
	 * onBind returns this Messenger's binder. The handler runs incoming messages on the Looper of
	 * the thread that constructed the service.
	 */
	private final Messenger mMessenger = new Messenger(mIncomingHandler);
	/**
	 * Default for the watcher's scanners. It is overwritten by onBind from the "enablePua" extra
	 * and by MSG_SET_PUA_HANDLING.
	 */
	private boolean mPuaHandling = false;

	/**
	 * Maps each message code to an abstract handler method. It holds the service only through a
	 * WeakReference, so queued messages do not keep the service object reachable.
	 */
	private abstract static class MalwareProtectionServiceServerHandler<T> extends Handler {

		protected final WeakReference<T> mHandler;
		
		MalwareProtectionServiceServerHandler(T callback) {

			mHandler = new WeakReference<T>(callback);
		}
		
		@Override
		public void handleMessage(Message msg) {

			// Codes that have no case fall to Handler.handleMessage, which does nothing by
			// default.
			switch (msg.what) {

				case MSG_REGISTER_CLIENT:
					onHandleRegisterClient(msg);
					break;

				case MSG_UNREGISTER_CLIENT:
					onHandleUnRegisterClient(msg);
					break;
					
				case MSG_ATTACH_CLIENT:
					onHandleAttachClient(msg);
					break;
					
				case MSG_DETACH_CLIENT:
					onHandleDetachClient(msg);
					break;
					
				case MSG_SET_PUA_HANDLING:
					onHandleSetPuaHandling(msg);
					break;
					
				case MSG_GET_SCANNER_INFORMATION:
					onHandleGetScannerInformation(msg);
					break;

				case MSG_GET_SCANNER_STATISTICS:
					onHandleGetScannerStatistics(msg);
					break;

				case MSG_GET_TASK_STATUS:
					onHandleGetTaskStatus(msg);
					break;

				case MSG_SET_DAT_FILE_LOCATION:
					onHandleSetDatFileLocation(msg);
					break;

				case MSG_SET_CLOUD_ACCESS_KEY:
					onHandleSetCloudAccessKey(msg);
					break;

				case MSG_START_SCAN_FOLDER:
					onHandleStartScanFolder(msg);
					break;

				case MSG_START_SCAN_CONTEXT:
					onHandleStartScanContext(msg);
					break;

				case MSG_START_SCAN_DOWNLOADS:
					onHandleStartScanDownloads(msg);
					break;
					
				case MSG_START_SCAN_MOUNT_POINTS:
					onHandleStartScanMountPoints(msg);
					break;

				case MSG_START_SCAN_DEVICE:
					onHandleStartScanDevice(msg);
					break;

				case MSG_STOP_SCAN:
					onHandleStopScan(msg);
					break;
					
				case MSG_START_WATCHING:
					onHandleStartWatching(msg);
					break;
					
				case MSG_STOP_WATCHING:
					onHandleStopWatching(msg);
					break;
					
				case MSG_ADD_EXCLUSION:
					onHandleAddExclusion(msg);
					break;
					
				case MSG_REMOVE_EXCLUSION:
					onHandleRemoveExclusion(msg);
					break;
					
				case MSG_ADD_FOLDER_TO_MONITOR:
					onHandleAddFolderToMonitor(msg);
					break;
					
				case MSG_REMOVE_FOLDER_FROM_MONITOR:
					onHandleRemoveFolderFromMonitor(msg);
					break;

				case MSG_START_SCAN_MESSAGES:
					onHandleStartScanMessages(msg);

				default:
					super.handleMessage(msg);
			}
		}

		/**
		 * @param msg message
		 * message: 	MSG_REGISTER_CLIENT
		 * input params: msg.obj is used as the tag of the new scanner, msg.replyTo receives the reply.
		 * return values: msg.arg1 contains the result code, msg.arg2 contains the current scanner id; pass it in msg.arg1
		 * 				  of all msgs except MSG_REGISTER_CLIENT to identify the scanner to which yours scan will be performed.
		 */
		protected abstract void onHandleRegisterClient(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_UNREGISTER_CLIENT
		 * input params: msg.arg1 - current scanner id, (String)msg.obj - scanner tag used when the id is unknown
		 * return values: none
		 */
		protected abstract void onHandleUnRegisterClient(Message msg);
		
		/**
		 * @param msg
		 * message: 	MSG_ATTACH_CLIENT
		 * input params: current scanner id in msg.arg1, see onHandleRegisterClient
		 * return values: none
		 */
		protected abstract void onHandleAttachClient(Message msg);
		
		/**
		 * @param msg
		 * message:		MSG_DETACH_CLIENT
		 * input params: current scanner id in msg.arg1, see onHandleRegisterClient
		 * return values: none
		 */
		protected abstract void onHandleDetachClient(Message msg);
		
		/**
		 * @param msg
		 * message: 	MSG_SET_PUA_HANDLING
		 * input params: (Boolean)msg.obj to tell to take care of PUA or not.
		 * return values: none
		 */
		protected abstract void onHandleSetPuaHandling(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_GET_SCANNER_INFORMATION
		 * input params: none
		 * return values: (ScannerInformation)msg.obj - contains information about your scanner.
		 */
		protected abstract void onHandleGetScannerInformation(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_GET_SCANNER_STATISTICS
		 * input params: none
		 * return values: (ScannerStatistics)msg.obj - returns statistics regarding your last scan call.
		 */
		protected abstract void onHandleGetScannerStatistics(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_GET_TASK_STATUS
		 * input params: none
		 * return values: (Integer)msg.obj - one of TASK_PENDING, TASK_RUNNING, TASK_FINISHED. see definitions in this file.
		 * 				 are you ready to send the next task for execution.
		 */
		protected abstract void onHandleGetTaskStatus(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_SET_DAT_FILE_LOCATION
		 * input params: (String)msg.obj - dat files location
		 * return values: none
		 */
		protected abstract void onHandleSetDatFileLocation(Message msg);

		/**
		 * @param msg message
		 * message: 	MSG_SET_CLOUD_ACCESS_KEY
		 * input params: (String)msg.obj - the cloud access key. Required for scanning in a cloud mode.
		 * return values: none
		 */
		protected abstract void onHandleSetCloudAccessKey(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_FOLDER
		 * input params: (String)msg.obj - folder path to scan
		 * return values: none
		 */
		protected abstract void onHandleStartScanFolder(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_CONTEXT
		 * input params: msg.arg2 - scan flags; the service context is scanned, please see ScannerImpl.scan(Object) for more information.
		 * return values: none
		 */
		protected abstract void onHandleStartScanContext(Message msg);

		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_MESSAGES
		 * input params: msg.arg2 - scan flags; the service content resolver is scanned, please see ScannerImpl.scan(Object) for more information.
		 * return values: none
		 */
		
		protected abstract void onHandleStartScanMessages(Message msg);

		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_DOWNLOADS
		 * input params: none
		 * return values: none
		 */
		protected abstract void onHandleStartScanDownloads(Message msg);

		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_MOUNT_POINTS
		 * input params: none
		 * return values: none
		 */
		protected abstract void onHandleStartScanMountPoints(Message msg);

		/**
		 * @param msg message
		 * message: 	MSG_START_SCAN_DEVICE
		 * input params: none
		 * return values: none
		 */
		protected abstract void onHandleStartScanDevice(Message msg);
		
		/**
		 * @param msg message
		 * message: 	MSG_STOP_SCAN
		 * input params: none
		 * return values: none
		 */
		protected abstract void onHandleStopScan(Message msg);
		
		/**
		 * @param msg message
		 * used as default value to return when operation is not implemented in this derived class
		 * input params: none
		 * return values: none
		 */
		protected abstract void onHandleNotImplemented(Message msg);
		
		/**
		 * @param msg message
		 * message:		MSG_START_WATCHING
		 * input params: none
		 * return value: none
		 */
		protected abstract void onHandleStartWatching(Message msg);
		
		/**
		 * @param msg
		 * message:		MSG_STOP_WATCHING
		 * input params: none
		 * return value: none
		 */
		protected abstract void onHandleStopWatching(Message msg);
		
		/**
		 * @param msg 
		 * message:		MSG_ADD_FOLDER_TO_MONITOR
		 * input param: Folder to be added to the watching list
		 * return value: none
		 */
		protected abstract void onHandleAddFolderToMonitor(Message msg);
		
		/**
		 * @param msg
		 * message: 	MSG_REMOVE_FOLDER_FROM_MONITOR
		 * input param: Folder to be removed from watching list.
		 * return value: none
		 */
		protected abstract void onHandleRemoveFolderFromMonitor(Message msg);
		
		/**
		 * @param msg
		 * message: 	MSG_ADD_EXCLUSION
		 * input param: exclusion to be added
		 * return value: none
		 */
		protected abstract void onHandleAddExclusion(Message msg);
		
		/**
		 * @param msg
		 * message: 	MSG_REMOVE_EXCLUSION
		 * input param: exclusion to be removed.
		 * return value: none
		 */
		protected abstract void onHandleRemoveExclusion(Message msg);
	}

	/**
	 * Watches a single path. A FileObserver does not descend into subfolders, which is why
	 * ObserverImpl creates one observer per folder when it recurses.
	 */
	private class FileObserverBase extends FileObserver {
		
		public FileObserverBase(String path) {
			
			super(path);
			mPath = path;
		}
		
		String mPath;
		private ScannerImpl mScanner;

		@Override
		public void onEvent(int event, String path) {
			
			// The raw event mask is formatted as eight hex digits for the log.
			String bs = String.format("%08x", Integer.valueOf(event));
			// path is relative to the watched folder, so the full path is rebuilt from mPath.
			String fullPath = mPath + "/" + path;
			// 0x40000000 is the inotify IN_ISDIR flag
			boolean isDir = (event & 0x40000000) == 0x40000000;
			Log.d(TAG, "FileObserverBase.onEvent(): " + bs + " [" + path + "]");
			
			// The checks are independent ifs, so an event that carries several bits runs every
			// matching branch.
			if ((event & CREATE) == CREATE) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [CREATE] add: " + fullPath);
					// A new subfolder gets its own observer. addFolder starts it at once while
					// observing is on and persists the updated list.
					mObserverManipulator.addFolder(fullPath);
				}
				else {

					Log.d(TAG, "FileObserverBase.onEvent(): [CREATE] file: " + fullPath);
				}
			}
			
			if ((event & CLOSE_NOWRITE) == CLOSE_NOWRITE) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [CLOSE_NOWRITE] folder: " + mPath);
				}
				else {

					Log.d(TAG, "FileObserverBase.onEvent(): [CLOSE_NOWRITE] pass:" + fullPath);
				}
			}
			
			if ((event & CLOSE_WRITE) == CLOSE_WRITE) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [CLOSE_WRITE] folder: " + fullPath);
				}
				else {

					Log.d(TAG, "FileObserverBase.onEvent(): [CLOSE_WRITE] scan:" + fullPath);
					// Only a file closed after writing is scanned, so the scan sees the file after
					// its writer has finished rather than after every write.
					performScanAction(fullPath);
				}
			}
			
			if ((event & DELETE) == DELETE) {

				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [DELETE] directory: " + fullPath);
				}
				else {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [DELETE] file: " + fullPath);
				}
			}
			
			if ((event & DELETE_SELF) == DELETE_SELF) {

				Log.d(TAG, "FileObserverBase.onEvent(): [DELETE_SELF]: " + mPath);
				// A watched folder that is deleted is removed from the list, and the list is
				// stored again.
				mObserverManipulator.removeFolder(mPath);
			}

			if ((event & OPEN) == OPEN) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [OPEN]: directory: " + mPath);
				}
				else {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [OPEN]: scan: " + fullPath);
				}
			}
			
			if ((event & MOVED_FROM) == MOVED_FROM) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_FROM]: directory: " + mPath);
				}
				else {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_FROM]: file: " + mPath);
				}
			}
			
			if ((event & MOVE_SELF) == MOVE_SELF) {
				
				Log.d(TAG, "FileObserverBase.onEvent(): [MOVE_SELF]: directory: [" + mPath + "] -> " + path);
			}
			
			if ((event & MOVED_TO) == MOVED_TO) {
				
				if (isDir) {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_TO]: directory: [" + mPath + "] -> " + path);
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_TO]: scan folder: -> " + fullPath);
				}
				else {
					
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_TO]: scan: [" + mPath + "] -> " + path);
					Log.d(TAG, "FileObserverBase.onEvent(): [MOVED_TO]: scan: -> " + fullPath);
				}
				// Anything moved into the folder is scanned, directories included, by passing its
				// full path to the scanner.
				performScanAction(fullPath);
			}
		}
		
		public String getPath() {
			return mPath;
		}
		
		/**
		 * Builds a scanner the way registration does, but with tag "runner", broadcasts on and the
		 * current PUA setting. It is never put in mClients, so getMessenger finds no client for it
		 * and onEvent only broadcasts its results.
		 */
		void initializeScanner() {
			
			mScanner = getInstanceOfScanner();
			Log.d(TAG, "initializeScanner(): " + mScanner);
			mScanner.setEvents(getEventsInterface());
			mScanner.setContext(mScanner);
			mScanner.setTag("runner");
			mScanner.setPuaHandling(mPuaHandling);
			
			// The default definitions directory is used only when the location is null; any
			// non-null value, including one set by onBind without the extra, is passed through as
			// it is.
			if (mDatFileLocation == null) {
				
				mScanner.setDatFileLocation(DefHandler.getDefsDir(getBaseContext()));
			}
			else {
				
				mScanner.setDatFileLocation(mDatFileLocation);
			}
			
			mScanner.setCloudAccessKey(mCloudAccessKey);

			mScanner.broadcastsEnabled = true;
			
			
			try {
				
				// When DefHandler reports no definitions folder, it is told to copy the
				// definitions from resources before initialize() runs.
				if (!DefHandler.hasDefinitionFilesFolder(getBaseContext())) {
					
					DefHandler.copyDefinitionFilesFromResource(getBaseContext());
				}
				
				
				mScanner.initialize();
			
				Log.d(TAG, "mScanner:" + mScanner);
			} 
			catch (VSEException e) {
				
				Log.e(TAG, "initializeScanner(): " + e.getMessage());
			}
		}
		
		void releaseScanner() {
			
			mScanner.close();
		}
		
		void scan(String path) {
			
			try {
				
				mScanner.scan(path);
			} 
			catch (VSEException e) {
				
				Log.e(TAG, "scan(): " + e.getMessage());
			}
		}
		
		/**
		 * Each event gets a fresh scanner that is initialized, used for one path and then closed.
		 * No exclusions are applied on this path, unlike in run().
		 */
		void performScanAction(String path) {
			
			initializeScanner();
			scan(path);
			
			// isMalware and getLastDetection report the scan just done. A hit is only logged here;
			// onEvent has already broadcast it.
			if (mScanner.isMalware()) {
				
				Log.e(TAG, "FileObserverBase.onEvent(): malware: " + mScanner.getLastDetection().getDetectionName());
			}
			
			releaseScanner();
		}
	}

	/**
	 * A single manager for the watched folders, the external-storage receiver and the two
	 * persisted files.
	 */
	private final ObserverImpl mObserverManipulator = new ObserverImpl();
	private class ObserverImpl {
		
		/**
		 * Both files are read and written through openFileInput and openFileOutput, so they live
		 * in the app's private files directory.
		 */
		private final String PERSISTED_OBSERVERS_FILENAME 	= "persistedObservers";
		private final String PERSISTED_KEYS 				= "persistedInternals";
		
		/**
		 * Recursor uses these prefixes to filter out folders under the system roots while it walks
		 * a tree.
		 */
		final String[] systemFolders = { "/sys", "/dev", "/proc" };
		
		private final ExternalStorageWatcher mExternalSdWatcher = new ExternalStorageWatcher();
		/**
		 * True between startObserving and stopObserving. Newly added observers start watching
		 * immediately only while it is set.
		 */
		private boolean mObserving;
		
		ObserverImpl() {
			mObserving = false;
		}
		
		/**
		 * The storage receiver is registered here as well; it adds the public Downloads folder at
		 * once if storage is mounted.
		 */
		void startObserving() {
			
			synchronized(mObservers) {
				
				for(FileObserver observer : mObservers) {
					
					observer.startWatching();
				}
				mObserving = true;
				mExternalSdWatcher.startWatchingExternalStorage();
			}
		}
		
		/**
		 * The list is stored after stopping, so the next start command reloads the same folders.
		 */
		void stopObserving() {
			
			synchronized(mObservers) {
				
				for(FileObserver observer : mObservers) {
					
					observer.stopWatching();
				}
				mExternalSdWatcher.stopWatchingExternalStorage();
				mObserving = false;
				persistObservers();
			}
		}
		
		void addFolder(String path) {
			
			if (path.endsWith("/*")) {
				
				String folder = path.substring(0, path.indexOf("/*"));
				new Recursor(new File(folder)).recurse();
			}
			else {
				
				addObserver(path);
			}
		}
		
		/**
		 * Removes every observer whose path equals this string exactly, stopping it first if
		 * observing is on, and stores the list after each removal. A path written differently, for
		 * example with a trailing slash, matches nothing.
		 */
		void removeFolder(String path) {
			
			synchronized(mObservers) {
				
				for(Iterator<FileObserverBase> iterator = mObservers.iterator(); iterator.hasNext();) {
					
					FileObserverBase observer = iterator.next();
					if (observer.getPath().equals(path)) {
						
						if (mObserving) {
							
							observer.stopWatching();
						}
						iterator.remove();
						Log.d(TAG, "removeFolder(): - " + observer.getPath());
						persistObservers();
					}
				}
			}
		}
		
		void addObserver(File file) {
		
			try {
				
				// The canonical form is stored, so a folder reached through a symlink is recorded
				// under its real path.
				addObserver(file.getCanonicalPath());
			} 
			catch (IOException e) {

				if(e != null && e.getMessage() != null) {

					Log.e(TAG, "Exception: " + e.getMessage());
				}
				else {
					
					Log.e(TAG, "Exception: IOException: message is null");
				}
			}
		}
		
		void addObserver(String folder) {
			
			// There is no duplicate check, so adding a path twice creates two observers.
			// persistObservers collapses them through its HashSet, so only one comes back after a
			// reload.
			FileObserverBase observer = new FileObserverBase(folder);
			synchronized(mObservers) {
				
				mObservers.add(observer);

				if (mObserving) {
					
					observer.startWatching();
				}
			}
			
			// The list is stored outside the lock; persistObservers takes the lock again only to
			// take its snapshot.
			persistObservers();
		}
		
		/**
		 * Writes the two settings as two lines. Mode 0 is Context.MODE_PRIVATE. A null value is
		 * written as the text "null", which loadInternals turns back into null. Write errors are
		 * ignored.
		 */
		private void persistInternals() {
			
			try {
				
				FileOutputStream out = openFileOutput(PERSISTED_KEYS, 0);
				OutputStreamWriter writer = new OutputStreamWriter(out);
				
				writer.write(mDatFileLocation + "\n");
				writer.write(mCloudAccessKey + "\n");
				
				writer.flush();
				writer.close();
				out.close();
				writer = null;
				out = null;
			}
			catch (FileNotFoundException e) {
				
			}
			catch (IOException e) {
				
			}
		}
		
		/**
		 * The paths are copied into a HashSet under the lock, so the file is written without
		 * holding it and each path appears only once. Every call rewrites the whole file and then
		 * rewrites the settings file too.
		 */
		private void persistObservers() {

			Log.d(TAG, "persistObservers():" + mObservers.size() + " total observers");
			HashSet<String> set = new HashSet<String>();
			synchronized(mObservers) {
				
				for(MPServiceBase<SCANNER, RECEIVER>.FileObserverBase observer : mObservers) {

					set.add(observer.getPath());
				}
			}
			
			FileOutputStream fos = null;
			OutputStreamWriter writer = null;
			try {
				
				fos = MPServiceBase.this.openFileOutput(PERSISTED_OBSERVERS_FILENAME, MODE_PRIVATE);//open for private write mode only
				writer = new OutputStreamWriter(fos);
				
				for(String folder : set) {

					Log.d(TAG, "persistObservers(): persisting observer for:" + folder);
					writer.write(folder + "\n");
				}
				writer.flush();
				writer.close();
				fos.close();
				writer = null;
				fos = null;
				Log.d(TAG, "persistObservers(): closed()");
			}
			catch (FileNotFoundException e) {
				Log.e(TAG, "persistObservers():" + e.getMessage());
			}
			catch(IOException e) {
				Log.e(TAG, "persistObservers():" + e.getMessage());
			}
			catch(RuntimeException e) {
				Log.e(TAG, "persistObservers():" + e.getMessage());
			}
			
			set.clear();
			persistInternals();
		}

		/**
		 * A missing file leaves both fields as they were. An existing file sets each field from
		 * its line, and a missing line or the text "null" gives null.
		 */
		private void loadInternals() {
			
			try {
				
				FileInputStream in = openFileInput(PERSISTED_KEYS);
				InputStreamReader reader = new InputStreamReader(in);
				BufferedReader reader1 = new BufferedReader(reader);
				String line = reader1.readLine();
				mDatFileLocation = "null".equals(line) ? null : line;
				line = reader1.readLine();
				mCloudAccessKey = "null".equals(line) ? null : line;
				reader1.close();
				reader.close();
				in.close();
				reader1 = null;
				reader = null;
				in = null;
				line = null;
			}
			catch (FileNotFoundException e) {
				
			}
			catch (IOException e) {
				
			}
			Log.d(TAG, "loadInternals(): " + mDatFileLocation);
			Log.d(TAG, "loadInternals(): cloud access key " + (mCloudAccessKey != null ? "set" : "not set"));
		}
		
		/**
		 * Reloads from scratch: settings first, then every existing observer is stopped and
		 * removed before the file's paths are added back, so repeated start commands do not stack
		 * up observers.
		 */
		private void loadObservers() {
			
			Log.d(TAG, "loadObservers(): " + mObservers.size() + " tatal observers");
			loadInternals();
			synchronized(mObservers) {
				
				for(FileObserver observer : mObservers) {
					
					observer.stopWatching();
				}
				mObservers.clear();
			}
			HashSet<String> set = new HashSet<String>();
			try {
				
				FileInputStream fis = openFileInput(PERSISTED_OBSERVERS_FILENAME);
				InputStreamReader reader = new InputStreamReader(fis);
				BufferedReader reader1 = new BufferedReader(reader);
				
				String readLine = null;
				while ((readLine = reader1.readLine()) != null) {

					Log.d(TAG, "loadObservers(): [ " + mObservers.size() + " ] adding observer for: " + readLine);
					// The HashSet drops repeated lines, so each stored path gets one observer.
					set.add(readLine);
				}
				reader1.close();
				reader.close();
				fis.close();
				readLine = null;
				reader1 = null;
				reader = null;
				fis = null;
			} 
			catch (FileNotFoundException e) {
				Log.e(TAG, "loadObservers(1):" + e.getMessage());
			} 
			catch (IOException e) {
				Log.e(TAG, "loadObservers(2):" + e.getMessage());
			}
			
			for(String folder : set) {
				
				// addObserver rewrites the stored file on every call, so restoring n folders
				// writes the file n times.
				addObserver(folder);
			}
			set.clear();
			
			// Observing resumes only when at least one folder was restored. With none, mObserving
			// stays false and the storage receiver is not registered either.
			if (mObservers.size() > 0) {

				startObserving();
			}
			Log.d(TAG, "loadObservers(): " + mObservers.size() + " observers loaded");
		}
		
		class ExternalStorageWatcher {
	
			BroadcastReceiver mExternalStorageReceiver;
			
			void startWatchingExternalStorage() {
				// Any earlier receiver is dropped first, so repeated starts never leave two
				// receivers registered.
				stopWatchingExternalStorage();
				
				mExternalStorageReceiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						
						Log.d(TAG, "ExternalStorageWatcher(): " + intent.getData());
						updateExternalStorageState();
						
					}
					
				};
				
				IntentFilter filter = new IntentFilter();
				// Only mount and removal actions are requested, and both simply re-read the
				// current storage state.
				filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				filter.addAction(Intent.ACTION_MEDIA_REMOVED);
				registerReceiver(mExternalStorageReceiver, filter);
				// Called once at registration, so the current state applies without waiting for a
				// broadcast.
				updateExternalStorageState();
			}
			
			void stopWatchingExternalStorage() {
				
				if (mExternalStorageReceiver != null) {
					
					unregisterReceiver(mExternalStorageReceiver);
				}
				
				mExternalStorageReceiver = null;
			}
		
			void updateExternalStorageState() {
				
				Log.d(TAG, "updateExternalStorageState()");
				
				String state = Environment.getExternalStorageState();
				
				// Mounted storage, even read-only, adds the Downloads folder as a single observer;
				// unmounted or removed storage drops it. Other states change nothing.
				if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					
					String downloadsFolder = getExternalStorageDirectory(Environment.DIRECTORY_DOWNLOADS);
					Log.d(TAG, "updateExternalStorageState(): + " + downloadsFolder);
					mObserverManipulator.addFolder(downloadsFolder);
				} 
				else if (Environment.MEDIA_UNMOUNTED.equals(state) || Environment.MEDIA_REMOVED.equals(state)) {
				
					String downloadsFolder = getExternalStorageDirectory(Environment.DIRECTORY_DOWNLOADS);
					Log.d(TAG, "updateExternalStorageState(): - " + downloadsFolder);
					mObserverManipulator.removeFolder(downloadsFolder);
				}
			}
			
			String getExternalStorageDirectory(String folderName) {
			
				// On IOException the empty string is returned.
				String downloads = "";
				File f = Environment.getExternalStoragePublicDirectory(folderName);
				try {
					
					downloads = f.getCanonicalPath();
				} 
				catch (IOException e) {
					
				}
				f = null;
				return downloads;
			}
		}
		
		/**
		 * A depth-first walk that adds an observer for every readable entry at any depth below the
		 * root, using one new Recursor per entry.
		 */
		class Recursor {
			
			String mRootFolder;
			
			Recursor(File rootFolder) {
				try {
					// If canonicalization fails, mRootFolder stays null.
					mRootFolder = rootFolder.getCanonicalPath();
				} 
				catch (IOException e) {
					if(e != null && e.getMessage() != null) {
						Log.e(TAG, "Exception: " + e.getMessage());
					}
				}
			}
			
			void recurse() {
				
			    File[] f = new File(mRootFolder).listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File file, String s) {
						
						boolean retval = true;
						
						for(String sf : systemFolders) {
							if (file.getAbsolutePath().startsWith(sf)) {
								retval = false;
								break;
							}	
						}
						return retval;
					}
				});

			    // listFiles returns null for a plain file or a folder it cannot list, which ends
			    // the walk on that branch.
			    if (f != null) {
			    	
					for(File ff: f)	{
						// An unreadable entry is skipped together with everything beneath it.
						if (ff.canRead()) {
							
							addObserver(ff);
							new Recursor(ff).recurse();
						}
					}
			    }
			}
		}
	}
	
	/**
	 * The receiver class is resolved during construction. The concrete service must extend this
	 * class directly with both type arguments given, or the cast in getPersistentReceiverClass
	 * fails.
	 */
	public MPServiceBase() {
		
		classR = getPersistentReceiverClass();
		if (integerSeed == 1) {
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// A missing datFileLocation extra gives the empty string, and a missing cloudAccessKey
		// extra gives null. Both overwrite the service-wide values that later registrations copy.
		mDatFileLocation = getDatLocation(intent);
		mCloudAccessKey = getLicense(intent);
		mPuaHandling = getPuaHandling(intent);//false by default
		
		return mMessenger.getBinder();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		super.onStartCommand(intent, flags, startId);
		
		// Restores the watched folders and settings on every start command, including the restart
		// that START_STICKY requests after the process is killed.
		mObserverManipulator.loadObservers();

		if(getBaseContext() != null) {
			
			SharedPreferences pm = getBaseContext().getSharedPreferences("exclusions", Context.MODE_PRIVATE);
			if (pm != null) {

				Log.d(TAG, "MPServiceBase() : " + this);
				Log.d(TAG, "MPServiceBase().listener: " + this);
				// The service listens on the "exclusions" preferences so that edits made there
				// reload mExclusions.
				pm.registerOnSharedPreferenceChangeListener(this);
				pm = null;
			} 
			else {
				
				Log.e(TAG, "Unable to get shared preferences");
			}
		}
		
		return START_STICKY;
	}

	/**
	 * Exclusions are reloaded under the service lock, the same lock setExclusions holds, so a
	 * scanner never receives a mix of old and new lists.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		Log.d(TAG, "Preference changed for key: " + key);
		synchronized (this) {
			Log.d(TAG, "Reloading the exclusions..");
			mExclusions.loadGlobalExclusions(getBaseContext());
			Log.d(TAG, "Total number of exclusions: " + (mExclusions.getFileExclusions().length
					+ mExclusions.getFolderExclusions().length + mExclusions.getPackageExclusions().length));
		}
	}

	/**
	 * The shared exclusion lists: loaded at registration and on preference changes, stored after
	 * MSG_ADD_EXCLUSION and MSG_REMOVE_EXCLUSION, and copied into each scanner in run().
	 */
	private final ExclusionsBase mExclusions = new ExclusionsBase();
	
	private void setExclusions(ScannerImpl scanner) throws VSEException {

		synchronized (this) {
			scanner.setExcludedFiles(mExclusions.getFileExclusions());
			scanner.setExcludedFolders(mExclusions.getFolderExclusions());
			scanner.setExcludedPackages(mExclusions.getPackageExclusions());
		}
	}
	
	/**
	 * The engine callback for every scanner this service creates. A stopped scanner gets the
	 * interrupt property set. Otherwise the event goes to the client as a notification and, when
	 * broadcasts are enabled, out as a broadcast. Every path except the early return for event 128
	 * ends in the scanner's own onEvent.
	 */
	@Override
	public VseResult onEvent(VseHandle hVse, VseEvIdType eventId, Object dataObject) {
		
		// The cast requires the engine to pass a ScannerImpl as the data object.
		ScannerImpl scanner = (ScannerImpl) dataObject;

		if(scanner.isStopped()) {
			
			try {
				
				scanner.getInterfaceEx().vseSet(hVse, VsePropId.vsePropIdInterruptScan, VSEDWORD.INTERRUPT_SCAN);
				Log.d(TAG, "stop() honored");
			}
			catch(VSEException e) {
				
				Log.e(TAG, e.getMessage());
			}
		}
		else {
			
			// Event 128 returns vseResultOk through onVirusList, without notifying the client or
			// calling the scanner's own onEvent.
			if (eventId.equals(128)) {

				return onVirusList(hVse, scanner);
			}

			// A notification is built for every other event, before the broadcast checks, and is
			// delivered only if the scanner has a client Messenger.
			ScannerNotificationMessage nm = ScannerNotificationMessage.obtain(
					scanner.getInterfaceEx(), 
					hVse, 
					scanner.getContainingPackage(), 
					scanner.getNumPackages());
			sendNotificationMessage(scanner, nm);

			if (scanner.broadcastsEnabled) {
				
				// Event 16 sends the malware broadcast. Events 256 and 32 both send an info
				// broadcast whose data is the object name followed directly by the archive name.
				if (eventId.equals(16)) {

					broadcastMalwareMessage(nm);
				}
				else if(eventId.equals(256)) {
					try {

						IVseEx interfaceEx = scanner.getInterfaceEx();
						String objectName = (String) interfaceEx.vseGet(hVse, VsePropId.vsePropIdObjectName);
						String archiveName = (String) interfaceEx.vseGet(hVse, VsePropId.vsePropIdObjectArchiveName);
						broadcastMessage(ACTION_INFO_MESSAGE, objectName + archiveName);
					}
					catch(VSEException e) {

						Log.e(TAG, "onEvent(): " + e.getMessage());
					}
				}
				else if (eventId.equals(32)) {

					try {
						IVseEx interfaceEx = scanner.getInterfaceEx();
						String objectName = (String) interfaceEx.vseGet(hVse, VsePropId.vsePropIdObjectName);
						String archiveName = (String) interfaceEx.vseGet(hVse, VsePropId.vsePropIdObjectArchiveName);
						broadcastMessage(ACTION_INFO_MESSAGE, objectName + archiveName);
					}
					catch(VSEException e) {
						Log.e(TAG, "onEvent(): " + e.getMessage());
					}
				}
			}
		}

		return scanner.onEvent(hVse, eventId, scanner);
	}
	
	/**
	 * Handles the virus list event; always lets the engine continue.
	 */
	private VseResult onVirusList(VseHandle hVse, ScannerImpl scanner) {
		
		return VseResult.vseResultOk;
	}
	
	/**
	 * Determine persistent receiver
	 */
	@SuppressWarnings("unchecked")
	private Class<RECEIVER> getPersistentReceiverClass() {

		// Reads the direct superclass's type arguments. For a class S extending
		// MPServiceBase<MyScanner, MyReceiver>, ta[1] is MyReceiver.class.
		Type type = getClass().getGenericSuperclass();
		ParameterizedType ptype = (ParameterizedType) type;
		Type[] ta = ptype.getActualTypeArguments();
		return (Class<RECEIVER>) ta[1];
	}
	
	@SuppressWarnings("unchecked")
	private SCANNER getInstanceOfScanner() {
		
		// The same lookup, using the first type argument. That class needs a public no-argument
		// constructor, and any failure is rethrown as a RuntimeException.
		Type type = getClass().getGenericSuperclass();
		ParameterizedType ptype = (ParameterizedType) type;
		Type[] ta = ptype.getActualTypeArguments();
		
		try {
			
			Class<?> c = (Class<?>)ta[0];
			Constructor<?> constructor = c.getConstructor();
			ScannerImpl object = (ScannerImpl) constructor.newInstance();
			Log.d(TAG, "getInstanceOfT() : " + object.toString());
			return (SCANNER) object;
		}
		catch (IndexOutOfBoundsException ex) {
			throw new RuntimeException(ex);
		}
		catch (Throwable e) {
			throw new RuntimeException(e);
		} 
	}
	/**
	 * @param action
	 * @param data
	 * send an action with flatten data
	 */
	private void broadcastMessage(String action, String data) {
		// The intent targets classR explicitly. The text travels as the scheme-specific part of a
		// content Uri.
		Intent broadcastMessage = new Intent(getBaseContext(), classR);
		broadcastMessage.setAction(action);
		broadcastMessage.setData(Uri.fromParts("content", data, null));
		sendBroadcast(broadcastMessage);
		broadcastMessage = null;
	}

	private void broadcastMalwareMessage(ScannerNotificationMessage msg) {
		Intent broadcastMessage = new Intent(getBaseContext(), classR);
		broadcastMessage.setAction(ACTION_INFO_MALWARE_DETECTED);
		// The scheme is "package" when the detection came from inside a package and "file"
		// otherwise. The object name is the scheme-specific part, and the detection name goes in
		// an extra.
		broadcastMessage.setData(Uri.fromParts((msg.getContainingPackage() != null) ? "package" : "file", msg.getObjectName(), null));
		broadcastMessage.putExtra("detectionName", msg.getDetectionName());
		sendBroadcast(broadcastMessage);
		broadcastMessage = null;
	}
	
	private void broadcastScannerInformationmessage(ScannerInformation scannerInfo) {
		
		Intent broadcastMessage = new Intent(getBaseContext(), classR);
		broadcastMessage.setAction(ACTION_INFO_SCANNER_INFORMATION);
		// The summary string goes in the Uri, and each field is also sent as its own extra.
		broadcastMessage.setData(Uri.fromParts("content", scannerInfo.toString(), null));
		broadcastMessage.putExtra("datId", scannerInfo.getDatId());
		broadcastMessage.putExtra("datFileLocation", scannerInfo.getDatFileLocation());
		broadcastMessage.putExtra("datFileVersion", scannerInfo.getDatFileVersion());
		broadcastMessage.putExtra("version", scannerInfo.getVersion());
		broadcastMessage.putExtra("sdkVersion", scannerInfo.getSdkVersion());
		broadcastMessage.putExtra("engineVersion", scannerInfo.getEngineVersion());
		broadcastMessage.putExtra("cloudAccessKey", scannerInfo.getCloudAccessKey());
		sendBroadcast(broadcastMessage);
		broadcastMessage = null;
	}
	
	/**
	 * @param msg
	 * send back notification message about current scan status and position
	 */
	private void sendNotificationMessage(ScannerImpl scanner, ScannerNotificationMessage msg) {
		
		// The Messenger is found by scanning mClients for this scanner. Watcher scanners are never
		// registered, so they get none and nothing is sent.
		Messenger messenger = getMessenger(scanner);
		
		if (messenger != null) {
			
			try {
				
				messenger.send(Message.obtain(mIncomingHandler, MSG_SCANNER_NOTIFICATION, 0, 0, msg));
			} 
			catch(NullPointerException e) {

				Log.e(TAG, "sendNotificationMessage(NullException): " + e.getMessage());
			} 
			catch(RemoteException e) {
				
				Log.e(TAG, "sendNotificationMessage(RemoteException): " + e.getMessage());
				// A client whose Messenger fails is unregistered by the id found for its scanner.
				mIncomingHandler.unregisterClient(getScannerId(scanner), null);
			}
		}
	}

	private void addUriToExclusionList(Uri uri) {
		// The scheme and the decoded scheme-specific part are handed to ExclusionsBase. For
		// example, file:/sdcard/a%20b gives scheme "file" and path "/sdcard/a b".
		String path = Uri.decode(uri.getEncodedSchemeSpecificPart());
		final String ss = uri.getScheme();
		mExclusions.add(ss, path);
	}
	
	private void removeUriFromExclusionList(Uri uri) {
		String path = Uri.decode(uri.getEncodedSchemeSpecificPart());
		final String ss = uri.getScheme();
		mExclusions.remove(ss, path);
	}
	
	//we will return some callbacks here
	private IVseEvents getEventsInterface() {
		return this;
	}
	
	//we will return a runnable instance for our service
	private Runnable getRunnable() {
		return this;
	}
	
	private Messenger getMessenger(ScannerImpl scanner) {
		
		// A linear search; returns null when the scanner is not registered or its client has
		// detached.
		for (Map.Entry<Integer, ScannerImpl> entry : mClients.entrySet()) {
			if (scanner.equals(entry.getValue())) {
				return mMessengerLookup.get(entry.getKey());
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 when the scanner is not found, the same id a failed registration reports.
	 */
	private Integer getScannerId(ScannerImpl scanner) {
		
		for (Map.Entry<Integer, ScannerImpl> entry : mClients.entrySet()) {
			if (scanner.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		
		return -1;
	}
	
	@Override
	public void run() {
		// The body of every task thread. It takes its request from mParams, copies definitions if
		// needed, waits for the scanner's semaphore, initializes the scanner and applies
		// exclusions, then runs the request. In finally it builds statistics, closes the scanner,
		// frees the runner entry and the semaphore, and sends MSG_TASK_COMPLETED.
		Thread thread = Thread.currentThread();
		
		ScannerImpl scanner = mRunners.get(thread);
		
		// A thread without a runner entry does nothing; the handlers always put the entry before
		// calling start().
		if (scanner != null) {
			Semaphore semaphore = null;
			int replyToClient = VseResult.vseResultOk.valueOf();
			try {
				Pair<Integer, Object> pp = mParams.remove(thread);
				Object ctxt = pp.second;
				
				if (!DefHandler.hasDefinitionFilesFolder(getBaseContext())) {

					DefHandler.copyDefinitionFilesFromResource(getBaseContext());
				}
				
				try {
					
					semaphore = mLocks.get(scanner);
					// A second task for the same scanner waits here until the first releases the
					// permit in finally. If no semaphore is registered, the task goes on without
					// one.
					semaphore.acquire();//lock the semaphore
				}
				catch(InterruptedException e) {
				}//ignore this
				catch(NullPointerException e) {//so no lock...
				}
				
				// The scanner is initialized for each task and closed in finally, so engine state
				// does not carry over from one task to the next.
				scanner.initialize();
				setExclusions(scanner);
				Log.d(TAG, "setExclusions(): total: " + (mExclusions.getFileExclusions().length + mExclusions.getFolderExclusions().length + mExclusions.getPackageExclusions().length));
				switch(((Integer)pp.first).intValue()) {
					
					case MSG_START_SCAN_FOLDER:
					case MSG_START_SCAN_CONTEXT:
						// For a folder scan the argument is the path String; for a context scan it
						// is the base Context. scan(Object) takes either.
						scanner.scan(ctxt);
						break;
					
					case MSG_START_SCAN_DEVICE:
						scanner.scan("/");
						scanner.scan(ctxt);//context is passed here
						break;
					
					case MSG_START_SCAN_DOWNLOADS:
						String folder = getExternalStoragePublicDownload();
						scanner.scan(folder);
						break;
						
					case MSG_START_SCAN_MOUNT_POINTS:
						// An empty list, for example when vold.fstab is missing, scans nothing and
						// the task completes at once.
						ArrayList<String> mounts = locateSdcardMounts();
						final int size = mounts.size();
						for (int i = 0; i < size; i++) {
							
							scanner.scan(mounts.get(i));
						}
						break;
						
					case MSG_START_SCAN_MESSAGES:
						scanner.scan(ctxt);//give resolver to scan
						break;
					
					case MSG_GET_SCANNER_INFORMATION:
						ScannerInformation si = ScannerInformation.obtain(scanner);
						try {
							// The information reply goes straight to the client, and it is also
							// broadcast when broadcasts are enabled.
							getMessenger(scanner).send(Message.obtain(mIncomingHandler, MSG_GET_SCANNER_INFORMATION, replyToClient, 0, si));
						}
						catch (RemoteException e) {
							replyToClient = VseResult.vseResultFail.valueOf();
							// After this unregister, the scanner is gone from mClients, so the
							// completion message in finally finds no Messenger and is not sent.
							mIncomingHandler.unregisterClient(getScannerId(scanner), null);
						}
						
						if (scanner.broadcastsEnabled) {

							broadcastScannerInformationmessage(si);
						}
						break;
						
					case MSG_GET_SCANNER_STATISTICS:
						ScannerStatistics ss = ScannerStatistics.obtain(scanner, (String) scanner.getTag());
						try {
							getMessenger(scanner).send(Message.obtain(mIncomingHandler, MSG_GET_SCANNER_STATISTICS, replyToClient, 0, ss));
						}
						catch (RemoteException e) {
							replyToClient = VseResult.vseResultFail.valueOf();
							mIncomingHandler.unregisterClient(getScannerId(scanner), null);
						}
						break;
						
					default:
						break;
				}
			} 
			catch (VSEException e) {
				// An engine error becomes the result code that MSG_TASK_COMPLETED carries in arg1.
				replyToClient = e.getResult().valueOf();
				Log.d(TAG, "VSEException: " + e.getMessage() + " :: " + e.getResult());
			}
			catch(RuntimeException e) {
				Log.d(TAG, "RuntimeException: " + e.getMessage());
			}
			finally {
				// Statistics are taken before close(), so they still describe this run.
				ScannerStatistics sst = ScannerStatistics.obtain(scanner, (String) scanner.getTag());
				scanner.close();
				// With the runner removed, isTaskRunning reports TASK_PENDING for this scanner
				// from here on, which lets the next request start.
				mRunners.remove(thread);
				try {
					semaphore.release();
				}
				catch(NullPointerException e) {
					
				}
				try {
					
					Messenger messenger = getMessenger(scanner);
					if (messenger != null) {
						messenger.send(Message.obtain(mIncomingHandler, MSG_TASK_COMPLETED, replyToClient, 0, sst));
					}
				} 
				catch (RemoteException e) {
					Log.e(TAG, "sendNotificationMessage(): " + e.getMessage());
					mIncomingHandler.unregisterClient(getScannerId(scanner), null);
				}
			}
		}
	}
	
	private Map.Entry<Integer, ScannerImpl> getScannerByTag(String tagname) {
		
		for (Map.Entry<Integer, ScannerImpl> entry : mClients.entrySet()) {
			
			ScannerImpl scanner = entry.getValue();
			// Tags are compared as Strings. A null tagname matches the first scanner whose tag is
			// null.
			String tag = (String) scanner.getTag();//all tags are treated as strings here!
			if ((tag != null)? tag.equals(tagname): tagname == null) {
				
				return entry;
			}
		}
		return null;
	}
	
	private Thread getThread(ScannerImpl scanner) {
		
		// Returns the first runner whose scanner equals the argument, or null when there is none.
		for (Map.Entry<Thread, ScannerImpl> entry : mRunners.entrySet()) {
			if (scanner.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Takes the third space-separated field of each line starting with dev_mount: for "dev_mount
	 * sdcard /mnt/sdcard auto ..." it adds /mnt/sdcard. Lines with fewer than three fields are
	 * skipped, and a missing file gives an empty list.
	 */
	private ArrayList<String> locateSdcardMounts() {
		
		ArrayList<String> devices = new ArrayList<String>();
		FileInputStream f;
		
		try {
			f = new FileInputStream("/etc/vold.fstab");
		
			BufferedReader b = new BufferedReader(new InputStreamReader(f, Charset.forName("UTF8")));
			String line;
			
			while ((line = b.readLine()) != null) {
				if (line.startsWith("dev_mount")) {
					
					String[] chunks = line.split(" ");
					if (chunks.length > 2) {
						
						devices.add(chunks[2]);
						Log.d(TAG, "Adding mount point: " + chunks[2]);
					}
					chunks = null;
				}
			}
			
			b.close();
			f.close();
			b = null;
			f = null;
		} 
		catch (FileNotFoundException e) {

			Log.e(TAG, e.getMessage());
		} 
		catch (IOException e) {
		
			if (e != null && e.getMessage() != null) {

				Log.e(TAG, e.getMessage());
			}
			else {
				
				Log.e(TAG, "IOException");
			}
		}
		return devices;
	}
	
	private String getDatLocation(Intent intent) {
		
		return intent.hasExtra("datFileLocation") ? intent.getStringExtra("datFileLocation"): "";
	}
	
	private String getLicense(Intent intent) {
		
		return intent.hasExtra("cloudAccessKey") ? intent.getStringExtra("cloudAccessKey"): null;
	}
	
	private boolean getPuaHandling(Intent intent) {
		
		// Returns false when the extra is absent; otherwise it returns the extra's boolean value.
		return intent.hasExtra("enablePua") ? intent.getBooleanExtra("enablePua", false): false;
	}
	
	private String getExternalStoragePublicDownload() {
		
		// Returns the empty string when Downloads does not exist or cannot be canonicalized, and
		// run() passes that value to scan().
		String downloads = "";
		File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (f.exists()) {
			try {
				downloads = f.getCanonicalPath();
			} 
			catch (IOException e) {
			}
		}
		f = null;
		return downloads;
	}
	
	/**
	 * A post-increment, so the first id is 1 and the next is 2. Its only caller,
	 * onHandleRegisterClient, calls it inside the handler's synchronized block.
	 */
	private static Integer getScannerId() {
		return integerSeed++;
	}
}
