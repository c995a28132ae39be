/*
 * A BerActivity subclass whose initData does nothing, so it loads no data.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.mobilelib.base.BerActivity;

class PlaceholderActivity extends BerActivity
{

    @Override
    public void initData()
    {
    }
}
