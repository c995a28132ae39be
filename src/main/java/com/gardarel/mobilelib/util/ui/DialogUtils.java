/*
 * Keeps at most one loading dialog in a static field: each show first dismisses the previous one,
 * and every dismiss alias ends in dismissDialog.
 */
package com.gardarel.mobilelib.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.gardarel.mobilelib.R;

/**
 * The one loading dialog of the app (a spinner over the current screen) while a request runs.
 */
public class DialogUtils {

    private static Dialog dialog;

    public static void showDialog(Activity activity) {
        // Dismissing before the activity check means a call with a null or finishing activity
        // still removes the old dialog and leaves none shown.
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog loading = new Dialog(activity, R.style.dialogCus);
        loading.setContentView(new ProgressBar(activity));
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        dialog = loading;
    }

    public static void showLoading(Activity activity) {
        showDialog(activity);
    }

    public static void showProgress(Activity activity) {
        showDialog(activity);
    }

    public static void showLoadingDialog(Activity activity) {
        showDialog(activity);
    }

    public static void dismissDialog() {
        // The field is cleared before dismissing, so a repeated call or a failing dismiss never
        // leaves a stale reference behind.
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (RuntimeException e) {
                // its screen has already gone
            }
        }
    }

    public static void dismissLoading() {
        dismissDialog();
    }

    public static void dismissProgress() {
        dismissDialog();
    }

    public static void dismiss() {
        dismissDialog();
    }
}
