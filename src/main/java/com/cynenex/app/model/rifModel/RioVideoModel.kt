/*
 * A mutable list of RioVideoModelItem entries built on ArrayList. Every override here only calls
 * the ArrayList version, so behaviour is unchanged.
 */
package com.cynenex.app.model.rifModel

class RioVideoModel : ArrayList<RioVideoModelItem>() {
    /**
     * RioVideoModelItem is a data class, so contains, indexOf and remove match entries by equal
     * field values, not by identity.
     */
    override fun contains(element: RioVideoModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RioVideoModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RioVideoModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RioVideoModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RioVideoModelItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
