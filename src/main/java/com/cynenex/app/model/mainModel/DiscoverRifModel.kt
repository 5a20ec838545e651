/*
 * A DiscoverRifModelItem list that behaves as a plain ArrayList, since each override only forwards
 * to the superclass.
 */
package com.cynenex.app.model.mainModel

class DiscoverRifModel : ArrayList<DiscoverRifModelItem>() {
    override fun contains(element: DiscoverRifModelItem): Boolean {
        return super.contains(element)
    }

    /**
     * Returns the first position of an equal element, or -1 when there is none.
     */
    override fun indexOf(element: DiscoverRifModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DiscoverRifModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DiscoverRifModelItem): Boolean {
        return super.remove(element)
    }
}
