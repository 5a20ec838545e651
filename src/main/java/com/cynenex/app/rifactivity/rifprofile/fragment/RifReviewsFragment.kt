/*
 * Shows the review summary for the rif id held by Appcontroller. onViewCreated binds the labels,
 * progress bars and recycler into fields, then calls getdata, which sends an asynchronous request
 * and fills those fields' views from the Reviewpojo reply inside the Retrofit callback. Every view
 * must therefore be bound before getdata runs. A reply with a reviewCount of zero fills only the
 * five category scores, the count and the average. Any other count also loads the reply's review
 * list into the recycler through a ReviewsAdapter.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.Appcontroller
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
 * The layout is passed to BaseFragment, so this class only binds and fills views and never
 * inflates them itself.
 */
class RifReviewsFragment : BaseFragment(R.layout.rif_reviews_fagment_layout) {

    private var reviews_recycler:RecyclerView? = null

    private var wholelayout:NestedScrollView? = null

    private var averageRating:TextView? = null
    private var reviewCount:TextView? = null
    var textView229:TextView? = null

    private var performance:TextView? = null
    private var personality:TextView? = null
    private var punctual:TextView? = null
    private var teamPlayer:TextView? = null
    private var presentation:TextView? = null

    private var performancepb: ProgressBar? = null
    private var personalitypb: ProgressBar? = null
    private var punctualpb: ProgressBar? = null
    private var teamPlayerpb: ProgressBar? = null
    private var presentationpb: ProgressBar? = null

    private var performanceount: TextView? = null
    private var personalityount: TextView? = null
    private var punctualount: TextView? = null
    private var teamPlayerount: TextView? = null
    private var presentationount: TextView? = null

    /**
     * Starts empty and is replaced by the reply's reviewList only when the count is non-zero; that
     * list is what the adapter shows.
     */
    private var commentslist = ArrayList<Review>()

    private var norecord: TextView? = null
    private var Progressloading: ProgressBar? = null

    /**
     * Every lookup here stores into a field that the network callback later reads, so this binding
     * has to finish before getdata is called at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        reviews_recycler = view.findViewById(R.id.reviews_recycler)

        wholelayout = view.findViewById(R.id.wholelayout)

        performance = view.findViewById(R.id.textView221)
        personality  = view.findViewById(R.id.textView222)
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
        textView229 = view.findViewById(R.id.textView229)

        performanceount = view.findViewById(R.id.textView226)
        personalityount = view.findViewById(R.id.textView227)
        teamPlayerount = view.findViewById(R.id.textView229)
        presentationount = view.findViewById(R.id.textView228)
        punctualount = view.findViewById(R.id.textView230)




        // The category names are set here in code, so they replace whatever text the layout gives
        // these five views.
        performance?.text = "performance"
        personality?.text = "personality"
        punctual?.text = "punctual"
        teamPlayer?.text = "teamPlayer"
        presentation?.text = "presentation"
        norecord = view.findViewById(R.id.Norecord_found)
        Progressloading = view.findViewById(R.id.progressbaroading)

        // Called last so that all fields are already bound when the asynchronous reply arrives.
        getdata()
    }

    /**
     * Builds the request map, logs it, and enqueues the call; every view update happens later in
     * onResponse.
     */
    fun getdata() {

        val hashmap = HashMap<String, Any>()
        val t0041RioProgileObj =  java.util.HashMap<String, Any>()

        hashmap["ratingBy"] = "RIO"

        // The nested map is stored by reference, so putting rifId into it on the next line still
        // shows up inside hashmap. The request ends up as ratingBy set to RIO plus t0041RifObj
        // holding the rifId.
        hashmap["t0041RifObj"] = t0041RioProgileObj
        t0041RioProgileObj["rifId"] = Appcontroller.getInstance().getRifId()

        Log.v("hashmap", hashmap.toString())

        val call: Call<Reviewpojo> = BaseUrl.apiService.fetcheview(hashmap)
        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, so they can write to views directly.
        call.enqueue(object : Callback<Reviewpojo> {
            override fun onResponse(call: Call<Reviewpojo>, response: Response<Reviewpojo>) {
                // An unsuccessful status or a missing body falls through with no else, so the
                // views keep the state they already had.
                if (response.isSuccessful && response.body() != null){

                    // A missing body is skipped by the check above, so both branches see a body.
                    if (response.body()?.reviewCount==0){
                        // The content container is made visible only on a usable reply, in either
                        // branch.
                        wholelayout?.visibility = View.VISIBLE
                        // roundToInt rounds to the nearest whole number, with halves going up, so
                        // a score of 72.5 sets the bar to 73 and 72.4 sets it to 72.
                        performancepb?.progress= response.body()!!.performance.roundToInt()
                        personalitypb?.progress= response.body()!!.personality.roundToInt()

                        punctualpb?.progress= response.body()!!.punctual.roundToInt()
                        textView229!!.text= response.body()!!.teamPlayer.toString()

                        teamPlayerpb?.progress= response.body()!!.teamPlayer.roundToInt()
                        presentationpb?.progress= response.body()!!.presentation.roundToInt()
                        performanceount?.text= response.body()!!.performance.roundToInt().toString()
                        personalityount?.text= response.body()!!.personality.toString()

                        teamPlayerount?.text= response.body()!!.teamPlayer.roundToInt().toString()
                        presentationount?.text= response.body()!!.presentation.roundToInt().toString()
                        punctualount?.text= response.body()!!.punctual.roundToInt().toString()

                        // Produces text such as "0 Reviews" in this branch, or "7 Reviews" in the
                        // other.
                        reviewCount?.text = "${response.body()!!.reviewCount} Reviews"

                        averageRating?.text = response.body()!!.averageRating.toString()

                    }else{
                        wholelayout?.visibility = View.VISIBLE

                        // The list from the reply replaces the field, and it is passed to the
                        // adapter below.
                        commentslist = response.body()?.reviewList as ArrayList<Review>

                        textView229!!.text= response.body()!!.teamPlayer.toString()

                        performancepb?.progress= response.body()!!.performance.roundToInt()
                        personalitypb?.progress= response.body()!!.personality.roundToInt()
                        punctualpb?.progress= response.body()!!.punctual.roundToInt()
                        teamPlayerpb?.progress= response.body()!!.teamPlayer.roundToInt()
                        presentationpb?.progress= response.body()!!.presentation.roundToInt()
                        performanceount?.text= response.body()!!.performance.roundToInt().toString()

                        personalityount?.text= response.body()!!.personality.toString()
                        teamPlayerount?.text= response.body()!!.teamPlayer.roundToInt().toString()
                        presentationount?.text= response.body()!!.presentation.roundToInt().toString()
                        punctualount?.text= response.body()!!.punctual.roundToInt().toString()

                        reviewCount?.text = "${response.body()!!.reviewCount} Reviews"

                        averageRating?.text = response.body()!!.averageRating.toString()

                        // A new layout manager and adapter are attached on every successful reply,
                        // so each call rebuilds the list from the latest commentslist.
                        reviews_recycler?.layoutManager = LinearLayoutManager(activity)
                        reviews_recycler?.adapter = ReviewsAdapter(activity, commentslist)


                    }

                }

            }

            // A failure is only logged; no view is changed and no retry is made.
            override fun onFailure(call: Call<Reviewpojo>, t: Throwable) {
                Log.v("checkdtaa","error is$t")

            }
        })

    }
}
