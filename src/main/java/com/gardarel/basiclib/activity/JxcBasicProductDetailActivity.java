/*
 * Shows one product read-only, taken from the Product passed under EXTRA_PRODUCT_DATA; prices and
 * stock are formatted to two decimals, and the picture area is hidden when there are no URLs. The
 * title bar's right button leads to a popup with edit and delete entries, and deleteProduct posts
 * the product id to the delete endpoint. When an edit started with REQUEST_EDIT returns result
 * 9005, this screen passes 9005 on to its own caller and closes. Order matters in initData:
 * showProduct fills productId and imageItems before initFields builds the picture grid.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.basiclib.util.NumberFormatter;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.adapter.ShowImageDynamicAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DisplayUtils;
import com.gardarel.mobilelib.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its EXTRA_PRODUCT_DATA string is the same as the add screen's key, trailing space included, so
 * either constant reads the same extra.
 */
public class JxcBasicProductDetailActivity extends BerActivity {
    //           跳转编辑界面
    public static final String EXTRA_PRODUCT_DATA = "product_data ";
    //           request  标号
    public static final int REQUEST_EDIT = 90003;
    //    点击了操作
    ImageButton rightButton2;
    //    名称(名称,货号,条码,类型,单位,介绍,采购价,零售价,仓库)
    private TextView nameText, codeText, barCodeText, typeText, unitText, introText, purchasePriceText,
            retailPriceText, depotText;
    //    库存
    private TextView stockText;
    //     图片
    private LinearLayout pictureLayout;
    private MyGridView imageGrid;
    //    图片
    private LinearLayout gridLayout;
    //    图片适配器
    ShowImageDynamicAdapter imageAdapter;
    //    商品ID
    private String productId;
    //    商品
    Product product;
    //    图片上传器
    private ImageChooser imageUploader;
    //     PopupWindow  复杂的对话框 可显示多个线性布局
    PopupWindow popupWindow;
    //    加载
    private View popupView;
    //    图片参数
    List<ImageItem> imageItems = new ArrayList<ImageItem>();


    /**
     * Views are looked up before showProduct writes into them. initFields runs last because it
     * uses imageItems to decide whether the picture grid is shown.
     */
    @Override
    public void initData() {
        setContentView(R.layout.jxc_basic_product_detail_activity);
        // The right icon is set here without a listener; bindRightButton attaches
        // ProductDetailClickListener to the imbRight button afterwards.
        setupTitleBar("商品详情", R.mipmap.icon_more, null, null);
        //       操作
        rightButton2 = (ImageButton) findViewById(R.id.imbRight);
        //           名称
        nameText = (TextView) findViewById(R.id.txtProductName);
        //            货号
        codeText = (TextView) findViewById(R.id.txtHuoHao);
        //          条码
        barCodeText = (TextView) findViewById(R.id.txtTiaoMa);
        //            类型
        typeText = (TextView) findViewById(R.id.txtProductType);
//            单位
        unitText = (TextView) findViewById(R.id.txtDanWei);
//             介绍
        introText = (TextView) findViewById(R.id.txtProductIntroduction);
//            图片
        imageGrid = (MyGridView) findViewById(R.id.gridDynamicImage);
//            采购价
        purchasePriceText = (TextView) findViewById(R.id.txtCaiGouJia);
//             零售价
        retailPriceText = (TextView) findViewById(R.id.txtLingShouJia);
//            仓库
        depotText = (TextView) findViewById(R.id.txtDepost);
//           库存
        stockText = (TextView) findViewById(R.id.txtKuCunNumber);
//          图片布局
        gridLayout = (LinearLayout) findViewById(R.id.lilgridDynamicImage);
//          图片四周
        pictureLayout = (LinearLayout) findViewById(R.id.lil_product_picture);

//            加载商品
        if (getIntent().hasExtra(EXTRA_PRODUCT_DATA)) {
            // hasExtra does not guarantee a non-null value, so the cast result is checked. Without
            // a product the views stay empty and the picture layout is hidden.
            product = (Product) extras.getSerializable(EXTRA_PRODUCT_DATA);
            if (product != null) {
                LogUtils.debug("product", product.toString());
                showProduct(product);

            }
        }

        //        绑定右上角按钮
        bindRightButton();
//               初始化图片
        initFields();
    }

    //    绑定右上角按钮
    private void bindRightButton() {
        rightButton2.setOnClickListener(new ProductDetailClickListener(this));
    }

    //    加载商品信息
    private void showProduct(Product product) {
        //        商品名称加载
        nameText.setText(product.getCname());
        //         商品货号加载
        codeText.setText(product.getCno());
        //         商品条码加载
        barCodeText.setText(product.getBarCode());
        //         商品单位加载
        unitText.setText(product.getUnitId());
        //          商品类型加载
        typeText.setText(product.getClassName());
        //         商品介绍加载
        introText.setText(product.getIntroduce());
        //        商品库存加载
        stockText.setText("" + NumberFormatter.formatFixedTwo(product.getNum()));
        //           商品采购价加载
        purchasePriceText.setText("" + NumberFormatter.formatFixedTwo(product.getCgPrice()));
        //           商品零售价加载
        retailPriceText.setText("" + NumberFormatter.formatFixedTwo(product.getNsPrice()));
        //            仓库名称加载
        depotText.setText(product.getDepotsName());
        //          商品ID
        productId = product.getId();
        // productId is set just above, which lets deleteProduct post it; showPictures then fills
        // the imageItems that initFields reads.
        showPictures(product.getPicUrls());
    }

