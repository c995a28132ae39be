/*
 * Attaches text watchers to an EditText that rewrite its text right after each change. An edit
 * made inside afterTextChanged triggers the watcher again; that pass finds nothing left to change
 * and stops.
 */
package com.gardarel.mobilelib.util.basic;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * Input watchers for amounts.
 */
public class NumberFormatUtils {

    /**
     * Keeps at most two digits after the decimal point, and a leading point becomes "0.".
     */
    public static void addDecimalWatcher(final EditText editText) {
        editText.addTextChangedListener(new AfterChange() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                // A leading point gets a zero in front of it: ".5" gives "0.5".
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    // With "12.345" the point is at index 2 and three digits follow it, so
                    // everything from index 5 goes, leaving "12.34".
                    s.delete(point + 3, s.length());
                }
            }
        });
    }

    /**
     * A value above max is cut back to max, and message is shown.
     */
    public static void addMaxValueWatcher(final Context context, final EditText editText, final double max, final String message) {
        editText.addTextChangedListener(new AfterChange() {
            @Override
            public void afterTextChanged(Editable s) {
                double value;
                try {
                    value = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Text that is not a number yet, such as "", "-" or ".", is left alone.
                    return;
                }
                if (value > max) {
                    // A whole max prints without a fraction: 100.0 gives "100", while 99.5 stays
                    // "99.5".
                    String maxText = max == Math.rint(max) ? String.valueOf((long) max) : String.valueOf(max);
                    s.replace(0, s.length(), maxText);
                    ToastUtils.showShortToast(context, message);
                }
            }
        });
    }

    /**
     * Leaves the two earlier callbacks empty so each watcher need only implement afterTextChanged.
     */
    private abstract static class AfterChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
