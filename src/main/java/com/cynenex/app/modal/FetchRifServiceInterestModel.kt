/*
 * Typed ArrayList of FetchRifServiceInterestModelItem whose overrides only forward to ArrayList,
 * so it behaves as a plain list.
 */
package com.cynenex.app.modal

class FetchRifServiceInterestModel : ArrayList<FetchRifServiceInterestModelItem>(){
    override fun contains(element: FetchRifServiceInterestModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: FetchRifServiceInterestModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FetchRifServiceInterestModelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * remove(element) deletes the first equal item and returns false when none matches; removeAt
     * throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun remove(element: FetchRifServiceInterestModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): FetchRifServiceInterestModelItem {
        return super.removeAt(index)
    }
}
