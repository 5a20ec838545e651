/*
 * Names a list type of RifUserInfoModelItem by extending ArrayList.
 */
package com.cynenex.app.modal

import java.util.ArrayList

/**
 * Every override here returns the ArrayList result unchanged, so contains, indexOf, lastIndexOf
 * and remove all match items through RifUserInfoModelItem's equals.
 */
class RifUserInfoModel : ArrayList<RifUserInfoModelItem>(){
    override fun contains(element: RifUserInfoModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: RifUserInfoModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RifUserInfoModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RifUserInfoModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RifUserInfoModelItem {
        return super.removeAt(index)
    }


}
