/*
 * An ArrayList of poolserviceinterestItem entries; each override forwards straight to the
 * ArrayList version, so behavior is unchanged.
 */
package com.cynenex.app.model.poolmodel

import java.util.ArrayList

class poolserviceinterest : ArrayList<poolserviceinterestItem>() {
    /**
     * Matching uses the item's equals, as ArrayList does.
     */
    override fun contains(element: poolserviceinterestItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: poolserviceinterestItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: poolserviceinterestItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: poolserviceinterestItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun removeAt(index: Int): poolserviceinterestItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
