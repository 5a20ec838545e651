/*
 * Callbacks to add, open a list at an index, or remove by name.
 */
package com.cynenex.app.foodie

import java.util.ArrayList

interface PhotosAdapterListener {
    fun clickedAdd()
    fun openView(list :ArrayList<String>,index:Int )
    fun clickedRemove(name: String)
}
