/*
 * Groups single-method listener interfaces for passing back a list of Apply records, a bare
 * action, selected or typed text, a dismissed dialog, or a dialog confirmation with a boolean.
 * Interfaces nested in an interface are implicitly public and static, so each can be implemented
 * on its own.
 */
package com.gardarel.gl.fcloud.callback;

import android.app.Dialog;

import com.gardarel.basiclib.model.Apply;

import java.util.List;

public interface Callbacks {

    public interface ApplyListCallback {
        void onApplyList(List<Apply> applies);
    }


    public interface ActionCallback {

        void onAction();
    }


    public interface TextSelectCallback {

        /**
         * @param text 选择的文本
         */
        void onTextSelect(String text);
    }


    public interface TextInputCallback {

        /**
         * @param text 输入的文本
         */
        void onTextInput(String text);
    }

    public interface DialogCallback {
        void onDialogDismiss(Dialog dialog);
    }

    public interface DialogConfirmCallback {
        void onDialogConfirm(Dialog dialog, boolean isConfirm);
    }
}
