/*
 * Declares the callback a list uses to report which restaurant entry is selected.
 */
package com.cynenex.app.rioactivity.riowsitchrestaurant

import com.cynenex.app.model.SwitchRestaurant.SubRio

interface RestaurantSwitch
{
        fun selectedInterface(selectedData: SubRio?)
}
