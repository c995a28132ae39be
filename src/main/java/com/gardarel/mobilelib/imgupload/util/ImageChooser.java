/*
 * Drives picking and uploading images for either a WebView page or a native screen. It offers
 * camera or album through a bottom sheet and starts the picker or camera through the callback's
 * startActivityForResult. In onActivityResult it either uploads the chosen local files (WebView
 * mode) or hands the list back to the callback (no WebView). Uploads run in a background
 * ImageUploadTask that reports through ChooserHandler to onUploadSuccess or onUploadFailure. A
 * failure offers a retry dialog whose buttons reuse pathsToUpload and uploadPosition.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.imgupload.adapter.ChooseImageDynamicAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.ui.ChooseImageBucketActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.iosdialog.IosActionSheetDialog;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */
public class ImageChooser {

    private static final int REQUEST_CAMERA = 0;
    /**
     * These three statics are overwritten by every constructor and read elsewhere (cacheDir by
     * ImageLoadUtils, serverUrl by ImageUploadTask), so the most recently built chooser's values
     * apply to all.
     */
    public static String uploadFieldName;
    public static String cacheDir;
    public static String serverUrl;
    List<ImageItem> images;
    /**
     * One-based: ImageUploadTask uploads paths.get(position - 1), so 1 means the first path.
     */
    int uploadPosition = 1;
    /**
     * Held so the retry dialog's click listeners can dismiss it.
     */
    AlertDialog dialog;
    /**
     * Created with the chooser, so the handler binds to the constructing thread's looper and
     * upload results are delivered there.
     */
    Handler uploadHandler = new ChooserHandler(this);
    Context context;
    private List<String> imageUrls;
    private int maxImageCount;
    private WebView webView;
    private Dialog progressDialog;
    private ImageChooserCallback callback;
    private String cameraImagePath = "";
    ArrayList<String> pathsToUpload;

    public ImageChooser(Context context, WebView webView, List<String> imgUrls, ArrayList<String> filePaths,
                        List<ImageItem> images, String field, String cacheDir,String serverUrl) {
        this.context = context;
        this.webView = webView;
        imageUrls = imgUrls;
        // Null arguments leave the field unset, so pathsToUpload and images may start as null.
        if (filePaths != null) {
            pathsToUpload = filePaths;
        }
        if (images != null) {
            this.images = images;
        }
        uploadFieldName = field;
        ImageChooser.cacheDir = cacheDir;
        ImageChooser.serverUrl = serverUrl;
    }

    public ImageChooser(Context context, WebView webView, List<String> imgUrls, String field, String cacheDir,String serverUrl) {
        this(context, webView, imgUrls, null, null, field, cacheDir,serverUrl);
        // Replaces the null images list left by the main constructor with an empty one.
        this.images = new ArrayList<ImageItem>();
    }

    public ImageChooser(Context context, List<ImageItem> images, String field, String cacheDir,String serverUrl) {
        // No WebView, so onActivityResult returns choices to the callback instead of uploading.
        this(context, null, null, null, images, field, cacheDir,serverUrl);
    }

    /**
     * 显示选择照片来源的底部菜单
     *
     * @param activity      当前activity
     * @param maxImageCount 可添加的图片数
     */
    public void showImageSourceSheet(final Activity activity, int maxImageCount) {
        showImageSourceSheet(activity);
        // The limit is read by openImageBucketChooser.
        this.maxImageCount = maxImageCount;
    }

    /**
     * 显示选择照片来源的底部菜单
     *
     * @param activity 当前activity
     */
    public void showImageSourceSheet(final Activity activity) {
        new IosActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(activity.getString(R.string.avatar_form_camera_ber), IosActionSheetDialog.SheetItemColor.Blue, new CameraItemClickListener(this))
                .addSheetItem(activity.getString(R.string.avatar_form_photo_ber), IosActionSheetDialog.SheetItemColor.Blue, new AlbumItemClickListener(this)).show();
    }

