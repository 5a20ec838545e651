/*
 * Shows a RIF's review summary and its list of reviews. onViewCreated binds the score bars, the
 * number labels and the heading views, then getdata posts a request keyed by the rifId read from
 * the fragment arguments. The Retrofit callback fills five progress bars and their number labels
 * from the response's performance, personality, punctual, teamPlayer and presentation scores, and
 * sets the review count and the average rating. When reviewCount is non-zero, it also attaches a
 * vertical ReviewsAdapter over reviewList. The views are nullable fields set in onViewCreated, so
 * getdata must run after they are bound; a failed call is only logged.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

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

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifReviewsFragment(var rifId1: String? = null) : BaseFragment(R.layout.rif_reviews_fagment_layout) {
    /**
     * The constructor value is copied into the arguments bundle, and onViewCreated reads the id
     * back from there, so the request uses the bundled value rather than the constructor field
     * directly.
     */
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
    /**
     * Fields ending in "ount" hold the number label beside each score bar, while the plain-named
     * TextViews further down are the headings that onViewCreated fills in.
     */
    private var performanceount: TextView?=null
    private var personalityount: TextView?=null
    private var teamPlayerount: TextView?=null
    private var punctualount: TextView?=null
    private var presentationount: TextView?=null
    private var Progressloading: ProgressBar?=null
    private var norecord: TextView?=null
    private var wholelayout: NestedScrollView?=null
    private var reviews_recycler: RecyclerView?=null
    private var averageRating: TextView?=null
    private var reviewCount: TextView?=null
    private var performance: TextView?=null
    private var personality: TextView?=null
    private var punctual: TextView?=null
    private var teamPlayer: TextView?=null
    /**
     * Holds the reviews from the latest non-empty response and is handed straight to
     * ReviewsAdapter.
     */
    private var commentslist: ArrayList<Review> = ArrayList()
    private var presentation: TextView?=null
    private var performancepb: ProgressBar?=null
    private var personalitypb: ProgressBar?=null
    private var punctualpb: ProgressBar?=null
    private var teamPlayerpb: ProgressBar?=null
    private var presentationpb: ProgressBar?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Overwrites the field with the bundled id before getdata builds the request from it.
        rifId1 = requireArguments().getString("rifId1")
        reviews_recycler = view.findViewById(R.id.reviews_recycler)
        wholelayout = view.findViewById(R.id.wholelayout)
        performance = view.findViewById(R.id.textView221)
        personality = view.findViewById(R.id.textView222)
        punctual = view.findViewById(R.id.textView223)
        teamPlayer = view.findViewById(R.id.textView224)
        presentation = view.findViewById(R.id.textView225)
        reviewCount = view.findViewById(R.id.textView219)
        averageRating = view.findViewById(R.id.textView216)
        performancepb = view.findViewById(R.id.progressBar)
        personalitypb = view.findViewById(R.id.progressBar2)
        punctualpb = view.findViewById(R.id.progressBar3)
        teamPlayerpb = view.findViewById(R.id.progressBar4)
        presentationpb = view.findViewById(R.id.progressBar5)
        // The label ids do not follow the heading order: 228 is presentation, 229 is teamPlayer
        // and 230 is punctual.
        performanceount = view.findViewById(R.id.textView226)
        personalityount = view.findViewById(R.id.textView227)
        teamPlayerount = view.findViewById(R.id.textView229)
        presentationount = view.findViewById(R.id.textView228)
        punctualount = view.findViewById(R.id.textView230)
        performance?.setText("Performance")
        personality?.setText("Personality")
        punctual?.setText("Punctual")
        teamPlayer?.setText("TeamPlayer")
        presentation?.setText("Presentation")
        norecord = view.findViewById(R.id.Norecord_found)
        Progressloading = view.findViewById(R.id.progressbaroading)
        getdata()
    }
    /**
     * Each call sends a fresh request; the callback then overwrites whatever the views and the
     * list already show.
     */
    fun getdata(){
        val map = HashMap<String, Any>()
        val d = HashMap<String, Any?>()
        map.put("ratingBy", "RIO")
        // The nested map is added before it is filled, and that still works because map keeps a
        // reference to d, so the rifId put on the next line appears in the sent body as
        // {ratingBy=RIO, t0041RifObj={rifId=...}}.
        map.put("t0041RifObj", d)
        d.put("rifId", rifId1)
        Log.v("hashmap", map.toString())
        BaseUrl.getApiService()
            .fetcheview(map).enqueue(object :
            Callback<Reviewpojo> {
            // A non-successful HTTP status skips every branch, so the views keep whatever they
            // showed before.
            override fun onResponse(call: Call<Reviewpojo>, response: Response<Reviewpojo>) {
                if (response.isSuccessful) {
                    // A count of zero shows the summary scores but sets no layout manager or
                    // adapter, so the recycler stays empty.
                    if(response.body()?.reviewCount==0){
                        wholelayout?.visibility=View.VISIBLE
                        // roundToInt rounds half up, so a performance score of 4.5 sets progress 5
                        // and a score of 4.49 sets progress 4.
                        performancepb?.progress=(response!!.body()!!.performance.roundToInt())
                        personalitypb?.progress=(response!!.body()!!.personality.roundToInt())
                        punctualpb?.progress=(response!!.body()!!.punctual.roundToInt())
                        teamPlayerpb?.progress=(response!!.body()!!.teamPlayer.roundToInt())
                        presentationpb?.progress=(response!!.body()!!.presentation.roundToInt())
                        performanceount?.setText(response!!.body()!!.performance.roundToInt().toString())
                        // Personality is the one score written without rounding, so 4.6 shows
                        // "4.6" while its bar gets 5.
                        personalityount?.setText(response!!.body()!!.personality.toString())
                        teamPlayerount?.setText(response!!.body()!!.teamPlayer.roundToInt().toString())
                        presentationount?.setText(response!!.body()!!.presentation.roundToInt().toString())
                        punctualount?.setText(response!!.body()!!.punctual.roundToInt().toString())
                        // A reviewCount of 12 is shown as "12 Reviews".
                        reviewCount?.setText(response.body()!!.reviewCount.toString()+" Reviews")
                        averageRating?.setText(response.body()!!.averageRating.toString())
                    }else{
                        wholelayout?.visibility=View.VISIBLE
                        // The response list itself is cast and kept, not copied, so the adapter
                        // works over the same list instance.
                        commentslist =response.body()?.reviewList as ArrayList<Review>
                        performancepb?.progress=(response!!.body()!!.performance.roundToInt())
                        personalitypb?.progress=(response!!.body()!!.personality.roundToInt())
                        punctualpb?.progress=(response!!.body()!!.punctual.roundToInt())
                        teamPlayerpb?.progress=(response!!.body()!!.teamPlayer.roundToInt())
                        presentationpb?.progress=(response!!.body()!!.presentation.roundToInt())
                        performanceount?.setText(response!!.body()!!.performance.roundToInt().toString())
                        personalityount?.setText(response!!.body()!!.personality.toString())
                        teamPlayerount?.setText(response!!.body()!!.teamPlayer.roundToInt().toString())
                        presentationount?.setText(response!!.body()!!.presentation.roundToInt().toString())
                        punctualount?.setText(response!!.body()!!.punctual.roundToInt().toString())
                        reviewCount?.setText(response.body()!!.reviewCount.toString()+" Reviews")
                        averageRating?.setText(response.body()!!.averageRating.toString())
                        // A new vertical layout manager and adapter are created on every
                        // successful response, replacing any earlier ones.
                        reviews_recycler?.layoutManager=LinearLayoutManager(activity)
                        reviews_recycler?.adapter=  ReviewsAdapter(activity, commentslist)
                    }

                }
            }

            // A failure only logs; no view is changed.
            override fun onFailure(call: Call<Reviewpojo>, t: Throwable) {
                Log.v("checkdtaa", "error is" + t)
            }
        })
    }
}
