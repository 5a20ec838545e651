/*
 * Callback contract: report a tapped LightiningOfferModelItem and ask the implementer to refresh
 * its list.
 */
package com.cynenex.app.rioactivity.createOffer.litghining;

import com.cynenex.app.model.listModel.LightiningOfferModelItem;

public interface PickAdapterListener {
    void clickedItem(LightiningOfferModelItem item);
    void notifyList();
}
