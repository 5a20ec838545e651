/*
 * An ArrayList of RifProfileModelItem entries in which every override just calls the ArrayList
 * method, so lookups and removals follow ArrayList rules.
 */
package com.cynenex.app.model.rifModel

class RifProfileModel : ArrayList<RifProfileModelItem>() {
    override val size: Int
        get() = super.size

    override fun contains(element: RifProfileModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RifProfileModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RifProfileModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RifProfileModelItem): Boolean {
        return super.remove(element)
    }

    /**
     * Removing shifts later items left by one, and an index outside 0 until size throws
     * IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): RifProfileModelItem {
        return super.removeAt(index)
    }
}
