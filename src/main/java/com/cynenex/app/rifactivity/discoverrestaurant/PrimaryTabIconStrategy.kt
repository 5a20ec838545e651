/*
 * Sets each tab's icon from the holder's current list, using the resource id at the tab's
 * position. The list is read when a tab is configured, so it must be non-null and hold an id for
 * every tab.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class PrimaryTabIconStrategy(private val images: Ref.ObjectRef<List<Int>>): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setIcon(images.element!![position])
    }
}
