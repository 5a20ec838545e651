/*
 * Shows the account's current subscription plan and a list of active plans, and lets the user move
 * to another plan. On view creation it requests the current plan, and that callback, whether it
 * succeeds or fails, then requests the plan list. The list can mark the current plan only because
 * `currentPlan` is set before the list arrives. The stored preference type picks the id sent in
 * each request and which plans are kept, while `Appcontroller`'s type picks one of two adapters. A
 * tapped row comes back through `onPlanClicked` into `selectedItem`, and the change icon then
 * opens the promotion screen for a paid plan or subscribes directly.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.CurrentAssociationPlanModel
import com.cynenex.app.model.PaymentThanksSubscribing
import com.cynenex.app.model.Subscription
import com.cynenex.app.model.SubscriptionObj
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.payment.PlanClickedListener
import com.cynenex.app.payment.PromotionApplyActivity
import com.cynenex.app.payment.SubscripotionPlanAdapter
import com.cynenex.app.payment.model.RifsubscriptionPlanAdapter
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Passes itself as the `PlanClickedListener` to whichever adapter it builds, so row taps land in
 * `onPlanClicked` below.
 */
class CurrentPlan : BaseFragment(R.layout.fragment_current_plan), PlanClickedListener {

    var billing_first_cardview: CardView? = null
    /**
     * `list` holds every returned plan sorted by amount, and `filteredList` holds the subset for
     * the stored type. Both are assigned only when a plan list response succeeds, and
     * `onPlanClicked` reads `filteredList`, so it relies on an adapter (built after that
     * assignment) being the caller.
     */
    lateinit var list: ArrayList<Subscription>
    lateinit var filteredList: ArrayList<Subscription>
    /**
     * Only one of the two adapters is created for a given type; the other stays null, and
     * `onPlanClicked` dereferences the one matching the type with `!!`.
     */
    var adapter: SubscripotionPlanAdapter? = null
    var rifAdapter: RifsubscriptionPlanAdapter? = null

    private var planClickedListener: PlanClickedListener? = null
    private var selected_total_amount = 0.0
    var rootLayouy: ConstraintLayout? = null
    /**
     * Set either when a listed plan matches the current plan's `subscriptionId` or when the user
     * taps a row. Until then the change icon does nothing.
     */
    lateinit var selectedItem: Subscription


    /**
     * Starts at 0 and is overwritten by the current plan response and again by a successful
     * subscribe response. It is handed to `PromotionApplyActivity` as a string.
     */
    var subscriptionAssocId = 0
    /**
     * Null until a current plan response carries a `subscriptionObj`. A later response without one
     * does not clear it.
     */
    var currentPlan: SubscriptionObj? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before any request is sent, so the `!!` on it when adapters are built cannot
        // meet null.
        planClickedListener = this
        billing_first_cardview = view.findViewById(R.id.billing_first_cardview)

        // Starts the request chain: current plan first, then the plan list from inside its
        // callback.
        getMyCurrentPlan(true)