    public void setCallback(ImageChooserCallback callback) {
        this.callback = callback;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    /**
     * 打开图片选择页
     */
    public void openImageBucketChooser() {
        // Negative limits become 0.
        int canAddImageSize = maxImageCount > 0 ? maxImageCount : 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImageConstants.IMAGE_LIST_KEY, (Serializable) images);
        bundle.putInt(ImageConstants.CAN_ADD_IMAGE_SIZE_KEY, canAddImageSize);
        // Without a WebView the limit is recomputed against a cap of 5, e.g. 2 images already
        // chosen leave 3; images must be non-null here.
        if (!EmptyCheck.isNotEmpty(webView)) {
            bundle.putInt(ImageConstants.CAN_ADD_IMAGE_SIZE_KEY, 5 - images.size());
        }
        Intent intent = new Intent(context, ChooseImageBucketActivity.class);
        intent.putExtras(bundle);
        // Nothing starts without a callback; 10001 is the request code onActivityResult matches
        // for album results.
        if (EmptyCheck.isNotEmpty(callback)) {
            callback.startActivityForResult(intent, 10001);
        }
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // The photo goes under serverUrl + "dynamic/" with a millisecond timestamp name; upload
        // copies use the same directory.
        File file = new File(serverUrl+"dynamic/", String.valueOf(System.currentTimeMillis()) + ".jpg");

        // Creates the parent directories for a new name, or deletes a file left under the same
        // name.
        if (!file.exists())
            file.getParentFile().mkdirs();
        else if (file.exists()) {
            file.delete();
        }

        // Remembered so the camera result, which only writes to the given output Uri, can be added
        // in onActivityResult.
        cameraImagePath = file.getPath();
        getImageByCamera.putExtra("output", Uri.fromFile(file));
        if (EmptyCheck.isNotEmpty(callback)) {
            callback.startActivityForResult(getImageByCamera, REQUEST_CAMERA);
        }
    }

    public void onUploadSuccess(Message message) {
        imageUrls = message.getData().getStringArrayList("listImageUrl");
        // List.toString gives "[a, b]"; stripping the brackets leaves "a, b" for the page's
        // getPhoto function.
        String imageListStr = imageUrls.toString().replace("[", "").replace("]", "");
        if (EmptyCheck.isNotEmpty(webView)) {
            webView.loadUrl("javascript:getPhoto('" + imageListStr + "')");
        }
        if (EmptyCheck.isNotEmpty(callback)) {
            // Each returned URL is reported separately, then onOpenChooser is called once.
            for (String url : imageUrls) {
                if (EmptyCheck.isNotEmpty(callback)) {
                    callback.onImageUploaded(url);
                }
            }
            if (EmptyCheck.isNotEmpty(callback)) {
                callback.onOpenChooser();
            }
        }
        DialogUtils.dismissProgress();
        // Clearing images after success means the next pick starts from an empty selection.
        images.clear();
    }

    public void onUploadFailure(Message message) {
        imageUrls = message.getData().getStringArrayList("listImageUrl");
        LogUtils.log("图片上传失败", imageUrls.toString());
        DialogUtils.dismissProgress();
        // The retry dialog's confirm button re-uploads pathsToUpload from uploadPosition.
        showRetryDialog();
    }

    private void showRetryDialog() {
        showDialog("", "图片上传失败,是否重新上传?", "取消", "重新上传");
    }

