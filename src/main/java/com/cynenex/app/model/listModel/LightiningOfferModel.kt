/*
 * Holds lightning offer items as a plain ArrayList; each override only calls the ArrayList
 * version, so it behaves exactly like a standard list.
 */
package com.cynenex.app.model.listModel

class LightiningOfferModel : ArrayList<LightiningOfferModelItem>(){
    override val size: Int
        get() = super.size

    override fun remove(element: LightiningOfferModelItem ): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): LightiningOfferModelItem{
        return super.removeAt(index)
    }

    /**
     * Lookups match by data class equality on all fields, not by identity.
     */
    override fun contains(element: LightiningOfferModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: LightiningOfferModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: LightiningOfferModelItem): Int {
        return super.lastIndexOf(element)
    }
}
