/*
 * Lists the device's image albums from ImageBucketLoader and opens ChooseImageActivity for the
 * tapped one. It passes along that album's images, the images chosen before this screen opened,
 * the album name and the selection cap. When the picker returns code 2002, the same data goes back
 * to the caller as code 2001 and this screen closes.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.model.ImageBucket;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageBucketLoader;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择界面
 */
public class ChooseImageBucketActivity extends BerActivity implements AdapterView.OnItemClickListener
{
	private ListView listView;
	private ImageBucketLoader bucketLoader;
	private BaseDataAdapter<ImageBucket> bucketAdapter;
	private int maxSelectCount;
	private List<ImageBucket> buckets = new ArrayList<>();
	//页面一进来已经存在的图片
	private List<ImageItem> oldImages = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must run before the adapter gets its items, since it fills buckets and the cap that
	 * onItemClick forwards.
	 */
	private void initFields() {
		oldImages = (List<ImageItem>) getSerializableExtra("image_list");
		bucketLoader = ImageBucketLoader.getInstance(getApplicationContext());
		buckets = bucketLoader.getBuckets(false);
		//读取最大张数
		maxSelectCount = getIntent().getIntExtra("can_add_image_size", 5);
		LogUtils.d("---相册集" + buckets.toString());
	}

	@Override
	public void initData()
	{
		setContentView(R.layout.choose_image_bucket_activity_ber);
		listView = (ListView) findViewById(R.id.listViewBer);

        setupTitleBar(R.string.bucket_ber,
				R.string.bucket_cencle_ber, null, new ChooseImageBucketFinishListener(this));
		
		initFields();

		bucketAdapter = new ImageBucketAdapter(this, this, R.layout.choose_image_bucket_item_ber);
		listView.setAdapter(bucketAdapter);
		bucketAdapter.setItems(buckets);
		listView.setOnItemClickListener(this);
	}

	private void selectBucket(int position)
	{
		int count = buckets.size();
        // Leaves exactly one bucket marked: with three buckets and a tap on position 1, the flags
        // become false, true, false.
        for (int i = 0; i != count; i++) {
			ImageBucket imageBucket = buckets.get(i);
			imageBucket.selected = position == i;
		}
		bucketAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		selectBucket(position);

		Bundle bundle = new Bundle();
		bundle.putSerializable("image_list", (Serializable) buckets.get(position).imageList);
		bundle.putSerializable("image_list_old", (Serializable) oldImages);
		bundle.putString("buck_name", buckets.get(position).bucketName);
		bundle.putInt("can_add_image_size", maxSelectCount);
        LogUtils.d("---相册集里面的子图片" + buckets.get(position).imageList.toString());
		// Uses request code 1002, but only the result code is checked when the picker returns.
		startActivityForResult(ChooseImageActivity.class, bundle, 1002);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open.
        if (resultCode == 2002) {
	        setResult(2001, data);
            finish();
        }
    }

}
