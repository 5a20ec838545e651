/*
 * Lists discover offers for one rio id in a two-column grid that loads page by page, and handles
 * taps on offers. onViewCreated restores the id from arguments, attaches a scroll listener and
 * calls getOfferList for page 0, which builds the adapter. Later scroll settles call loadMore with
 * a higher indexPage and append its results through loadMoreUidata. The isLoading flag is shared
 * by these request paths: the scroll listener clears it and every page callback sets it back, so
 * scrolling starts at most one loadMore request at a time. A tap either asks the user to pay an
 * unpaid no-show fee, which leads to a payment request, or opens the offer view.
 */
package com.cynenex.app.model.pojo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem
import com.cynenex.app.rifactivity.rifdiscoverOffer.DiscoverOfferListener
import com.cynenex.app.rifactivity.rifdiscoverOffer.RifOfferViewActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.adapter.DiscoverOfferGridAdapterList
import com.cynenex.app.rioactivity.myoffers.OfferPaymentActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RioResumeFragment(var rioid:String? = null):BaseFragment(R.layout.rio_availablity_offers),
    DiscoverOfferListener {
    /**
     * The id is kept in arguments so it is available again when the fragment is recreated;
     * onViewCreated reads it back instead of relying on the constructor value.
     */
    init { arguments = Bundle().apply { putString("rioid", rioid) } }
    var work_experience_recycler: RecyclerView? = null
    var discoverOfferListener: DiscoverOfferListener? = null
    var pageindex=1
    var rifGridList: DiscoverOfferGridAdapterList? = null
    /**
     * True means a new page may be requested; the scroll listener clears it and each request
     * callback sets it back.
     */
    var isLoading =true
    var discoverItem: java.util.ArrayList<DiscoverOfferModelItem>?= java.util.ArrayList<DiscoverOfferModelItem>()
    /**
     * Page index sent to the server: 0 is the first page, it goes up by one per settle, and it
     * goes down again if that request fails.
     */
    var indexPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rioid = requireArguments().getString("rioid")
        work_experience_recycler = view.findViewById(R.id.work_experience_recycler)
        work_experience_recycler?.layoutManager = GridLayoutManager(requireContext(), 2)


        // The fragment itself is the adapter's click listener; getOfferList dereferences this with
        // !!, so it must be set before that call.
        discoverOfferListener = this
        // Requests the next page when the list starts settling, unless a request is already running
        work_experience_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")
                    if (isLoading) {
                        isLoading = false
                        // Example: after the first load indexPage is 0, so the first settle
                        // requests page 1; if that request fails, indexPage returns to 0 and the
                        // next settle requests page 1 again.
                        indexPage++
                        loadMore()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll", "dragging")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })
        getOfferList()

    }


    fun getOfferList()
    {

        NotiUtils.showProgress(requireActivity(), "Loading........");
        // Resetting to 0 makes a reload start over at the first page, whatever pages scrolling has
        // already loaded.
        indexPage = 0
        var params= JsonObject()
        params.addProperty("pageIndex", indexPage)
        params.addProperty("pageSize", 10)
        // The rif id comes from the app-wide Appcontroller instance, while the rio id comes from
        // this fragment's arguments.
        params.addProperty("rifId", Appcontroller.getInstance().getRifId())
        params.addProperty("rioId", rioid)
        params.addProperty("moduleName", "DiscoverOffer")

        val apiService = BaseUrl.apiService
        apiService.getDiscoverOfferList(params)
            .enqueue(object : Callback<DiscoverOfferModel> {
                override fun onResponse(
                    call: Call<DiscoverOfferModel>,
                    response: Response<DiscoverOfferModel>
                ) {
                    NotiUtils.stopProgress()
                    // Paging is re-enabled before the isAdded check, so it is not left blocked
                    // when the fragment has left its activity.
                    isLoading = true
                    // requireActivity below would throw once the fragment is detached, so the
                    // response is dropped in that case.
                    if (!isAdded) return
                    if(response.body()!=null)
                    // A null or empty body leaves any previous adapter in place; otherwise a new
                    // adapter replaces it and holds only this page's items.
                    if (response.body()!!.size!=0)

                    {
                        rifGridList = DiscoverOfferGridAdapterList(
                            requireActivity(),
                            response.body()!! as ArrayList<DiscoverOfferModelItem>,
                            discoverOfferListener!!
                        )
                        work_experience_recycler?.adapter = rifGridList
                    }

                }

                override fun onFailure(call: Call<DiscoverOfferModel>, t: Throwable) {
                    if (isAdded) Toast.makeText(requireActivity()," list error", Toast.LENGTH_SHORT)
                        .show()
                    NotiUtils.stopProgress()
                    isLoading = true
                }
            })
    }

    fun loadMore() {
        var params= JsonObject()
        params.addProperty("pageIndex", indexPage)
        params.addProperty("pageSize", 10)
        params.addProperty("rioId", rioid)

        params.addProperty("rifId", Appcontroller.getInstance().getRifId())

        params.addProperty("moduleName", "DiscoverOffer")

        val apiService = BaseUrl.apiService
        apiService.getDiscoverOfferList(params)
            .enqueue(object : Callback<DiscoverOfferModel> {
                override fun onResponse(
                    call: Call<DiscoverOfferModel>,
                    response: Response<DiscoverOfferModel>
                ) {

                    if(response.body()!=null)
                    {
                        // The page is appended through loadMoreUidata; a null body adds nothing
                        // but still frees paging.
                        loadMoreUidata(response.body()!!);
                    }
                    isLoading = true
                }

                override fun onFailure(call: Call<DiscoverOfferModel>, t: Throwable) {
                    Toast.makeText(requireActivity()," list error", Toast.LENGTH_SHORT)
                        .show()
                    indexPage--
                    isLoading = true

                }
            })
    }


    /**
     * Adds each item whose t0100RioObj is not null to discoverItem, which builds up across pages,
     * and hands the accumulated list to the adapter's addItem once per item of the page.
     */
    fun loadMoreUidata(data: DiscoverOfferModel) {
        for (item in data) {
            if (item.t0100RioObj!=null)
                discoverItem?.add(item);
            rifGridList?.addItem(discoverItem!!);
        }

    }



    /**
     * Tag clicks have no effect in this fragment.
     */
    override fun clickTag(rifOffer: Boolean, tag: String) {

    }

    override fun clickedItem(discoverOfferModelItem: DiscoverOfferModelItem) {


        // A positive no-show balance on the stored rif profile blocks opening the offer and shows
        // the fee prompt instead; with a balance of 0, RifOfferViewActivity opens with the tapped
        // item's offerId.
        if (Appcontroller.getInstance().getRifProfileObj()!!.noShowAmountDue>0)
        {
            noShowPayAlert(Appcontroller.getInstance().getRifProfileObj()!!.noShowAmountDue.toString())
        }else {
            var rifOfferViewActivity = Intent(requireActivity(), RifOfferViewActivity::class.java)
            rifOfferViewActivity.putExtra("offerId", discoverOfferModelItem.offerId)
            startActivity(rifOfferViewActivity)
        }
    }

    /**
     * Shows a dialog with the amount and a Pay button. Pay dismisses the shared dialog held by
     * CustomAlertUtils and then starts the fee request; the second action does nothing.
     */
    fun noShowPayAlert(payDue: String){
        CustomAlertUtils.showCustomDialog(
            requireActivity(),
            R.drawable.tick,
            "No Show Fee",
            "You have due amount of $ $payDue ",
            "Pay",
            null,
            false,
            {
                CustomAlertUtils.getMdialog()!!.dismiss()
                startPaymentTransaction()
            },
            {

            })
    }

    /**
     * Requests a payment link for the no-show fee, sending the rif id, the creating user as a
     * nested t0040UserCreatedBy object and the current timestamp.
     */
    fun startPaymentTransaction() {

        var params= JsonObject()
        params.addProperty("rifId", Appcontroller.getInstance().getRifId())
        var userBody=JsonObject()
        userBody.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        params.add("t0040UserCreatedBy", userBody)
        params.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

        var apiService = BaseUrl.apiService
        var call = apiService.getRifPlugFee(params)
        call.enqueue(object : Callback<OfferPaymentModel> {
            override fun onResponse(
                call: Call<OfferPaymentModel>,
                response: Response<OfferPaymentModel>
            ) {
                if (response.isSuccessful) {
                    // Only a body whose responseMessage equals Success opens OfferPaymentActivity,
                    // passing an empty offerId, the user id and the returned paypalUrl. Other
                    // successful responses show the server message, or the HTTP message when there
                    // is no body.
                    if (response.body() != null  && response.body()!!.responseMessage.equals("Success")) {
                        startActivity(
                            Intent(requireActivity(), OfferPaymentActivity::class.java).putExtra("offerId", "")
                                .putExtra("user_Id", Appcontroller.getInstance().getUserId_2())
                                .putExtra("url", response.body()!!.paypalUrl))
                    }
                    else
                    {
                        Toast.makeText(requireActivity(),response.body()?.responseMessage ?: response.message(),Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Network and conversion errors reach this callback and show the throwable's message.
            override fun onFailure(call: Call<OfferPaymentModel>, t: Throwable) {
                Toast.makeText(requireActivity(),t.message,Toast.LENGTH_LONG).show()
            }
        })
    }


}
