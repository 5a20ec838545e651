/*
 * Fetches a rio's rating summary and review list from the API and fills a scrollable page with it.
 * The view lookups in onViewCreated must finish before getdata runs, because the asynchronous
 * callback writes straight into those fields. The response carries five category scores, an
 * average, a review count and a list. Each score drives one progress bar and one count label, and
 * the list feeds a RecyclerView through ReviewsAdapter.
 */
package com.cynenex.app.model.pojo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.ReviewResponse.Review
import com.cynenex.app.model.ReviewResponse.Reviewpojo
import com.cynenex.app.rioactivity.rioadapter.ReviewsAdapter

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Shows the rating summary and review list for the given rioid. The id is kept in the arguments,
 * so a page the system rebuilds reads it back, and every request reads it.
 */
class RioReviewsFragment(var rioid: String = "") : BaseFragment(R.layout.rif_reviews_fagment_layout) {
    init { arguments = Bundle().apply { putString("rioid", rioid) } }
    /**
     * Set only when a response reports a non-zero reviewCount. A later zero-count response reuses
     * whatever list is left here, or an empty list if none was ever set.
     */
    var commentslist: ArrayList<Review>? = null
    /**
     * Made visible on every response and on failure, whether or not the body could be used.
     */
    private var wholelayout: NestedScrollView? = null
    private var averageRating: TextView? = null
    private var performance: TextView? = null
    private var personality: TextView? = null
    private var teamPlayer: TextView? = null
    private var presentation: TextView? = null
    private var punctual: TextView? = null
    /**
     * Each category's score, rounded to a whole number, shown next to its progress bar.
     */
    private var performanceount: TextView? = null
    private var personalityount: TextView? = null
    private var teamPlayerount: TextView? = null
    private var presentationount: TextView? = null
    private var punctualount: TextView? = null
    var reviews_recycler: RecyclerView? = null
    private var reviewCount: TextView? = null
    /**
     * Progress is set to the rounded category score, so 3.6 becomes 4.
     */
    private var punctualpb: ProgressBar? = null
    private var presentationpb: ProgressBar? = null
    private var performancepb: ProgressBar? = null
    private var personalitypb: ProgressBar? = null
    private var teamPlayerpb: ProgressBar? = null

