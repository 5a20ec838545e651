/*
 * Mutable list of UpdateModelItem entries; every override just calls the ArrayList version, so it
 * behaves like ArrayList.
 */
package com.cynenex.app.model.publishModel

class UpdateModel : ArrayList<UpdateModelItem>(){
    /**
     * Matching uses data class equality, so items with equal field values count as the same.
     */
    public override fun contains(element: UpdateModelItem): Boolean {
        return super.contains(element)
    }

    public override val size: Int
        get() = super.size

    public override fun indexOf(element: UpdateModelItem): Int {
        return super.indexOf(element)
    }

    public override fun lastIndexOf(element: UpdateModelItem): Int {
        return super.lastIndexOf(element)
    }

    public override fun remove(element: UpdateModelItem): Boolean {
        return super.remove(element)
    }

    public override fun removeAt(index: Int): UpdateModelItem {
        return super.removeAt(index)
    }

    /**
     * Removes by position through removeAt and returns the item; indexes outside 0 until size
     * throw.
     */
    fun remove_2(i: Int): UpdateModelItem {
        return removeAt(i)
    }
}
