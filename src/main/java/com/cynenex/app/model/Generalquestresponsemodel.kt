/*
 * Gives an ArrayList of GeneralquestresponsemodelItem its own type name. Each override only calls
 * the ArrayList version, so it behaves exactly like a plain list.
 */
package com.cynenex.app.model

class Generalquestresponsemodel : ArrayList<GeneralquestresponsemodelItem>(){
    override val size: Int
        get() = super.size
    override fun contains(element: GeneralquestresponsemodelItem): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: GeneralquestresponsemodelItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: GeneralquestresponsemodelItem): Int {
        return super.lastIndexOf(element)
    }
    /**
     * Removes only the first equal element, and data class equality compares all six fields.
     */
    override fun remove(element: GeneralquestresponsemodelItem): Boolean {
        return super.remove(element)
    }
    override fun removeAt(index: Int): GeneralquestresponsemodelItem {
        return super.removeAt(index)
    }

}
