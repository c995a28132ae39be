/*
 * Handles the save tap on the custom-menu screen. It walks activity.menus and gathers selected
 * entries into activity.selectedMenus. If any were found, it saves them as quick menus under
 * "index" with a GmenuSaveCallback; if none were selected, it shows a fixed toast. When
 * activity.menus is empty, the tap does nothing at all.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.Iterator;
import java.util.List;

class GmenuSaveClickListener implements android.view.View.OnClickListener {
    final GmenuCustomActivity activity;

    GmenuSaveClickListener(GmenuCustomActivity gmenucustomactivity) {
        super();
        activity = gmenucustomactivity;
    }

    @Override
    public void onClick(View view) {
        if (EmptyCheck.isNotEmpty(activity.menus)) {
            // collect the selected children, or the group itself when it has no children
            Iterator iterator = activity.menus.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Gmenu gmenu = (Gmenu)iterator.next();
                // A group with children contributes only its selected children, never itself. For
                // example, a group with children A and B where only B is selected adds just B.
                if (EmptyCheck.isNotEmpty(gmenu.getChildren()))
                {
                    Iterator iterator2 = gmenu.getChildren().iterator();
                    while (iterator2.hasNext()) 
                    {
                        Gmenu gmenu2 = (Gmenu)iterator2.next();
                        if (gmenu2.isSelect())
                        {
                            activity.selectedMenus.add(gmenu2);
                        }
                    }
                } else
                if (gmenu.isSelect())
                {
                    // A childless group counts as a leaf, which matches how
                    // GmenuGroupClickListener lets only such groups be selected.
                    activity.selectedMenus.add(gmenu);
                }
            } while (true);
            if (EmptyCheck.isNotEmpty(activity.selectedMenus))
            {
                List list = activity.selectedMenus;
                GmenuSaveCallback gmenusavecallback = new GmenuSaveCallback(this);
                MenuUtils.saveQuickMenus(activity.activity, "index", list, gmenusavecallback);
            } else
            {
                ToastUtils.showShortToast(activity.activity, "\u8BF7\u9009\u62E9\u83DC\u5355");
            }
        }
    }
}
