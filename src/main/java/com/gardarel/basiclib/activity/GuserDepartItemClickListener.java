/*
 * Updates the selection when a staff row is tapped. Each Guser's select flag and the activity's
 * selectedUsers list are kept in step, then the list and the selected count are refreshed.
 * selectType 0 ignores taps, 1 keeps a single selection and 2 allows many. Taps on the row with id
 * 1000000002 are ignored.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Guser;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.Iterator;

class GuserDepartItemClickListener implements AdapterView.OnItemClickListener {
    final BasicGuserDepartActivity activity;

    GuserDepartItemClickListener(BasicGuserDepartActivity basicGuserDepartActivity) {
        this.activity = basicGuserDepartActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With selectType 0 the method returns at once, so nothing is refreshed, not even the
        // adapter.
        if (this.activity.selectType != 0) {
            Guser user = (Guser) this.activity.staffAdapter.getItem(i);
            if (!"1000000002".equals(user.getId())) {
                Guser guser;
                boolean isAll;
                if (this.activity.selectType == 1) {
                    // In single mode any earlier choice is dropped: every flag in allUsers is
                    // cleared and selectedUsers is cut to the tapped user. Tapping the chosen user
                    // again therefore keeps it selected.
                    if (EmptyCheck.isNotEmpty(this.activity.selectedUsers)) {
                        for (Guser guser2 : this.activity.allUsers) {
                            guser2.setSelect(false);
                        }
                        user.setSelect(true);
                        this.activity.selectedUsers.clear();
                        this.activity.selectedUsers.add(user);
                    } else {
                        user.setSelect(true);
                        this.activity.selectedUsers.add(user);
                    }
                } else if (this.activity.selectType == 2) {
                    // "1000000001" is the select-all entry at index 0
                    if ("1000000001".equals(user.getId())) {
                        // Turning select-all off clears every flag in allUsers. It also removes
                        // each selectedUsers entry whose id matches any user in allUsers,
                        // comparing by id rather than by reference.
                        if (user.isSelect()) {
                            for (Guser guser2 : this.activity.allUsers) {
                                guser2.setSelect(false);
                                user.setSelect(false);
                                Iterator<Guser> it = this.activity.selectedUsers.iterator();
                                while (it.hasNext()) {
                                    Guser guser3 = (Guser) it.next();
                                    if (guser2.getId().equals(guser3.getId())) {
                                        it.remove();
                                    }
                                }
                            }
                        } else {
                            // Turning select-all on first removes the same id matches so the
                            // addAll below adds no duplicates. It then adds allUsers from index 1
                            // on, skipping the select-all entry: selected [A] with allUsers [all,
                            // A, B] becomes [A, B].
                            for (Guser guser2 : this.activity.allUsers) {
                                guser2.setSelect(true);
                                user.setSelect(true);
                                Iterator<Guser> it = this.activity.selectedUsers.iterator();
                                while (it.hasNext()) {
                                    Guser guser3 = (Guser) it.next();
                                    if (guser2.getId().equals(guser3.getId())) {
                                        it.remove();
                                    }
                                }
                            }
                            this.activity.selectedUsers.addAll(this.activity.allUsers.subList(1, this.activity.allUsers.size()));
                        }
                    } else {
                        // Deselecting removes only the first selectedUsers entry that has the
                        // tapped user's id.
                        if (user.isSelect()) {
                            user.setSelect(false);
                            Iterator<Guser> it = this.activity.selectedUsers.iterator();
                            while (it.hasNext()) {
                                guser = (Guser) it.next();
                                if (guser.getId().equals(user.getId())) {
                                    it.remove();
                                    break;
                                }
                            }
                        } else {
                            user.setSelect(true);
                            this.activity.selectedUsers.add(user);
                        }
                        // allUsers.get(0) is taken as the select-all entry and is ticked only when
                        // every other user is ticked. With [all, A, B] and A ticked, ticking B
                        // sets it and unticking A clears it.
                        isAll = true;
                        for (Guser guser2 : this.activity.allUsers) {
                            if (!guser2.isSelect() && !"1000000001".equals(guser2.getId())) {
                                isAll = false;
                                break;
                            }
                        }
                        ((Guser) this.activity.allUsers.get(0)).setSelect(isAll);
                    }
                }
                // Both selection modes end here, so the adapter redraws the ticks and the
                // activity's refreshSelectedCount runs.
                this.activity.staffAdapter.notifyDataSetChanged();
                this.activity.refreshSelectedCount();
            }
        }
    }
}
