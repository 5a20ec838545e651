/*
 * A growable list of user records with removal by index.
 */
package com.cynenex.app.model.foodieModel

class FoodieUserModel : ArrayList<FoodieUserModelItem>(){
    /**
     * Returns the removed item, and an out-of-range index throws IndexOutOfBoundsException.
     */
    fun remove_2(index: Int): FoodieUserModelItem {
        return removeAt(index)
    }
}
