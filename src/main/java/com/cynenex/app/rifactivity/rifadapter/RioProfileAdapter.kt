/*
 * Builds the ViewPager2 pages of a profile screen for the given rioid. When
 * Appcontroller.instance.userId_2 is not "0" and its type is not "RIO", six pages are served: work
 * experience, photos, videos, days of operation, resume and reviews. Otherwise only photos and
 * videos are served.
 */
package com.cynenex.app.rifactivity.rifadapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.pojo.RioPhotosFragment
import com.cynenex.app.model.pojo.RioResumeFragment
import com.cynenex.app.model.pojo.RioReviewsFragment
import com.cynenex.app.model.pojo.RioVideosFragment
import com.cynenex.app.model.pojo.RioWorkExperienceFragment
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioDaysOpertion

class RioProfileAdapter(activity: AppCompatActivity?,  var rioid:String?) : FragmentStateAdapter(activity!!) {
    override fun createFragment(position: Int): Fragment {
var page:Fragment?=null
         // This test must match the one in getItemCount.
         if(Appcontroller.instance.userId_2!="0" && Appcontroller.instance.type!! !="RIO") {
             when (position) {
                 0 -> page=RioWorkExperienceFragment(rioid)
                 1 -> page=RioPhotosFragment(rioid)
                 2 -> page=RioVideosFragment(rioid)
                 3 -> page=MyRioDaysOpertion(rioid)
                 4 -> page=RioResumeFragment(rioid)
                 5 -> page=RioReviewsFragment(rioid!!)
             }
         }else{
             when(position)
             {
                 0 ->{
                     page=RioPhotosFragment(rioid)
                 }
                 1 ->{
                     page=RioVideosFragment(rioid)
                 }
             }
         }

        // page is set only for positions below the count that getItemCount returns.
        return page!!
    }

    override fun getItemCount(): Int {
        return if(Appcontroller.instance.userId_2!="0" && Appcontroller.instance.type!! !="RIO") 6 else 2
    }

}
