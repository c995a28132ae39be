/*
 * Shows a form that creates a product or, when the launching intent carries a Product under
 * EXTRA_PRODUCT_DATA, edits that product. In edit mode the form is pre-filled, the stock field is
 * disabled and the depot picker does not open. Category, depot and barcode come back from child
 * screens through onActivityResult, and the unit comes from a list dialog. On submit,
 * validateInput reads every field into member fields and checks them in a fixed order.
 * uploadImagesThenSave then splits the pictures into local paths and network URLs: with no local
 * pictures it calls uploadProduct at once, otherwise it starts the image upload. uploadProduct
 * posts a map to the save endpoint and adds an id only when editing.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Category;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.model.Product;
import com.gardarel.basiclib.util.NumberFormatter;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.adapter.ChooseImageDynamicAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.permission.PermissionDenied;
import com.gardarel.mobilelib.permission.PermissionGranted;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.NumberFormatUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品添加
 */
public class JxcBasicProductAddActivity extends BerActivity implements View.OnClickListener {

    /**
     * 1.需要传递的数据为商品对象,当商品对象不为空时,为编辑
     * 2.不传递为新增
     */
    public static final String EXTRA_PRODUCT_DATA = "product_data ";
    /**
     * Request codes that onActivityResult matches when the category and depot pickers return. The
     * barcode scan uses the literal code 1, so these must stay different from 1.
     */
    public static final int REQUEST_CATEGORY = 80001;
    public static final int REQUEST_DEPOT = 80002;

    private final static int NO_REQUEST = 0;
    //    产品对象
    private Product product;
    //    商品名称
    private String productName;
    //       货号
    private String productCode;
    //    单位
    private String unitName;
    //      条码
    private String barCode;
    //       采购价
    private double purchasePrice;
    //      零售价
    private double retailPrice;
    //    数量
    private double quantity;
    //            图片上传器
    ImageChooser imageUploader;
    //            扫码
    ImageView scanButton;
    //            名称
    EditText nameEdit;
    //            货号
    EditText codeEdit;
    //            采购价
    EditText purchasePriceEdit;
    //           介绍
    EditText introduceEdit;
    //            零售价
    EditText retailPriceEdit;
    //      库存
    EditText stockEdit;
    //       商品类型
    LinearLayout typeLayout;
    //     类型
    TextView typeText;
    //     仓库
    LinearLayout depotLayout;
    //     仓库
    TextView depotText;
    //    条码
    EditText barCodeEdit;
    //       单位父布局
    LinearLayout unitLayout;
    //     单位
    TextView unitText;
    //           商品id
    public int productId;
    //          图片网格
    private GridView imageGrid;
    //    图片适配器
    ChooseImageDynamicAdapter imageAdapter;
    //    分类id
    private String categoryId = "";
    //    仓库id
    private String depotId = "";
    //    介绍
    private String introduce = "";
    //    id
    String editingId;
    //    toolbar监听
    private View.OnClickListener clickListener = new ProductRightClickListener(this);
    //        handler 处理
    private Handler handler = new ProductAddHandler(this);
    //    图片参数
    List<ImageItem> imageItems = new ArrayList<>();
    //    本地图片地址集合
    ArrayList<String> localPaths = new ArrayList<>();
    //    网络图片地址集合
    List<String> netPicUrls = new ArrayList<>();

    /**
     * Runs through the PermissionGranted annotation for request code 100 and opens the album
     * chooser. It relies on imageUploader, which initImageGrid creates at the end of initData.
     */
    @PermissionGranted(value = 100)
    public void initFields() {
        imageUploader.openImageBucketChooser();
    }

    /**
     * Same pattern for request code 200, but it opens the camera instead of the album.
     */
    @PermissionGranted(value = 200)
    public void onCameraAllowed() {
        imageUploader.openCamera();
    }

