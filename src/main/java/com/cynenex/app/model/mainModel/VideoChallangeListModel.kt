/*
 * Holds a mutable list of VideoChallangeListModelItem entries, where each override only forwards
 * to ArrayList, so behaviour matches a plain ArrayList.
 */
package com.cynenex.app.model.mainModel

class VideoChallangeListModel : ArrayList<VideoChallangeListModelItem>() {
    override fun contains(element: VideoChallangeListModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Matches by item equals and returns -1 when absent.
     */
    override fun indexOf(element: VideoChallangeListModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VideoChallangeListModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: VideoChallangeListModelItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 until size and shifts later items left.
     */
    override fun removeAt(index: Int): VideoChallangeListModelItem {
        return super.removeAt(index)
    }
}
