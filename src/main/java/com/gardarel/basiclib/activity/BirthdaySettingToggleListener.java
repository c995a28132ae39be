/*
 * Reacts to each flip of the birthday toggle by calling the owner's initFields; the new isOpen
 * value is not passed on.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.widget.cascade.widget.togglebutton.ToggleButton;

class BirthdaySettingToggleListener implements ToggleButton.OnToggleChangedListener {
    final JxcBasicBirthdaySettingActivity owner;

    BirthdaySettingToggleListener(JxcBasicBirthdaySettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onToggleChanged(boolean isOpen) {
        owner.initFields();
    }
}
