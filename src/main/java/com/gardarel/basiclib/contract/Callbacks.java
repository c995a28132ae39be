/*
 * Single-method callback interfaces that carry asynchronous results back to callers; in the menu
 * code, MenuListCallback receives parsed menu lists and VoidCallback signals that a save finished.
 */
package com.gardarel.basiclib.contract;

import android.app.Dialog;

import com.gardarel.basiclib.model.Gmenu;

import java.util.List;

public interface Callbacks {

    interface BoolCallback {

        void onResult(boolean isOK);
    }

    interface StringCallback {

        void onValue(String value);
    }

    interface VoidCallback {
        void onComplete();
    }

    interface MenuListCallback {
        void onMenusLoaded(List<Gmenu> menus);
    }

    interface DialogCallback {
        void onShow(Dialog dialog);
    }

    interface DoneCallback {
        void onDone();
    }

    interface MessageCallback {
        void onMessage(String message);
    }
}
