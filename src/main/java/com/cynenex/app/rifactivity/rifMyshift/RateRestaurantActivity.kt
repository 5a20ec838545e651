/*
 * Lets the signed-in user score a restaurant record on five rating bars, a recommend toggle and a
 * comment, then sends the result to the server. The caller sets the companion fields before
 * launching, and onCreate uses them to load the restaurant's picture and business name. The submit
 * button builds the request in getInput and hands it to rate, which posts it asynchronously. A
 * successful reply with a body opens RifMyShiftActivity and closes this screen, while other
 * outcomes show a toast. getInput also needs offerId and Appcontroller's rifProfileObj, since it
 * asserts both are non-null.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.FromT0100RioObj
import com.cynenex.app.model.offersModel.freelance.RateRIOlanceModel
import com.cynenex.app.model.offersModel.freelance.T0040UserCreatedBy
import com.cynenex.app.model.offersModel.freelance.T0040UserUpdatedBy
import com.cynenex.app.model.offersModel.freelance.T0041RifObj
import com.cynenex.app.model.offersModel.freelance.T0100RioObj
import com.cynenex.app.model.offersModel.freelance.T0200OfferObj
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RateRestaurantActivity : BaseActivity(), View.OnClickListener {

    // Set by the caller before this screen is opened
    companion object{
        /**
         * Companion fields outlive any one activity instance, so a value from an earlier launch
         * stays until a caller overwrites it.
         */
        var fromT0100RioObj:FromT0100RioObj?=null
        var offerId:String?= null
    }
    var img_back: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rate_restaurant_profile)
        img_back = findViewById<ImageView>(R.id.img_back)
        img_back?.setOnClickListener(this)

        findViewById<Button>(R.id.buttonSubmitRating).setOnClickListener(this)

        // The `!!` throws if fromT0100RioObj or its rioId is null, so the screen crashes while
        // opening; noimage shows while Picasso loads.
        Picasso.get().load(Appcontroller.getInstance().getRIOImg(fromT0100RioObj?.rioId!!))
            .placeholder(R.drawable.noimage).into(findViewById<ImageView>(R.id.rating_rif_profile_img))

        findViewById<TextView>(R.id.rating_rif_profile_name).text = fromT0100RioObj?.businessName
    }

    override fun onClick(view: View) {


        when (view.id) {
            R.id.img_back -> {
                super.onBackPressed()
            }

            R.id.buttonSubmitRating -> {
                // Only fromT0100RioObj is checked here; getInput still throws if offerId or the
                // profile fields are null.
                if (fromT0100RioObj != null){
                    rate(getInput())
                }else{
                    Toast.makeText(this,"RIF details not available", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun getInput(): RateRIOlanceModel {
        // RatingBar.rating is a Float and toInt truncates, so a rating of 3.5 is sent as 3 and an
        // untouched bar as 0.
        val puntualRating: Int =
            findViewById<RatingBar>(R.id.puntual_rating_bar).rating.toInt()
        val presentationRating: Int =
            findViewById<RatingBar>(R.id.prensentation_rating_bar).rating.toInt()
        val performanceRating: Int =
            findViewById<RatingBar>(R.id.performance_rating_bar).rating.toInt()
        val personalityRating: Int =
            findViewById<RatingBar>(R.id.personality_rating_bar).rating.toInt()
        val teamPlayerRating: Int =
            findViewById<RatingBar>(R.id.team_player_rating_bar).rating.toInt()
        val recommend: Boolean = findViewById<ToggleButton>(R.id.recommended_toggle).isChecked
        val comment: String = findViewById<EditText>(R.id.rating_comment_text).text.toString()
        // The same timestamp string is used once in the model, for the rating's date.
        val dateTime: String = Appcontroller.getInstance().getSimpleDate()
        // The creator and the updater both get the current user's id, so both fields always match
        // on a new rating.
        val createdBy = T0040UserCreatedBy(Appcontroller.getInstance().userId_2)
        val updatedBy = T0040UserUpdatedBy(Appcontroller.getInstance().userId_2)
        val rIFObj = T0041RifObj(
            Appcontroller.getInstance().rifProfileObj?.fname!!,
            Appcontroller.getInstance().rifProfileObj?.lname!!,
            Appcontroller.getInstance().rifProfileObj?.rifId!!
        )
        val rioObj = T0100RioObj(
            fromT0100RioObj!!.businessName,
            fromT0100RioObj!!.rioId
        )
        val offerObj = T0200OfferObj(offerId!!)
        // Arguments are positional and must follow the constructor order of RateRIOlanceModel; the
        // first is always 0 and the ninth always "RIF".
        return RateRIOlanceModel(
            0,
            puntualRating,
            presentationRating,
            performanceRating,
            personalityRating,
            teamPlayerRating,
            recommend,
            comment,
            "RIF",
            dateTime,
            createdBy,
            updatedBy,
            rIFObj,
            rioObj,
            offerObj
        )
    }

    fun rate(rateLanceModel: RateRIOlanceModel) {
        // Retrofit runs the request off the main thread and calls back on it, so the toasts and
        // navigation below can touch the UI directly.
        BaseUrl.getApiService().updateRioRatings(rateLanceModel)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    if (response.isSuccessful) {
                        // A 2xx status with an empty body still counts as an error, and the screen
                        // stays open so the user can submit again.
                        if (response.body() != null) {
                            startActivity(
                                Intent(
                                    this@RateRestaurantActivity,
                                    RifMyShiftActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            Toast.makeText(
                                this@RateRestaurantActivity,
                                "got error",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // This log runs after either inner branch, even after finish(), because
                        // finish only schedules the close and the method keeps running.
                        Log.d(
                            "status",
                            " response : $response"
                        )
                    } else {
                        Log.d("status", " response : null:")
                        Toast.makeText(
                            this@RateRestaurantActivity,
                            "got error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // stopProgress runs on every onResponse path, both successful and failed.
                    Utils.stopProgress()
                }

                override fun onFailure(
                    call: Call<JsonObject?>,
                    t: Throwable
                ) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    Toast.makeText(this@RateRestaurantActivity, t.message, Toast.LENGTH_LONG)
                        .show()
                    // A network failure closes the screen without opening RifMyShiftActivity,
                    // unlike a non-2xx reply, which keeps it open.
                    finish()
                }
            })
    }

}
