/*
 * Runs when the user confirms deleting a level: it stores the level's id and list position on the
 * activity, then starts the deletion, whose reply DeleteLevelCallback applies using that position.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DeleteLevelConfirmListener implements DialogUtils2.ConfirmListener {
    final int position;
    final DistributorLevelItemLongClickListener owner;

    DeleteLevelConfirmListener(DistributorLevelItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        owner.activity.selectedId = owner.activity.levels.get(this.position).getId();
        //记录删除对象的位置
        owner.activity.selectedPosition = this.position;
        owner.activity.deleteLevel();
    }
}
