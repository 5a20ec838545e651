/*
 * Loads the current user's offers matching a title through an asynchronous Retrofit call and
 * publishes them to a LiveData. `getOffersList` returns the same `list` instance at once, and its
 * value is filled later when the callback arrives. Observers therefore see each completed response
 * in turn.
 */
package com.cynenex.app.rioactivity.myoffers

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.MyOfferInput
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyOfferViewModel : ViewModel() {

    /**
     * A single LiveData is shared by every call, so a later response replaces an earlier one.
     */
    var list: MutableLiveData<OfferList>? = MutableLiveData<OfferList>()

    fun getOffersList(context: Context, title: String): LiveData<OfferList> {
        // The request pairs the search title with the rio id held by the `Appcontroller`
        // singleton.
        val input = MyOfferInput(title, Appcontroller.instance.rioId)

        val offerListCall = BaseUrl.getApiService().getMyOfferList(input)
        offerListCall.enqueue(object : Callback<OfferList> {
            override fun onFailure(call: Call<OfferList>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message);
            }

            override fun onResponse(
                call: Call<OfferList>,
                response: Response<OfferList>
            ) {
                // A response with no body leaves the current list value untouched.
                if (response.body() != null) {
                    // The progress indicator is stopped when a body arrives or the request fails.
                    Utils.stopProgress()
                    Log.d("status", " response : " + response.body()!!.size);
                    // A single entry carrying a response message is not an offer: it empties the
                    // list.
                    if (response.body()!!.size == 1) {
                        if (response.body()!!.get(0).responseMessage == null) {
                            // A lone entry without a message is a real offer and is published
                            // as-is.
                            list!!.value = response.body()
                        } else {
                            list!!.value = OfferList()
                        }
                    } else {
                        list!!.value = response.body()
                    }
                }
            }
        })
        // Returned before the request completes, so callers must observe it rather than read its
        // value immediately.
        return list!!
    }
}
