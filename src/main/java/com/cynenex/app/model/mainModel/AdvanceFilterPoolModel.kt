/*
 * A MyPoolModel list that behaves as a plain ArrayList, since each override only forwards to the
 * superclass.
 */
package com.cynenex.app.model.mainModel

class AdvanceFilterPoolModel : ArrayList<MyPoolModel>(){
    override fun contains(element: MyPoolModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: MyPoolModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MyPoolModel): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal element and returns false when none matches.
     */
    override fun remove(element: MyPoolModel): Boolean {
        return super.remove(element)
    }
}
