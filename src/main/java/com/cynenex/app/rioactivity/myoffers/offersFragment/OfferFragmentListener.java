/*
 * Single callback that reports which OfferListItem was clicked.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment;

import com.cynenex.app.model.offersModel.offerResponse.OfferListItem;

public interface OfferFragmentListener {
    void clickedItem(OfferListItem item);
}
