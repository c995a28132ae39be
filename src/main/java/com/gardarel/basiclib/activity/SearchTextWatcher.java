package com.gardarel.basiclib.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * Clearing the search box after a name search ends the search and loads the whole list again (the product list drops
 * its filters; the supplier list shows its group SMS bar again); other edits wait for the search button.
 */
class SearchTextWatcher implements TextWatcher {
    final JxcBasicProductListActivity productList;
    final JxcBasicSupplyListActivity supplyList;

    SearchTextWatcher(JxcBasicProductListActivity productList) {
        this.productList = productList;
        this.supplyList = null;
    }

    SearchTextWatcher(JxcBasicSupplyListActivity supplyList) {
        this.productList = null;
        this.supplyList = supplyList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (productList != null) {
            if (s.length() == 0 && EmptyCheck.isNotEmpty(productList.searchName)) {
                productList.searchName = "";
                productList.classId = "";
                productList.currentPage = 0;
                productList.loadProducts("1");
            }
        } else if (!EmptyCheck.isNotEmpty(s.toString().trim()) && EmptyCheck.isNotEmpty(supplyList.searchName)) {
            supplyList.searchName = "";
            supplyList.pageIndex = 0;
            supplyList.loadCustomers("1");
            supplyList.smsLayout.setVisibility(View.VISIBLE);
        }
    }
}
