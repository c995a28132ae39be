/*
 * Keeps the right compound drawable in step with the text: afterTextChanged shows the mark while
 * the field holds text and drops it when empty, and onTouchEvent treats a finger lifted over it as
 * a clear.
 */
package com.gardarel.mobilelib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its right end while it holds text; tapping the mark empties the field and tells
 * the OnClearListener.
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnClearListener {
        void onClear();
    }

    private Drawable clearMark;

    private OnClearListener clearListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are half the icon's own size, e.g. 48×48 draws at 24×24; setCompoundDrawables
        // needs bounds already set.
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth() / 2, clearMark.getIntrinsicHeight() / 2);
        addTextChangedListener(this);
        showClearMark();
    }

    public void setClear(OnClearListener listener) {
        this.clearListener = listener;
    }

    private void showClearMark() {
        Drawable[] d = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text runs afterTextChanged, which removes the mark.
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        showClearMark();
    }
}
