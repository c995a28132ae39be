package com.gardarel.basiclib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * Clearing the product search box after a name search drops the filters and loads the whole list again; other edits
 * wait for the search button.
 */
class SearchTextWatcher implements TextWatcher {
    final JxcBasicProductListActivity productList;

    SearchTextWatcher(JxcBasicProductListActivity productList) {
        this.productList = productList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && EmptyCheck.isNotEmpty(productList.searchName)) {
            productList.searchName = "";
            productList.classId = "";
            productList.currentPage = 0;
            productList.loadProducts("1");
        }
    }
}
