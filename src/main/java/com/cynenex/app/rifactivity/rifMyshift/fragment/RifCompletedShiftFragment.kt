/*
 * Loads the completed shifts for the current rifId and shows them in a two-column grid, or shows a
 * no-data text when there are none. onViewCreated hides the list and the no-data text and stores
 * the progress bar and text view in fields. onResume then posts the request through the
 * upcomingrif call from BaseUrl, so the list is fetched again every time the fragment resumes. The
 * Retrofit callback picks one of three outcomes: an empty list, a first row whose responseMessage
 * is "No Record Found", or real rows bound to RifcompletedShiftAdapter.
 */
package com.cynenex.app.rifactivity.rifMyshift.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.rifactivity.RifCompletedShiftDetailsActivity
import com.cynenex.app.rifactivity.rifadapter.RifcompletedShiftAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifCompletedShiftFragment : BaseFragment(R.layout.rif_my_active_shft_fragment) {
    /**
     * Holds the most recent response body; each response replaces it, and the getter and setter
     * read and write it directly.
     */
    private var Upcomingarraylist: watchlistmodel? = null

    private var progressbar: ProgressBar? = null

    private var Nodatatv: TextView? = null

    fun getUpcomingarraylist(): watchlistmodel? {
        return Upcomingarraylist
    }

    fun setUpcomingarraylist(upcomingarraylist: watchlistmodel?) {
        Upcomingarraylist = upcomingarraylist
    }

    fun getProgressbar(): ProgressBar? {
        return progressbar
    }

    fun setProgressbar(progressbar: ProgressBar?) {
        this.progressbar = progressbar
    }

    fun getNodatatv(): TextView? {
        return Nodatatv
    }

    fun setNodatatv(nodatatv: TextView?) {
        Nodatatv = nodatatv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list starts hidden so nothing shows until a response picks an outcome; only the data
        // branch of onResponse makes it visible again.
        val recyclerView: RecyclerView = view.findViewById(com.cynenex.R.id.active_shift_recycler_view)
        recyclerView.setVisibility(View.GONE)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        // The !! makes a layout without a No_data view fail here with a NullPointerException
        // instead of later in the callback.
        Nodatatv!!.setVisibility(View.GONE)

        // Passes null to RifCompletedShiftDetailsActivity.setItem each time this view is created.
        RifCompletedShiftDetailsActivity.setItem(null)
    }

    /**
     * Builds the request body as nested maps: one holds the offer-status lookup (OFFER_STATUS,
     * COMPLETED) and the other holds the current rifId. The inner maps are filled after they are
     * put into the outer map, which works because the outer map keeps references to them.
     */
    private fun fetchupcomingdata() {
        val hashMap3: HashMap<String, Any> = HashMap()
        val hashMap9: HashMap<String, Any> = HashMap()
        val hashMap4: HashMap<String, Any> = HashMap()
        hashMap3.put("t0001_OfferStatusObj", hashMap4)
        hashMap3.put("t0041RifObj", hashMap9)
        hashMap9.put("rifId", Appcontroller.instance.rifId)
        hashMap4.put("lookupCode", "OFFER_STATUS")
        hashMap4.put("lookupValue", "COMPLETED")
        Log.v("activelog", hashMap3.toString())
        BaseUrl.getApiService().upcomingrif(hashMap3).enqueue(object :
            Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {
                // The response can arrive after the view is destroyed; returning here stops
                // requireView below from throwing IllegalStateException. In this fragment the
                // check comes before the progress bar is hidden.
                if (view == null) return
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }

                Upcomingarraylist = response.body()
                // A non-null but empty list hides the grid and shows the no-data text. A null body
                // skips this branch, so get(0) below is reached only through safe calls and yields
                // a null message.
                if (Upcomingarraylist != null && Upcomingarraylist!!.size == 0) {
                    val recyclerView11 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView11!!.setVisibility(View.GONE)
                    if (Nodatatv != null) {
                        Nodatatv!!.setVisibility(View.VISIBLE)
                    }
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView?.setAdapter(RifcompletedShiftAdapter(activity, Upcomingarraylist))
                } else {

                    val returnMessage = response.body()?.get(0)?.responseMessage

                    // equals on a nullable String is null-safe in Kotlin, so a null message simply
                    // fails the match and falls through to the grid branch.
                    if (returnMessage.equals("No Record Found")) {
                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.VISIBLE)
                        }
                        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        // The placeholder row is not displayed; an empty adapter replaces any
                        // earlier contents.
                        recyclerView2?.setAdapter(RifcompletedShiftAdapter(activity, arrayListOf()))

                    } else {
                        // Two columns; the layout manager is assigned only on this branch, before
                        // the adapter is attached.
                        var gridLayoutManager: RecyclerView.LayoutManager =
                            GridLayoutManager(activity as Context?, 2)

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView?.setLayoutManager(gridLayoutManager)
                        val recyclerView1 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView1?.setAdapter(
                            RifcompletedShiftAdapter(activity, Upcomingarraylist)
                        )


                        val recyclerView11 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView11?.setVisibility(View.VISIBLE)


                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.GONE)
                        }


                    }
                }
            }

            // On a network or conversion failure the error is logged and the progress bar is
            // hidden; the list and the no-data text keep whatever state they had.
            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                Log.v("checkdtaa", "error is$t")

                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        fetchupcomingdata()
    }
}
