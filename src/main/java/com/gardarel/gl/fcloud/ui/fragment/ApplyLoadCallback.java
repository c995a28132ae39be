/*
 * Receives the loaded app list for MenuApplyFragment, shows it in the grid and ends the
 * pull-to-refresh. It then caches the list under "applys_index_list" plus the user id, so each
 * user gets a separate cache entry.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import java.io.Serializable;
import java.util.List;

class ApplyLoadCallback implements Callbacks.ApplyListCallback {
        final MenuApplyFragment fragment;

        ApplyLoadCallback(final MenuApplyFragment fragment) {
           this.fragment = fragment;
        }

        @Override
        public void onApplyList(List<Apply> apps) {
            fragment.adapter.setItems(apps);
            //结束刷新
            fragment.scrollView.onRefreshComplete();
            //应用缓存保存
            CacheUtils.get(fragment.getHostActivity()).put("applys_index_list" + UserSession.getUserId(fragment.getHostActivity()), (Serializable) apps);

        }

    }
