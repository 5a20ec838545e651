/*
 * Defines a list of fetched items. Every override only delegates to ArrayList, so it behaves
 * exactly like a plain ArrayList of those items.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

class videofetchmodel : ArrayList<videofetchmodelItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: videofetchmodelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: videofetchmodelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: videofetchmodelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Matching in contains, indexOf and remove relies on the item data class's generated equals,
     * which compares every field.
     */
    override fun remove(element: videofetchmodelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): videofetchmodelItem {
        return super.removeAt(index)
    }
}
