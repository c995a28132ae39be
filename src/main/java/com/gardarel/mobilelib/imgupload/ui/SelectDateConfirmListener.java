/*
 * Reads the requested wheels of SelectDateActivity into its result fields. It builds a date-time
 * string from them, converts it to millis and returns that value under result code 111 as the
 * "time" extra before closing.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class SelectDateConfirmListener implements View.OnClickListener {
    final SelectDateActivity activity;

    SelectDateConfirmListener(SelectDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {

        // Only wheels with a non-empty type overwrite their result field. The others keep the
        // activity's defaults: year 0, month 1, day 1, hour 0 and minute 0.
        if (EmptyCheck.isNotEmpty(activity.yearType)) {
            // This undoes the offset that setCurrentItems applies. Index 124 gives 1900 + 124 =
            // 2024.
            activity.resultYear = activity.yearWheel.getCurrentItem() + 1900;
        }
        if (EmptyCheck.isNotEmpty(activity.monthType)) {
            activity.resultMonth = activity.monthWheel.getCurrentItem() + 1;
        }
        if (EmptyCheck.isNotEmpty(activity.dayType)) {
            activity.resultDay = activity.dayWheel.getCurrentItem() + 1;
        }
        // hour and minute wheels start at 0, so the index is the value
        if (EmptyCheck.isNotEmpty(activity.hourType)) {
            activity.resultHour = activity.hourWheel.getCurrentItem();
        }
        if (EmptyCheck.isNotEmpty(activity.minuteType)) {
            activity.resultMinute = activity.minuteWheel.getCurrentItem();
        }

        // The numbers are not zero-padded. Year 2024, month 3, day 5 at 9:07 gives "2024-3-5 9:7",
        // which is parsed with the pattern "yyyy-MM-dd HH:mm".
        String dayString = activity.resultYear + "-" + activity.resultMonth + "-" + activity.resultDay;
        String hourString = activity.resultHour + ":" + activity.resultMinute;
        long millis = DateUtils.parseToMillis(dayString + " " + hourString, "yyyy-MM-dd HH:mm");
        Log.e("选择日期", dayString + " " + hourString + "   时间" + millis);
        Intent intent = new Intent();
        intent.putExtra("time", millis);
        // Code 111 is the result the caller checks for, and the caller reads the millis from the
        // "time" extra.
        activity.setResult(111, intent);
        activity.finish();
    }

}
