/*
 * Opens the server-side detail page for a tapped purchase row, building the page address from that
 * row's id.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.model.PurchaseInfo;

class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
    final MenuSupplyFragment fragment;

    PurchaseItemClickListener(MenuSupplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter's own item list, so it must match the order the
        // rows were bound in; the modular parameter is supply here, the same value the supply rows
        // send.
        String url = ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_supdem_details_page?id=" + ((PurchaseInfo) this.fragment.purchaseAdapter.getItems().get(position)).getId() + "&modular=supply";
        MenuSupplyFragment.openDetailPage(this.fragment.activity, url, "求购详情");
    }
}
