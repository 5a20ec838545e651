/*
 * Holds RestaurantModelItem entries as a mutable ArrayList; its overrides add no behavior beyond
 * the inherited list operations.
 */
package com.cynenex.app.model.SignupModel

class RestaurantModel : ArrayList<RestaurantModelItem>(){
    /**
     * Membership, index lookup and remove(element) match items by data-class equality on all three
     * fields.
     */
    override operator fun contains(element: RestaurantModelItem): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: RestaurantModelItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: RestaurantModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): RestaurantModelItem {
        return super.removeAt(index)
    }
    override fun remove(element: RestaurantModelItem): Boolean {
        return super.remove(element)
    }
}
