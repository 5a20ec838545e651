/*
 * Gives a list of GetRioServiceDataModelItem entries its own named type by extending ArrayList.
 */
package com.cynenex.app.model.UpdateProfileModel

class GetRioServiceDataModel : ArrayList<GetRioServiceDataModelItem>(){
    /**
     * Each override here returns the ArrayList result unchanged, so lookups, size and removals
     * behave exactly as in a plain list.
     */
    override fun contains(element: GetRioServiceDataModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: GetRioServiceDataModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GetRioServiceDataModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: GetRioServiceDataModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): GetRioServiceDataModelItem {
        return super.removeAt(index)
    }
}
