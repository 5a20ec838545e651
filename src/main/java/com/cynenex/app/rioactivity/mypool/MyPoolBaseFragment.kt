/*
 * Abstract base for pool-list fragments: holds load and empty flags and current items, and leaves
 * appending or replacing item lists to subclasses.
 */
package com.cynenex.app.rioactivity.mypool

import com.cynenex.app.model.mainModel.MyPoolModelItem

import unnamed.BaseFragment

abstract class MyPoolBaseFragment(layoutId: Int) : BaseFragment(layoutId) {
    var isLoaded = false
    var isEmpty = false
    var data: ArrayList<MyPoolModelItem> = arrayListOf()

    abstract fun loadMoreData(items: List<MyPoolModelItem>)

    abstract fun updateAllData(items: List<MyPoolModelItem>)
}
