/*
 * Supplies six restaurant-list tabs to a ViewPager2 through FragmentStateAdapter. The constructor
 * stores the listener and model, then fills fragmentList with one instance of each tab fragment,
 * each given the shared listener and its own index from 0 to 5. getItemCount reports that list's
 * size, but createFragment builds fresh instances rather than returning list entries, so the list
 * only fixes the tab count. Its order and length must match the when branches, or the pager asks
 * for positions that throw.
 */
package com.cynenex.app.rifactivity.rifadapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.model.rifModel.resmodel.RifMyRestaurantModel
import com.cynenex.app.rifactivity.rifmyrestaurant.RestaurantListener
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.AllRestaurantsFragment
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.ConnectedFragment
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.FavouritesFragment
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.FollowingFragment
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.PluginRequestSentFragment
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.PluginRequestsFragment

class MyRestaurantsAdapter(
    activity: AppCompatActivity?,
    restaurantListener: RestaurantListener,
    mdata: RifMyRestaurantModel
) : FragmentStateAdapter(activity!!) {

    var restaurantListener: RestaurantListener
    var mdata: RifMyRestaurantModel
    /**
     * Holds six entries after init, so getItemCount returns 6.
     */
    var fragmentList = ArrayList<Fragment>()

    init {
        this.restaurantListener = restaurantListener
        this.mdata = mdata

        fragmentList.add(AllRestaurantsFragment(restaurantListener, 0))
        fragmentList.add(ConnectedFragment(restaurantListener, 1))
        fragmentList.add(PluginRequestsFragment(restaurantListener, 2))
        fragmentList.add(PluginRequestSentFragment(restaurantListener, 3))
        fragmentList.add(FollowingFragment(restaurantListener, 4))
        fragmentList.add(FavouritesFragment(restaurantListener, 5))
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Builds a new instance for the position each time; positions outside 0..5 throw
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {

        // Each index passed to a fragment equals its position, so position 3 yields
        // PluginRequestSentFragment(restaurantListener, 3).
        return when (position) {
            0 -> AllRestaurantsFragment(restaurantListener, 0)
            1 -> ConnectedFragment(restaurantListener, 1)
            2 -> PluginRequestsFragment(restaurantListener, 2)
            3 -> PluginRequestSentFragment(restaurantListener, 3)
            4 -> FollowingFragment(restaurantListener, 4)
            5 -> FavouritesFragment(restaurantListener, 5)
            else -> throw IndexOutOfBoundsException(position.toString())
        }
    }

}
