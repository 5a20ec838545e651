/*
 * Handles the last known location from the fused location provider when a shift is to be started.
 * With a location, it saves the coordinates on the activity. If the offer's locCoord splits into
 * exactly two parts, it calls updateShift when the distance is below the distanceObj setting, or
 * shows the location dialog otherwise. With no location, it registers a high-accuracy update
 * request whose LocationResultCallback runs the same check.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.cynenex.app.Appcontroller
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item
import com.cynenex.app.utils.Utils

class LocationSuccessListener(val activity: UpcomingShiftDetailsActivity) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {
        if (location != null) {
            activity.latitude = location.latitude.toString()
            activity.longitude = location.longitude.toString()

            val latlong = item?.locCoord?.split("/")
            if (latlong != null && latlong.size == 2) {
                val distance = Appcontroller.instance.getDistanceCalculation(
                        latlong[0].toDouble(),
                        latlong[1].toDouble(),
                        location.latitude,
                        location.longitude)
                // The comparison is strict, so a distance exactly equal to the setting shows the
                // dialog rather than starting the shift.
                if (distance < activity.distanceObj!!.settingValue.toInt()) {
                    activity.updateShift(Utils.START_SHIFT, true)
                } else {
                    activity.showLocationDialog(activity.distanceObj!!.settingValue.toString())
                }
            }
        } else {
            // No location available: request fresh high-accuracy updates
            activity.locationRequest = LocationRequest.create()
            activity.locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The callback is stored on the activity so that LocationResultCallback can remove
            // this same registration after its first fix.
            activity.locationCallback = LocationResultCallback(this)
            LocationServices.getFusedLocationProviderClient(activity)
                    .requestLocationUpdates(activity.locationRequest, activity.locationCallback, null /* Looper */)
        }
    }

}
