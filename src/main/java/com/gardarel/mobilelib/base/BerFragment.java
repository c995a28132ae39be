/*
 * Support Fragment base that can report an explicitly set host activity in place of the attached
 * one, and ties EventBus registration to the view lifecycle. Registration happens in onCreateView
 * and unregistration in onDestroyView, so each created view pairs one register with one
 * unregister. Permission results go to PermissionRequester. The class-based startActivityForResult
 * helpers build the Intent themselves.
 */
package com.gardarel.mobilelib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.mobilelib.permission.PermissionRequester;

import org.simple.eventbus.EventBus;

public class BerFragment extends Fragment {

    public Activity hostActivity;

    @Override
    public Context getContext() {
        // getActivity() is null while the fragment is detached, so this returns null then unless a host activity was set.
        return getHostActivity();
    }

    /**
     * A host set through setHostActivity takes priority over the attached activity.
     */
    public Activity getHostActivity() {
        return this.hostActivity != null ? this.hostActivity : this.getActivity();
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView() holds the matching unregister call.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls this fragment's own @PermissionGranted or @PermissionDenied method whose value
        // equals requestCode.
        PermissionRequester.onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected <T> void startActivityForResult(Class<T> id, int requestCode) {
        startActivityForResult(id, null, requestCode);
    }

    protected <T> void startActivityForResult(Class<T> id, Bundle data, int requestCode) {
        // Built from getActivity(), not getHostActivity(), so a host set by setHostActivity plays
        // no part in this call.
        Intent intent = new Intent(this.getActivity(), id);
        // A null bundle only skips putExtras; both branches start the same request.
        if (data == null) {
            this.startActivityForResult(intent, requestCode);
        } else {
            intent.putExtras(data);
            this.startActivityForResult(intent, requestCode);
        }
    }

}
