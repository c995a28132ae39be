/* Stand-in for the XG push SDK's notification action result (see XGPushManager): 0 clicked, 2 cleared. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    final long actionType;
    final String customContent;

    XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
