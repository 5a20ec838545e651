/*
 * Gives a list of RioServiceTypeConfigModelItem its own type name. Every override only calls the
 * ArrayList version, so the class behaves exactly like a plain ArrayList.
 */
package com.cynenex.app.model.UpdateProfileModel

import java.util.ArrayList

class RioServiceTypeConfigModel : ArrayList<RioServiceTypeConfigModelItem>(){
    override fun remove(element: RioServiceTypeConfigModelItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): RioServiceTypeConfigModelItem {
        return super.removeAt(index)
    }

    override fun contains(element: RioServiceTypeConfigModelItem): Boolean {
        return super.contains(element)
    }

    /**
     * Returns -1 when no element is equal.
     */
    override fun indexOf(element: RioServiceTypeConfigModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RioServiceTypeConfigModelItem): Int {
        return super.lastIndexOf(element)
    }
}
