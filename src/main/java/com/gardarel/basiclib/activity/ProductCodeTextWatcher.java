/*
 * Watches the product code field and shows a toast when its text holds anything but letters and
 * digits. Empty text is skipped, and the other two callbacks do nothing.
 */
package com.gardarel.basiclib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ProductCodeTextWatcher implements TextWatcher {
    final JxcBasicProductAddActivity activity;

    ProductCodeTextWatcher(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!EmptyCheck.isNotEmpty(s)) {
            return;
        }
        // The check reads the field's whole current text, so pasting something like "ab-1" warns
        // once for that change.
        if (RegexUtil.isAlnum(activity.codeEdit.getText().toString())) {
            return;

        } else {
            ToastUtils.showShortToast(activity.activity, "请输入英文和数字");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
