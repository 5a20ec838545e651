/*
 * A named list type for video items, so the element type stays recorded in its generic superclass,
 * where reflection-based parsers can read it.
 */
package com.cynenex.app.model.rifModel.model

class RifVideoListModel : ArrayList<RifVideoListModelItem>(){
    /**
     * Each override only calls the ArrayList version, so the list behaves exactly like the base
     * list.
     */
    override fun contains(element: RifVideoListModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: RifVideoListModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RifVideoListModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RifVideoListModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RifVideoListModelItem {
        return super.removeAt(index)
    }
}
