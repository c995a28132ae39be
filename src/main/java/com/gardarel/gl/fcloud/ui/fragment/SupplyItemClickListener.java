/*
 * Opens the server-side detail page for a tapped supply row, building the page address from that
 * row's id.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.model.SupplyInf;

class SupplyItemClickListener implements AdapterView.OnItemClickListener {
    final MenuSupplyFragment fragment;

    SupplyItemClickListener(MenuSupplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the supply adapter's item list, so it must follow the same order as
        // the bound rows; the address differs from the purchase one only by the id.
        String url = ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_supdem_details_page?id=" + ((SupplyInf) this.fragment.supplyAdapter.getItems().get(position)).getId() + "&modular=supply";
        MenuSupplyFragment.openDetailPage(this.fragment.activity, url, "供应详情");
    }
}