    /**
     * 在用户不允许获取权限后执行的方法
     */
    @PermissionDenied(value = 100)
    public void onAlbumDenied() {
        Toast.makeText(this, "相册未加权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * 在用户不允许获取权限后执行的方法
     */
    @PermissionDenied(value = 200)
    public void onCameraDenied() {
        Toast.makeText(this, "摄像头未加权限", Toast.LENGTH_SHORT).show();
    }


    /**
     * The views are looked up first because showProduct writes into them. bindListeners and
     * initImageGrid run last, so the listeners and the image grid see the state that showProduct
     * has loaded.
     */
    @Override
    public void initData() {
        setContentView(R.layout.basic_add_commodity_activity);
        scanButton = (ImageView) findViewById(R.id.imgScan);
        imageGrid = (GridView) findViewById(R.id.gridDynamicImage);
        nameEdit = (EditText) findViewById(R.id.edtProductName);
        unitText = (TextView) findViewById(R.id.txtDanWei);
        unitLayout = (LinearLayout) findViewById(R.id.linearDanWei);
        barCodeEdit = (EditText) findViewById(R.id.edtTiaoMa);
        depotText = (TextView) findViewById(R.id.txtDepost);
        depotLayout = (LinearLayout) findViewById(R.id.linearDepost);
        typeText = (TextView) findViewById(R.id.txtProductType);
        typeLayout = (LinearLayout) findViewById(R.id.linearProductType);
        stockEdit = (EditText) findViewById(R.id.edtKunCun);
        retailPriceEdit = (EditText) findViewById(R.id.edtLingShouJia);        //零售价
        purchasePriceEdit = (EditText) findViewById(R.id.edtCaiGouJia);     //采购价
        codeEdit = (EditText) findViewById(R.id.edtProductCno);
        introduceEdit = (EditText) findViewById(R.id.edtIntroducttion);
        // Title bar for the add case; it is set again below when an existing product is being
        // edited.
        setupTitleBar(R.string.base_addcommodity_tile, R.string.add_conmodity_save, null, clickListener);
        // 编辑时从这里获取商品信息
        if (getIntent().hasExtra(EXTRA_PRODUCT_DATA)) {
            // hasExtra only proves the key exists, so the cast value can still be null and is
            // checked before the screen switches to editing.
            product = (Product) extras.getSerializable(EXTRA_PRODUCT_DATA);
            if (product != null) {
                setupTitleBar(R.string.base_product_add, R.string.add_conmodity_save, null, clickListener);
                // Once editingId is set, uploadProduct adds an id to the save request and
                // deleteProduct is able to post.
                editingId = product.getId();
                // Bundle.getInt returns 0 when the deleteProductId extra is absent, so productId
                // is 0 for callers that pass only the product.
                productId = getIntent().getExtras().getInt("deleteProductId");
                LogUtils.debug("product", product.toString());
                // The product is shown before bindListeners runs, so setting the stored code does
                // not fire ProductCodeTextWatcher, which is only added afterwards.
                showProduct(product);
                // 编辑时库存和仓库不可修改
                stockEdit.setEnabled(false);
                // Only the stock field is disabled here. The depot click listener sits on
                // depotLayout, and onClick itself refuses to open the depot picker whenever the
                // product extra is present.
                stockEdit.setClickable(false);
                depotText.setClickable(false);
            }
        }
        bindListeners();
        // Runs after showProduct so that the chooser and the adapter are built from the network
        // images that showPictures has just placed in imageItems.
        initImageGrid();
    }


    private void bindListeners() {

        typeLayout.setOnClickListener(this);
        depotLayout.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        NumberFormatUtils.addDecimalWatcher(purchasePriceEdit);
        NumberFormatUtils.addDecimalWatcher(stockEdit);
        NumberFormatUtils.addDecimalWatcher(retailPriceEdit);
        NumberFormatUtils.addDecimalWatcher(stockEdit);
        codeEdit.addTextChangedListener(new ProductCodeTextWatcher(this));

    }


    /**
     * Copies the product into the form. Prices and stock go through
     * NumberFormatter.formatFixedTwo. classId and depotsId are kept in categoryId and depotId
     * because the type and depot views show only names, while the save request needs the ids.
     */
    private void showProduct(Product product) {

//        加载商品名称
        nameEdit.setText(product.getCname());
//           加载商品货号
        codeEdit.setText(product.getCno());
//           加载回采购价
        purchasePriceEdit.setText("" + NumberFormatter.formatFixedTwo(product.getCgPrice()));
//           加载回零售价
        retailPriceEdit.setText("" + NumberFormatter.formatFixedTwo(product.getNsPrice()));
//           加载商品库存量
        stockEdit.setText("" + NumberFormatter.formatFixedTwo(product.getNum()));
//           如果已有出入库记录，库存不可编辑
        if (Boolean.TRUE.equals(product.getIsInOut())) {
            // A null key listener stops typing into the field but keeps its text, so once the
            // product has in-out records the stock stays as loaded.
            stockEdit.setKeyListener(null);
        }
//          如果货号不为空，货号不可编辑
        if (EmptyCheck.isNotEmpty(product.getCno())) {
            // Same approach for the product code: once a product has a code, that code cannot be
            // retyped.
            codeEdit.setKeyListener(null);
        }
//          加载商品条码
        barCodeEdit.setText(product.getBarCode());
//            加载商品单位
        unitText.setText(product.getUnitId());
//            加载分类Id
        categoryId = product.getClassId();
//              加载仓库
        depotId = product.getDepotsId();
//               加载分类名称
        typeText.setText(product.getClassName());
//               加载仓库名字
        depotText.setText(product.getDepotsName());
//             加载商品介绍
        introduceEdit.setText(product.getIntroduce());
//           加载图片
        showPictures(product.getPicUrls());
    }

    //加载图片
    private void showPictures(List<String> list) {
        //       如果集合不是空
        if (EmptyCheck.isNotEmpty(list)) {
            //            创建imageItems中的集合
            imageItems = new ArrayList<>();
            //          循环集合
            for (String s : list) {
                //                 创建对象
                ImageItem imageItem = new ImageItem();
                //                设置图片地址
                imageItem.sourcePath = s;
                //               设置为网络图片
                imageItem.isNetPic = true;
                //加载
                imageItems.add(imageItem);
            }
            // By this point imageItems is a new list with one network item for each URL, in
            // getPicUrls order. When the list is empty or null, this block is skipped and
            // imageItems keeps the list it already held.
            LogUtils.debug("mDataList", imageItems.toString());
        }
    }

    /**
     * Dispatches on the view id. Each picker started here returns through onActivityResult with
     * the request code used here.
     */
    @Override
    public void onClick(View v) {
//       选择分类
        if (v.getId() == R.id.linearProductType) {
            startActivityForResult(JxcSelectCategoryActivity.class, REQUEST_CATEGORY);
        }
//           选择仓库
        else if (v.getId() == R.id.linearDepost) {
//              如果不是从编辑界面的查看
            if (!getIntent().hasExtra(EXTRA_PRODUCT_DATA)) {
                // The depot picker opens only when no product extra was passed, so an edited
                // product keeps its depot.
                startActivityForResult(JxcSelectDepotsActivity.class, REQUEST_DEPOT);
            }
        } else if (v.getId() == R.id.imgScan) {
            // Request code 1 is the code onActivityResult checks for a scanned barcode.
            startActivityForResult(MipcaActivityCapture.class, 1);
        } else if (v.getId() == R.id.linearDanWei)
            showUnitDialog();
    }

    /**
     * Reads each text field into the member fields that uploadProduct later sends, then checks
     * them in order. Only the first failure shows a toast, and the method returns true only when
     * every check passes. For example, an empty name stops at the first check even if the prices
     * are also empty.
     */
    private Boolean validateInput() {
//       判断
        Boolean validateInput = false;
//             名称
        productName = nameEdit.getText().toString();
//            货号
        productCode = codeEdit.getText().toString();
//            单位
        unitName = unitText.getText().toString();
//               条码
        barCode = barCodeEdit.getText().toString();
//              简介
        introduce = introduceEdit.getText().toString();
//             如果名称是空
        if (!EmptyCheck.isNotEmpty(productName)) {
            ToastUtils.showShortResToast(activity, R.string.add_conmodity_input_name);
//               如果不是中英文
        } else if (!RegexUtil.isChineseOrEnglish(productName.replace(" ", ""))) {
            // Spaces are stripped only for the pattern check, so the pattern never judges them;
            // the stored productName keeps its spaces.
            ToastUtils.showShortToast(activity, "商品名称请输入中英文");
        } else if (!EmptyCheck.isNotEmpty(productCode)) {
            ToastUtils.showShortResToast(activity, R.string.add_conmodity_input_huohao);
        } else if (!RegexUtil.isAlnum(productCode)) {
            // The product code is neither stripped nor trimmed, so it is checked exactly as typed.
            ToastUtils.showShortToast(activity, "货号请输入英文和数字");
        }
        else {
//                 采购价
            String mPurchasePrice = purchasePriceEdit.getText().toString();
//                不是空
            if (!TextUtils.isEmpty(mPurchasePrice)) {
//                  转为double
                purchasePrice = Double.parseDouble(mPurchasePrice);
//                 如果小于零
                if (purchasePrice < 0) {
                    // The checks are nested, so the retail price and stock checks run only after
                    // the purchase price is present and not negative; this nesting fixes the order
                    // of the messages.
                    ToastUtils.showShortToast(activity, "采购价不能小于零");
//                   零售价
                } else {
                    String stringRetailPrice = retailPriceEdit.getText().toString();
//                     不是空
                    if (!TextUtils.isEmpty(stringRetailPrice)) {
//                     转换类型
                        retailPrice = Double.parseDouble(stringRetailPrice);
                        if (retailPrice < 0) {
                            ToastUtils.showShortToast(activity, "零售价不能小于零");
                        }
                        else {
                            // Stock must be non-empty here but is not parsed or range-checked;
                            // uploadProduct parses it.
                            String mCountText = stockEdit.getText().toString();
//                             不是空
                            if (!TextUtils.isEmpty(mCountText)) {
//                                仓库未选择
                                if (!EmptyCheck.isNotEmpty(depotText.getText().toString()))
                                    ToastUtils.showShortResToast(activity, R.string.add_conmodity_choose_depost);
//                                       trim()是去除字符串的两边的空格
                                else if (!EmptyCheck.isNotEmpty(typeText.getText().toString().trim())) {
                                    // The depot and type checks look at the text shown in the
                                    // views, not at depotId or categoryId. When editing,
                                    // showProduct fills both the text and the ids.
                                    ToastUtils.showShortToast(activity, "请选择商品类型");
//                                   条码为空
                                } else if (!EmptyCheck.isNotEmpty(barCode)) {
                                    // A barcode is required, whether it was typed or filled in by
                                    // the scanner.
                                    ToastUtils.showShortResToast(activity, R.string.add_conmodity_scan);
                                } else if (!EmptyCheck.isNotEmpty(unitText.getText().toString().trim())) {
                                    ToastUtils.showShortToast(activity, "请选择商品单位");
                                } else {
                                    validateInput = true;
                                }
                            } else {
                                ToastUtils.showShortResToast(activity, R.string.must_have_count);
                            }
                        }
                    } else {
                        ToastUtils.showShortResToast(activity, R.string.add_conmodity_lingshoujia_input);

                    }
                }
            } else {
                ToastUtils.showShortResToast(activity, R.string.add_conmodity_caigoujia_input);
            }
        }
        return validateInput;
    }

    /**
     * 提交数据
     */
    final void onSubmitClick() {
        // Nothing is uploaded or saved unless validation passes. Validation also refreshes the
        // member fields that uploadProduct sends.
        if (validateInput()) {
            uploadImagesThenSave();
        }
    }

    /**
     * 上传商品消息
     */
    final void uploadProduct() {
//          创建出Product对象
        Product product = new Product();
//          创建map集合
        Map<String, Object> map = new HashMap<>();
//          创建者
        map.put("createrId", UserSession.getUserId(context));
//          商品名
        map.put("cname", productName);
//           添加为属性
        product.setCname(productName);
//            货号
        map.put("cno", productCode);
//           添加为属性
        product.setCno(productCode);
//            ERP单位
        map.put("erpId", UserSession.getUser(context).getErpId());
//            单位ID
        map.put("unitId", unitName);
//           添加为属性
        product.setUnitId(unitName);
//               商品条码
        map.put("barCode", barCode);
//           添加为属性
        product.setBarCode(barCode);
//             采购价
        map.put("cgPrice", purchasePrice);
//           添加为属性
        product.setCgPrice(purchasePrice);
//          零售价
        map.put("nsPrice", retailPrice);
//           添加为属性
        product.setNsPrice(retailPrice);
//          介绍
        map.put("introduce", introduce);
//           添加为属性
        product.setIntroduce(introduce);
//            返回的文字字符串
        String mCountStr = stockEdit.getText().toString();
//              不是空
        if (!TextUtils.isEmpty(mCountStr)) {
            // validateInput has already required stock text, so this sets quantity, and the same
            // value goes into both the request map and the Product mirror.
            quantity = Double.parseDouble(mCountStr);
        }
//            库存
        map.put("num", quantity);
//           添加为属性
        product.setNum(quantity);
//           分类
        map.put("classId", categoryId);
//           添加为属性
        product.setClassId(categoryId);
//            仓库
        map.put("depotsId", depotId);
//           添加为属性
        product.setDepotsId(depotId);
//           用户名字
        map.put("byUsername", UserSession.getUser(activity).getUsername());
//           如果有网络图片
        if (netPicUrls.size() > 0) {
            // picUrls is sent only when there is at least one network URL, while the Product
            // mirror always gets the list, even when it is empty. Both rely on
            // uploadImagesThenSave having rebuilt netPicUrls from the current imageItems.
            map.put("picUrls", netPicUrls);
        }
        product.setPicUrls(netPicUrls);
//          如果是编辑状态
        if (EmptyCheck.isNotEmpty(editingId)) {
            // The id is present only when editing, and it is the only difference from a
            // new-product request. The map is posted while the Product mirror goes to
            // SaveProductCallback.
            map.put("id", editingId);
        }
        //保存商品
        HttpRequester.getInstance(this).
                post(BasicConfig.PRODUCT_URL + "/product/save",
                        map,
                        new SaveProductCallback(this,
                                this, product));

    }

    /**
     * 删除商品信息
     */
    private void deleteProduct() {
//         如果ID 不是空
        if (!TextUtils.isEmpty(editingId)) {
            // Posts only the id. When editingId is empty or null, as on a new product, nothing is
            // sent.
            Map<String, Object> map = new HashMap<>();
            map.put("id", editingId);
            HttpRequester.getInstance(this)
                    .post(BasicConfig.PRODUCT_URL + "/product/delete", map, new DeleteProductCallback(this, this));
        }

    }


    /**
     * Result code 2003 brings back the whole image list and replaces imageItems, the adapter's
     * items and the chooser's images together, so all three stay in step. Any other result is
     * handed to the chooser along with the adapter. The request-code checks below run in either
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
//           操作选中图片
        if (resultCode == 2003) {
            imageItems = (List<ImageItem>) data.getExtras().getSerializable("image_list");
            imageAdapter.replaceItems(imageItems);
            imageUploader.setImages(imageItems);
        } else {
//             操作拍完照后的图片
            imageUploader.onActivityResult(requestCode, resultCode, data, imageAdapter);
        }
        // Each picker result is applied only when data is present, so backing out of a picker
        // leaves the current selection unchanged.
        if (requestCode == REQUEST_CATEGORY && EmptyCheck.isNotEmpty(data)) {
            Category item = (Category) data.getSerializableExtra("category");
            if (EmptyCheck.isNotEmpty(item)) {
                LogUtils.print("选择分类----------" + item.getName());
                // Keeps the id for the request and the name for display, the same split that
                // showProduct uses.
                categoryId = item.getId();
                typeText.setText(item.getName());
            }
        }
        if (requestCode == REQUEST_DEPOT && EmptyCheck.isNotEmpty(data)) {
            Depots depots = (Depots)
                    data.getSerializableExtra("depots");
            if (EmptyCheck.isNotEmpty(depots)) {
                LogUtils.print("仓库----------" + depots.getName());
                depotId = depots.getId();
                depotText.setText(depots.getName());
            }
        }
        // Matches the scan started in onClick; an empty scan result leaves the barcode field as it
        // is.
        if (requestCode == 1 && EmptyCheck.isNotEmpty(data)) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            if (EmptyCheck.isNotEmpty(scanResult))
                barCodeEdit.setText(scanResult);
        }
    }

    /**
     * Builds a fixed list of unit names from string resources; this order is the order shown in
     * the dialog. The user's choice is handled by ProductNameInputCallback.
     */
    private void showUnitDialog() {
        List<String> listChoice = new ArrayList<>();
        listChoice.add(getString(R.string.danwei_jian));
        listChoice.add(getString(R.string.danwei_ma));
        listChoice.add(getString(R.string.danwei_tao));
        listChoice.add(getString(R.string.danwei_bao));
        listChoice.add(getString(R.string.danwei_ge));
        listChoice.add(getString(R.string.danwei_tiao));
        listChoice.add(getString(R.string.danwei_shuang));
        listChoice.add(getString(R.string.danwei_he));
        listChoice.add(getString(R.string.danwei_xiang));
        listChoice.add(getString(R.string.danwei_pi));
        listChoice.add(getString(R.string.danwei_fen));

        DialogUtils2.showListDialog(activity, getString(R.string.danwei_titile), listChoice, new ProductNameInputCallback(this));
    }

    /**
     * 初始化图片上传器
     */
    public void initImageGrid() {
        // The chooser and the adapter both start from the current imageItems. The chooser also
        // receives the user id and the upload base URL and folder from BasicConfig.
        imageUploader = new ImageChooser(this, imageItems, UserSession.getUserId(context),
                BasicConfig.BASE_URL, BasicConfig.INVOICING_DIR);
        imageUploader.setCallback(new ProductImageSelectListener(this));
        imageAdapter = new ChooseImageDynamicAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.replaceItems(imageItems);
        imageGrid.setOnItemClickListener(new ProductImageItemClickListener(this));
    }

    /**
     * Splits imageItems by isNetPic into localPaths and netPicUrls, starting both lists fresh so a
     * repeated submit does not collect duplicates. With no local pictures it saves at once;
     * otherwise it only starts uploadImages. Example: two network items and one local item give
     * two URLs, one path, and an upload.
     */
    private void uploadImagesThenSave() {
//        创建本地图片地址集合
        localPaths = new ArrayList<>();
//        网络路径
        netPicUrls = new ArrayList<>();
//         加载图片集合
        if (EmptyCheck.isNotEmpty(imageItems)) {
//             循环图片集合
            for (ImageItem item : imageItems) {
                LogUtils.verbose("item", "" + item.toString());
//                如果不是网络地址
                if (!item.isNetPic) {
//                 本地地址集合加载图片
                    localPaths.add(item.sourcePath);
                } else {
//                    网络地址集合加载图片
                    netPicUrls.add(item.sourcePath);
                }
            }
        }
//       如果没有本地图片
        if (!EmptyCheck.isNotEmpty(localPaths)) {
//        直接保存商品
            uploadProduct();
        } else {
//        先上传本地图片
            imageUploader.uploadImages();
        }
    }

}
