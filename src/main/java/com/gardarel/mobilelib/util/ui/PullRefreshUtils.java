/*
 * Shows a message in place of a view by putting a gray, centered TextView beside it in the same
 * parent and swapping the visibility of the two; the TextView is made once per view and found
 * again through a weak map. All public show and hide methods end in the private showEmpty or in
 * hideEmpty.
 */
package com.gardarel.mobilelib.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Empty states of lists and pages: a message shown in place of the view (with its layout), which a tap can retry;
 * and the end of a pull-to-refresh.
 */
public class PullRefreshUtils {

    public interface ViewListener {
        void onRetry();
    }

    /**
     * The map holds no view strongly; once the view or its message view is collected, getEmpty
     * returns null.
     */
    private static final Map<View, WeakReference<TextView>> EMPTY_VIEWS = new WeakHashMap<>();

    private static TextView getEmpty(View view) {
        WeakReference<TextView> ref = EMPTY_VIEWS.get(view);
        return ref == null ? null : ref.get();
    }

    public static void showEmpty(Activity activity, View view, String message) {
        showEmpty(activity, 0, view, message, null);
    }

    public static void showEmpty(Activity activity, View view, String message, ViewListener listener) {
        showEmpty(activity, 0, view, message, listener);
    }

    public static void showEmptyView(Activity activity, View view, String message) {
        showEmpty(activity, 0, view, message, null);
    }

    public static void showEmptyView(Activity activity, int iconRes, View view, String message) {
        showEmpty(activity, iconRes, view, message, null);
    }

    public static void showEmptyText(Activity activity, View view, String message) {
        showEmpty(activity, 0, view, message, null);
    }

    public static void showEmptyMessage(Activity activity, View view, String message) {
        showEmpty(activity, 0, view, message, null);
    }

    public static void showEmptyWithRetry(Activity activity, View view, String message, ViewListener listener) {
        showEmpty(activity, 0, view, message, listener);
    }

    /**
     * A tap on the tip loads the page again.
     */
    public static void showReloadTip(Activity activity, final WebView webView, String message) {
        showEmpty(activity, 0, webView, message, () -> {
            // hideEmpty does not use its activity, so null is passed; the WebView is shown again
            // before it reloads.
            hideEmpty(null, webView);
            webView.reload();
        });
    }

    public static void hideEmpty(Activity activity, View view) {
        TextView empty = getEmpty(view);
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        // Runs even when no message view exists, so hiding works on a view that never showed one.
        view.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(Activity activity, View view) {
        hideEmpty(activity, view);
    }

    public static void hideEmptyMessage(Activity activity, View view) {
        hideEmpty(activity, view);
    }

    public static void clearEmptyText(Activity activity, View view) {
        hideEmpty(activity, view);
    }

    public static void completeRefresh(Activity activity, PullToRefreshScrollView refreshView) {
        // Ends the refresh indicator first; the list is then shown again, while the other overload
        // replaces it with the message.
        refreshView.onRefreshComplete();
        hideEmpty(activity, refreshView);
    }

    public static void completeRefresh(Activity activity, PullToRefreshScrollView refreshView, String message) {
        refreshView.onRefreshComplete();
        showEmpty(activity, refreshView, message);
    }

    private static void showEmpty(Activity activity, int iconRes, View view, String message, final ViewListener listener) {
        TextView empty = getEmpty(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        // Without a parent nothing can be inserted, so a first call on a detached view returns and
        // changes no visibility.
        if (empty == null && parent != null) {
            empty = new TextView(view.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setTextColor(Color.GRAY);
            empty.setPadding(32, 96, 32, 96);
            // Inserted right after the view with the same layout params, so it takes that slot,
            // e.g. index 2 when the view sits at 1.
            parent.addView(empty, parent.indexOfChild(view) + 1, view.getLayoutParams());
            EMPTY_VIEWS.put(view, new WeakReference<>(empty));
        }
        if (empty == null) {
            return;
        }
        empty.setText(message);
        // An iconRes of 0 clears the top drawable, so calls without an icon remove one set before.
        empty.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        // Without a listener the click handler is removed and the view made unclickable, so a
        // reused message stops retrying.
        empty.setOnClickListener(listener == null ? null : v -> listener.onRetry());
        empty.setClickable(listener != null);
        empty.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }
}
