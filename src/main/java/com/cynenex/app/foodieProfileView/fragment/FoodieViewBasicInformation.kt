/*
 * Loads one foodie's profile from the web service and shows it as read-only text once the
 * fragment's view exists. onViewCreated starts fetchFoodieData, which opens a progress indicator
 * and queues an asynchronous Retrofit call. That indicator is closed in whichever callback runs.
 * The success callback writes five fields from the response into the layout's text views, but only
 * if the fragment still has a view.
 */
package com.cynenex.app.foodieProfileView.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.model.foodieModel.FetchFoodieModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class FoodieViewBasicInformation(var foodieId: String?) : BaseFragment(R.layout.foodie_view_basic_profile_layout) {
  /**
   * Gives the fragment a public no-argument constructor, which Android needs to recreate it after
   * process death; foodieId is then null.
   */
  constructor() : this(null)

  var fName: String? = ""
  var lName: String? = ""
  var dob: String? = ""
  var gender: String? = ""
  var aboutUs: String? = ""

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // Runs here rather than in onCreate so that the text views exist by the time the response
    // arrives.
    fetchFoodieData()
  }

  fun fetchFoodieData() {
    NotiUtils.showProgress(activity, "Fetching Foodie Profile... Please Wait")
    var jsonObject = JsonObject()
    // The request's id comes from FoodieProfileViewActivity.foodieId, not from this fragment's
    // foodieId property.
    jsonObject.addProperty("foodieId", FoodieProfileViewActivity.foodieId)
    BaseUrl.getApiService()?.fetchFoodie(jsonObject)!!.enqueue(object:
      Callback<FetchFoodieModel> {
      override fun onFailure(call: Call<FetchFoodieModel>, t: Throwable) {
        // The Toast is shown only while the fragment is attached, since activity can be null after
        // detaching; the progress indicator is closed either way.
        if (isAdded) Toast.makeText(activity,"Profile  error",Toast.LENGTH_SHORT).show()
        NotiUtils.stopProgress()
      }

      override fun onResponse(call: Call<FetchFoodieModel>, response: Response<FetchFoodieModel>) {
        NotiUtils.stopProgress()
        // The view is null if the user left before the response came back; writing to it would
        // then fail.
        if (view == null) return
        if (response.body()!=null) {
          // Only the first entry of foodieList is read, and a body of null leaves the views as
          // they are.
          this@FoodieViewBasicInformation.view!!.findViewById<TextView>(R.id.fNameFoodie).text = response.body()!!.foodieList[0].fName
          this@FoodieViewBasicInformation.view!!.findViewById<TextView>(R.id.lNameFoodie).text = response.body()!!.foodieList[0].lName
          this@FoodieViewBasicInformation.view!!.findViewById<TextView>(R.id.foodie_dob_view).text = response.body()!!.foodieList[0].dob
          this@FoodieViewBasicInformation.view!!.findViewById<TextView>(R.id.foodie_view_gender_spinner).text = response.body()!!.foodieList[0].gender
          this@FoodieViewBasicInformation.view!!.findViewById<TextView>(R.id.foodie_about_me).text = response.body()!!.foodieList[0].aboutUs

        }
      }
    })

  }



}
