/*
 * Mutable list of dicoverriomodelItem built on ArrayList; every override only delegates to the
 * superclass, so lookup, size and removal behave exactly as in ArrayList.
 */
package com.cynenex.app.model.pojo

class dicoverriomodel : ArrayList<dicoverriomodelItem>(){
    override fun contains(element: dicoverriomodelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: dicoverriomodelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: dicoverriomodelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: dicoverriomodelItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): dicoverriomodelItem {
        return super.removeAt(index)
    }

}
