/*
 * An ArrayList of invite-job items whose overrides only forward to ArrayList, so its behavior is
 * unchanged.
 */
package com.cynenex.app.model.rifModel

class RIFInviteJobModel : ArrayList<RIFInviteJobModelItem>() {
    override val size: Int
        get() = super.size

    /**
     * Item equality includes the mutable responseMessage, so an item changed after insertion no
     * longer matches a copy made before the change.
     */
    override fun contains(element: RIFInviteJobModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RIFInviteJobModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RIFInviteJobModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RIFInviteJobModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RIFInviteJobModelItem {
        return super.removeAt(index)
    }
}
