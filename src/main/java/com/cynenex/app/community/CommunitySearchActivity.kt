/*
 * Runs a live community search in which every edit of the search field posts the text as
 * searchName to the community search endpoint. Each reply fills up to four vertical lists:
 * challenges, RIOs, RIFs and foodies. Requests overlap while the user types, so latestSearchCall
 * remembers the newest one and replies from older calls are dropped. Only the first element of the
 * response body is read, and each of its lists gets a fresh adapter. The activity hands itself to
 * the challenge adapter as its ChallengeInterface, so a tapped challenge comes back through
 * onClickChallenge.
 */
package com.cynenex.app.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.community.communityModel.CommunitySearchModel
import com.cynenex.app.community.searchAdapter.FoodieSearchAdapter
import com.cynenex.app.community.searchAdapter.RifSearchAdapter
import com.cynenex.app.community.searchAdapter.RioSearchAdapter
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.model.rioModel.ChallengeModelItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ChallengeInterface so the activity itself can be the click target passed to
 * VerticalChallengeAdapter.
 */
class CommunitySearchActivity : BaseActivity() ,ChallengeInterface{
    var community_search_back_img: ImageView? = null
    /**
     * Holds this activity once onCreate has run; it is read with !! when the challenge adapter is
     * built in onResponse.
     */
    var challengeInterface: ChallengeInterface? = null
    /**
     * Newest enqueued search call; onResponse compares against it by identity to ignore replies to
     * earlier keystrokes.
     */
    private var latestSearchCall: Call<CommunitySearchModel>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_search_activtty)
        challengeInterface = this
        community_search_back_img = findViewById(R.id.community_search_back_img)
        if (community_search_back_img != null) {
            community_search_back_img!!.setOnClickListener { onBackPressed() }
        }
        val edittext = findViewById<EditText?>(R.id.comunity_edit_search_text)
        if (edittext != null) {
            edittext!!.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every change, deletions included, sends the whole current text, so typing
                    // "pi" enqueues one call for "p" and then one for "pi".
                    getSearchData(s.toString())
                    Log.e("search item community", s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }
        hideKeyboard(this)
    }

    /**
     * Builds the JSON body {"searchName": queryData} and records the call as the newest before
     * enqueueing, so even a fast reply is checked against the right call.
     */
    fun getSearchData(queryData: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("searchName", queryData)
        val call: Call<CommunitySearchModel> = BaseUrl.getApiService()!!.getCommunitySearch(jsonObject)
        latestSearchCall = call
        call!!.enqueue(object : Callback<CommunitySearchModel?> {
            // Failures are not compared with latestSearchCall, so any failed request shows this
            // toast.
            override fun onFailure(call: Call<CommunitySearchModel?>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<CommunitySearchModel?>, response: Response<CommunitySearchModel?>) {
                // Example: call A for "p" is followed by call B for "pi"; if A answers after B was
                // enqueued, A !== latestSearchCall and A's results never reach the lists.
                if (call !== latestSearchCall) return
                if (response.body() != null) {
                    Log.e("search item community", response.body().toString());
                    // Layout managers are replaced on every accepted reply for all four lists,
                    // whether or not each list has data this time.
                    var challange_recycler_search = findViewById<RecyclerView>(R.id.challenge_recycler_search)
                    if (challange_recycler_search != null) {
                        challange_recycler_search.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                    }
                    var rio_recycler_search = findViewById<RecyclerView>(R.id.rio_search_community)
                    if (rio_recycler_search != null) {
                        rio_recycler_search.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                    }
                    var goodie_search_community = findViewById<RecyclerView>(R.id.rif_search_comunity)
                    if (goodie_search_community != null) {
                        goodie_search_community.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                    }
                    var foodie_search_community = findViewById<RecyclerView>(R.id.foodie_search_community)
                    if (foodie_search_community != null) {
                        foodie_search_community.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                    }
                    // A null list hides its section; a non-null but empty list still leaves the
                    // section visible with no rows.
                    if (response.body()!!.get(0).challengeList != null) {
                        val challenge_recycler_search = findViewById<RecyclerView>(R.id.challenge_recycler_search)
                        val challenges = ChallengeModel()
                        // mapTo appends one ChallengeModelItem per server entry to the new
                        // ChallengeModel, copying id, name, dates and counts field by field.
                        response.body()!!.get(0).challengeList.mapTo(challenges) { ChallengeModelItem(it.challengeId, it.challengeName, it.endDate, it.noOfLikes, it.noOfParticipant, it.noOfVideoes, it.noOfViews, it.startDate) }
                        // Row taps in this adapter call back into onClickChallenge through
                        // challengeInterface.
                        challenge_recycler_search?.adapter = VerticalChallengeAdapter(applicationContext, challenges, challengeInterface!!)
                        challenge_recycler_search?.visibility = View.VISIBLE
                    }
                    else {
                        val challenge_recycler_search = findViewById<RecyclerView>(R.id.challenge_recycler_search)
                        challenge_recycler_search?.visibility = View.GONE
                    }

                    if (response.body()!!.get(0).rioList != null) {
                        var toprated_recycler_community = findViewById<RecyclerView>(R.id.rio_search_community)
                        // The RIO list from the reply is passed to the adapter as it is, without
                        // copying into another model.
                        val adapter = RioSearchAdapter(applicationContext, response.body()?.get(0)?.rioList!!)
                        toprated_recycler_community?.adapter = adapter
                        val rio_search_community = findViewById<RecyclerView>(R.id.rio_search_community)
                        rio_search_community?.visibility = View.VISIBLE
                    }
                    else {
                        val rio_search_community = findViewById<RecyclerView>(R.id.rio_search_community)
                        rio_search_community?.visibility = View.GONE
                    }

                    if (response.body()!!.get(0).rifList != null) {
                        val rio_recycler_search = findViewById<RecyclerView>(R.id.rif_search_comunity)
                        val adapter = RifSearchAdapter(response.body()?.get(0)?.rifList!!)
                        rio_recycler_search?.adapter = adapter
                        val rif_search = findViewById<RecyclerView>(R.id.rif_search_comunity)
                        rif_search?.visibility = View.VISIBLE
                    }
                    else {
                        val rio_search_community = findViewById<RecyclerView>(R.id.rif_search_comunity)
                        rio_search_community?.visibility = View.GONE
                    }

                    if (response.body()!!.get(0).foodieList != null) {
                        val foodie_recycler_search = findViewById<RecyclerView>(R.id.foodie_search_community)
                        val adapter = FoodieSearchAdapter(applicationContext, response.body()?.get(0)?.foodieList!!)
                        foodie_recycler_search?.adapter = adapter
                        val rio_search_community = findViewById<RecyclerView>(R.id.foodie_search_community)
                        rio_search_community?.visibility = View.VISIBLE
                    }
                    else {
                        val rio_search_community = findViewById<RecyclerView>(R.id.foodie_search_community)
                        rio_search_community?.visibility = View.GONE
                    }

                }
            }
        })
    }

    /**
     * Starts ChallengeVideoComunity with no extras; VerticalChallengeAdapter writes the chosen
     * challenge into ChallengeVideoComunity's shared fields just before calling this, so that
     * order must be kept.
     */
    override fun onClickChallenge() {
        val intent = Intent(applicationContext, ChallengeVideoComunity::class.java)
        startActivity(intent)
    }


    /**
     * Closes the soft keyboard for the window of the focused view; flag 0 puts no conditions on
     * hiding it.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager: InputMethodManager = activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Fall back to a fresh view when nothing has focus
        val currentFocusedView = activity.currentFocus ?: View(activity)
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0)
    }


}
