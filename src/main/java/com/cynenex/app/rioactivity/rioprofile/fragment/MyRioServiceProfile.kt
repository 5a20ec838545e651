/*
 * Shows the current rio's active services as a four-column grid and fetches them again from the
 * API each time the fragment resumes. onViewCreated finds the views, hides the add-service card
 * and sets the grid layout. onResume then calls getServiceAvailability, which keeps only the
 * active items and installs a new adapter. The fragment passes itself to that adapter as the
 * ClickOnAddService listener. Both the card's click and the adapter's onAddVideoService callback
 * open ServiceTypeConfiguration.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.ActiveServiceData
import com.cynenex.app.model.mainModel.RioServiceAvailabilityModel
import com.cynenex.app.rioactivity.RioSetting.serviceType.ServiceTypeConfiguration
import com.cynenex.app.rioactivity.rioadapter.MyRioServiceProfileAdapter
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddService
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class MyRioServiceProfile : BaseFragment(R.layout.my_rio_service_availability_fragment),
    ClickOnAddService {

    var rioId: Int? = null
    var add_Service_Availablity_cardview: CardView? = null
    var servicesGv: RecyclerView? = null
    var myRioServiceProfileAdapter: MyRioServiceProfileAdapter? = null
    /**
     * Assigned to this in onViewCreated. onResume runs after that, so it is set before
     * getServiceAvailability hands it to the adapter; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var onAddService: ClickOnAddService

    companion object {
        var jobId: Int? = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onAddService = this
        servicesGv = view.findViewById(R.id.myServiceRecyclerView)
        add_Service_Availablity_cardview = view.findViewById(R.id.add_Service_Availablity_cardview)

        // The card starts hidden and is shown only when a successful response has a null body;
        // nothing in this class hides it again afterwards.
        add_Service_Availablity_cardview?.visibility = View.GONE
        // With four columns, six active services fill one row of four and a second row of two.
        servicesGv?.layoutManager = GridLayoutManager(activity, 4)

        add_Service_Availablity_cardview?.setOnClickListener {
            startActivity(Intent(requireContext(), ServiceTypeConfiguration::class.java))

        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onViewCreated refreshes the grid when the user comes back
        // from ServiceTypeConfiguration.
        getServiceAvailability()
    }

    // Loads the services of the current rio and shows the active ones in the grid
    private fun getServiceAvailability() {
        Utils.showProgress(requireContext(), "Fetching Service Availability Information")
        val param = JsonObject()
        val rio = JsonObject()
        // The request body is {"rioObj":{"rioId":…}}, and the id comes from the Appcontroller
        // singleton.
        rio.addProperty("rioId", Appcontroller.getInstance().rioId)
        param.add("rioObj", rio)

        BaseUrl.getApiService()
            .getRioServiceData(param).enqueue(object : Callback<RioServiceAvailabilityModel> {
                override fun onResponse(
                    call: Call<RioServiceAvailabilityModel>,
                    response: Response<RioServiceAvailabilityModel>
                ) {
                    val bulk = response.body()
                    // On a non-successful status only the progress dialog is dismissed, and the
                    // grid keeps whatever adapter it already had.
                    if (response.isSuccessful) {
                        Utils.stopProgress()
                        if (bulk != null) {
                            val newList = arrayListOf<ActiveServiceData>()
                            for (item in bulk) {
                                // Comparing with true skips items whose jobActive is null as well
                                // as false; a missing image path or job type becomes an empty
                                // string.
                                if (item.jobActive == true) {
                                    val newObj = ActiveServiceData(
                                        item?.jobImagePath ?: "",
                                        item?.jobObj?.jobType ?: ""
                                    )
                                    newList.add(newObj)

                                }
                            }
                            // Each fetch replaces the adapter. If no item is active, the grid is
                            // simply empty, with no toast and no add card.
                            servicesGv?.adapter = MyRioServiceProfileAdapter(
                                activity, onAddService,
                                newList
                            )
                        } else {
                            Toast.makeText(requireContext(), "No Record Found", Toast.LENGTH_SHORT)
                                .show()
                            add_Service_Availablity_cardview?.visibility = View.VISIBLE
                        }
                    } else {
                        Utils.stopProgress()
                    }
                }

                override fun onFailure(call: Call<RioServiceAvailabilityModel>, t: Throwable) {
                    Utils.stopProgress()
                    // The callback can arrive after the fragment has detached. context is null
                    // then, so the toast is skipped instead of requireContext throwing.
                    val ctx = context ?: return
                    Toast.makeText(
                        ctx,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Called by the adapter; it opens the same screen as the add card.
     */
    override fun onAddVideoService() {
        startActivity(Intent(requireContext(), ServiceTypeConfiguration::class.java))
    }

}
