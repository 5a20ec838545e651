/*
 * Backs a view pager with three fragments that are created once at construction, so getItem and
 * getFoodiesFragment return the same instances for positions 0 to 2.
 */
package com.cynenex.app.uidesign.foodie.foodieAdapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment.FoodieLikesFragment
import com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment.FoodiePhotosFragment
import com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment.FoodiesVideoFragment

/**
 * The fragment manager must not be null, because the forced unwrap throws otherwise.
 */
class FoodieProfileAdapter(private val mContext: Context, fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!) {

    var fragmentList = ArrayList<Fragment>()

    init {
        fragmentList.add(FoodiePhotosFragment())
        fragmentList.add(FoodiesVideoFragment())
        fragmentList.add(FoodieLikesFragment())
    }

    /**
     * Reads the same list as getItem, so any index outside 0 to 2 throws.
     */
    fun getFoodiesFragment(pos: Int): Fragment {
        return fragmentList.get(pos)
    }


    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)

    }

    override fun getCount(): Int {
        return fragmentList.size
    }


}
