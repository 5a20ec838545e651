/*
 * Gives a list of FoodieLikedVideoModelItem its own named type; each override only forwards to
 * ArrayList, so it behaves exactly like a plain list.
 */
package com.cynenex.app.model.foodieModel

class FoodieLikedVideoModel : ArrayList<FoodieLikedVideoModelItem>(){
    /**
     * Matching uses the data-class equals, so items equal in all four fields count as the same
     * item.
     */
    override fun remove(element: FoodieLikedVideoModelItem): Boolean {
        return super.remove(element)
    }

    override fun contains(element: FoodieLikedVideoModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: FoodieLikedVideoModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FoodieLikedVideoModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): FoodieLikedVideoModelItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
