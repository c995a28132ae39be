/*
 * Shows the images of one album in a grid and lets the user toggle up to maxSelectCount of them.
 * Picks are kept both on each ImageItem's isSelected flag and in selectedImages keyed by imageId,
 * and the finish button shows the running count. onClick appends the picks to the images that
 * already existed and returns them with result code 2002, which ChooseImageBucketActivity forwards
 * to its own caller.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooseImageActivity extends BerActivity implements AdapterView.OnItemClickListener
{

	private GridView gridView;
	//完成
	private Button finishButton;
	//选择的扫描图片文件夹分类名
	private String bucketName;
	//扫描到的图片
	private List<ImageItem> images = new ArrayList<>();
	private BaseDataAdapter<ImageItem> imageAdapter;
	//最大选择照片数量
	private int maxSelectCount = 0;
	/**
	 * Keyed by imageId, so two items sharing an id occupy a single entry.
	 */
	private HashMap<String, ImageItem> selectedImages = new HashMap<>();
	//页面一进来已经存在的图片
	List<ImageItem> oldImages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData()
	{
		setContentView(R.layout.choose_image_activity_ber);
		finishButton = (Button) findViewById(R.id.btnFinish);
		gridView = (GridView) findViewById(R.id.gvImage);

        setupTitleBar(getString(R.string.bucket_jiaojuan_ber),
                getString(R.string.bucket_cencle_ber), new ChooseImageFinishListener(this), new ChooseImageDoneListener(this));

		// The cap defaults to 5 only when extras exist but lack "can_add_image_size".
		if (EmptyCheck.isNotEmpty(getIntent().getExtras())) {
			images = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
			oldImages = (List<ImageItem>) getIntent().getSerializableExtra("image_list_old");
			bucketName = getIntent().getStringExtra("buck_name");
			maxSelectCount = getIntent().getIntExtra("can_add_image_size", 5);
		}
		if (images == null) {
			images = new ArrayList<>();
		}
		if (TextUtils.isEmpty(bucketName)) {
			bucketName = "请选择";
		}

		setupTitleBar(bucketName, "取消", null, new ChooseImageBackListener(this));

		imageAdapter = new ChooseImageGridAdapter(this, this, R.layout.choose_image_item_ber);
		gridView.setAdapter(imageAdapter);
        // Reverses the received list in place before display, so the grid shows it last item
        // first.
        Collections.reverse(images);
        imageAdapter.setItems(images);
		gridView.setOnItemClickListener(this);

		// Example: with no picks and a cap of 5, the button reads "完成(0/5)".
		finishButton.setText("完成" + "(" + selectedImages.size() + "/" + maxSelectCount + ")");

	}

	public void onClick(View view)
	{
        Intent data = new Intent();
        // HashMap values have no defined order, so picks are appended in an order that need not
        // match the order of taps.
        ArrayList<ImageItem> list = new ArrayList<>(selectedImages.values());

		// A null or empty old list is replaced with a fresh one before the picks are appended.
		if (!EmptyCheck.isNotEmpty(oldImages)) {
			oldImages = new ArrayList<>();
		}
		oldImages.addAll(list);
		data.putExtra("image_list", (Serializable) oldImages);
        setResult(2002, data);
        finish();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ImageItem imageItem = (ImageItem) parent.getAdapter().getItem(position);
		LogUtils.d("------>" + imageItem.toString());
		// Deselecting is always allowed; only a new pick is checked against the cap.
		if (imageItem.isSelected) {
			imageItem.isSelected = false;
			selectedImages.remove(imageItem.imageId);
        } else {
            // With a cap of 3 and three picks, tapping a fourth unselected image shows a toast and
            // leaves everything unchanged.
            if (selectedImages.size() >= maxSelectCount) {
				ToastUtils.showShortToast(this, "最多选择" + maxSelectCount + "张图片");
                return;
            }
			imageItem.isSelected = true;
			selectedImages.put(imageItem.imageId, imageItem);
        }
		finishButton.setText("完成" + "(" + selectedImages.size() + "/" + maxSelectCount + ")");
		// Redraws the grid so the toggled flag on the item becomes visible.
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Accepts names with exactly one dot, not at the start, whose suffix is one of the listed
	 * types. Example: "photo.jpg" passes, "a.b.jpg" fails on its second dot, and ".jpg" fails
	 * because its dot is at index 0.
	 */
	public boolean isSupportedFile(String fileName)
    {
        boolean flag = false;
        // For a name with no dot, indexOf gives -1, so the suffix becomes the whole name; the
        // check below then rejects it.
        String suffixName = fileName.substring(fileName.indexOf(".") + 1, fileName.length());
        if (fileName.indexOf(".") > 0 && fileName.lastIndexOf(".") == fileName.indexOf(".")) {

            switch (suffixName) {
                case "doc":
                case "xls":
                case "pdf":
                case "txt":
                case "zip":
                case "wps":
                case "jpg":
                case "png":
                case "ppt":
                    flag = true;
                    break;
            }
        }
        return flag;
    }

}
