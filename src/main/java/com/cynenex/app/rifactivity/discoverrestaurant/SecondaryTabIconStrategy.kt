/*
 * Reads the holder's list only when a tab is configured and takes the icon id at that tab's index.
 * A null list or too few entries makes the lookup throw.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class SecondaryTabIconStrategy(private val images: Ref.ObjectRef<List<Int>>): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setIcon(images.element!![position])
    }
}
