/*
 * A list of working-type lookup entries that behaves exactly like an ArrayList, since each
 * override only forwards to the ArrayList version.
 */
package com.cynenex.app.model.rifModel

class GetRifWorkingTypeModel : ArrayList<GetRifWorkingTypeModelItem>(){
    override val size: Int
        get() = super.size

    /**
     * Matches by data class equality, so lookupCode, lookupId and lookupValue must all be equal.
     */
    override fun contains(element: GetRifWorkingTypeModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: GetRifWorkingTypeModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GetRifWorkingTypeModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: GetRifWorkingTypeModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): GetRifWorkingTypeModelItem {
        return super.removeAt(index)
    }
}
