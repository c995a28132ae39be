/*
 * Form for entering a new product, or for editing one passed in under EXTRA_PRODUCT_DATA, with
 * pictures, category, depot, unit and bar code. Category and depot come back from child activities
 * as Serializable extras, the bar code comes from the scan screen under request code 1, and the
 * unit comes from a list dialog. submit runs validateInput, which also copies the parsed values
 * into fields, then uploadImages splits the pictures into local paths and already-uploaded URLs.
 * With no local pictures it calls saveProduct at once; otherwise it starts ImageChooser's upload.
 * In edit mode the product id goes with save and delete requests, and the delete view is shown.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.gardarel.mobilelib.permission.PermissionGranted;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础信息-商品录入页面
 */

public class JxcBasicAddCommodityActivity extends BerActivity implements View.OnClickListener {
    //分类列表的requestCode
    public static final int REQUEST_CATEGORY = 80001;
   //仓库列表的requestCode
    public static final int REQUEST_DEPOTS = 80002;
    //编辑商品存储要传递的对象
    public static final String EXTRA_PRODUCT_DATA = "product_data ";
    //商品名字
    private String productName;
    //货号
    private String productCode;
    //采购价
    private double purchasePrice;
    //批发价
    private double wholesalePrice;
    //零售价
    private double retailPrice;
    //库存数量
    private double stockCount;
    //单位
    private String unitId;
    //条形码
    private String barCode;
    //图片地址
    private List<String> picUrlList;
    //草稿对应的商品名字
    private String draftName;
    //草稿对应的货号
    private String draftCode;
    //草稿对应的商品的id
    private String draftId;
    //草稿创建的时间
    private long lastUpdated;
    //草稿分类的名字
    private String classLabel;
    //草稿对应的条形码
    private String draftBarCode;

    /**
     * This is read from the deleteProductId extra only when a product was passed in, and
     * Bundle.getInt gives 0 when that extra is absent.
     */
    public int deleteProductId;

    EditText nameEdit, codeEdit, purchaseEdit, wholesaleEdit, retailEdit, stockEdit, barCodeEdit;
    TextView typeView, depotView, unitView, deleteView;
    LinearLayout typeLayout, unitLayout, depotLayout;
    private GridView imageGrid;
    /**
     * initImageGrid hands this list by reference to both ImageChooser and the grid adapter.
     * showImages replaces it with a new list, so showImages has to run before initImageGrid.
     */
    List<ImageItem> imageItems = new ArrayList<>();
    ChooseImageDynamicAdapter imageAdapter;
    ImageChooser imageUploader;
    //放本地的图片路径
    ArrayList<String> localPaths = new ArrayList<>();
    //放服务器的网络图片路径
    List<String> netPicUrls = new ArrayList<>();

    /**
     * This is set only from a loaded product. Whether it is empty decides if saveProduct sends an
     * id and if deleteProduct posts at all.
     */
    private String productId;

    /**
     * Both ids start as empty strings, not null, so a new product is saved with empty classId and
     * depotsId until a category or depot is picked.
     */
    private String classId = "";
    private String depotsId = "";

    private static final int REQUEST_NONE = 0;

    /** The image sheet's album (permission request 100) and camera (200) items land here. */
    @PermissionGranted(value = 100)
    public void onAlbumAllowed() {
        imageUploader.openImageBucketChooser();
    }

    @PermissionGranted(value = 200)
    public void onCameraAllowed() {
        imageUploader.openCamera();
    }

