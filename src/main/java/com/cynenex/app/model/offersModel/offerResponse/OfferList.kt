/*
 * Gives a mutable ArrayList of OfferListItem entries its own type name.
 */
package com.cynenex.app.model.offersModel.offerResponse

class OfferList : ArrayList<OfferListItem>()
