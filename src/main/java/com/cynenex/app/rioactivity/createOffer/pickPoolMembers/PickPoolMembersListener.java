/*
 * Callbacks for reporting a tapped MyPoolModelItem and asking the implementer to refresh its list.
 */
package com.cynenex.app.rioactivity.createOffer.pickPoolMembers;

import com.cynenex.app.model.mainModel.MyPoolModelItem;

public interface PickPoolMembersListener {
    void clickedItem(MyPoolModelItem item);
    void notifyList();
}
