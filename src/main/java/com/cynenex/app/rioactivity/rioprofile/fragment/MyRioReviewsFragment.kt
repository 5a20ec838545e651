/*
 * Loads and shows the review summary for the rio id held by Appcontroller. onViewCreated binds
 * every view, sets the five category labels and then calls getdata. getdata posts a nested map
 * through Retrofit's enqueue. Its callback fills the progress bars, the per-category numbers, the
 * review count, the average rating and a ReviewsAdapter list. The reviewList stored in
 * commentslist is shared between the response handling and the adapter. The content layout becomes
 * visible on any response or failure.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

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

class MyRioReviewsFragment : BaseFragment(R.layout.rif_reviews_fagment_layout) {
    /**
     * Left public and nullable; it stays null until onViewCreated binds it.
     */
    var reviews_recycler: RecyclerView? = null
    private var wholelayout: NestedScrollView? = null
    private var performance: TextView? = null
    private var personality: TextView? = null
    private var punctual: TextView? = null
    private var teamPlayer: TextView? = null
    private var presentation: TextView? = null
    private var reviewCount: TextView? = null
    private var averageRating: TextView? = null
    private var performancepb: ProgressBar? = null
    private var personalitypb: ProgressBar? = null
    private var punctualpb: ProgressBar? = null
    private var teamPlayerpb: ProgressBar? = null
    private var presentationpb: ProgressBar? = null
    private var performanceount: TextView? = null
    private var personalityount: TextView? = null
    private var teamPlayerount: TextView? = null
    private var presentationount: TextView? = null
    private var punctualount: TextView? = null
    private var Progressloading: ProgressBar? = null
    /**
     * Filled only in the non-zero reviewCount branch of the response callback, then handed to
     * ReviewsAdapter.
     */
    var commentslist: ArrayList<Review>? = null
    private var norecord: TextView? = null
    /**
     * Every view must be bound before getdata runs, because the callback writes to these fields
     * and the safe calls skip any that are still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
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
        performanceount = view.findViewById(R.id.textView226)
        personalityount = view.findViewById(R.id.textView227)
        teamPlayerount = view.findViewById(R.id.textView229)
        presentationount = view.findViewById(R.id.textView228)
        punctualount = view.findViewById(R.id.textView230)
        // The label texts are fixed strings set in code, not read from the response.
        performance?.text = "performance"
        personality?.text = "personality"
        punctual?.text = "punctual"
        teamPlayer?.text = "teamPlayer"
        presentation?.text = "presentation"
        norecord= view.findViewById(R.id.Norecord_found)
        Progressloading = view.findViewById(R.id.progressbaroading)
        getdata()
    }

    /**
     * Sends a single asynchronous request each time it is called; nothing here guards against
     * overlapping calls.
     */
    fun getdata() {
        val hashMap = HashMap<String, Any>()
        val hashMap2 = HashMap<String, Any>()
        hashMap["ratingBy"] = "RIF"
        // hashMap2 is filled after it is put into hashMap, but both refer to the same map, so the
        // body becomes {ratingBy: RIF, t0100RioObj: {rioId: ...}}.
        hashMap["t0100RioObj"] = hashMap2

        hashMap2["rioId"] = Appcontroller.instance.rioId

        Log.v("hashmap", hashMap.toString())
        val call = BaseUrl.getApiService().fetcheview(hashMap)
        // enqueue returns at once, and Retrofit on Android runs the callbacks on the main thread,
        // so touching views there is allowed.
        call.enqueue(object : Callback<Reviewpojo> {
            override fun onResponse(call: Call<Reviewpojo>, response: Response<Reviewpojo>) {
                // The layout is shown even when the response is unsuccessful or has no body.
                wholelayout?.visibility = View.VISIBLE
                // When this check fails, the content stays in its layout defaults.
                if (response.isSuccessful && response.body() != null) {
                    // The two branches set the same fields; only the non-zero branch stores
                    // reviewList into commentslist.
                    if (response.body()?.reviewCount == 0) {
                        // roundToInt rounds half up for positives, so 3.5 gives progress 4 and
                        // 3.49 gives 3.
                        performancepb?.progress = response.body()!!.performance.roundToInt()
                        personalitypb?.progress = response.body()!!.personality.roundToInt()
                        punctualpb?.progress = response.body()!!.punctual.roundToInt()
                        teamPlayerpb?.progress = response.body()!!.teamPlayer.roundToInt()
                        presentationpb?.progress = response.body()!!.presentation.roundToInt()
                        performanceount?.text = response.body()!!.performance.roundToInt().toString()
                        // personality is shown as the raw Double text, so 4.0 displays as "4.0",
                        // while the others display as rounded integers such as "4".
                        personalityount?.text = response.body()!!.personality.toString()
                        teamPlayerount?.text = response.body()!!.teamPlayer.roundToInt().toString()
                        presentationount?.text = response.body()!!.presentation.roundToInt().toString()
                        punctualount?.text = response.body()!!.punctual.roundToInt().toString()
                        // Only counts above 1 take the plural, so 5 gives "5 Reviews" and 1 gives
                        // "1 Review".
                        if (response.body()!!.reviewCount > 1) {
                            reviewCount?.text =
                                response.body()!!.reviewCount.toString() + " " + "Reviews"
                        } else {
                            reviewCount?.text =
                                response.body()!!.reviewCount.toString() + " " + "Review"
                        }
                        averageRating?.text = response.body()!!.averageRating.toString()

                        // The adapter is attached only when the response carries a non-null
                        // reviewList.
                        if (response.body()!!.reviewList != null) {
                            reviews_recycler?.layoutManager = LinearLayoutManager(activity)
                            // no reviews: the list may not have been loaded yet
                            reviews_recycler?.adapter = ReviewsAdapter(activity, commentslist ?: ArrayList())
                        }
                    } else {
                        wholelayout?.visibility = View.VISIBLE
                        // The cast needs reviewList to be a non-null ArrayList at runtime; the
                        // same list is then given to the adapter below.
                        commentslist = response.body()?.reviewList as ArrayList<Review>
                        performancepb?.progress = response.body()!!.performance.roundToInt()
                        personalitypb?.progress = response.body()!!.personality.roundToInt()
                        punctualpb?.progress = response.body()!!.punctual.roundToInt()
                        teamPlayerpb?.progress = response.body()!!.teamPlayer.roundToInt()
                        presentationpb?.progress = response.body()!!.presentation.roundToInt()
                        performanceount?.text = response.body()!!.performance.roundToInt().toString()
                        personalityount?.text = response.body()!!.personality.toString()
                        teamPlayerount?.text = response.body()!!.teamPlayer.roundToInt().toString()
                        presentationount?.text = response.body()!!.presentation.roundToInt().toString()
                        punctualount?.text = response.body()!!.punctual.roundToInt().toString()
                        if (response.body()!!.reviewCount > 1) {
                            reviewCount?.text =
                                response.body()!!.reviewCount.toString() + " " + "Reviews"
                        } else {
                            reviewCount?.text =
                                response.body()!!.reviewCount.toString() + " " + "Review"
                        }
                        // averageRating is shown with Kotlin's default toString, with no rounding
                        // or formatting.
                        averageRating?.text = response.body()!!.averageRating.toString()

                        if (response.body()!!.reviewList != null) {
                            reviews_recycler?.layoutManager = LinearLayoutManager(activity)
                            // The adapter gets the list stored in commentslist at the top of this
                            // branch, not a fresh read of the response.
                            reviews_recycler?.adapter = ReviewsAdapter(activity, commentslist!!)
                        }
                    }
                }
            }

            // On failure, only the Throwable is logged; the layout is shown with whatever values
            // the views already hold.
            override fun onFailure(call: Call<Reviewpojo>, t: Throwable) {
                Log.v("checkdtaa", "error is" + t)
                wholelayout?.visibility = View.VISIBLE
            }
        })
    }
}
