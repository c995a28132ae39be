package com.gardarel.basiclib.util;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.basiclib.activity.WebBusinessActivity;
import com.gardarel.basiclib.model.Notice;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * 推送通知的跳转：通知所属的应用，及通知要打开的页面
 */
public class NoticeIntentFactory {

    /**
     * 通知类型即所属应用的authNo
     */
    public static int mapNoticeType(int noticetype) {
        return noticetype;
    }

    /**
     * 待处理的通知（审批不通过、投诉待处理）打开其对象的业务页面；对象不是页面地址时返回null
     */
    public static Intent buildNoticeIntent(Activity activity, Notice notice, boolean isTitle) {
        String url = notice.getObjectinfo();
        if (!EmptyCheck.isNotEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        Intent intent = new Intent(activity, WebBusinessActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", notice.getTitle());
        intent.putExtra("isTitle", isTitle);
        intent.putExtra("isBack", false);
        return intent;
    }
}