        requireView().findViewById<ImageView>(R.id.current_plan_change_img).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Guards the lateinit field; with no plan marked or tapped yet, the click is
                    // ignored.
                    if (this@CurrentPlan::selectedItem.isInitialized) {
                        selected_total_amount = selectedItem.amount
                        // A plan with a positive amount goes through the promotion screen. The
                        // selection and association id are put in `PromotionApplyActivity`'s
                        // static fields before `startActivity`, so the new screen can read them. A
                        // zero or negative amount subscribes straight away via `doSubscribe`.
                        if (selectedItem != null && selectedItem.amount > 0) {
                            selected_total_amount = selectedItem.amount
                            PromotionApplyActivity.selectedItem = selectedItem
                            PromotionApplyActivity.subscriptionAssocId =
                                subscriptionAssocId.toString()
                            startActivity(
                                Intent(
                                    requireActivity(), PromotionApplyActivity::class.java
                                ).putExtra("yesChangePlan", true)
                            )
                        } else {
                            doSubscribe()
                        }
                    }
                }
            }
        )
    }

    /**
     * Formats `timestamp` moved forward by `nodays` whole days, using the pattern given. For
     * example, timestamp 0 with `nodays` 2 and "dd-MM-yyyy" gives 0 + 2 × 86,400,000 = 172,800,000
     * ms, shown as 03-01-1970.
     */
    fun getSubscribedTimeStamp(
        timestamp: Long, nodays: Int, expectedformat: String
    ):String{

        val milliSecInAnHour = (60 * 60 * 1000)
        // Making the day length a Long keeps `nodays * milliSecInADay` in Long arithmetic. In Int,
        // 25 days (2,160,000,000 ms) would already exceed 2,147,483,647.
        val milliSecInADay = 24 * milliSecInAnHour.toLong()

        // Dates are rendered as UTC calendar days, not in the device's zone.
        val tz = TimeZone.getTimeZone("UTC")
        val dt = SimpleDateFormat(expectedformat)
        dt.timeZone = tz

        return  dt.format(Date(timestamp + nodays * milliSecInADay))
    }

    /**
     * Loads the plan currently attached to the stored RIO or RIF id, then fills the summary card,
     * or shows the no-plan text.
     */
    fun getMyCurrentPlan(isLoading: Boolean) {
        if (isLoading) {
            Utils.showProgress(requireContext(), "Loading...")
        }

        val jsonObject = JsonObject()
        // Only the exact type "RIO" sends `rioId`; every other value, including the default "0",
        // sends `rifId`. A missing id is sent as "0".
        if (Preference.getPreferenceValue(requireContext(), "type", "0")
                .equals("RIO")
        ) jsonObject.addProperty(
            "rioId", Preference.getPreferenceValue(requireContext(), "rio_id", "0")
        )
        else jsonObject.addProperty(
            "rifId", Preference.getPreferenceValue(requireContext(), "rif_id", "0")
        )

        BaseUrl.getApiService().getCurrentSubscriptionPlan(jsonObject)
            .enqueue(object : Callback<CurrentAssociationPlanModel?> {
                override fun onResponse(
                    call: Call<CurrentAssociationPlanModel?>,
                    response: Response<CurrentAssociationPlanModel?>
                ) {
                    NotiUtils.stopProgress()
                    // The scroll view is shown for any HTTP response, including ones with no plan.
                    val scroll_view = requireView().findViewById<NestedScrollView>(R.id.scrollview)
                    scroll_view.visibility = View.VISIBLE

                    val model = response.body()
                    // Retrofit gives a null body for non-2xx responses, so those also fall into
                    // the no-plan branch.
                    if (model != null && model.subscriptionObj != null) {
                        currentPlan = model.subscriptionObj
                        subscriptionAssocId = model.subscriptionObj.subscriptionAssocId
                        setDate(model.subscriptionObj)

                        if (billing_first_cardview != null) {
                            billing_first_cardview!!.visibility = View.VISIBLE
                        }
                        if (requireView().findViewById<TextView>(R.id.text_no_current_plan) != null) {
                            requireView().findViewById<TextView>(R.id.text_no_current_plan).visibility = View.GONE
                        }
                      val selectCal: Calendar = Calendar.getInstance()
                      selectCal.setTimeInMillis(currentPlan!!.subscribedDate)
                      // A `daysLeft` of zero or less is shown as "Expired" instead of a count.
                      if (currentPlan!!.daysLeft <= 0)
                        requireView().findViewById<TextView>(R.id.days_to_expire)
                            .setText("Expired")
                      else
                        requireView().findViewById<TextView>(R.id.days_to_expire)
                            .setText(currentPlan!!.daysLeft.toString() + " day(s) to expire")

                      val s_date = getSubscribedTimeStamp(
                       currentPlan!!.subscribedDate, 0, "dd-MM-yyyy"
                      )
                      // The end date is the start moved by `daysLeft` days. For example,
                      // `subscribedDate` 0 with `daysLeft` 30 gives 31-01-1970.
                      val e_date = getSubscribedTimeStamp(
                       currentPlan!!.subscribedDate, currentPlan!!.daysLeft, "dd-MM-yyyy"
                      )
                      requireView().findViewById<TextView>(R.id.start_date)
                       .setText("Start Date: " + s_date + "| End Date:" + e_date)

                    } else {
                        if (billing_first_cardview != null) {
                            billing_first_cardview!!.visibility = View.INVISIBLE
                        }
                        if (requireView().findViewById<TextView>(R.id.text_no_current_plan) != null)
                            requireView().findViewById<TextView>(R.id.text_no_current_plan).text =
                                "No current plans"

                        if (requireView().findViewById<TextView>(R.id.text_no_current_plan) != null)
                            requireView().findViewById<TextView>(R.id.text_no_current_plan).visibility =View.VISIBLE
                    }

                    // The list is fetched only now, after `currentPlan` has been set or left
                    // unchanged, so the current plan can be pre-selected.
                    getSubscriptionPlan(true)
                }

                // On a network failure the scroll view is hidden, but the plan list is still
                // requested. On a first load `currentPlan` is then still null, so no row is
                // pre-selected.
                override fun onFailure(call: Call<CurrentAssociationPlanModel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    if (isLoading) Utils.stopProgress()
                    val scroll_view = requireView().findViewById<NestedScrollView>(R.id.scrollview)
                    scroll_view.visibility = View.GONE

                    Log.d("status", "Error : " + t.localizedMessage)
                    Toast.makeText(
                        requireContext(),
                        "Error :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()

                    getSubscriptionPlan(true)
                }
            })
    }

    /**
     * Requests the "active" plans for the stored account. The body carries both the id and the
     * type string, "RIO", or "RIF" for any other stored type.
     */
    fun getSubscriptionPlan(isLoading: Boolean) {
        if (isLoading) {
            Utils.showProgress(requireContext(), "Loading...")
        }

        val jsonObject = JsonObject()
        if (Preference.getPreferenceValue(requireContext(), "type", "0")
                .equals("RIO")
        ) {
            jsonObject.addProperty(
                "rioId", Preference.getPreferenceValue(requireContext(), "rio_id", "0")
            )
            jsonObject.addProperty("type", "RIO")

        } else {
            jsonObject.addProperty("type", "RIF")
            jsonObject.addProperty(
                "rifId", Preference.getPreferenceValue(requireContext(), "rif_id", "0")
            )
        }
        jsonObject.addProperty("fetchType", "active")

        BaseUrl.getApiService().getSubscriptionsList(jsonObject)
            .enqueue(object : Callback<SubscriptionPlaMolel?> {
                override fun onResponse(
                    call: Call<SubscriptionPlaMolel?>,
                    response: Response<SubscriptionPlaMolel?>
                ) {
                    NotiUtils.stopProgress()
                    val model = response.body()
                    val responseMessage = model?.responseMessage
                    if (model != null && model.subscriptionList != null) {
                        list = ArrayList<Subscription>()
                        filteredList = ArrayList<Subscription>()
                        list.addAll(model.subscriptionList)

                        // Ascending by amount, using `Double.compare`, so the cheapest plan comes
                        // first.
                        if (list.size > 1) Collections.sort(
                            list, Comparator<Subscription> { o1, o2 ->
                                java.lang.Double.compare(o1.amount, o2.amount)
                            })

                        // keep only the plans of the stored account type
                        for (i in 0..list.size - 1) {
                            // Keeps a plan only when its `type` equals the stored preference type
                            // exactly. With no stored type, only plans whose type is "0" would
                            // pass.
                            if (list[i].type.equals(
                                    Preference.getPreferenceValue(
                                        requireContext(), "type", "0"
                                    )
                                )
                            ) {
                                filteredList.add(list[i])
                            }
                        }

                        if (filteredList.size > 1) Collections.sort(
                            filteredList, Comparator<Subscription> { o1, o2 ->
                                java.lang.Double.compare(o1.amount, o2.amount)
                            })

                        // Marks the plan whose `subscriptionId` matches the current plan and makes
                        // it `selectedItem`. When `currentPlan` is null, no flag is changed and
                        // `selectedItem` stays as it was.
                        for (i in 0..filteredList.size - 1) {
                            if (currentPlan != null) {
                                if (filteredList[i].subscriptionId == currentPlan!!.subscriptionId) {
                                    filteredList[i].setSelected(true)
                                    selectedItem = filteredList[i]
                                } else {
                                    filteredList[i].setSelected(false)
                                }
                            }
                        }

                        Log.d("FinalList", "" + filteredList.size)
                        // The adapter choice uses `Appcontroller`'s type rather than the
                        // preference used for filtering. "RIO" gets `SubscripotionPlanAdapter`,
                        // and any other value gets `RifsubscriptionPlanAdapter`.
                        if (Appcontroller.getInstance().getType().equals("RIO")) {
                            adapter = SubscripotionPlanAdapter(
                                requireContext(), filteredList, planClickedListener!!
                            )
                            requireView().findViewById<RecyclerView>(R.id.listView).adapter =
                                adapter
                        } else {
                            rifAdapter = RifsubscriptionPlanAdapter(
                                requireContext(), filteredList, planClickedListener!!
                            )
                            requireView().findViewById<RecyclerView>(R.id.listView).adapter =
                                rifAdapter
                        }

                    } else if (model != null) {
                        Toast.makeText(
                            requireContext(),
                            "error : " + model.responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (responseMessage != null) {
                        Toast.makeText(requireContext(), responseMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs for every response branch, so the service layout becomes visible even
                    // when no list was set.
                    if (isLoading) Utils.stopProgress()

                    val serviceConstraintLayout =
                        requireView().findViewById<ConstraintLayout>(R.id.serviceConstraintLayout)
                    serviceConstraintLayout.visibility = View.VISIBLE
                }

                // On failure neither `list` nor `filteredList` is assigned and no adapter is
                // attached.
                override fun onFailure(call: Call<SubscriptionPlaMolel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    if (isLoading) Utils.stopProgress()
                    Log.d("status", "Error : " + t.localizedMessage)
                    Toast.makeText(
                        requireContext(),
                        "Error :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Fills the summary card. The amount is shown with two decimals, so 9.5 becomes "$9.50". The
     * plug fee is truncated by `toInt`, so 2.75 shows as "2 PER PLUG".
     */
    fun setDate(item: SubscriptionObj) {
        val formatPrice = String.format("%.2f", item.amount)
        requireView().findViewById<TextView>(R.id.doller_textview).text = "$" + formatPrice
        requireView().findViewById<TextView>(R.id.onthego_textview).text =
            item.description.toString()
        requireView().findViewById<TextView>(R.id.plug_textview).text =
            item.plugFee.toInt().toString() + " PER PLUG"
    }

    /**
     * Subscribes to `selectedItem` under the current association id; it is reached only from the
     * change icon after `selectedItem` is initialized. The single `subsribeddate` value is sent in
     * the body and also passed on to the thanks screen.
     */
    private fun doSubscribe() {
        val subsribeddate = Appcontroller.getInstance().getCurrentTimestamp()
        val jsonObject = JsonObject()
        jsonObject.addProperty("subscriptionAssocId", subscriptionAssocId)
        jsonObject.addProperty("subscribedDate", subsribeddate)
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())

        val jsonObject2 = JsonObject()
        jsonObject2.addProperty("subscriptionId", selectedItem.subscriptionId)
        jsonObject.add("t0051Subscription", jsonObject2)


        // The nested id object and the ids themselves come from `Appcontroller`, not from the
        // stored preferences used by the two fetches.
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            val rioObject = JsonObject()
            rioObject.addProperty("rioId", Appcontroller.getInstance().getRioId())
            jsonObject.add("t0100Rio", rioObject)
        } else {
            val rifObject = JsonObject()
            rifObject.addProperty("rifId", Appcontroller.getInstance().getRifId())
            jsonObject.add("t0041Rif", rifObject)
        }

        val createdByObject = JsonObject()
        createdByObject.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        jsonObject.add("createdBy", createdByObject)

        NotiUtils.showProgress(requireContext(), "Please Wait...")
        BaseUrl.getApiService().doSubscription(jsonObject)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    NotiUtils.stopProgress()
                    val responseBody = response.body()
                    // A null body, as on a non-2xx response, only stops the progress dialog and
                    // leaves the screen unchanged.
                    if (responseBody != null) {
                        // Parsing the body, or reading `subscriptionAssocId` from it, can throw.
                        // The catch then ends the callback with no navigation and no message.
                        try {
                            val jsonObject3 = JSONObject(responseBody.string())
                            // The new association id replaces the in-memory one and is also saved
                            // under "subscriptionAssocId" in preferences.
                            subscriptionAssocId = jsonObject3.getInt("subscriptionAssocId")
                            Preference.onStorePreference(
                                requireContext(),
                                "subscriptionAssocId",
                                subscriptionAssocId.toString()
                            )

                            // Passes the plan's `validityMonth` under the "days" key, along with
                            // the description and date, then finishes the hosting activity so this
                            // screen is left behind.
                            startActivity(
                                Intent(
                                    requireActivity(), PaymentThanksSubscribing::class.java
                                ).putExtra("subcribedDate", subsribeddate).putExtra(
                                    "days", selectedItem.validityMonth
                                ).putExtra(
                                    "description", selectedItem.description
                                ).putExtra("yesChangePlan", true)
                            )
                            requireActivity().finish()
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        requireContext(),
                        "Error is :" + t.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Selection is matched by amount, not by id, so two plans with the same amount (for example,
     * both 10.0) are both marked. The two branches differ in one way: with no current plan, an
     * adapter is refreshed only for the types "RIO" and "RIF", and any other type updates neither.
     */
    override fun onPlanClicked(item: Subscription) {
        selectedItem = item

        if (currentPlan != null) {
            for (i in 0..filteredList.size - 1) {
                filteredList[i].setSelected(filteredList[i].amount == item.amount)
            }
            if (Appcontroller.getInstance().getType().equals("RIO")) adapter!!.update(filteredList)
            else rifAdapter!!.update(filteredList)
        } else {
            for (i in 0..filteredList.size - 1) {
                filteredList[i].setSelected(filteredList[i].amount == item.amount)
            }
            if (Appcontroller.getInstance().getType().equals("RIO")) adapter!!.update(filteredList)
            else if (Appcontroller.getInstance().getType().equals("RIF")) rifAdapter!!.update(
                filteredList
            )
        }
    }
}
