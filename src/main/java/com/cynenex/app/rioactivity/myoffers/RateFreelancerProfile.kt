/*
 * Collects a five-part rating, a recommend toggle and a comment for a freelancer on an offer, and
 * posts them to the server. onCreate fills the header from ActiveOfferDetialsActivity.item, while
 * the submit path reads the companion item instead. onClick checks that item, getInput validates
 * the bars and builds a RateFreelanceModel, and rate sends it. isBackValid controls leaving: back
 * and the back icon show a feedback dialog until a successful response sets it, and that same
 * response closes the screen.
 */
package com.cynenex.app.rioactivity.myoffers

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
import com.cynenex.app.model.offersModel.freelance.RateFreelanceModel
import com.cynenex.app.model.offersModel.freelance.T0040UserCreatedBy
import com.cynenex.app.model.offersModel.freelance.T0040UserUpdatedBy
import com.cynenex.app.model.offersModel.freelance.T0200OfferObj
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.model.offersModel.freelance.T0041RifObj
import com.cynenex.app.model.offersModel.freelance.T0100RioObj
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RateFreelancerProfile : BaseActivity(), View.OnClickListener {
    /**
     * Starts false and becomes true only in rate's onResponse, when the call succeeds with a body;
     * until then both back paths show the dialog instead of finishing.
     */
    var isBackValid = false
    var img_back: ImageView? = null

    companion object {
        /**
         * Offer shared through the companion object across the process. getInput dereferences its
         * RIF and RIO fields with !!, so they must be present before submit or a
         * NullPointerException is thrown.
         */
        var item: OfferListItem? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rate_free_lancer_profile)
        img_back = findViewById(R.id.img_back)
        img_back?.setOnClickListener(this)


        findViewById<Button>(R.id.buttonSubmitRating).setOnClickListener(this)

        // Header shows the freelancer of the offer opened in ActiveOfferDetialsActivity
        Picasso.get().load(Appcontroller.getInstance().getImagePathLoder() +
                "RIF/" + ActiveOfferDetialsActivity.item?.t0041RifObj?.rifId + "/" + ActiveOfferDetialsActivity.item?.t0041RifObj?.rifId + ".jpg")
            .into(findViewById<View>(R.id.rating_rif_profile_img) as ImageView)


        val rif_name: TextView = findViewById(R.id.rating_rif_profile_name)
        // Concatenating the nullable names shows "null null" when the offer or its RIF object is
        // missing.
        rif_name.text = ActiveOfferDetialsActivity.item?.t0041RifObj?.fname +" "+ ActiveOfferDetialsActivity.item?.t0041RifObj?.lname

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Same check as onBackPressed, so the back icon and the system back button behave
            // alike.
            R.id.img_back -> if (isBackValid) {
                finish()
            } else {
                CustomAlertUtils.showCustomDialog(
                    this,
                    R.drawable.tick,
                    "Feedback",
                    "You have to provide Feedback",
                    getString(R.string.ok), null, true,
                    { CustomAlertUtils.mdialog!!.dismiss() },
                    { }
                )
            }
            R.id.buttonSubmitRating -> {
                // With no RIF object on the companion item, the tap does nothing and shows no
                // message.
                if (item?.t0041RifObj != null){
                    val rateFreelance = getInput()
                    if(rateFreelance!=null){
                        rate(rateFreelance)
                    }
                    else{
                        // getInput returns null only after finding a zero rating, and it has
                        // already shown its own toast, so this toast follows that one.
                        Toast.makeText(this@RateFreelancerProfile, "RIF details not available", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }



    /**
     * Returns null at the first bar left at zero. Otherwise it reads each bar, the toggle and the
     * comment, and builds the request with the current user id as both creator and updater.
     */
    fun getInput(): RateFreelanceModel? {

        val punctualRatingBar: RatingBar = findViewById(R.id.puntual_rating_bar)
        // RatingBar values are floats and toInt truncates them, so 0.5 stars counts as zero and is
        // rejected, while 3.5 is sent as 3.
        if(punctualRatingBar.rating.toInt()==0){
            Toast.makeText(this@RateFreelancerProfile, "Give Rating All field ", Toast.LENGTH_SHORT).show()
            return null
        }
        val presentationRatingBar: RatingBar = findViewById(R.id.prensentation_rating_bar)
        if(presentationRatingBar.rating.toInt()==0){
            Toast.makeText(this@RateFreelancerProfile, "Give Rating All field ", Toast.LENGTH_SHORT).show()
            return null
        }
        val performanceRatingBar: RatingBar = findViewById(R.id.performance_rating_bar)
        if(performanceRatingBar.rating.toInt()==0){
            Toast.makeText(this@RateFreelancerProfile, "Give Rating All field ", Toast.LENGTH_SHORT).show()
            return null
        }
        val personalityRatingBar: RatingBar = findViewById(R.id.personality_rating_bar)
        if(personalityRatingBar.rating.toInt()==0){
            Toast.makeText(this@RateFreelancerProfile, "Give Rating All field ", Toast.LENGTH_SHORT).show()
            return null
        }
        val teamPlayerRatingBar: RatingBar = findViewById(R.id.team_player_rating_bar)
        if(teamPlayerRatingBar.rating.toInt()==0){
            Toast.makeText(this@RateFreelancerProfile, "Give Rating All field ", Toast.LENGTH_SHORT).show()
            return null
        }
        val punctualRating = punctualRatingBar.rating.toInt()
        val presentationRating = presentationRatingBar.rating.toInt()
        val performanceRating = performanceRatingBar.rating.toInt()
        val personalityRating = personalityRatingBar.rating.toInt()
        val teamPlayerRating = teamPlayerRatingBar.rating.toInt()
        val recommendThisFreelance: ToggleButton = findViewById(R.id.recommended_toggle)
        val isRecommdend = recommendThisFreelance.isChecked
        val ratingCommentText: EditText = findViewById(R.id.rating_comment_text)
        val rating_comment = ratingCommentText.text.toString()
        // The timestamp is taken on the device at submit time, not when the screen opened.
        val created_date: String = Appcontroller.getInstance().getCurrentTimestamp()
        val created_date_user: T0040UserCreatedBy =
            T0040UserCreatedBy(Appcontroller.getInstance().getUserId_2()!!
            )
        val updated_date_user: T0040UserUpdatedBy =
            T0040UserUpdatedBy(Appcontroller.getInstance().getUserId_2()!!
            )
        // rifId is converted to a string here, while rioId is passed unchanged.
        val t0041_rif_obj: T0041RifObj = T0041RifObj(
            item?.t0041RifObj?.fname!!,
            item?.t0041RifObj?.lname!!,item?.t0041RifObj?.rifId!!.toString()
        )
        val t0100_rio_obj = T0100RioObj(item?.t0100RioObj?.businessName!!,item?.t0100RioObj?.rioId!!)
        // offerId goes through toString, so a null id becomes the text "null" instead of throwing.
        val t0200_offer_obj = T0200OfferObj(item?.offerId.toString())
        return RateFreelanceModel(
            0,
            punctualRating,
            presentationRating,
            performanceRating,
            personalityRating,
            teamPlayerRating,
            isRecommdend,
            rating_comment,
            "RIO",
            created_date,
            created_date_user,
            updated_date_user,
            t0041_rif_obj,
            t0100_rio_obj,
            t0200_offer_obj
        )
    }

    /**
     * The call is asynchronous. Retrofit's Android default delivers the callback on the main
     * thread, which lets it show toasts and finish the activity.
     */
    fun rate(modelInput: RateFreelanceModel) {
        BaseUrl.getApiService().updateRateFreelance(modelInput)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A 2xx status with an empty body still counts as an error and keeps the
                    // screen open.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            isBackValid = true
                            finish()
                        } else {
                            Toast.makeText(this@RateFreelancerProfile, "got error", Toast.LENGTH_LONG).show()
                        }
                        Log.d("status", " response : " + response)
                    } else {
                        Log.d("status", " response : null:")
                        Toast.makeText(this@RateFreelancerProfile, "got error", Toast.LENGTH_LONG).show()
                    }
                    // The progress indicator is stopped on every onResponse outcome, success or
                    // error.
                    Utils.stopProgress()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    // onFailure covers network or conversion errors. It closes the screen without
                    // setting isBackValid.
                    Toast.makeText(this@RateFreelancerProfile, t.message, Toast.LENGTH_LONG)
                        .show()
                    finish()
                }
            })
    }


    /**
     * Keeps the user on the screen until feedback is sent. The dialog's OK button only dismisses
     * the dialog.
     */
    override fun onBackPressed() {
        if (isBackValid) {
            finish()
        } else {
            CustomAlertUtils.showCustomDialog(
                this,
                R.drawable.tick,
                "Feedback",
                "You have to provide Feedback",
                getString(R.string.ok), null, true,
                { CustomAlertUtils.mdialog!!.dismiss() },
                { }
            )
        }
    }
}
