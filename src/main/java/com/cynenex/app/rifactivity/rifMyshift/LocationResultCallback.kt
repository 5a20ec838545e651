/*
 * Receives the fresh location updates that LocationSuccessListener requests when no last location
 * was known. For each non-null fix, it stores the coordinates as strings on the activity and stops
 * further updates. It then compares the distance to the offer's locCoord with the distanceObj
 * setting: a smaller distance starts the shift, and a larger one shows a location dialog with the
 * allowed distance.
 */
package com.cynenex.app.rifactivity.rifMyshift

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.cynenex.app.Appcontroller
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item
import com.cynenex.app.utils.Utils

class LocationResultCallback(private val listener: LocationSuccessListener): LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        for (location in locationResult.locations) {
            if(location != null) {
                listener.activity.latitude = location.latitude.toString()
                listener.activity.longitude = location.longitude.toString()
                // This removes the callback stored on the activity, so later batches don't repeat
                // the check, but the remaining fixes in this batch are still looped over.
                LocationServices.getFusedLocationProviderClient(listener.activity).removeLocationUpdates(listener.activity.locationCallback)
                // locCoord is read as "lat/long". For example, "12.5/77.6" yields two numbers, and
                // any other number of parts skips the check.
                val latlong = item?.locCoord?.split("/");
                if (latlong != null && latlong.size == 2) {
                    val distance = Appcontroller.instance.getDistanceCalculation(
                            latlong[0].toDouble(),
                            latlong[1].toDouble(),
                            location.latitude,
                            location.longitude
                    )
                    if (distance < listener.activity.distanceObj!!.settingValue.toInt()) {
                        listener.activity.updateShift(Utils.START_SHIFT, true)
                    } else {
                        listener.activity.showLocationDialog(listener.activity.distanceObj!!.settingValue.toString())
                    }
                }
            }
        }
    }
}
