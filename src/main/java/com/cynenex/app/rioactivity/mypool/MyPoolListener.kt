/*
 * Callback contract for appending a page of pool items or reloading all.
 */
package com.cynenex.app.rioactivity.mypool

import com.cynenex.app.model.mainModel.MyPoolModelItem

interface MyPoolListener {
    fun loadMoreData(index: Int,data: List<MyPoolModelItem>)
    fun reLoadData()
}
