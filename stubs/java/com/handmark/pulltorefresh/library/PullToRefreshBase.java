/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library, not served): a vertical layout of a text
 * header, the refreshable view T (which takes the children declared in XML) and a text footer. Dragging down while T
 * is at its top, or up while it is at its bottom, past a threshold starts a refresh (as the mode allows): the header
 * or footer shows and the listener's onPullDownToRefresh / onPullUpToRefresh runs, until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final boolean built;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private CharSequence lastUpdated = "";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setVisibility(GONE);
        return view;
    }

    /** Children declared in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> lastUpdated = label;
    }

    /** Starts a pull-down refresh as if the user had pulled. */
    public final void setRefreshing() {
        refresh(true);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? header : footer;
        label.setText(lastUpdated.length() == 0 ? "正在刷新..." : "正在刷新...\n" + lastUpdated);
        label.setVisibility(VISIBLE);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull != 0 && !refreshing) {
                refresh(pull > 0);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, 0 otherwise. */
    private int pull(float dy) {
        float threshold = 64 * getResources().getDisplayMetrics().density;
        if (dy > threshold && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -threshold && mode == Mode.BOTH && !refreshableView.canScrollVertically(1) ? -1 : 0;
    }
}
