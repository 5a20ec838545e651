/*
 * Callback contract for taps on a discover-offer item and for checking or unchecking a tag.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem

interface DiscoverOfferListener {
    fun clickedItem(itemData: DiscoverOfferModelItem)
    fun clickTag(isChecked: Boolean, tag: String)
}
