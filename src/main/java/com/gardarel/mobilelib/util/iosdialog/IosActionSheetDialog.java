/*
 * builder must run before the other methods. It creates the dialog, a column for the choices and a
 * cancel line below them, and docks the window at the bottom at full width. addSheetItem then
 * appends choices in call order. setCancelable and setCanceledOnTouchOutside pass through to the
 * dialog, and show displays it. Every method but show returns this for chaining.
 */
package com.gardarel.mobilelib.util.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.mobilelib.R;

/**
 * A sheet of choices at the bottom of the screen with a cancel line under them. Tapping a choice closes the sheet and
 * tells its listener the choice's number, counted from 1.
 */
public class IosActionSheetDialog {

    /**
     * Holds one color, which addSheetItem also uses when it gets null.
     */
    public enum SheetItemColor {
        Blue(0xff037bff);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;

    private Dialog dialog;

    private LinearLayout items;

    public IosActionSheetDialog(Context context) {
        this.context = context;
    }

    public IosActionSheetDialog builder() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xffefeff4);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(items);
        TextView cancel = line("取消", Color.BLACK);
        // The cancel line only closes the dialog; no listener hears of it.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 16 px gap that lets the sheet's gray background show between the choices and the
        // cancel line.
        params.topMargin = 16;
        sheet.addView(cancel, params);
        dialog = new Dialog(context, R.style.dialogCus);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public IosActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public IosActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public IosActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbered from the items already present when the choice is added: the first choice gets
        // 1, the second 2.
        final int which = items.getChildCount() + 1;
        TextView item = line(text, (color == null ? SheetItemColor.Blue : color).color);
        item.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView line(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        // Sizes are fixed: 18 sp text with 36 raw pixels above and below, so the padding does not
        // scale with screen density.
        view.setPadding(0, 36, 0, 36);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
