package com.mivelor.urlf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Browser;
import android.util.Log;
import android.util.Pair;

import com.mivelor.sdk.Category;
import com.mivelor.sdk.CturlfException;
import com.mivelor.sdk.Cturlfsdk;
import com.mivelor.sdk.ILog;
import com.mivelor.sdk.IPersistentAccess;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/**
 * Base class for URL filtering service. This is intended to act as a templtae
 * or examplar a suitable service skeleton to be modified to meet integration
 * requirements.
 * 
 * 
 * @param <T> activity launched when a URL is blocked
 */
public class UrlfServiceBase<T extends UrlfBlockedActivityBase> extends Service implements ILog, IPersistentAccess,
																					 Runnable {
	/** Error codes */
	/** Not initialized */
	public static final int ERROR_NOT_INITIALIZED = -1;
	
	/** General error */
	public static final int ERROR_GENERAL = -2;

	/**
	 * Service/Message constants. 
	 * Unknown messages drop down to the base class handler
	 * so use lower values to leave other values for bespoke code in the derived
	 * class.
	 */
	/** Initialize service */
	public static final int MSG_INITIALIZE_SERVICE = 1;
	/** Set license key. */
	public static final int MSG_SET_LICENSE_KEY = 2;
	/** Set OEM token */
	public static final int MSG_SET_OEM_TOKEN = 3;
	/** Classify passed in URL */
	public static final int MSG_CLASSIFY_URL = 4;
	/** Get category list */
	public static final int MSG_GET_CATEGORY_LIST = 5;
	/** Save URL cache. */
	public static final int MSG_SAVE_CACHE = 6;
	/** Load URL cache */
	public static final int MSG_LOAD_CACHE = 7;
	/** Clean persistent resource */
	public static final int MSG_CLEAN_PERSISTENT = 8;
	/** Start observing URL access */
	public static final int MSG_START_OBSERVING = 9;
	/** Stop observing URL access. */
	public static final int MSG_STOP_OBSERVING = 10;
	/** Add a domain name or URL to exclusion list */
	public static final int MSG_ADD_EXCLUSION = 11;
	/** Remove a domain name or URL from exclusion list */
	public static final int MSG_REMOVE_EXCLUSION = 12;
	/** Clear exclusion list */
	public static final int MSG_CLEAR_EXCLUSION_LIST = 13;
	/** Get exclusion list */
	public static final int MSG_GET_EXCLUSION_LIST = 14;
	
	/** Intent extra key for the license key */
	public static final String LICENSE_KEY = "licenseKey";
	
	/** Intent extra key for the OEM token */
	public static final String OEM_TOKEN_KEY = "oemToken";
	
	/** Start observing flag */
	public static final String START_OBSERVING_KEY = "startObserving";

	/** Shared SDK instance */
	private static volatile Cturlfsdk mUrlfSdk = null;
	
	/** App excluded URL list */
	private static final UrlfExclusionBase mExcludedUrls = new UrlfExclusionBase();

	/** Category filter list */
	private static final HashSet<Integer> mBadCategories = new HashSet<Integer>(Arrays.asList(new Integer[] {
			10, 31, 40, 42, 61 }));
	

	/** Service activity class */
	private Class<T> activityClass;

	/** Debugging TAG. */
	private static final String TAG = UrlfServiceBase.class.getSimpleName();

	/** Handler for incoming messages */
	private final IncomingHandler mIncomingHandler = new IncomingHandler();

	/**
	 * Messenger is responsible for handling all MSG_ constants.
	 */
	private final Messenger mMessenger = new Messenger(mIncomingHandler);

	/** URL observer */
	private final UrlfObserver observer = new UrlfObserver();

	/** Successful initialization. */
	private volatile boolean bInitialized = false;

	/** Flag determining filter operation. */
	private boolean mRunner = false;

	/** WebSecure Cloud License Key. */
	private String mLicenseKey = "";

	/** WebSecure Cloud server address. */
	private String mServerAddress = "webres%d.urlf-service.example";

	/** OEM token. */
	private String mOEMToken = "";

	/** Initialization connection string. */
	private String mConnectionString = "LicenseKey=%s:%s;" + "ServerAddress=%s;" + "WebSecCacheMaxEntries=100";

	/** Category name array constant. */
	static final String URLF_CATEGORIES_KEY = "categoriesArray";

	public UrlfServiceBase() {
		// This only works when a concrete subclass extends UrlfServiceBase with an actual activity
		// class as T. Creating UrlfServiceBase itself, or going through a generic intermediate
		// class, makes the casts in getPersistentActivityClass throw ClassCastException while the
		// service is being constructed.
		activityClass = getPersistentActivityClass();
		Log.d(TAG, "ctor()");
	}

	/**
	 * Perform initialization, one off on a separate thread.
	 */
	@Override
	public void run() {
		// This method must run off the main thread. Init, restoring exclusions and registering the
		// observer all run here in sequence.
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		Message msg = Message.obtain(null, MSG_INITIALIZE_SERVICE, 0, 0, null);
		
		// The message carries no obj, so the license key stored from the start intent is used.
		// Init joins its worker, so bInitialized is final before observing starts. If
		// initialization fails, onStartObserving does nothing.
		mIncomingHandler.onInitializeService(msg);
		
		msg = Message.obtain(null, MSG_START_OBSERVING, 0, 0, null);
		
		// restore the exclusions list
		mExcludedUrls.restoreExclusions(getBaseContext());
		
		// This must come after initialization, because onStartObserving checks bInitialized. The
		// message contents are ignored.
		mIncomingHandler.onStartObserving(msg);
	}

	/**
	 * Binds client to service, this is bespoke for each client
	 * 
	 * @param intent the intent generated byt client
	 * 
	 * @return Handle to IBinder object.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind(): " + intent);
		// Every client request arrives through this Messenger. IncomingHandler was created without
		// a Looper, so it runs on the thread that constructed the service. Each handler blocks
		// that thread until its worker thread joins.
		return mMessenger.getBinder();
	}

	/**
	 * Handle service request. We have been started or already running
	 * 
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand() [" + flags + "," + startId + "]");

		if (intent != null) {
			Log.d(TAG, "onStartCommand() " + intent.toString());

			// Get service license key and OEM token
			mLicenseKey = getLicense(intent);
			// A missing extra yields an empty string. The value is only read when Init builds the
			// connection string.
			mOEMToken = getToken(intent);

			// Determine operation: on demand or background observer/blocker
			// if mRunner is set we start active observer and blocking of cianned
			// categories if not client is intercepting access and url service
			// is acting as slave.
			mRunner = getRunner(intent);

			// When false, the service only answers bound clients, and a client must send
			// MSG_INITIALIZE_SERVICE before other requests succeed.
			if (mRunner) {
				// Start a separate thread for initialization
				new Thread(this).start();
			}
		}

		/*
		 * If killed the system restarts the service and redelivers the last intent.
		 */
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		observer.unregisterContentObserver();
		super.onDestroy();
	}
	
	/************************************************************************
	 * interface ILog implementation
	 ***********************************************************************/
	/**
	 * Log a DEBUG message
	 */
	@Override
	public int d(String tag, String msg) {
		return Log.d(tag, msg);
	}

	/**
	 * Log a ERROR message
	 */
	@Override
	public int e(String tag, String msg) {
		return Log.e(tag, msg);
	}

	/**
	 * Log a INFO message
	 */
	@Override
	public int i(String tag, String msg) {
		return Log.i(tag, msg);
	}

	/**
	 * Log a VERBOSE message
	 */
	@Override
	public int v(String tag, String msg) {
		return Log.v(tag, msg);
	}

	/**
	 * Log a WARNING message
	 */
	@Override
	public int w(String tag, String msg) {
		return Log.w(tag, msg);
	}

	/************************************************************************
	 * interface IPersistentAccess implementation
	 ***********************************************************************/
	/**
	 * Called by the SDK to delete data from internal device storage.
	 * 
	 * @param name
	 *            the name of the file to delete.
	 * 
	 * @return true if delete was successful, false otherwise.
	 */
	@Override
	public boolean deleteData(String name) {
		// The result is false when no such file exists.
		return deleteFile(name);
	}

	/**
	 * Called by the SDK to get the last date the file was modified
	 * 
	 * @param name
	 *            the name of the file to check.
	 * 
	 * @return the Date of the last modification.
	 */
	@Override
	public Date lastModified(String name) {
		File file = getFileStreamPath(name);

		// File.lastModified returns 0 for a missing file, so a missing file gives a Date at the
		// epoch, not null.
		return file != null ? new Date(file.lastModified()) : null;
	}

	/**
	 * Called by the SDK to open the file and read in the data.
	 * 
	 * @param name
	 *            the name of the file to read from.
	 * 
	 * @return InputStream of file to read from.
	 * 
	 * @throws IOException
	 *             exception if file can not be opened.
	 */
	@Override
	public InputStream openInput(String name) throws IOException {
		return openFileInput(name);
	}

	/**
	 * Called by the SDK to open the file and save the data.
	 * 
	 * @param name
	 *            the name of the file to write the data to.
	 * 
	 * @return OutputStream of file to write to.
	 * 
	 * @throws IOException
	 *             exception if file can not be opened.
	 */
	@Override
	public OutputStream openOutput(String name) throws IOException {
		// MODE_PRIVATE replaces any existing file, and the file is accessible only to this app.
		return openFileOutput(name, MODE_PRIVATE);
	}

	/***********************************************************************
	 * Generic private/protected methods
	 **********************************************************************/
	
	/**
	 * Iterate through category list and determine if in the white/black list.
	 * 
	 * @param catList list of categories returned
	 * 
	 * @return true means listed in restricted list.
	 */
	protected boolean isBlockCategory(ArrayList<Category> catList) {
		// An empty list returns false, and a null list throws NullPointerException. A single
		// matching category is enough to block.
		for (Category cat : catList) {
			if (mBadCategories.contains(cat.getCategory())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Determine the runtime activity class from the template parameter
	 * type information.
	 * 
	 * @return Runtime class.
	 */
	@SuppressWarnings("unchecked")
	private Class<T> getPersistentActivityClass() {
		// Dynamically determine the type argument of the derived class's superclass
		Type superclass = (ParameterizedType) getClass().getGenericSuperclass();
		// Index 0 is T because UrlfServiceBase declares exactly one type parameter. The value is a
		// Class only when the direct subclass names a concrete type.
		Type activityClass = ((ParameterizedType)superclass).getActualTypeArguments()[0];

		return (Class<T>)activityClass;
	}

	
	/**
	 * Classify a single URL on a single call.
	 */
	 Pair<String, ArrayList<Category>> classifyUrlWithExclusion(String url)
	{
		 // Excluded URLs never reach the SDK and are reported as category 49 "General". That
		 // category is not in mBadCategories, so they are never blocked. This path works even
		 // before initialization.
		 if (mExcludedUrls.isExcluded(url))
		 {
			 // Must be 'Good' category
			 ArrayList<Category> cats = new ArrayList<Category>(Arrays.asList(new Category[] {new Category(49, "General", "General")}));
			 Pair<String, ArrayList<Category>> catPair = new Pair<String, ArrayList<Category>>(url, cats);
			 return catPair;
		 }
		 else
		 {
			 // The calling thread blocks until the SDK call completes.
			 return new ClassifyUrl(url).classifyUrl();
		 }
	}
	
	/**
	 * Get the license key from the intent.
	 * 
	 * @param intent the intent passed into the service
	 * 
	 * @return the license key from the intent or default value.
	 */
	private String getLicense(Intent intent) {
		return intent.hasExtra(LICENSE_KEY) ? intent.getStringExtra(LICENSE_KEY) : "";
	}

	/**
	 * Get the OEM token from the intent.
	 * 
	 * @param intent the intent passed into the service
	 * 
	 * @return the OEM token from the intent or default value.
	 */
	private String getToken(Intent intent) {
		return intent.hasExtra(OEM_TOKEN_KEY) ? intent.getStringExtra(OEM_TOKEN_KEY) : "";
	}

	/**
	 * Get the runner object from the intent. 
	 * 
	 * @param intent the intent passed into the service
	 * 
	 * @return the 'runner' from the intent or default value.
	 */
	private boolean getRunner(Intent intent) {
		// A missing extra means on-demand mode only.
		return intent.hasExtra(START_OBSERVING_KEY) ? intent.getBooleanExtra(START_OBSERVING_KEY, false) : false;
	}
			
	/**
	 * Entry point into service from clients. All interface with service is through
	 * Messages, that way we MUST be ready to deal with a message because the RTL
	 * has already dropped into the handler for the message so we MUST sort out init 
	 * state of the service and handle messages at appropriate point
	 */
	private class IncomingHandler extends UrlfServiceHandler {
		/**
		 * Initialize filter service.
		 * 
		 * @param msg contains MSG_XXXX where XXXX is the above constants of which we have just
		 * detected that we need to Initialize. Optionally might contain the license key.
		 */
		@Override
		protected synchronized void onInitializeService(Message msg) {
			// No need to reinitialize
			if (mUrlfSdk == null) {

				// Use the stored license key unless one is passed in.
				String licenseKey = mLicenseKey;

				// A String in obj overrides the stored key, and Init also writes it back to
				// mLicenseKey. Once mUrlfSdk is non-null, later initialize messages are ignored,
				// whatever key they carry.
				if (msg.obj instanceof String) {
					licenseKey = (String) msg.obj;
				}

				/**
				 * Initialize client, blocking until done.
				 */
				new Init(licenseKey).init();
				
				// Do not send reply.
			}
			// An SDK that an earlier instance of this service initialized serves this one too.
			bInitialized = mUrlfSdk != null;
		}

		/**
		 * Allow client to set LicenseKey a posteriori.
		 * 
		 * @param msg containing string holding license key.
		 */
		@Override
		protected void onSetLicenseKey(Message msg) {
			if (msg.obj instanceof String) {
				// The new key only takes effect on the next initialization. After a successful
				// init, mUrlfSdk is non-null and no re-initialization happens.
				mLicenseKey = (String) msg.obj;
			}
		}

		/**
		 * Allow client to set OEM token a posteriori.
		 * 
		 * @param msg containing string holding OEM token.
		 */
		@Override
		protected void onSetOEMToken(Message msg) {
			if (msg.obj instanceof String) {
				mOEMToken = (String) msg.obj;
			}
		}

		@Override
		/**
		 * On demand classification of URL.
		 * 
		 * @param msg holding the URL and the handler through which we will send
		 * the reply.
		 */
		protected void onClassifyUrl(Message msg) {
			Pair<String, ArrayList<Category>> catPair = null;
			
			/* 
			 * Result code, set to error if not initialized
			 */
			int rc = 0;

			// Must be initialized and url give to classify
			if (bInitialized && msg.obj instanceof String) {
				// Classify incoming URL
				catPair = classifyUrlWithExclusion((String) msg.obj);
			}
			else {
				// Not initialized generate error
				rc = -1;
			}

			/**
			 * Send reply back to the requester with error/success code.
			 */
			try {
				// The client must set msg.replyTo. rc is -1 when the service is not initialized or
				// obj is not a String, and catPair is then null. An SDK failure still gives rc 0,
				// with a null category list in the pair. obj is a Pair and not Parcelable, so the
				// reply can only reach a client in the same process.
				msg.replyTo.send(Message.obtain(this, MSG_CLASSIFY_URL, rc, 0, catPair));
			}
			catch (RemoteException ex) {
				Log.e(TAG, "onClassifyUrl(): " + ex.getMessage());
			}
		}

		/**
		 * Get the webSecureCategory list.
		 * 
		 * @param msg the message generated by client, holding the reply address.
		 * 
		 */
		@Override
		protected void onGetCategoryList(Message msg) {
			/*
			 * Result code, set to error if not initialized
			 */
			ArrayList<Category> catList = null;
			int rc = 0;

			// Must be initialized to get category list
			if (bInitialized) {
				// Fetch category list
				catList = new GetWebSecCatList().getWebSecCatList();
			}
			else {
				// Not initialized generate error
				rc = -1;
			}
			
			/**
			 * Send reply back to the requester with error/success code.
			 */
			try {
				msg.replyTo.send(Message.obtain(this, MSG_GET_CATEGORY_LIST, rc, 0, catList));
			}
			catch (RemoteException ex) {
				Log.e(TAG, "onGetCategoryList(): " + ex.getMessage());
			}
		}

		/**
		 * Save the webSecureCategory cache
		 * 
		 * @param msg the message generated by client, holding the reply address.
		 */
		@Override
		protected void onSaveCache(Message msg) {
			int rc = 0;

			// Must be initialized to save cache
			if (bInitialized) {
				// Save the cache
				new SaveWebSecCache().saveWebSecCache();
			}
			else {
				rc = -1;
			}

			/**
			 * Send reply back to the requester with error/success code.
			 */
			try {
				msg.replyTo.send(Message.obtain(this, MSG_SAVE_CACHE, rc, 0, null));
			}
			catch (RemoteException ex) {
				Log.e(TAG, "onSaveCache(): " + ex.getMessage());
			}
		}

		
		/**
		 * Load the webSecureCategory cache form persistent resource
		 * 
		 * @param msg the message generated by client, holding the reply address.
		 */
		@Override
		protected void onLoadCache(Message msg) {
			int rc = 0;

			// Must be initialized to load cache
			if (bInitialized) {
				// Load the cache
				new LoadWebSecCache().loadWebSecCache();
			}
			else {
				rc = -1;
			}
			
			/**
			 * Send reply back to the requester with error/success code.
			 */
			try {
				msg.replyTo.send(Message.obtain(this, MSG_LOAD_CACHE, rc, 0, null));
			}
			catch (RemoteException ex) {
				Log.e(TAG, "onLoadCache(): " + ex.getMessage());
			}
		}
		
		/**
		 * Remove persistent resource.
		 * 
		 * @param msg contains callback handler.
		 */
		@Override
		protected void onCleanPersistent(Message msg) {
			int rc = 0;

			// Must be initialized to clean persistent resource
			if (bInitialized) {
				// Clean persistent resource
				new CleanPersistent().cleanPersistent();
			}
			else {
				rc = -1;
			}
			
			/**
			 * Send reply back to the requester with error/success code.
			 */
			try {
				msg.replyTo.send(Message.obtain(this, MSG_CLEAN_PERSISTENT, rc, 0, null));
			}
			catch (RemoteException ex) {
				Log.e(TAG, "onCleanPersistent(): " + ex.getMessage());
			}
		}

		/**
		 * Begin observing URL access.
		 * 
		 * @param msg handler setting the request.
		 */
		@Override
		protected void onStartObserving(Message msg) {
			if (bInitialized) {
				// Start observing for web activity.
				observer.registerContentObserver();
			}
		}

		/**
		 * Stop observing URL access.
		 * 
		 * @param msg handler setting the request.
		 */
		@Override
		protected void onStopObserving(Message msg) {
			if (bInitialized) {
				// Stop observing for web activity.
				observer.unregisterContentObserver();
			}
		}

		/**
		 * Add a domain or specific URL into our excluded URLs table.
		 * 
		 * 
		 * @param msg handler sending the URL.
		 */
		@Override
		protected void onAddExclusion(Message msg) {
			try {
				if (msg.obj instanceof String) {
					mExcludedUrls.add((String)msg.obj);
					// The list is persisted after every change so that run() can restore it after
					// a restart. Exclusion messages do not require initialization.
					mExcludedUrls.persistExclusions(getBaseContext());
					
					Log.d(TAG, "size: " + mExcludedUrls.size() + " added: " + (String)msg.obj);
				}
			} catch (RuntimeException ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
			}
		}
		
		/**
		 * Remove domain or URL in Excluded Urls Table
		 * 
		 *  
		 * @param msg with URL to remove from list.
		 */
		@Override
		protected void onRemoveExclusion(Message msg) {
			try {
				if (msg.obj instanceof String) {
					mExcludedUrls.remove((String)msg.obj);
					mExcludedUrls.persistExclusions(getBaseContext());
				}
			} catch (RuntimeException ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
			}
		}
		
		/**
		 * Remove all URL from the Excluded Urls Table
		 * 
		 * @param msg the callback message handler.
		 */
		@Override
		protected void onClearExclusionList(Message msg) {
			mExcludedUrls.clear();
			mExcludedUrls.persistExclusions(getBaseContext());
		}
		
		/**
		 * Get all the URL in the Excluded Urls Table
		 * 
		 * @param msg the callback message handler.
		 */
		@Override
		protected void onGetExclusionList(Message msg) {
			try {
				ArrayList<String> list = mExcludedUrls.getExcludedUrlsList();
				// The reply always carries rc 0, even before initialization.
				msg.replyTo.send(Message.obtain(this, MSG_GET_EXCLUSION_LIST, 0, 0, list));
			} catch (RemoteException ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
			}
		}
	}

	/**
	 * Classify URL and return category list
	 */
	private class ClassifyUrl implements Runnable {
		/** URL to classify */
		private String mUrl;

		/** ArrayList of categories */
		private ArrayList<Category> mCats = null;

		/*
		 * Classify the given URL, it must be part of a well formed URL or an exception will
		 * be thrown.
		 */
		ClassifyUrl(String url) {
			mUrl = url;
		}

		/**
		 * Classify the URL on a worker thread and wait for the result.
		 */
		Pair<String, ArrayList<Category>> classifyUrl() {
			Thread self = new Thread(this);

			try {
				// Start worker thread to do the actual classification.
				self.start();

				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException ex) {
				// If the wait is interrupted, the pair is returned at once, and its list may still
				// be null while the worker keeps running.
				Log.d(TAG, "Exception: " + ex.getMessage());		
			}

			// When complete return information about URL
			return new Pair<String, ArrayList<Category>>(mUrl, mCats);
		}

		/**
		 * Classify the URL and create the category list. If there is an error
		 * the category list stays null.
		 */
		public void run() {
			// mUrlfSdk must be non-null here. Both callers reach this only after bInitialized is
			// set. Any exception other than the two caught ones is thrown on this worker thread.
			try {
				// Attempt to classify the URL and assign category list
				mCats = mUrlfSdk.classifyUrl(mUrl);
			}
			catch (MalformedURLException ex) {
				Log.e(TAG, ex.getMessage());
			}
			catch (CturlfException ex) {
				Log.e(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * Initialize the URLF Client on a worker thread.
	 */
	private class Init implements Runnable {
		/**
		 * Store the license key used for initialization.
		 * 
		 * @param licenseKey
		 */
		Init(String licenseKey) {
			// This writes the outer field, so the key used for initialization replaces the stored
			// one.
			mLicenseKey = licenseKey;
		}

		/**
		 * Initialize the client connection.
		 */
		public void init() {
			Thread self = new Thread(this);

			try {
				// Start worker thread to do the actual initialization.
				self.start();

				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException ex) {
				Log.d(TAG, "Exception: " + ex.getMessage());				
			}

			// We now know success or otherwise of initializing process.
			Log.v(TAG, "Initialized");
		}

		/**
		 * Initialize the client connection.
		 */
		public void run() {
			try {
				// The SDK reference is published only after init succeeds. Both catch blocks keep
				// it null so that a later MSG_INITIALIZE_SERVICE retries. bInitialized is only
				// ever set, never cleared.
				Cturlfsdk sdk = new Cturlfsdk();

				// Build the connection string from license key, OEM token and server.
				String connectionString = String.format(mConnectionString, 
															mLicenseKey, 
															mOEMToken, 
															mServerAddress);
	
				// Example: with key "K" and token "T" the string becomes
				// "LicenseKey=K:T;ServerAddress=" followed by the server address and
				// ";WebSecCacheMaxEntries=100". The %d in the address is copied as literal text,
				// since it is an argument and not part of the format.
				sdk.init(connectionString, UrlfServiceBase.this, UrlfServiceBase.this);
				
				// Successful initialization.
				mUrlfSdk = sdk;
				bInitialized = true;
			}
			catch (CturlfException ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
				
				// clean up if unsuccessful
				mUrlfSdk = null;
			}
			catch (Exception ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
				
				// clean up if unsuccessful
				mUrlfSdk = null;		
			}
		}
	}

	/**
	 * Clean the persistent resource
	 */
	private class CleanPersistent implements Runnable {
		/**
		 * Clean on a worker thread and wait for it.
		 */
		public void cleanPersistent() {	
			Thread self = new Thread(this);

			try {
				// Start worker thread.
				self.start();
				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException ex) {
				Log.d(TAG, "Exception: " + ex.getMessage());
			}
		}
		
		/**
		 * Clean the persistent resource on this thread.
		 */
		public void run() {
			mUrlfSdk.cleanPersistent();
		}
		
	}

	/**
	 * Load the cache.
	 * 
	 */
	private class LoadWebSecCache implements Runnable {
		/**
		 * Load on a worker thread and wait for it.
		 */
		public void loadWebSecCache() {
			Thread self = new Thread(this);

			try {
				// Start worker thread.
				self.start();
				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException ex) {
				Log.d(TAG, "Exception: " + ex.getMessage());
			}
		}
		
		/**
		 * Load the cache on this thread.
		 */
		public void run() {
			mUrlfSdk.loadWebSecCache();
		}
		
	}

	/**
	 * Save the cache.
	 * 
	 */
	private class SaveWebSecCache implements Runnable {
		/**
		 * Save on a worker thread and wait for it.
		 */
		public void saveWebSecCache() {
			Thread self = new Thread(this);

			try {
				// Start worker thread.
				self.start();
				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException ex) {
				Log.d(TAG, "Exception: " + ex.getMessage());
			}
		}
		
		/**
		 * Save cache in this thread.
		 */
		public void run() {
			mUrlfSdk.saveWebSecCache();
		}
		
	}

	/**
	 * Get category name list.
	 * 
	 */
	private class GetWebSecCatList implements Runnable {
		/**
		 * Holds list of categories.
		 */
		private ArrayList<Category> cats = null;

		/**
		 * Fetch the list on a worker thread and wait for it.
		 */
		public ArrayList<Category> getWebSecCatList() {
			Thread self = new Thread(this);

			try {
				// Start worker thread.
				self.start();
				// Wait until thread is finished.
				self.join();
			}
			catch (InterruptedException e) {
				Log.e(TAG, "Thread interrupted in query: " + e.getMessage());
			}

			/*
			 * When this returns we return category list to caller for display
			 */
			return cats;
		}

		/**
		 * Get the category list in string format.
		 */
		public String toString() {
			StringBuilder catString = new StringBuilder("");

			boolean bFirst = true;

			for (Category cat : cats) {
				// Add a comma in between names.
				if (!bFirst) {
					catString.append(",");
				}
				else {
					// Turn off flag, all others will have a comma appended
					bFirst = false;
				}

				// Append category name.
				catString.append(cat.getName());

				// Append category number to category name.
				catString.append("(" + cat.getCategory() + ")");
			}

			return catString.toString();
		}

		/**
		 * Populate category list on this thread.
		 */
		public void run() {
			cats = mUrlfSdk.getWebSecCatList();
		}
		
	}

	/**
	 * Content observer for URL views.
	 */
	private class UrlfObserver {
		/** Content observer for this class */
		private ContentObserver observer;

		/**
		 * Register content observer.
		 */
		synchronized void registerContentObserver() {
			Log.d(TAG, "registerContentObserver()");
			unregisterContentObserver();
			// A null Handler means onChange is called on a binder thread. The blocking
			// classification in serviceChange therefore never runs on the main thread. Each
			// registration replaces the field with a fresh observer.
			observer = new ContentObserver(null) {
				// This fires for any change under the bookmarks URI, including descendants. The
				// newest history entry is reclassified even when the change was not a new visit.
				@Override
				public void onChange(boolean selfChange) {
					// Check the last accessed URL whenever browser data changes.
					serviceChange(getBaseContext());
				}
			};

			// Watch browser bookmarks and history
			getBaseContext().getContentResolver().registerContentObserver(Browser.BOOKMARKS_URI, true, observer);
		}

		/**
		 * Unregister content observer.
		 */
		synchronized void unregisterContentObserver() {
			Log.d(TAG, "unregisterContentObserver()");

			// This covers a stop request that arrives before any start.
			if (observer != null) {
				getBaseContext().getContentResolver().unregisterContentObserver(observer);
				observer = null;
			}
		}

		/**
		 * Create a guard activity intent for the selected class. Foreign classes
		 * must parcelable the category array and the url.
		 * <p>
		 * Here we add in category list of the guard intent.
		 * 
		 * @param context
		 *            context of the caller.
		 * @param cls
		 *            class of the foreign class to launch.
		 * @param uri
		 *            url to put in to the guard intent.
		 * @param catList
		 *            category list of the URL
		 * @return intent setup for the guard activity to launch
		 */
		Intent getGuardActivityIntent(Context context, Class<?> cls, String uri, ArrayList<Category> catList) {
			// FLAG_ACTIVITY_NEW_TASK is set below because the activity is started from a Service
			// context, not from an Activity.
			Intent gotoGuard = new Intent(context, cls);

			// Put URL into guard intent.
			gotoGuard.setData(Uri.parse(uri));

			// Create parcelable array tothe same size as catList.
			UrlfParcelableCategory[] catArray = new UrlfParcelableCategory[catList.size()];

			// Each element is stored at its own index, so the array keeps the list order even
			// though the loop runs backwards.
			for (int index = (catList.size() - 1); index >= 0; index--) {
				catArray[index] = new UrlfParcelableCategory(catList.get(index));
			}

			// Assign parcelable array to intent so we can untwist it in the guard activity. 
			gotoGuard.putExtra(URLF_CATEGORIES_KEY, catArray);

			// Set up flags
			gotoGuard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			return gotoGuard;
		}

		/**
		 * Example: a single category 49 named "General" gives "General(49)". An empty list gives
		 * "".
		 */
		String getString(ArrayList<Category> catList) {
			StringBuilder catString = new StringBuilder("");

			boolean bFirst = true;

			for (Category cat : catList) {
				// Add a comma in between names.
				if (!bFirst) {
					catString.append(",");
				}
				else {
					// Turn off flag, all others will have a comma appended
					bFirst = false;
				}

				// Append category name.
				catString.append(cat.getName());

				// Append category number to category name.
				catString.append("(" + cat.getCategory() + ")");
			}

			// Return formatted string.
			return catString.toString();			
		}
		
		/**
		 * Whenever a change is detected on the bookmarks content provider, classify
		 * the last accessed URL and launch the guard activity if it is blocked.
		 * 
		 * @param context the calling context 
		 */
		void serviceChange(Context context) {
			try {
				// Returns null when the history is empty, and then nothing is classified.
				String lastUrl = getLastAccessedUrl(context);

				if (lastUrl != null) {
					// get the categories representing the URL.
					Log.d(TAG, "Last URL: " + lastUrl);
					
					Pair<String, ArrayList<Category>> catPair = classifyUrlWithExclusion(lastUrl);
					
					// A failed classification gives a null list, and getString then throws
					// NullPointerException. The catch below logs it and no guard activity is
					// launched.
					Log.d(TAG, "Classified: " + getString(catPair.second));
					
					// The guard activity is launched only for blocked categories, using the class
					// resolved from T in the constructor.
					if (isBlockCategory(catPair.second)) {
						// Build the intent for the blocked-page activity of the derived service.
						Intent gotoGuard = getGuardActivityIntent(context, activityClass, lastUrl, catPair.second);  

						// Launch the guard activity
						startActivity(gotoGuard);				
					}
				}
			}
			catch (RuntimeException ex) {
				Log.e(TAG, "Exception: " + ex.getMessage());
			}
		}

		/**
		 * Query the history and bookmarks for the last URL accessed. 
		 * If null return null
		 * 
		 * @param c the calling context.
		 * 
		 * @return the last URL accessed
		 */
		private String getLastAccessedUrl(Context c) {
			// initialize to null
			String url = null;

			// Get last item added.
			Cursor mCur = c.getContentResolver().query(Browser.BOOKMARKS_URI, Browser.HISTORY_PROJECTION, null,
					null, "date " + "DESC" + " LIMIT 1");

			// move to one record.
			if (mCur.moveToFirst() && mCur.getCount() > 0) {
				// Get column 1, corresponds to URL field.
				url = mCur.getString(1);
			}

			// Release the cursor to lower resource utilization.
			mCur.close();

			Log.d(TAG, "getLastAccessedUrl(): " + url);

			return url;
		}
	}

	/**
	 * Dispatches incoming MSG_ constants to the matching handler method.
	 */
	private abstract class UrlfServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Unknown what values go to Handler.handleMessage, which does nothing with them.
			switch (msg.what) {
				case MSG_INITIALIZE_SERVICE:
					onInitializeService(msg);
					break;
				case MSG_SET_LICENSE_KEY:
					onSetLicenseKey(msg);
					break;
				case MSG_SET_OEM_TOKEN:
					onSetOEMToken(msg);
					break;
				case MSG_CLASSIFY_URL:
					onClassifyUrl(msg);
					break;
				case MSG_GET_CATEGORY_LIST:
					onGetCategoryList(msg);
					break;
				case MSG_SAVE_CACHE:
					onSaveCache(msg);
					break;
				case MSG_LOAD_CACHE:
					onLoadCache(msg);
					break;
				case MSG_CLEAN_PERSISTENT:
					onCleanPersistent(msg);
					break;
				case MSG_START_OBSERVING:
					onStartObserving(msg);
					break;
				case MSG_STOP_OBSERVING:
					onStopObserving(msg);
					break;
				case MSG_ADD_EXCLUSION:
					onAddExclusion(msg);
					break;
				case MSG_REMOVE_EXCLUSION:
					onRemoveExclusion(msg);
					break;
				case MSG_CLEAR_EXCLUSION_LIST:
					onClearExclusionList(msg);
					break;
				case MSG_GET_EXCLUSION_LIST:
					onGetExclusionList(msg);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}

		protected abstract void onAddExclusion(Message msg);

		protected abstract void onClassifyUrl(Message msg);

		protected abstract void onCleanPersistent(Message msg);

		protected abstract void onClearExclusionList(Message msg);

		protected abstract void onGetCategoryList(Message msg);

		protected abstract void onGetExclusionList(Message msg);

		protected abstract void onInitializeService(Message msg);

		protected abstract void onLoadCache(Message msg);

		protected abstract void onRemoveExclusion(Message msg);

		protected abstract void onSaveCache(Message msg);

		protected abstract void onSetLicenseKey(Message msg);

		protected abstract void onSetOEMToken(Message msg);

		protected abstract void onStartObserving(Message msg);

		protected abstract void onStopObserving(Message msg);
	}
}
