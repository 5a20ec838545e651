/*
 * Gives an ArrayList of GetRifShiftTypeModelItem its own type name. Each override just calls the
 * ArrayList version, so it acts as a plain list.
 */
package com.cynenex.app.model

class GetRifShiftTypeModel : ArrayList<GetRifShiftTypeModelItem>(){
    override val size: Int
        get() = super.size
    override fun contains(element: GetRifShiftTypeModelItem): Boolean {
        return super.contains(element)
    }
    /**
     * Returns -1 when no equal element is present, and lastIndexOf below scans from the end.
     */
    override fun indexOf(element: GetRifShiftTypeModelItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: GetRifShiftTypeModelItem): Int {
        return super.lastIndexOf(element)
    }
    override fun remove(element: GetRifShiftTypeModelItem): Boolean {
        return super.remove(element)
    }
    override fun removeAt(index: Int): GetRifShiftTypeModelItem {
        return super.removeAt(index)
    }

}
