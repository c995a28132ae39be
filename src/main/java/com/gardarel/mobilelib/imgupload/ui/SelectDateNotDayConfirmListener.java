/*
 * Reads the year and month wheels and converts them to millis. It returns the value under result
 * code 111 as the "time" extra, the same contract as the full date picker, and then closes.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.gardarel.mobilelib.util.basic.DateUtils;

class SelectDateNotDayConfirmListener implements View.OnClickListener {
    final SelectDateNotDayActivity activity;

    SelectDateNotDayConfirmListener(SelectDateNotDayActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // This undoes the wheel offsets. Year index 74 gives 2024, and month index 2 gives 3.
        int n_year = activity.yearWheel.getCurrentItem() + 1950;
        int n_month = activity.monthWheel.getCurrentItem() + 1;
        // The string is not zero-padded, so March 2024 is "2024-3", parsed with the pattern
        // "yyyy-MM".
        long millis = DateUtils.parseToMillis(n_year + "-" + n_month, "yyyy-MM");
        Log.e("选择日期", "--" + "年" + n_year + "---" + "月" + n_month + "时间" + millis);
        Intent intent = new Intent();
        intent.putExtra("time", millis);
        activity.setResult(111, intent);
        activity.finish();
    }

}