    private var Progressloading: ProgressBar? = null
    private var norecord: TextView? = null
    /**
     * The id is read back from the arguments before anything else so that getdata sends the stored
     * value. The !! throws if the key is absent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rioid = requireArguments().getString("rioid")!!
        reviews_recycler = view.findViewById(R.id.reviews_recycler)
        wholelayout = view.findViewById(R.id.wholelayout)
        performance = view.findViewById(R.id.textView221)
        personality = view.findViewById(R.id.textView222)
        punctual = view.findViewById(R.id.textView223)
        teamPlayer = view.findViewById(R.id.textView224)
        presentation = view.findViewById(R.id.textView225)
        reviewCount = view.findViewById(R.id.textView219)
        averageRating = view.findViewById(R.id.textView216)
        performancepb=view.findViewById(R.id.progressBar)
        personalitypb=view.findViewById(R.id.progressBar2)
        punctualpb=view.findViewById(R.id.progressBar3)
        teamPlayerpb=view.findViewById(R.id.progressBar4)
        presentationpb=view.findViewById(R.id.progressBar5)

        // Count ids do not follow the label order: teamPlayer is 229, presentation is 228 and
        // punctual is 230, while the labels run 223 for punctual and 224 for teamPlayer.
        performanceount=view.findViewById(R.id.textView226)
        personalityount=view.findViewById(R.id.textView227)
        teamPlayerount=view.findViewById(R.id.textView229)
        presentationount=view.findViewById(R.id.textView228)
        punctualount=view.findViewById(R.id.textView230)

        performance?.text="Performance"
        personality?.text="Personality"
        punctual?.text="Punctual"
        teamPlayer?.text="TeamPlayer"
        presentation?.text="Presentation"



        norecord=view.findViewById(R.id.Norecord_found)
        Progressloading=view.findViewById(R.id.progressbaroading)
        // Called last, once every field the callback touches has been bound.
        getdata()

    }
    /**
     * Builds the nested request map and enqueues the call, so it returns at once. The views are
     * filled later in onResponse or onFailure, and each call to this method issues a fresh
     * request.
     */
    fun getdata() {
        // Request body: { "ratingBy": "RIF", "t0100RioObj": { "rioId": <rioid> } }
        var hashmap: HashMap<String, Any> = HashMap()
        var bodyhashmap: HashMap<String, Any> = HashMap()
        hashmap["ratingBy"] = "RIF"
        hashmap["t0100RioObj"] = bodyhashmap
        bodyhashmap["rioId"] = rioid
        Log.v("hashmap", hashmap.toString())
        val call = BaseUrl.getApiService().fetcheview(hashmap)
        call.enqueue(object : Callback<Reviewpojo> {
            override fun onResponse(call: Call<Reviewpojo>, response: Response<Reviewpojo>) {
                wholelayout?.visibility=View.VISIBLE
                // An unsuccessful response or a null body leaves every value unchanged and only
                // changes visibility.
                if (response.isSuccessful && response.body() != null) {

                // Both branches fill the same bars, counts and summary. Only the non-zero branch
                // replaces commentslist from the response.
                if (response?.body()?.reviewCount == 0) {
                    performancepb?.setProgress(response.body()!!.performance.roundToInt())
                    personalitypb?.setProgress(response.body()!!.personality.roundToInt())
                    punctualpb?.setProgress(response.body()!!.punctual.roundToInt())
                    teamPlayerpb?.setProgress(response.body()!!.teamPlayer.roundToInt())
                    presentationpb?.setProgress(response.body()!!.presentation.roundToInt())

                    performanceount?.setText(""+response.body()!!.performance.roundToInt())
                    personalityount?.setText(""+response.body()!!.personality.toString())
                    teamPlayerount?.setText(""+response.body()!!.teamPlayer.roundToInt())
                    presentationount?.setText(""+response.body()!!.presentation.roundToInt())
                    punctualount?.setText(""+response.body()!!.punctual.roundToInt())

                        // Only counts above 1 get the plural, so 1 shows "1 Review" and 0 shows "0
                        // Review". This branch always shows "0 Review".
                        if (response.body()!!.reviewCount > 1) {

                            reviewCount?.text = response.body()!!.reviewCount.toString() + " Reviews"

                        } else{

                            reviewCount?.text = response.body()!!.reviewCount.toString() + " Review"
                        }
                        // Shown with toString, unrounded, unlike the category counts.
                        averageRating?.text = response.body()!!.averageRating.toString()
                        // The list is attached only when the response carries a reviewList.
                        // Otherwise the RecyclerView keeps its previous adapter.
                        if (response.body()!!.reviewList != null) {
                            reviews_recycler?.layoutManager = LinearLayoutManager(activity)
                            reviews_recycler?.adapter = ReviewsAdapter(activity, commentslist ?: ArrayList())
                        }
                    } else {
                    wholelayout?.visibility=View.VISIBLE

                    // Stored so that the adapter below and any later zero-count response can use
                    // it.
                    commentslist = response.body()?.reviewList as ArrayList<Review>
                    performancepb?.setProgress(response.body()!!.performance.roundToInt())
                    personalitypb?.setProgress(response.body()!!.personality.roundToInt())
                    punctualpb?.setProgress(response.body()!!.punctual.roundToInt())
                    teamPlayerpb?.setProgress(response.body()!!.teamPlayer.roundToInt())
                    presentationpb?.setProgress(response.body()!!.presentation.roundToInt())

                    performanceount?.setText(""+response.body()!!.performance.roundToInt())
                    personalityount?.setText(""+response.body()!!.personality.toString())
                    teamPlayerount?.setText(""+response.body()!!.teamPlayer.roundToInt())
                    presentationount?.setText(""+response.body()!!.presentation.roundToInt())
                    punctualount?.setText(""+response.body()!!.punctual.roundToInt())

                    // For example, 5 shows "5 Reviews" and 1 shows "1 Review".
                    if (response.body()!!.reviewCount > 1) {

                        reviewCount?.text = response.body()!!.reviewCount.toString() + " Reviews"

                    } else{

                        reviewCount?.text = response.body()!!.reviewCount.toString() + " Review"
                    }
                    averageRating?.text = response.body()!!.averageRating.toString()
                    if (response.body()!!.reviewList != null) {
                        reviews_recycler?.layoutManager = LinearLayoutManager(activity)
                        // commentslist was assigned from this same response a few lines above.
                        reviews_recycler?.adapter = ReviewsAdapter(activity, commentslist!!)
                    }
                }
                }
            }

            // The error is only logged. No retry is made, and the views keep whatever an earlier
            // response put in them.
            override fun onFailure(call: Call<Reviewpojo>, t: Throwable) {
                Log.v("checkdtaa","error is"+t)
                wholelayout?.visibility=View.VISIBLE
            }


        })

    }
}
