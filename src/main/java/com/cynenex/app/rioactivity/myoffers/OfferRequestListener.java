/*
 * Single callback that hands an UpdateOfferRequest, an update flag and an offer ID to the
 * implementer.
 */
package com.cynenex.app.rioactivity.myoffers;

import com.cynenex.app.model.offersModel.UpdateOfferRequest;

public interface OfferRequestListener {

    void updateRequest(UpdateOfferRequest request, Boolean update, String  offerID);
}
