/*
 * Shows a map and a header card for the offer held in the static UpcommingOfferDetials.item. Two
 * "lat/lng" strings drive it: the item's own locCoord, used as the destination, and the locCoord
 * of its t0041RifObj, used as the source. onCreate fills the address with the distance between
 * them, the title, a Picasso-loaded picture, the rating, the name and the review count. onMapReady
 * then marks both points and joins them with a line. The item must already be set, since several
 * fields are read with !!.
 */
package com.cynenex.app.rioactivity.myoffers

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.custom.RoundedImageView

class RIFMapTrackActivity : BaseActivity(), OnMapReadyCallback {
    var isBackValid = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_map_activity_layout)
        findViewById<View>(R.id.tracking_rif_img_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.rif_track_map) as SupportMapFragment
        // The map arrives later through onMapReady, and the header below is filled in the
        // meantime.
        mapFragment.getMapAsync(this)
        // t0041HotelObj2 holds the item's coordinates and t0041HotelObj1 those of its RIF object.
        // For example, "12.9/77.6" splits into ["12.9", "77.6"].
        val t0041HotelObj2: List<String>? =
            UpcommingOfferDetials.item?.locCoord?.split("/")
        val t0041HotelObj1: List<String>? =
            UpcommingOfferDetials.item?.t0041RifObj?.locCoord?.split("/")
        // The distance is computed only when both strings exist, with the item's latitude and
        // longitude passed first, then the RIF's.
        if (t0041HotelObj2 != null && t0041HotelObj1 != null) {
            val locAdd = findViewById<TextView>(R.id.job_tracker_address)
            if (locAdd != null) {
                // The result reads " <locationCoor>  ( <distance> Miles Away) ", and a null
                // locationCoor is concatenated as the text "null".
                locAdd.text = " " + (UpcommingOfferDetials.item?.locationCoor + "  ( " + Appcontroller.instance
                    .getDistanceCalculation(
                        t0041HotelObj2.get(0).toDouble(),
                        t0041HotelObj2.get(1).toDouble(),
                        t0041HotelObj1.get(0).toDouble(),
                        t0041HotelObj1.get(1).toDouble()
                    )) + " Miles Away" + ") "
            }
        } else {
            // Without both coordinate strings, the address is shown alone with no distance.
            val locAdd = findViewById<TextView>(R.id.job_tracker_address)
            if (locAdd != null) {
                locAdd.text =
                    " " + (UpcommingOfferDetials.item?.locationCoor + " ").toString()
            }
        }

        val hotelVal = findViewById<TextView>(R.id.job_title_tracker_text)
        hotelVal.text = UpcommingOfferDetials.item!!.title
        // The image path is the base from getImagePathLoder() plus "RIF/<rifId>/<rifId>.jpg", so
        // rifId 42 gives "RIF/42/42.jpg".
        Picasso.get()
            .load(
                (Appcontroller.instance.getImagePathLoder()
                        + "RIF/" + UpcommingOfferDetials.item?.t0041RifObj?.rifId
                    + "/" + UpcommingOfferDetials.item?.t0041RifObj?.rifId + ".jpg")
            )
            .into(findViewById<RoundedImageView>(R.id.track_rif_profile_img))
        val trackProfile = findViewById<RatingBar>(R.id.rif_map_rating_track)
        // averageRating is converted to Float for the RatingBar, and the same value is also shown
        // as text below.
        trackProfile.rating =
            UpcommingOfferDetials.item!!.t0041RifObj!!.averageRating.toFloat()
        val tvFullName = findViewById<TextView>(R.id.job_tracker_username_text)
        if (tvFullName != null) {
            // The full name is fname, a space, then lname.
            tvFullName.text =
                (UpcommingOfferDetials.item!!.t0041RifObj!!.fname)
                    .toString() + " " + UpcommingOfferDetials.item!!.t0041RifObj!!.lname
        }
        val txtRatingAvg = findViewById<TextView>(R.id.track_rif_average_text)
        if (txtRatingAvg != null) {
            txtRatingAvg.text = UpcommingOfferDetials.item!!.t0041RifObj!!.averageRating.toString()
        }
        val txtReviewsCount = findViewById<TextView>(R.id.rif_tracking_total_text)
        if (txtReviewsCount != null) {
            // The review count is wrapped in parentheses, so 12 shows as "(12)".
            txtReviewsCount.text =
                "(" + UpcommingOfferDetials.item!!.t0041RifObj!!.reviewCount.toString() + ")"
        }
    }

    /**
     * Two separate try blocks let a bad destination string leave the source marker unaffected.
     * mydest is declared outside them so the line can reuse it.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        var mydest: LatLng? = null
        try {
            val ardestLaLng: List<String> =
                UpcommingOfferDetials.item!!.locCoord!!.split("/")
            // Only exactly two parts are accepted, so "12.9/77.6" puts a marker there and centres
            // the camera on it at zoom 16.
            if (ardestLaLng.size == 2) {
                val mydlat = ardestLaLng[0].toDouble()
                val mydlng = ardestLaLng[1].toDouble()
                mydest = LatLng(mydlat, mydlng)
                Log.d("status", " cordX : " + mydlat + ",cordY : " + mydlng)
                googleMap?.addMarker(MarkerOptions().position(mydest))
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(mydest, 16F))
            }
        } catch (e: Exception) {
            Log.d("status", " e : " + e.message)
        }
        try {
            val sourceCoord: List<String> =
                UpcommingOfferDetials.item!!.t0041RifObj!!.locCoord!!.split("/")
            // The source marker uses the banquet drawable.
            if (sourceCoord.size == 2) {
                val sourceLat = sourceCoord[0].toDouble()
                val sourceLng = sourceCoord[1].toDouble()
                val mysrc = LatLng(sourceLat, sourceLng)
                Log.d("status", " cordX : " + sourceLat + ",cordY : " + sourceLng)
                googleMap?.addMarker(
                    MarkerOptions().position(mysrc)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.banquet))
                )
                // This second camera move replaces the destination view, so the map opens on the
                // source at the wider zoom 8.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(mysrc, 8F))
                // Draws a straight segment from the destination point to the source point.
                googleMap!!.addPolyline(
                    PolylineOptions()
                        .clickable(true)
                        .add(mydest, mysrc)
                )
            }
        } catch (e: Exception) {
            Log.d("status", " e : " + e.message)
        }
    }
}
