package com.mivelor.scanenginetester;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.mivelor.sdk.Category;
import com.mivelor.urlf.UrlfBlockedActivityBase;

/**
 * The blocked-URL screen: shows the URL and its categories and acts on the user's choice (block, allow once,
 * allow always) when it closes. While the screen is not to be shown it closes at once, and the URL stays blocked.
 */
public class MivelorUrlfBlockedActivity extends UrlfBlockedActivityBase implements View.OnClickListener {

	private static boolean activityShow = false;

	public static void setActivityShow(boolean show) {
		activityShow = show;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		bindUrlfService(MivelorUrlfService.class);
		if (!activityShow) {
			finish();
			return;
		}
		setContentView(R.layout.mivelor_urlf_blocked);
		((TextView) findViewById(R.id.mivelor_blocked_url)).setText(getBlockedUrl());
		StringBuilder names = new StringBuilder();
		if (getCategories() != null) {
			for (Category category : getCategories()) {
				names.append(names.length() > 0 ? ", " : "").append(category.getName());
			}
		}
		((TextView) findViewById(R.id.mivelor_blocked_categories)).setText(names);
		findViewById(R.id.mivelor_block).setOnClickListener(this);
		findViewById(R.id.mivelor_allow_once).setOnClickListener(this);
		findViewById(R.id.mivelor_allow_always).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		setUserSelection(id == R.id.mivelor_allow_once ? URLF_ACTION_ALLOW_ONCE
				: id == R.id.mivelor_allow_always ? URLF_ACTION_ALLOW_ALWAYS : URLF_ACTION_BLOCK_URL);
		finish();
	}
}
