/*
 * Immutable address value: a title, full text and an optional LatLng.
 */
package com.cynenex.app.rioactivity.RIOSingup

import com.google.android.gms.maps.model.LatLng

data class AddressInfo(
    val addressTitle: String,
    val addressFullText: String,
    val latLong: LatLng?
)
