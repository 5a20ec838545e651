/*
 * Inflates the rif profile layout via BaseFragment, holds rifId1 as a property, and adds no view
 * setup.
 */
package com.cynenex.app.model.pojo

import android.os.Bundle
import android.view.View

import com.cynenex.app.R

import unnamed.BaseFragment

class RioProfileFragment(var rifId1: Long?): BaseFragment(R.layout.rif_profile_fagment_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
