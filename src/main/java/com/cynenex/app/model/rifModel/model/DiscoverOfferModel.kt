/*
 * A concrete mutable list type of DiscoverOfferModelItem. Every override here only calls the
 * ArrayList implementation, so lookup, size and removal behave exactly like a plain ArrayList.
 */
package com.cynenex.app.model.rifModel.model

class DiscoverOfferModel : ArrayList<DiscoverOfferModelItem>(){
    override fun contains(element: DiscoverOfferModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: DiscoverOfferModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DiscoverOfferModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DiscoverOfferModelItem): Boolean {
        return super.remove(element)
    }

    /**
     * Removes by position. It is kept apart from remove(element) so that an index is never
     * mistaken for an element.
     */
    override fun removeAt(index: Int): DiscoverOfferModelItem {
        return super.removeAt(index)
    }
}
