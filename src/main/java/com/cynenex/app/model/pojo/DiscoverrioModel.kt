/*
 * A mutable list of DiscoverrioModelItem values built on ArrayList; each override here only
 * forwards to the ArrayList implementation, so it behaves exactly like a plain ArrayList of these
 * items.
 */
package com.cynenex.app.model.pojo

class DiscoverrioModel : ArrayList<DiscoverrioModelItem>(){

    override fun contains(element: DiscoverrioModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: DiscoverrioModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DiscoverrioModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DiscoverrioModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): DiscoverrioModelItem {
        return super.removeAt(index)
    }

}