    //        商品图片加载
    private void showPictures(List<String> list) {
        //        商品图片不是空
        if (EmptyCheck.isNotEmpty(list)) {
            //            加载进去        只能加载ImageItem类型
            imageItems = new ArrayList<>();
            //            for循环
            for (String str : list) {
                // Each URL becomes an item with isNetPic set, the same marking the add screen
                // gives to network pictures.
                ImageItem item = new ImageItem();
                //            设置图片地址
                item.sourcePath = str;
                //                 item 为网络图片
                item.isNetPic = true;
                //               添加到imageItems
                imageItems.add(item);
            }
            // An empty or null URL list skips this block and leaves imageItems empty, which makes
            // initFields hide the picture layout.
            LogUtils.debug("mDataList", imageItems.toString());
        }
    }

    //   初始化图片
    public void initFields() {
        //      创建对象     如果是加载表中的，是网络数据
        imageUploader = new ImageChooser(this, imageItems, UserSession.getUserId(context), BasicConfig.BASE_URL, BasicConfig.INVOICING_DIR);
        //     设置回调
        imageUploader.setCallback(new ProductDetailImageListener(this));
        //           如果从后台获取到图片不是空
        if (EmptyCheck.isNotEmpty(imageItems)) {
//               加载图片
            imageAdapter = new ShowImageDynamicAdapter(this);
//            加载适配器
            imageGrid.setAdapter(imageAdapter);
//            传递数据
            imageAdapter.replaceItems(imageItems);
        } else {
//                  图片布局隐藏
            pictureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除商品信息把pid传到后台
     */
    final void deleteProduct() {
        //创建一个map集合
        Map<String, Object> map = new HashMap<>();
        // productId comes from showProduct. ProductDetailDeleteCallback receives the activity
        // twice, as in the add screen's delete call.
        map.put("id", productId);
        // 请求服务器删除(将ID传到后台) id商品
        HttpRequester.getInstance(this).post(BasicConfig.PRODUCT_URL + "/product/delete", map, new ProductDetailDeleteCallback(this, this));

    }

    //      PopupWindow  复杂的对话框
    void showMorePopup(View v) {
        //    首次使用时创建PopupWindow
        if (popupWindow == null) {
            //    通过LayoutInflater加载一个加载布局的类
            LayoutInflater mInflater = (LayoutInflater) getSystemService(getApplication().LAYOUT_INFLATER_SERVICE);
//      加载编辑布局
            popupView = mInflater.inflate(R.layout.add_undo_popup, null);
//        创建高
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 50 dp to pixels with rounding: at density 3.0 this is 150.5, truncated to
            // 150, and the popup is twice that tall. The width uses integer division first, so on
            // a 1080 px screen it is 108 times 3.8, which is 410.4 cast to 410.
            int height = (int) ((50 * scale) + 0.5f);
//        宽度为屏幕宽度的十分之三点八
            int popupWidth = (int) ((DisplayUtils.getScreenWidth(this) / 10) * 3.8);
//           设置界面宽度
            popupWindow = new PopupWindow(popupView, popupWidth, height * 2);
        }

//         创建快速编辑的对象
        LinearLayout linearUpdate = (LinearLayout) popupView.findViewById(R.id.linerUpdate);
//        创建删除的对象
        LinearLayout linearDelete = (LinearLayout) popupView.findViewById(R.id.linerDelete);
//        设置成可聚焦
        popupWindow.setFocusable(true);
        //   在OutTouch时，PopupWindow 要消失 设置成可以点击
        popupWindow.setOutsideTouchable(true);
//          设置界面背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
//        对话框背景
        popupWindow.setBackgroundDrawable(dw);
//        偏移
        int popupWidth = (int) ((DisplayUtils.getScreenWidth(this) / 10) * 3);
//        偏移
        int padding = popupWidth - (2 * popupWidth);
        // Being focusable and outside-touchable with a background lets a touch outside close the
        // popup. The window and its view are built once and reused, while the two click listeners
        // below are set again on each showing.
        popupWindow.showAsDropDown(v, 10, 0);

//        触发的事件:跳转编辑,跳转删除
        linearUpdate.setOnClickListener(new ProductEditClickListener(this));
        linearDelete.setOnClickListener(new ProductDeleteClickListener(this));


    }


    /**
     * Result 9005 from the edit started with REQUEST_EDIT is passed on with setResult before this
     * screen finishes, so its own caller also learns of the edit. Other results go only to the
     * base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == 9005 && EmptyCheck.isNotEmpty(data)) {
            setResult(9005);
//            当前Activity销毁了
            activity.finish();
        }
    }
}
