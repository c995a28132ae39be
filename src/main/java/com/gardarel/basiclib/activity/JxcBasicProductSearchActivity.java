/*
 * Collects a keyword (typed or scanned) and an optional category, then returns them to the caller
 * as a result instead of running a search itself. onClick dispatches on view id: the scan icon
 * opens MipcaActivityCapture under request code 1, the category row opens
 * JxcSelectCategoryActivity, the clear row empties the inputs, and the search text finishes the
 * screen. onActivityResult copies a scan result into the edit box or a picked category into
 * categoryText and categoryId. The returned extras "classid" and "cname" are the keys
 * JxcBasicProductListActivity reads in its own onActivityResult.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Category;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;

/**
 * 搜索，输入条码搜索或者直接搜索
 */
public class JxcBasicProductSearchActivity extends BerActivity
                                    implements View.OnClickListener {

    /**
     * 请求码
     */
    public static final int REQUEST_CATEGORY = 80002;

    /**
     * view
     */
    LinearLayout categoryLayout;
    TextView categoryText;
    EditText barcodeEdit;
    ImageView scanImage;
    LinearLayout clearLayout;
    TextView searchText;

    /**
     * Stays "" until a category is picked and goes back to "" on clear, so an empty classid is
     * returned when no category applies.
     */
    private String categoryId = "";
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

        setContentView(R.layout.basic_commodity_search_activity);

        categoryLayout = (LinearLayout)findViewById(R.id.linearAllType);
        clearLayout = (LinearLayout)findViewById(R.id.linearClean);
        categoryText = (TextView)findViewById(R.id.txtAllType);
        barcodeEdit = (EditText)findViewById(R.id.editTiaoMa);
        scanImage = (ImageView)findViewById(R.id.imgScan);

        clearLayout = (LinearLayout) findViewById(R.id.linearClean);
        searchText = (TextView) findViewById(R.id.txtSearch);

        setupTitleBar(R.string.query, 0, null, null);

        scanImage.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // 二维码点击
        if (v.getId() == R.id.imgScan) {
            // The literal request code 1 is what onActivityResult checks for scan results.
            this.startActivityForResult(MipcaActivityCapture.class, 1);
        }
        // 分类点击
        if (v.getId() == R.id.linearAllType) {
            startActivityForResult(JxcSelectCategoryActivity.class, REQUEST_CATEGORY);
        }
        // 清除按钮点击
        if (v.getId() == R.id.linearClean) {
            // Clears the displayed category, the typed text and the stored id together so the
            // returned extras stay consistent with what is shown.
            categoryText.setText("");
            barcodeEdit.setText("");
            categoryId = "";
        }
        // 搜索按钮点击
        if (v.getId() == R.id.txtSearch) {
            // The keyword is read at the moment of the tap, so a scanned value placed in the box
            // counts the same as typed text.
            keyword = barcodeEdit.getText().toString();

            // This intent only carries the result extras; setResult does not start the list
            // activity.
            Intent intent = new Intent(this, JxcBasicProductListActivity.class);
            intent.putExtra("classid", categoryId);
            intent.putExtra("cname", keyword);
            setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 二维码扫描回调
        if (requestCode == 1 && EmptyCheck.isNotEmpty(data)) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            if (EmptyCheck.isNotEmpty(scanResult)) {
                barcodeEdit.setText(scanResult);
            }
        }
        // 分类选择回调
        if (requestCode == REQUEST_CATEGORY && EmptyCheck.isNotEmpty(data)) {
            Category category = (Category) data.getSerializableExtra("category");
            LogUtils.print("选择分类----------" + category.getName());
            if (EmptyCheck.isNotEmpty(category)) {
                // Shows the picked category's name and keeps its id for the classid extra returned
                // on search.
                categoryText.setText(category.getName());
                categoryId = category.getId();
            }
        }
    }

}
