package com.mivelor.urlf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.Browser;
import android.util.Log;
import android.view.KeyEvent;

import com.mivelor.sdk.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the base implementation for a blockedUrl activity.
 * Binds to a messenger service in order to send it the user's requests.
 *
 * At onCreate time the preparation of default basic data is requested.
 * While at onDestroy the user selection is acted on.
 * In between, extensions may request to get relevant data and add users' selections.
 *
 * User selections are:
 <li>Allow access once only - empty action in onDestroy</li>
 <li>Allow always accessing this site - add url-host to an exclusion list</li>
 <li>Block access to this site - back navigate to previous site</li>
 *
 * This class is abstract, being extended with customized activities having their own layout,
 * which bind the service and set the user's selection.
 */
public abstract class UrlfBlockedActivityBase extends Activity {
    public static final int URLF_ACTION_BLOCK_URL = 0;
    public static final int URLF_ACTION_ALLOW_ONCE = 1;
    public static final int URLF_ACTION_ALLOW_ALWAYS = 2;

    static String TAG = UrlfBlockedActivityBase.class.getSimpleName();
    protected ArrayList<Category> mCategories;
    protected String mBlockedUrl;
    protected Messenger mService = null;
    /**
     * The default is to block, so if the activity is destroyed without a selection, the blocked
     * URL is dropped from history and the browser is sent back.
     */
    private int mUserSelection = URLF_ACTION_BLOCK_URL;

    /**
     * mService stays null until the bind completes. A selection acted on before then can only be
     * logged by addExclusion.
     */
    protected ServiceConnection mConnector = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected(): " + name);
            mService = new Messenger(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected(): " + name);
            mService = null;
        }
    };

    /**
     * Allows setting the user selection
     * Members of this class are set as the permitted values.
     *
     * @param i user selected value
     */
    protected void setUserSelection(int i) {
        Log.d(TAG, "Selection is: " + i);
        mUserSelection = i;
    }

    /**
     * Accessible by sub-classes
     * @return the categories passed with the blocking intent.
     */
    protected ArrayList<Category> getCategories() {
        return mCategories;
    }

    /**
     * Accessible by sub-classes
     * @return the blocked URL passed with the blocking intent.
     */
    protected String getBlockedUrl() {
        return mBlockedUrl;
    }

    /**
     * Accessible by sub-classes.
     * @return the blocked URL as a Uri
     */
    protected Uri getBlockedUri() {
        return Uri.parse(mBlockedUrl);
    }

    protected void bindUrlfService(Class<?> serviceClass) {
        Intent intent = new Intent(getBaseContext(), serviceClass);
        // BIND_AUTO_CREATE starts the service if it is not running. The bind result is only logged
        // and not kept.
        boolean mIsBound = bindService(intent, mConnector, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "bind: " + mIsBound);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(TAG, "onCreate(): " + bundle);
        loadDefaults();
        // binding is left to subclasses, which call bindUrlfService
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy(): " + mUserSelection);
        // The user's action runs before unbinding, so the exclusion message is sent while the
        // connection is still held.
        performUserAction();
        // Subclasses must have called bindUrlfService by now, because unbinding a connection that
        // was never bound throws IllegalArgumentException.
        unbindService(mConnector);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * Overrides the default behavior when the Back key is pressed
         * Such that the key event is actually consumed, by setting the return value to true
         */

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed, so the user can only leave through the choices offered by the
            // subclass layout.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadDefaults() {
        mBlockedUrl = "about:blank";
        try {
            // If the intent has no data, this throws before categories are read, so mBlockedUrl
            // stays "about:blank" and mCategories stays null.
            mBlockedUrl = this.getIntent().getData().toString();

            Parcelable[] pa = getIntent().getParcelableArrayExtra("categoriesArray");
            mCategories = new ArrayList<Category>();
            // A missing extra makes pa null and leaves an empty list. A non-UrlfParcelableCategory
            // element throws ClassCastException and leaves a partial list.
            for (int i = 0; i < pa.length; i++){
                mCategories.add(((UrlfParcelableCategory) pa[i]).getCategory());
            }
        } catch (NullPointerException npe) {
            // missing data or categories: keep the defaults
        } catch (RuntimeException e) {
            Log.e(TAG, "Exception: "+e.getMessage());
        }
    }

    private void performUserAction() {
        switch (mUserSelection) {
            case UrlfBlockedActivityBase.URLF_ACTION_BLOCK_URL:
                blockUrl();
                break;
            case UrlfBlockedActivityBase.URLF_ACTION_ALLOW_ONCE:
                /* nothing to do */
                break;
            case UrlfBlockedActivityBase.URLF_ACTION_ALLOW_ALWAYS:
                addExclusion();
                break;
            default:
                break;
        }
    }

    private void blockUrl() {
        // The blocked URL is removed from history before the history is read below.
        Browser.deleteFromHistory(this.getContentResolver(), getBlockedUrl());

        String url = getNextAfterLastAccessedUrl();
        Log.d(TAG, "Previous URL:" + url);
        if (url == null) {
            url = "about:blank";
        }

        // Handlers are resolved for the blocked URI, so the same browser that opened it is sent
        // back.
        Intent browserMainIntent = new Intent(Intent.ACTION_VIEW, getBlockedUri());
        // get all apps that can handle the blocked URL
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(browserMainIntent, 0);
        try {
            // the first matching browser is sent back to the previous URL
            String packageName = apps.get(0).activityInfo.packageName;

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_FROM_BACKGROUND);
            // With the same application id, the browser reuses one window instead of opening a new
            // one.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Unable to launch browser: " + e.getMessage());
        }
    }

    private void addExclusion() {
        if (mService != null) {

            try {
                // 11: request to add the blocked URL to the exclusions
                Message msg = Message.obtain(null, 11, 0, 0, getBlockedUrl());
                // No reply is expected from the service.
                msg.replyTo = null;
                mService.send(msg);
            } catch (RemoteException e) {
                // In this case the service has crashed before we could even do anything with it
                Log.d(TAG, "Remote has died: " + e.getMessage());
            }
        } else Log.d(TAG, "not yet connected");
    }

    /**
     * Reads the two most recent history entries and returns the URL of the second one.
     */
    private String getNextAfterLastAccessedUrl() {
        String url = null;
        ContentResolver cr = this.getContentResolver();
        // The sort clause also carries LIMIT 2, so at most the two newest rows come back.
        final String filter = "date DESC LIMIT 2";
        Cursor cursor = cr.query(Browser.BOOKMARKS_URI, Browser.HISTORY_PROJECTION, null, null, filter);
        if (cursor != null && cursor.moveToFirst() && cursor.moveToNext()) {
            // Column 1 of HISTORY_PROJECTION is the URL.
            url = cursor.getString(1);
        }
        if (cursor != null) cursor.close();
        Log.d(TAG, "getLastAccessedUrl(): " + url);
        return url;
    }
}
