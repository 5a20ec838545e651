/*
 * Holds challenge entries as an ArrayList; every override only forwards to the superclass, so
 * behavior is unchanged.
 */
package com.cynenex.app.model.rioModel

class ChallengeModel : ArrayList<ChallengeModelItem>(){
    /**
     * Lookups match by data class equality, so items with equal fields count as equal.
     */
    override fun contains(element: ChallengeModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ChallengeModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ChallengeModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ChallengeModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ChallengeModelItem {
        return super.removeAt(index)
    }
}