    public void showDialog(String titleStr, String contentStr, String leftButtonStr,
                           String rightButtonStr) {
        // An empty title or content hides its view; the cancel button is always shown.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_utils_ber, null);
        TextView txtDialogTitle = (TextView) contentView.findViewById(R.id.txtDialogTitle);

        if (EmptyCheck.isNotEmpty(titleStr)) {
            txtDialogTitle.setText(titleStr);
            txtDialogTitle.setTextColor(context.getResources().getColor(
                    R.color.ff666666_ber));
            txtDialogTitle.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
            txtDialogTitle.setVisibility(View.VISIBLE);
        } else {
            txtDialogTitle.setVisibility(View.GONE);
        }

        TextView txtDialogDesc = (TextView) contentView.findViewById(R.id.txtDialogDesc);

        if (EmptyCheck.isNotEmpty(contentStr)) {
            txtDialogDesc.setText(contentStr);
            txtDialogDesc.setVisibility(View.VISIBLE);
        } else {
            txtDialogDesc.setVisibility(View.GONE);
        }

        TextView txtDialogConfirm = (TextView) contentView.findViewById(R.id.txtDialogConfirm);
        TextView txtDialogCancel = (TextView) contentView.findViewById(R.id.txtDialogCancel);

        txtDialogCancel.setText(leftButtonStr);
        txtDialogConfirm.setText(rightButtonStr);
        txtDialogCancel.setVisibility(View.VISIBLE);

        txtDialogCancel.setOnClickListener(new CancelClickListener(this));
        txtDialogConfirm.setOnClickListener(new ConfirmClickListener(this));

        // Non-cancelable, so only the two buttons close it; dialog is stored for their listeners.
        dialog = new AlertDialog.Builder(context).setView(contentView).setCancelable(false)
                .show();

    }

    /**
     * 上传图片
     */
    public void uploadImages() {
        // Reuses the list when it already has entries and otherwise replaces it, then refills it
        // from images.
        if (EmptyCheck.isNotEmpty(pathsToUpload)) {
            pathsToUpload.clear();
        } else {
            pathsToUpload = new ArrayList<String>();
        }

        if (EmptyCheck.isNotEmpty(images)) {
            for (ImageItem item : images) {
                // Images already on the network are skipped; only local source paths are sent.
                if (!item.isNetPic) {
                    pathsToUpload.add(item.sourcePath);
                }
            }
        }
        if (EmptyCheck.isNotEmpty(pathsToUpload)) {
            // The task builds its upload URL from the cacheDir value passed as its last argument.
            new Thread(new ImageUploadTask(pathsToUpload, uploadPosition, uploadHandler, context, uploadFieldName,cacheDir)).start();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 ChooseImageDynamicAdapter adapter) {

        LogUtils.log("requestCode", requestCode + "");
        LogUtils.log("resultCode", resultCode + "");
        // Album result: the picker's list replaces images entirely.
        if ((resultCode == 2001)
                && (requestCode == 10001)) {
            images = (List<ImageItem>) data.getSerializableExtra(ImageConstants.IMAGE_LIST_KEY);
            LogUtils.debug("从相册中选择的图片地址" + images.toString());
            // With no WebView the callback receives the list and must be set.
            if (!EmptyCheck.isNotEmpty(webView)) {
                callback.onImagesChanged(images);
            } else {
                uploadImages();
            }
        } else if ((requestCode == 0) && (resultCode == -1)) {
            // Camera result with RESULT_OK (-1): the photo path saved by openCamera is appended as
            // a new local item.
            if (!TextUtils.isEmpty(cameraImagePath)) {
                ImageItem item = new ImageItem();
                item.sourcePath = cameraImagePath;
                images.add(item);
                LogUtils.info(images.toString());

                if (!EmptyCheck.isNotEmpty(webView)) {
                    callback.onImagesChanged(images);
                } else {
                    uploadImages();
                }
            }
        } else if ((resultCode == 2003)
                && (EmptyCheck.isNotEmpty(adapter))) {
            // Result 2003 with an adapter replaces both the adapter items and images with the
            // returned list.
            images = (List<ImageItem>) data.getExtras().getSerializable(ImageConstants.IMAGE_LIST_KEY);
            adapter.replaceItems(images);
            callback.onImagesUpdated(images);
        }
    }

    /**
     * Implemented by the hosting screen to start activities for the chooser and to receive chosen,
     * updated and uploaded images.
     */
    public static abstract interface ImageChooserCallback {

        public abstract void onOpenChooser();

        public abstract void startActivityForResult(Intent intent, int requestcode);

        public abstract void onImagesChanged(List<ImageItem> images);

        public abstract void onImageUploaded(String imgUrl);

        public abstract void onImagesUpdated(List<ImageItem> images);

    }
}
