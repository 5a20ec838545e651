/*
 * Gives a named list type for RioDayHoursGetModelItem entries; every override just forwards to
 * ArrayList, so it behaves like a plain ArrayList.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Because it extends ArrayList, it can be used wherever a mutable list of these items is expected.
 */
class RioDayHoursGetModel : ArrayList<RioDayHoursGetModelItem>(){
    override fun contains(element: RioDayHoursGetModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RioDayHoursGetModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RioDayHoursGetModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RioDayHoursGetModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RioDayHoursGetModelItem {
        return super.removeAt(index)
    }

    /**
     * The size is read straight from ArrayList, so it always equals the current element count.
     */
    override val size: Int
        get() = super.size
}
