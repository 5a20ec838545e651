/*
 * A named list of PluginStatusModelItem entries; every override here only forwards to ArrayList,
 * so it behaves as a plain list.
 */
package com.cynenex.app.model.mainModel

class PluginStatusModel: ArrayList<PluginStatusModelItem>(){
    /**
     * contains, indexOf, lastIndexOf and remove match entries through PluginStatusModelItem's
     * equals, so their results follow that type's definition of equality.
     */
    override fun contains(element: PluginStatusModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PluginStatusModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PluginStatusModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PluginStatusModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): PluginStatusModelItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

}
