/*
 * Opens the web page of a tapped slideshow advertisement. The advertisement is looked up by
 * position in the list given here, so that list must be in the same order as the slides.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.view.View;

import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.gl.fcloud.model.Advertisement;
import com.gardarel.gl.fcloud.widget.SlideShowView;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.List;

class AdvertisementClickListener implements SlideShowView.OnItemClickListener {
        final MenuHomeFragment fragment;
        final List list;

        AdvertisementClickListener(final MenuHomeFragment fragment, final List list) {
           this.fragment = fragment;
           this.list = list;
        }

        @Override
        public void onItemClick(final View v, final int position) {
            Advertisement advertisement = (Advertisement) list.get(position);
            // An advertisement with an empty URL ignores taps; any other opens with its title as
            // the page title.
            if (EmptyCheck.isNotEmpty(advertisement.getUrl())) {
                WebUtils.openWebCommon(fragment.getHostActivity(), advertisement.getUrl().trim(), advertisement.getTitle(), true, false);
            }
        }
    }
