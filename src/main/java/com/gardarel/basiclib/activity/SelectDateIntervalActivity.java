/*
 * Lets the user choose a start date and an optional end date and returns them to the caller. Each
 * date text opens SelectDateActivity for a result, with request code 111 for the start and 222 for
 * the end; the end can only be picked once a start is shown. onActivityResult shortens the
 * returned time to a whole day, keeps the start as midnight and the end as the last millisecond of
 * its day, and rejects a pick that would place the start after the end. Search returns the two
 * date texts under result code 50001, using today's date as the end when none was chosen.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.ui.SelectDateActivity;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * 日期选择
 */
public class SelectDateIntervalActivity extends BerActivity implements View.OnClickListener{

    TextView startDateView;
    TextView endDateView;
    TextView searchButton;
    /**
     * Milliseconds for the chosen days; 0 means not chosen yet. The end value is the last
     * millisecond of its day.
     */
    private long startTime=0,endTime=0;
    @Override
    public void initData() {
        setContentView(R.layout.select_date_activity);
        setupTitleBar(getStringById(R.string.query), "",null,null);
        startDateView = (TextView)findViewById(R.id.txtPurchaseDateStart);
        endDateView = (TextView)findViewById(R.id.txtPurchaseDateEnd);
        searchButton = (TextView) findViewById(R.id.btnCheckSearch);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtPurchaseDateStart){
           Bundle bundle = new Bundle();
            //年、月、日类型
           bundle.putString("year_type", "year_type");
           bundle.putString("month_type", "month_type");
           bundle.putCharSequence("day_type", "day_type");
            bundle.putCharSequence("selectdata", "selectdata");
           IntentUtils.startActivityForResultWithExtras(this,
                   SelectDateActivity.class, bundle, 111);
        }else if (view.getId() == R.id.txtPurchaseDateEnd){
            // An empty start date blocks picking the end date, so startTime is always set before
            // an end is accepted.
            if (!EmptyCheck.isNotEmpty(startDateView.getText().toString())){
               ToastUtils.showShortToast(this,getStringById(R.string.stock_select_date));
            }else{
               Bundle bundle = new Bundle();
               //年、月、日类型
               bundle.putString("year_type", "year_type");
               bundle.putString("month_type", "month_type");
               bundle.putCharSequence("day_type", "day_type");
               bundle.putCharSequence("selectdata", "selectdata");
               IntentUtils.startActivityForResultWithExtras(this,
                       SelectDateActivity.class, bundle, 222);
            }
        }else if (view.getId() == R.id.btnCheckSearch){
            if (!EmptyCheck.isNotEmpty(startDateView.getText().toString())){
                ToastUtils.showShortToast(this,getStringById(R.string.stock_select_date));
            }else{
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("startDate",startDateView.getText().toString());
                String endDate = endDateView.getText().toString();
                // The returned values are the shown texts, not startTime or endTime.
                if (EmptyCheck.isNotEmpty(endDate))
                bundle.putString("endDate", endDate);
                else
                bundle.putString("endDate",DateUtils.formatMillis(System.currentTimeMillis(),"yyyy"+"年"+"MM"+"月"+"dd"+"日"));

                intent.putExtras(bundle);
                // The caller has to look for result code 50001 rather than RESULT_OK.
                this.setResult(50001,intent);
                this.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker that returns no data is ignored, so the earlier dates stay as they
        // were.
        if (EmptyCheck.isNotEmpty(data)) {
            if (requestCode == 111) {
                long datetime = startTime;
                // If the picker sends no "time", the current startTime is used, which keeps the
                // earlier choice.
                long datetime1 = data.getLongExtra("time", datetime);
                Log.e("-----", "----" + datetime1);

                String formattedDate = DateUtils.formatMillis(datetime1,
                        "yyyy" + "年" + "MM" + "月" + "dd" + "日");
                // Formatting to year-month-day and parsing back drops the time of day, e.g. a
                // value at 14:30 on a day becomes 00:00 of that same day.
                long currenttime=DateUtils.parseToMillis(formattedDate,"yyyy" + "年" + "MM" + "月" + "dd" + "日");
                LogUtils.logDebug("------------------>"+currenttime);
                if (endTime!=0){
                    // A start on the same day as the end passes, because endTime is the last
                    // millisecond of its day and so is larger than that day's midnight.
                    if (endTime>=currenttime){
                        startTime=currenttime;
                        startDateView.setText(formattedDate);
                    }else{
                        ToastUtils.showShortToast(activity,"开始日期不能在结束日期后");
                    }
                }else{
                    startTime=currenttime;
                    startDateView.setText(formattedDate);
                }
            }else if (requestCode == 222){
                long datetime = endTime;
                long datetime1 = data.getLongExtra("time", datetime);
                Log.e("-----", "----" + datetime1);

                String formattedDate = DateUtils.formatMillis(datetime1,
                        "yyyy" + "年" + "MM" + "月" + "dd" + "日");
                long currenttime=DateUtils.parseToMillis(formattedDate,"yyyy" + "年" + "MM" + "月" + "dd" + "日");
                // 86400000 ms is one day, so midnight plus 86400000 minus 1 is 23:59:59.999 of the
                // chosen day; for example, with the start and end on the same day, this is larger
                // than startTime and the pick is accepted.
                if (currenttime+86400000-1>=startTime){
                    endTime=currenttime+86400000-1;
                    endDateView.setText(formattedDate);
                }else{
                    ToastUtils.showShortToast(activity,"开始日期不能在结束日期后");
                }

            }
        }
    }
}
