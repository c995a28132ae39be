/*
 * Collects images for upload from three sources and shows them in a grid backed by selectedImages.
 * The camera path goes through initFields and a CAMERA_REQUEST result, the album path comes back
 * as result code 2001, and deletions from the preview come back as 2003; each replaces or extends
 * the list and refreshes the adapter. onXutilsClick starts an ImageUploadTask on a new thread with
 * the images' source paths, and the outcome comes back through uploadHandler to
 * handleUploadSuccess or handleUploadFailure. A failure stores the returned error code for the
 * next attempt and offers a retry dialog.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.adapter.ChooseImageDynamicAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.imgupload.util.ImageConstants;
import com.gardarel.mobilelib.imgupload.util.ImageUploadTask;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseImgUpdataActivity extends BerActivity
{
	/**
	 * Request code for the camera intent; album and delete results are told apart by result code
	 * instead.
	 */
	private static final int CAMERA_REQUEST = 0;
	GridView gridView;
	private Button sendButton;
	ChooseImageDynamicAdapter imageAdapter;
	/**
	 * URLs reported by the last upload, replaced by each success or failure message.
	 */
	private List<String> imageUrls;
	Dialog dialog;
	/**
	 * Backing list of the grid; onActivityResult may swap it for a list from another screen, and
	 * each change is pushed to the grid with replaceItems.
	 */
	List<ImageItem> selectedImages = new ArrayList<>();
	//相机照相完成后照片的路径
	private String capturePath = "";
	/**
	 * Passed to each ImageUploadTask; it starts at 1 and is overwritten by arg1 of a failure
	 * message.
	 */
	int uploadErrorCode = 1;
	ArrayList<String> pathsToUpload = new ArrayList<>();
	/**
	 * Built with this activity so that upload results reach the success and failure callbacks
	 * below.
	 */
	Handler uploadHandler = new UploadResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData()
	{
		setContentView(R.layout.activity_img_updata_ber);
		//初始化图片显示的控件的方法
		gridView = (GridView) findViewById(R.id.gridDynamicImage);
		sendButton = (Button) findViewById(R.id.btnSend);

		//初始化传输路径的集合
		imageUrls = new ArrayList<>();
		//初始化Adapter
		imageAdapter = new ChooseImageDynamicAdapter(this);
		gridView.setAdapter(imageAdapter);
		//放入适配器
		imageAdapter.replaceItems(selectedImages);
		//控件设置点击监听
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * Starts the camera and tells it to write to a new file under the dynamic/ folder, named after
	 * the current time in milliseconds with a .jpg suffix.
	 */
	public void initFields()
	{
		//创建Intent意图图片
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(ImageConstants.sharedText + "dynamic/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		// Creates the folder when the file is new; an existing file of that name is deleted first.
		if (!dir.exists()) {
			dir.getParentFile().mkdirs();
		} else if (dir.exists()) {
			dir.delete();
		}

		// Remembered because the camera result does not carry the path; the CAMERA_REQUEST branch
		// reads it back.
		capturePath = dir.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dir));
		startActivityForResult(intent, CAMERA_REQUEST);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result codes are checked before request codes, so 2001 or 2003 is handled whichever
		// request produced it.
		if (resultCode == 2001) {//相册集选择界面回显图片
			// The album flow returns the earlier images plus the new picks, so the whole list is
			// replaced.
			selectedImages = (List<ImageItem>) data.getSerializableExtra("image_list");
			imageAdapter.replaceItems(selectedImages);
		} else if (resultCode == 2003) {//删除了图片的回显
			selectedImages.clear();
			selectedImages = (List<ImageItem>) data.getExtras().getSerializable("image_list");
			imageAdapter.replaceItems(selectedImages);
		} else {
			switch (requestCode) {
				case CAMERA_REQUEST://相机请求
					// Only a successful capture adds an item; it carries just the source path,
					// with the other string fields null and isNetPic false.
					if (resultCode == RESULT_OK && !TextUtils.isEmpty(capturePath)) {
						ImageItem imageItem = new ImageItem();
						imageItem.sourcePath = capturePath;
						//添加到适配器集合
						selectedImages.add(imageItem);
						imageAdapter.replaceItems(selectedImages);
					}
					break;
			}
		}
	}

	//点击了上传图片
	public void onXutilsClick(View view)
	{
		// A new list on each tap, so paths from an earlier attempt are not sent twice.
		pathsToUpload = new ArrayList<>();
		if (EmptyCheck.isNotEmpty(selectedImages)) {
			for (ImageItem image : selectedImages) {
				pathsToUpload.add(image.sourcePath);
				Toast.makeText(this, image.sourcePath, Toast.LENGTH_SHORT).show();
			}
		}
		// No thread is started when there is nothing to send.
		if (EmptyCheck.isNotEmpty(pathsToUpload)) {
			// Example: two images give two paths and one background task that uploads both and
			// reports to uploadHandler.
			new Thread(new ImageUploadTask(pathsToUpload, uploadErrorCode, uploadHandler, this, ImageChooser.uploadFieldName, ImageChooser.cacheDir)).start();
		}
	}

	//上传成功的回调
	public void handleUploadSuccess(Message message)
	{
		Bundle bundle = message.getData();
		imageUrls.clear();
		imageUrls = bundle.getStringArrayList("listImageUrl");
	}

	//上传失败的回调
	public void handleUploadFailure(Message message)
	{
		Bundle bundle = message.getData();
		imageUrls.clear();
		// Kept so that a retry passes this failure's code to the next task.
		uploadErrorCode = message.arg1;
		imageUrls = bundle.getStringArrayList("listImageUrl");
		LogUtils.log("图片上传失败", imageUrls.toString());
		showRetryDialog();
	}


	private void showRetryDialog()
	{
		String msg = "图片上传失败,是否重新上传?";
		String title = "";
		String cancelStr = "取消";
		String confirmStr = "重新上传";
		showDialog(title, msg, cancelStr, confirmStr);
	}

	/**
	 * Builds a custom dialog from dialog_utils_ber, hiding the title or message view when
	 * EmptyCheck does not accept its text; the cancel button gets a dismiss listener and the
	 * confirm button one that restarts the upload through this activity.
	 */
	public void showDialog(String title, String msg, String cancelStr, String confimStr)
	{
		View dView = LayoutInflater.from(context).inflate(R.layout.dialog_utils_ber, null);

		TextView txtDialogTitle = (TextView) dView.findViewById(R.id.txtDialogTitle);
		if (EmptyCheck.isNotEmpty(title)) {
			txtDialogTitle.setText(title);
			txtDialogTitle.setTextColor(context.getResources().getColor(R.color.ff666666_ber));
			txtDialogTitle.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			txtDialogTitle.setVisibility(View.VISIBLE);
		} else {
			txtDialogTitle.setVisibility(View.GONE);
		}

		TextView txtDialogDesc = (TextView) dView.findViewById(R.id.txtDialogDesc);
		if (EmptyCheck.isNotEmpty(msg)) {
			txtDialogDesc.setText(msg);
			txtDialogDesc.setVisibility(View.VISIBLE);
		} else {
			txtDialogDesc.setVisibility(View.GONE);
		}

		TextView txtDialogSure = (TextView) dView.findViewById(R.id.txtDialogConfirm);
		TextView txtDialogCancel = (TextView) dView.findViewById(R.id.txtDialogCancel);

		txtDialogCancel.setText(cancelStr);
		txtDialogSure.setText(confimStr);

		txtDialogCancel.setVisibility(View.VISIBLE);
		txtDialogCancel.setOnClickListener(new UploadDialogDismissListener(this));
		txtDialogSure.setOnClickListener(new UploadStartListener(this));

		dialog = new Dialog(context, R.style.dialogCus);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dView);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		dialog.show();
		// The size is set after show(), and the width is 90% of the screen: 1080 px gives 972 px.
		dialog.getWindow().setLayout((int) (DisplayUtils.getScreenWidth(context) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Taps outside the dialog do not cancel it.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Bottom sheet built from the same three-button layout; like DeleteImagePopupWindow, it is
	 * built and shown in one step.
	 */
	public class PickImagePopupWindow extends PopupWindow
	{
		public PickImagePopupWindow(Context context, final View parent) {
			View view = View.inflate(context, R.layout.sendcomment_item_popupwindow_ber, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins_ber));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup
					.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2_ber));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setContentView(view);
			setOutsideTouchable(true);
			setBackgroundDrawable(new BitmapDrawable());
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);

			// Each listener takes both the popup and the activity. The root view and the third
			// button get dismiss listeners, the first button gets
			// ImageDeleteDialogConfirmListener, and the second gets AddImageListener.
			view.setOnClickListener(new ImageDeleteDialogDismissListener(this, ChooseImgUpdataActivity.this));
			bt1.setOnClickListener(new ImageDeleteDialogConfirmListener(this, ChooseImgUpdataActivity.this));
			bt2.setOnClickListener(new AddImageListener(this, ChooseImgUpdataActivity.this));
			bt3.setOnClickListener(new ImageDialogDismissListener(this, ChooseImgUpdataActivity.this));
		}
	}
}