    @Override
    public void initData() {
        setContentView(R.layout.basic_add_commodity_activity);

        nameEdit = (EditText) findViewById(R.id.edtProductName);
        codeEdit = (EditText) findViewById(R.id.edtProductCno);
        purchaseEdit = (EditText) findViewById(R.id.edtCaiGouJia);
        retailEdit = (EditText) findViewById(R.id.edtLingShouJia);
        stockEdit = (EditText) findViewById(R.id.edtKunCun);
        barCodeEdit = (EditText) findViewById(R.id.edtTiaoMa);

        typeView = (TextView) findViewById(R.id.txtProductType);
        deleteView= (TextView) findViewById(R.id.txtDelete);
        depotView = (TextView) findViewById(R.id.txtDepost);
        typeView = (TextView) findViewById(R.id.txtProductType);
        unitLayout = (LinearLayout) findViewById(R.id.linearDanWei);
        typeLayout = (LinearLayout) findViewById(R.id.linearProductType);
        depotLayout = (LinearLayout) findViewById(R.id.linearDepost);

        imageGrid = (GridView) findViewById(R.id.gridDynamicImage);
        wholesaleEdit = (EditText) findViewById(R.id.edtPiFaJia);
        ((View) wholesaleEdit.getParent()).setVisibility(View.VISIBLE);
        unitView = (TextView) findViewById(R.id.txtDanWei);
        // All five views route to onClick below, which tells them apart by view id.
        for (View view : new View[]{deleteView, typeLayout, depotLayout, unitLayout, findViewById(R.id.imgScan)}) {
            view.setOnClickListener(this);
        }

        // clickListener is a field initializer, so it already exists when initData runs. It is
        // attached to the title bar's right-hand save item.
        setupTitleBar(R.string.base_addcommodity_tile, R.string.add_conmodity_save, null, clickListener);

        if (getIntent().hasExtra(EXTRA_PRODUCT_DATA)) {
            Serializable p = extras.getSerializable(EXTRA_PRODUCT_DATA);
            Product product = (Product) p;
            if (product != null) {
                productId = product.getId();
                // getExtras() cannot be null here, because hasExtra has already passed.
                deleteProductId = getIntent().getExtras().getInt("deleteProductId");
                LogUtils.info("product", product.toString());
                showProduct(product);
            }
            // The delete view is shown whenever the extra is present, even if it held null.
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // This call has to follow showProduct. showImages swaps in a new imageItems list, and only
        // the list that exists at this point goes to ImageChooser and the adapter.
        initImageGrid();
    }

    private void showProduct(Product product) {
        nameEdit.setText(product.getCname());
        codeEdit.setText(product.getCno());
        // The three prices pass through NumberFormatter.formatFixedTwo, while stock is shown as
        // the raw getNum value.
        purchaseEdit.setText(""+NumberFormatter.formatFixedTwo(product.getCgPrice()));
        wholesaleEdit.setText(""+NumberFormatter.formatFixedTwo(product.getPfPrice()));
        retailEdit.setText(""+NumberFormatter.formatFixedTwo(product.getNsPrice()));
        stockEdit.setText(product.getNum()+"");

        // Removing the key listener makes the field read-only. Stock is locked only when
        // getIsInOut is TRUE, and Boolean.TRUE.equals treats null as false.
        if (Boolean.TRUE.equals(product.getIsInOut())) {
            stockEdit.setKeyListener(null);
        }
        // An existing code cannot be changed in edit mode, but a product that has no code can
        // still be given one.
        if (EmptyCheck.isNotEmpty(product.getCno())) {
            codeEdit.setKeyListener(null);
        }

        barCodeEdit.setText(product.getBarCode());
        unitView.setText(product.getUnitId());
        // These are kept so that saving without picking again sends the same category and depot.
        classId = product.getClassId();
        depotsId = product.getDepotsId();
        typeView.setText(product.getClassName());
        depotView.setText(product.getDepotsName());
        showImages(product.getPicUrls());
    }

    //展示服务器的网络图片
    private void showImages(List<String> netPicUrls) {
        // An empty or null list leaves imageItems as it was. The parameter shadows the netPicUrls
        // field, which this method does not touch.
        if (EmptyCheck.isNotEmpty(netPicUrls)) {
            imageItems = new ArrayList<>();
            for(String url :netPicUrls) {
                ImageItem item = new ImageItem();
                item.sourcePath = url;
                // isNetPic makes uploadImages send this entry as a URL instead of uploading it
                // again.
                item.isNetPic = true;
                imageItems.add(item);
            }
            LogUtils.info("mDataList", imageItems.toString());
        }
    }

    //点击监听
    public void onClick(View v) {
        // Delete first opens a confirm dialog through initFields and does not delete anything
        // directly. Request code 1 for the scan screen is the one onActivityResult matches.
        if (v.getId() == R.id.txtDelete) {
            initFields();
        } else if (v.getId() == R.id.linearProductType) {
            startActivityForResult(JxcSelectCategoryActivity.class, REQUEST_CATEGORY);
        } else if (v.getId() == R.id.linearDepost) {
            startActivityForResult(JxcSelectDepotsActivity.class, REQUEST_DEPOTS);
        } else if (v.getId() == R.id.imgScan) {
            //扫描二维码/条形码
            startActivityForResult(MipcaActivityCapture.class, 1);
        } else if (v.getId() == R.id.linearDanWei) {
            showUnitPicker();
        }
    }

    //通过删除草稿来清空输入的信息
    private void initFields() {
        // AddCommodityDialogCallback receives the dialog's answer.
        DialogUtils2.showConfirmDialog(activity, "提示", "确定删除商品吗", new AddCommodityDialogCallback(this));
    }

    private View.OnClickListener clickListener = new AddCommodityRightClickListener(this);

    private Handler handler = new AddCommodityMessageHandler(this);

    //商品信息输入校验
    private Boolean validateInput() {
        Boolean res;
         // As a side effect, this reads the form into fields. saveProduct posts these same fields,
         // so they reflect the form only after a passing validateInput.
         productName = nameEdit.getText().toString();
         productCode = codeEdit.getText().toString();
        unitId = unitView.getText().toString();
         barCode = barCodeEdit.getText().toString();

        // The checks run in a fixed order and stop at the first failure, which shows one toast.
        // The order is name, name characters, code, code characters, the purchase, wholesale and
        // retail prices, stock, depot, and bar code.
        if (!EmptyCheck.isNotEmpty(productName)) {
            ToastUtils.showShortResToast(activity, R.string.add_conmodity_input_name);
            res = false;
        } else if (!RegexUtil.isChineseOrAlnum(productName)) {
            ToastUtils.showShortToast(activity, "商品名称请输入中英文");
            res = false;
        }else if (!EmptyCheck.isNotEmpty(productCode)) {
            ToastUtils.showShortResToast(activity, R.string.add_conmodity_input_huohao);
            res = false;
        } else if (!RegexUtil.isAlnumEnding(productCode)) {
            ToastUtils.showShortToast(activity, "货号请输入英文和数子");
            res = false;
        } else {
            String purchaseText = purchaseEdit.getText().toString();
            if (!TextUtils.isEmpty(purchaseText)) {
                // Zero passes and only a negative value is rejected. For example, "12.5" stores
                // 12.5, while "-1" shows the purchase price toast.
                purchasePrice = Double.parseDouble(purchaseText);
                if (purchasePrice < 0.00) {
                    ToastUtils.showShortToast(activity, "采购价不能小于零");
                    res = false;
                } else {
                    String wholesaleText = wholesaleEdit.getText().toString();
                    if (!TextUtils.isEmpty(wholesaleText)) {
                        wholesalePrice = Double.parseDouble(wholesaleText);
                        if (wholesalePrice < 0.00) {
                            ToastUtils.showShortToast(activity, "批发价不能小于零");
                            res = false;
                        } else {
                            String retailText = retailEdit.getText().toString();
                            if (!TextUtils.isEmpty(retailText)) {
                                retailPrice = Double.parseDouble(retailText);
                                if (retailPrice < 0.00) {
                                    ToastUtils.showShortToast(activity, "零售价不能小于零");
                                    res = false;
                                } else {
                                    String stockText = stockEdit.getText().toString();
                                    // Stock is optional. Empty text skips parsing and leaves
                                    // stockCount at its earlier value, which is 0 on a fresh form.
                                    if (!TextUtils.isEmpty(stockText)) {
                                        stockCount = Double.parseDouble(stockText);
                                        if (stockCount < 0) {
                                            ToastUtils.showShortToast(activity, "库存数量不能小于零");
                                            // This returns directly instead of setting res, with
                                            // the same false result.
                                            return false;
                                        }
                                    }
                                    // The depot is checked through its label text, not depotsId,
                                    // so a label filled in by showProduct counts as chosen.
                                    if (!EmptyCheck.isNotEmpty(depotView.getText().toString())) {
                                        ToastUtils.showShortResToast(activity, R.string.add_conmodity_choose_depost);
                                        res = false;
                                    } else if (!EmptyCheck.isNotEmpty(barCode)) {
                                        ToastUtils.showShortResToast(activity, R.string.add_conmodity_scan);
                                        res = false;
                                    } else {
                                        res = true;
                                    }
                                }
                            } else {
                                ToastUtils.showShortResToast(activity, R.string.add_conmodity_lingshoujia_input);
                                res = false;
                            }
                        }
                    } else {
                        ToastUtils.showShortResToast(activity, R.string.add_conmodity_pifajia_input);
                        res = false;
                    }
                }
            } else {
                ToastUtils.showShortResToast(activity, R.string.add_conmodity_caigoujia_input);
                res = false;
            }
        }

        return res;
    }

    final void submit() {
        // When validation fails nothing is sent, and the toast is the only feedback.
        if (validateInput()) {
            uploadImages();
        }
    }

    final void saveProduct() {
        Map<String, Object> params = new HashMap<>();
        params.put("cname", productName);
        params.put("cno", productCode);
        params.put("erpId", UserSession.getUser(context).getErpId());
        params.put("unitId", unitId);
        params.put("barCode", barCode);
        params.put("cgPrice", purchasePrice);
        params.put("pfPrice", wholesalePrice);
        params.put("nsPrice", retailPrice);
        params.put("num", stockCount);
        params.put("classId", classId);
        params.put("depotsId", depotsId);
        params.put("byUsername", UserSession.getUser(activity).getUsername());

        // picUrls is left out entirely when there are no server pictures. uploadImages rebuilds
        // netPicUrls on each submit.
        if (netPicUrls.size() > 0) {
            params.put("picUrls", netPicUrls);
        }

        // The id is sent only for a product loaded from the intent, and a new product is posted
        // without it.
        if (EmptyCheck.isNotEmpty(productId)) {
            params.put("id", productId);
        }

        HttpRequester.getInstance(this).post(BasicConfig.PRODUCT_URL + "/product/save", params, new AddCommoditySaveCallback(this, this));
    }

    //删除商品的请求
    final void deleteProduct() {
        // A form opened without a product has no id, so in that case nothing is posted.
        if (!TextUtils.isEmpty(productId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", productId);

            HttpRequester.getInstance(this).post(BasicConfig.PRODUCT_URL + "/product/delete", params, new AddCommodityDeleteCallback(this, this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result, whatever its code, goes to ImageChooser first together with the grid
        // adapter. The checks below then match 80001, 80002 and 1 independently.
        imageUploader.onActivityResult(requestCode, resultCode, data, imageAdapter);

        // Null data or a null category leaves the current category id and its label unchanged.
        if (requestCode == REQUEST_CATEGORY && EmptyCheck.isNotEmpty(data)) {
            Category category = (Category) data.getSerializableExtra("category");
            if (EmptyCheck.isNotEmpty(category)) {
                LogUtils.log("选择分类----------" + category.getName());
                classId = category.getId();
                typeView.setText(category.getName());
            }
        }

        if (requestCode == REQUEST_DEPOTS && EmptyCheck.isNotEmpty(data)) {
            Depots depots = (Depots) data.getSerializableExtra("depots");
            if (EmptyCheck.isNotEmpty(depots)) {
                LogUtils.log("仓库----------" + depots.getName());
                depotsId = depots.getId();
                depotView.setText(depots.getName());
            }
        }

        // Request code 1 is the scan screen started in onClick. The scanned text arrives under
        // result and replaces the bar code field only when it is not empty.
        if (requestCode == 1 && EmptyCheck.isNotEmpty(data)) {
            Bundle bundle = data.getExtras();
            String barCode = bundle.getString("result");
            if (EmptyCheck.isNotEmpty(barCode)) {
                barCodeEdit.setText(barCode);
            }
        }
    }

    /**
     * The list holds eleven fixed unit labels from string resources, in this order, and
     * AddCommodityTextInputCallback handles the pick.
     */
    private void showUnitPicker() {
        List<String> units = new ArrayList<>();
        units.add(getString(R.string.danwei_jian));
        units.add(getString(R.string.danwei_ma));
        units.add(getString(R.string.danwei_tao));
        units.add(getString(R.string.danwei_bao));
        units.add(getString(R.string.danwei_ge));
        units.add(getString(R.string.danwei_tiao));
        units.add(getString(R.string.danwei_shuang));
        units.add(getString(R.string.danwei_he));
        units.add(getString(R.string.danwei_xiang));
        units.add(getString(R.string.danwei_pi));
        units.add(getString(R.string.danwei_fen));

        DialogUtils2.showListDialog(activity, getString(R.string.danwei_titile), units, new AddCommodityTextInputCallback(this));
    }

    //选择图片的相关操作
    public void initImageGrid() {
        // The chooser gets the same imageItems list the adapter is filled with, plus the user id,
        // base URL and upload directory. Its upload results go to AddCommodityImageUploadCallback.
        imageUploader = new ImageChooser(this, imageItems, UserSession.getUserId(context), BasicConfig.BASE_URL, BasicConfig.INVOICING_DIR);
        imageUploader.setCallback(new AddCommodityImageUploadCallback(this));

        imageAdapter = new ChooseImageDynamicAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.replaceItems(imageItems);

        imageGrid.setOnItemClickListener(new AddCommodityImageItemClickListener(this));
    }

    /**
     * 上传图片第一步，判断是否有图片
     */
    private void uploadImages() {
        // Both lists are rebuilt on each call, so a repeated submit does not collect the same
        // picture twice.
        localPaths = new ArrayList<>();
        netPicUrls = new ArrayList<>();

        if (EmptyCheck.isNotEmpty(imageItems)) {
            for (ImageItem item : imageItems) {
                LogUtils.verbose("item", "" + item.toString());
                // Items are split by isNetPic. For example, one server picture and one new photo
                // give one entry in netPicUrls and one in localPaths, which leads to the upload
                // branch.
                if (!item.isNetPic) { //本地图片
                    localPaths.add(item.sourcePath);
                } else { //网络图片
                    netPicUrls.add(item.sourcePath);
                }
            }
        }

        // With only server pictures, or none at all, the product is saved at once with those URLs.
        if (!EmptyCheck.isNotEmpty(localPaths)) { //没有本地图片
            saveProduct();
        } else { //上传本地图片到服务器
            // saveProduct is not called on this branch, and what follows the upload is left to the
            // callback registered in initImageGrid.
            imageUploader.uploadImages();
        }

    }

}
