/*
 * Test screen whose three buttons open the staff picker in single, multiple and browse modes
 * through their listeners. onActivityResult takes the chosen user or list from the
 * "TYPE_GUSER_KEY" extra, logs it, and hands the same Intent back to this activity's caller with
 * result code 9999.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.widget.Button;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.BaseActivity;
import com.gardarel.basiclib.model.Guser;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.util.List;

/**
 * 测试Activity
 */
public class BasicTestActivity extends BaseActivity {

    private Button singleButton;
    private Button multiButton;
    private Button noneButton;

    Guser singleResult = null;
    List<Guser> multiResult = null;

    @Override
    public void initData() {
        setContentView(R.layout.basic_test_activity);
        singleButton = (Button) findViewById(R.id.btnGuserSingle);
        multiButton = (Button) findViewById(R.id.btnGuserMutil);
        noneButton = (Button) findViewById(R.id.btnGuserNone);

        singleButton.setOnClickListener(new GuserSingleSelectClickListener(this));
        multiButton.setOnClickListener(new GuserListSelectClickListener(this));
        noneButton.setOnClickListener(new GuserDepartOpenClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 (single) and request 2 with result 2 (multiple) are
        // handled; both branches read data's extras directly, so they require the picker to return
        // an Intent carrying them.
        if (requestCode == 1 && resultCode == 1) {
            singleResult = (Guser) data.getExtras().getSerializable("TYPE_GUSER_KEY");
            LogUtils.logDebug("guser_select------------>" + singleResult.toString());
            setResult(9999, data);
        } else if (requestCode == 2 && resultCode == 2) {
            multiResult = (List<Guser>) data.getExtras().getSerializable("TYPE_GUSER_KEY");
            LogUtils.logDebug("guser_select------------>" + multiResult.toString());
            setResult(9999, data);
        }

    }

}
