/*
 * Base for the restaurant tabs: the activity hands them page results through updateAllData and
 * loadMoreData and reads isLoaded and isEmpty.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant

import com.cynenex.app.model.rifModel.resmodel.All
import unnamed.BaseFragment

abstract class MyRestaurantBaseFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId) {
    abstract fun updateAllData(data: List<All>)
    abstract fun loadMoreData(data: List<All>)
    var isLoaded: Boolean = false
    var isEmpty: Boolean = false
    var data = ArrayList<All>()
}
