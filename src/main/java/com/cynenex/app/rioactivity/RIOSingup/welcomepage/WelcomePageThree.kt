/*
 * Shows the last welcome page, which records in preferences that the welcome flow has run. Tapping
 * its image clears the task's activities and opens the home screen.
 */
package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity
import unnamed.BaseFragment

class WelcomePageThree : BaseFragment(R.layout.welcome_page_three) {

    var splash_click: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       // This is written whenever this view is created. The pager can do that while the previous
       // page is still on screen, so the flag may be stored before this page is actually seen.
       Preference.onStorePreference(requireContext(),"first_launch","done")
        var view = inflater.inflate(R.layout.welcome_page_three, container, false)
        splash_click = view.findViewById(R.id.splash_click)
        splash_click?.setOnClickListener {

            // Finishing the activity stack first means Back from the home screen does not return
            // to the welcome pages. The intent can still be started, because the activity is only
            // finishing and not yet destroyed.
            requireActivity().finishAffinity()

            var intent = Intent(requireActivity(), RioHomeActivity::class.java)
            startActivity(intent)
        }

        return view
    }

}
