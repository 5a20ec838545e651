/*
 * Typed mutable list of rifpluginrequestItem; every override just calls the ArrayList version, so
 * behaviour is unchanged.
 */
package com.cynenex.app.model.pojo.pluginrequestrif

class rifpluginrequest : ArrayList<rifpluginrequestItem>(){
    override fun contains(element: rifpluginrequestItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: rifpluginrequestItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: rifpluginrequestItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal item and returns false when none matches.
     */
    override fun remove(element: rifpluginrequestItem): Boolean {
        return super.remove(element)
    }

    /**
     * Shifts later items left and throws IndexOutOfBoundsException for an index outside 0 until
     * size.
     */
    override fun removeAt(index: Int): rifpluginrequestItem {
        return super.removeAt(index)
    }
}
