/*
 * Handles the JSON reply of a product lookup by bar code and first dismisses the progress dialog.
 * A message with the given what and the bar code as obj is sent only when the reply code is "0"
 * and the data holds a non-empty "resultList" array of Product. Every other outcome ends in a
 * toast instead of a message.
 */
package com.gardarel.basiclib.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

final class ProductQueryCallback extends JsonCallback<String> {
	final Activity activity;
	final Handler handler;
	final int what;
	final String obj;

	/**
	 * The first Activity goes to the JsonCallback superclass, while the second one, result, is
	 * stored and used for every toast.
	 */
	ProductQueryCallback(Activity activity, Activity result, int what,
			String barCode, Handler handler) {
		super(activity);
		this.activity = result;
		this.what = what;
		this.obj = barCode;
		this.handler = handler;
	}

	@Override
	public void onResult(JsonResult result) {
		DialogUtils.dismiss();
		if ("0".equals(result.getCode())) {
			String data = result.getData();
			if (EmptyCheck.isNotEmpty(data)) {
				String productlists = FastJsonUtils.getString(data, "resultList", "");
				if (EmptyCheck.isNotEmpty(productlists)) {
					List<Product> dataPrents = FastJsonUtils.parseArray(productlists,
							Product.class);
					// The parsed products are only checked for presence; the receiver gets just
					// the bar code.
					if (EmptyCheck.isNotEmpty(dataPrents)) {
						Message msg = new Message();
						msg.what = what;
						msg.obj = obj;
						handler.sendMessage(msg);
					} else {
						ToastUtils.showShortResToast(this.activity,
								R.string.product_query_no);
					}
				} else {
					ToastUtils.showShortResToast(this.activity, R.string.product_query_no);
				}
			} else {
				// An empty data field is reported as a failed query, whereas an empty list string
				// or an empty parsed list counts as no product found.
				ToastUtils.showShortResToast(this.activity, R.string.product_query_fail);
			}
		} else {
			// A code other than "0" shows the server's own description text.
			ToastUtils.showShortToast(this.activity, result.getDesc());
		}
	}
}
