/*
 * Backs a three-page profile pager: page 0 shows photos, page 1 videos and page 2 basic
 * information, each built with foodieId. The activity must be non-null, and the photos page also
 * needs a non-null foodieId, or `!!` throws.
 */
package com.cynenex.app.foodieProfileView.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.foodieProfileView.fragment.FoodieViewBasicInformation
import com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment.FoodieViewPhotosFragment
import com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment.FoodieViewVideoFragment

class FoodieViewProfileAdapter (activity: AppCompatActivity?, var foodieId:String?) :
    FragmentStateAdapter(activity!!) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        if (position == 0)
            //photos
            fragment = FoodieViewPhotosFragment(foodieId!!)
        else if (position == 1)
            fragment = FoodieViewVideoFragment(foodieId)
        else if (position == 2)
            fragment =  FoodieViewBasicInformation(foodieId)

        // Any position outside 0..2 leaves fragment null and throws here.
        return fragment!!
    }
}
