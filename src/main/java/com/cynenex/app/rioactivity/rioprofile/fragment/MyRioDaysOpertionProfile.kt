/*
 * Lets a user view and edit weekly operating hours: each of seven days has a checkbox that shows
 * or hides a panel of four time fields, and tapping a time field opens a time picker. When the
 * view is created, every panel is hidden. getDayHoursDetails then requests the stored schedule for
 * the rioId held by Appcontroller. For each day the server marks true, it ticks the box, shows the
 * panel and fills the four fields. Tapping a field stores that field's name in checkValue, and the
 * picker callback later reads that name to pick the field that receives the chosen time. The next
 * button packs all 28 time texts, the seven checkbox states, a created date and two nested ids
 * into one JSON object and posts it with saveHoursOperation; on the exact success message it loads
 * the schedule again from the server.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioDayHoursGetModel
import com.cynenex.app.model.UpdateProfileModel.RioSaveHoursOperationModel
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.TimePickerHelper

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Fragment that inflates my_rio_days_operation_fragment and acts as the single click listener for
 * all 28 time fields, while the checkboxes and the next button get their own anonymous listeners.
 * Both network calls go through BaseUrl.apiService with Retrofit's enqueue, so their callbacks can
 * arrive after the fragment has been detached; each of the four network callbacks therefore checks
 * isAdded before using requireContext or requireView.
 */
class MyRioDaysOpertionProfile : BaseFragment(R.layout.my_rio_days_operation_fragment), View.OnClickListener {

    /**
     * Date text set by getCurrentTimestamp and sent as created_dttm. Because it is lateinit,
     * reading it before getCurrentTimestamp has run throws, which is why the save handler calls
     * that method before building the JSON.
     */
    lateinit var createdTs: String
    /**
     * These seven flags copy each day's checkbox state only as of the user's last click on it. The
     * loader ticks checkboxes without updating them, and the save reads the checkboxes directly
     * instead of these flags.
     */
    var monday: Boolean? = false
    var tuesday: Boolean? = false
    var wednesday: Boolean? = false
    var thursday: Boolean? = false
    var friday: Boolean? = false
    var saturday: Boolean? = false
    var sunday: Boolean? = false
    /**
     * Tuesday's checkbox is found once in onViewCreated and kept here, unlike the other days'
     * checkboxes, which are looked up by id each time they are used.
     */
    var rio_service_tuesday_check_box: CheckBox? = null
    /**
     * Id of the stored hours record. It starts at 0 and is replaced by the first record's value
     * after each successful load, then sent back as hoursOperationId on save; a null value is
     * written by Gson's addProperty as a JSON null.
     */
    var hoursOperationId: Int? = 0
    var user_Id: Int? = null
    var rioId: Int? = null
    /**
     * Monday's panel of time fields, cached once; the other six panels are looked up by id each
     * time they are shown or hidden.
     */
    var constraintLayout8: ConstraintLayout? = null
    /**
     * Name of the time field that opened the picker, written by onClick and read when the picker
     * reports a time. Its values are the spinner id names, so the strings in onClick and in the
     * picker callback's if-chain must stay identical for a time to reach the right field.
     */
    var checkValue: String? = null
    /**
     * One helper shared by every time field; the target field is chosen by checkValue, not by the
     * helper. It is created in onViewCreated before that method returns, so it exists before any
     * queued click on a field can be handled.
     */
    lateinit var timePicker: TimePickerHelper

    /**
     * Only delegates to the base class; all setup waits for onViewCreated, where the view
     * hierarchy exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Wires the screen in a fixed order: register the field clicks, create the picker, hide all
     * seven panels, start the server load, then attach the checkbox and next-button listeners.
     * Because the panels are hidden first, a day's panel appears only when the load reports that
     * day as true or when the user ticks its box.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cached because both Monday's click listener and the loader toggle this panel.
        constraintLayout8=view.findViewById(R.id.constraintLayout8)
        rio_service_tuesday_check_box=view.findViewById(R.id.rio_service_tuesday_check_box)

       // Each of the 28 time fields sends its clicks to this fragment's onClick, which tells them
       // apart by view id; the four fields per day are numbered 1 to 4 and keep that order in the
       // JSON keys.
       requireView().findViewById<TextView>(R.id.mondaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mondaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mondaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mondaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tuesdaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tuesdaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tuesdaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tuesdaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.wednesdaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wednesdaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wednesdaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wednesdaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.thursdaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.thursdaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.thursdaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.thursdaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.fridaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fridaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fridaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fridaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.saturdaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.saturdaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.saturdaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.saturdaySpinner4)!!.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.sundaySpinner1)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sundaySpinner2)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sundaySpinner3)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sundaySpinner4)!!.setOnClickListener(this)
        timePicker = TimePickerHelper(requireContext(), false, false)

        // All seven panels start collapsed, so days without a stored true flag stay hidden; the
        // load started below may reopen some of them when its response arrives.
        constraintLayout8?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout14).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout15).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout16).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout17).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout18).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.lastConstraintLay).visibility =
            View.GONE

        // Runs asynchronously, so the listeners below are attached before its response comes back
        // and the user can tick boxes while data loads. Setting isChecked from code in the loader
        // does not fire these click listeners, so the day flags are not updated by the load.
        getDayHoursDetails() // getdata from server

        // Every day follows the same pattern: on click, copy the checkbox state into that day's
        // flag and show the day's panel when ticked or hide it when not. Hiding only changes
        // visibility; the time texts stay in their fields and are still sent on save.
        requireView().findViewById<CheckBox>(R.id.monday_check_box)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked here
                    // is the new state: true means the box has just been ticked.
                    monday = requireView().findViewById<CheckBox>(R.id.monday_check_box).isChecked

                    if (monday == true) {
                        // Only Monday uses the cached constraintLayout8; the safe call skips the
                        // change if that lookup found nothing.
                        constraintLayout8?.visibility=View.VISIBLE
                    }else{
                        constraintLayout8?.visibility=View.GONE
                    }
                }
            })

        // Tuesday uses the cached checkbox and toggles constraintLayout14.
        rio_service_tuesday_check_box?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tuesday = rio_service_tuesday_check_box?.isChecked
                if (tuesday == true) {
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayout14).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayout14).visibility =
                        View.GONE
                }
            }
        })

        // Wednesday's checkbox is the view with id wedns_day_text, and its panel is
        // constraintLayout15.
        requireView().findViewById<CheckBox>(R.id.wedns_day_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    wednesday = requireView().findViewById<CheckBox>(R.id.wedns_day_text).isChecked

                    if (wednesday == true) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout15).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout15).visibility =
                            View.GONE
                    }
                }
            })

        // Thursday's checkbox thurs_day_check toggles constraintLayout16.
        requireView().findViewById<CheckBox>(R.id.thurs_day_check)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    thursday = requireView().findViewById<CheckBox>(R.id.thurs_day_check).isChecked

                    if (thursday == true) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout16).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout16).visibility =
                            View.GONE
                    }
                }
            })

        // Friday's checkbox toggles constraintLayout17.
        requireView().findViewById<CheckBox>(R.id.friday_check_box)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    friday = requireView().findViewById<CheckBox>(R.id.friday_check_box).isChecked

                    if (friday == true) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout17).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout17).visibility =
                            View.GONE
                    }
                }
            })

        // Saturday's checkbox toggles constraintLayout18.
        requireView().findViewById<CheckBox>(R.id.saturday_check_box)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    saturday =
                        requireView().findViewById<CheckBox>(R.id.saturday_check_box).isChecked

                    if (saturday == true) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout18).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout18).visibility =
                            View.GONE
                    }
                }
            })

        // Sunday's checkbox toggles lastConstraintLay, the last of the seven panels.
        requireView().findViewById<CheckBox>(R.id.sunday_check_box)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    sunday = requireView().findViewById<CheckBox>(R.id.sunday_check_box).isChecked

                    if (sunday == true) {
                        requireView().findViewById<ConstraintLayout>(R.id.lastConstraintLay).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.lastConstraintLay).visibility =
                            View.GONE
                    }
                }
            })

        // Builds and posts the whole week in one request. Every day's four time texts are sent
        // whether or not its box is ticked, next to the seven boolean flags, so the server always
        // receives all 28 values. A field never set by the user or the loader is sent with
        // whatever text the layout gave it.
        requireView().findViewById<ImageView>(R.id.day_hours_next_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Must run before created_dttm is added further down, because createdTs is
                    // lateinit and is only assigned inside this call.
                    getCurrentTimestamp()

                    var jsonObject = JsonObject()
                    // Sends the id taken from the last successful load, or 0 if no load has
                    // completed yet.
                    jsonObject.addProperty("hoursOperationId", hoursOperationId)
                    // Monday's four fields go out under mds, mde, mns and mne, in field order 1 to
                    // 4. Each later day uses its own prefix with the same four endings: tu, w, th,
                    // f, sa and su. The loader reads back model properties with these same names,
                    // so renaming a key here without changing the model breaks the round trip.
                    jsonObject.addProperty(
                        "mds",
                        requireView().findViewById<TextView>(R.id.mondaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "mde",
                        requireView().findViewById<TextView>(R.id.mondaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "mns",
                        requireView().findViewById<TextView>(R.id.mondaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "mne",
                        requireView().findViewById<TextView>(R.id.mondaySpinner4).text.toString()
                    )

                    jsonObject.addProperty(
                        "tuds",
                        requireView().findViewById<TextView>(R.id.tuesdaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "tude",
                        requireView().findViewById<TextView>(R.id.tuesdaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "tuns",
                        requireView().findViewById<TextView>(R.id.tuesdaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "tune",
                        requireView().findViewById<TextView>(R.id.tuesdaySpinner4).text.toString()
                    )


                    jsonObject.addProperty(
                        "wds",
                        requireView().findViewById<TextView>(R.id.wednesdaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "wde",
                        requireView().findViewById<TextView>(R.id.wednesdaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "wns",
                        requireView().findViewById<TextView>(R.id.wednesdaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "wne",
                        requireView().findViewById<TextView>(R.id.wednesdaySpinner4).text.toString()
                    )

                    jsonObject.addProperty(
                        "thds",
                        requireView().findViewById<TextView>(R.id.thursdaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "thde",
                        requireView().findViewById<TextView>(R.id.thursdaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "thns",
                        requireView().findViewById<TextView>(R.id.thursdaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "thne",
                        requireView().findViewById<TextView>(R.id.thursdaySpinner4).text.toString()
                    )

                    jsonObject.addProperty(
                        "fds",
                        requireView().findViewById<TextView>(R.id.fridaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "fde",
                        requireView().findViewById<TextView>(R.id.fridaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "fns",
                        requireView().findViewById<TextView>(R.id.fridaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "fne",
                        requireView().findViewById<TextView>(R.id.fridaySpinner4).text.toString()
                    )


                    jsonObject.addProperty(
                        "sads",
                        requireView().findViewById<TextView>(R.id.saturdaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "sade",
                        requireView().findViewById<TextView>(R.id.saturdaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "sans",
                        requireView().findViewById<TextView>(R.id.saturdaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "sane",
                        requireView().findViewById<TextView>(R.id.saturdaySpinner4).text.toString()
                    )

                    // Sunday's four values complete the 28 time entries; the day flags follow.
                    jsonObject.addProperty(
                        "suds",
                        requireView().findViewById<TextView>(R.id.sundaySpinner1).text.toString()
                    )
                    jsonObject.addProperty(
                        "sude",
                        requireView().findViewById<TextView>(R.id.sundaySpinner2).text.toString()
                    )
                    jsonObject.addProperty(
                        "suns",
                        requireView().findViewById<TextView>(R.id.sundaySpinner3).text.toString()
                    )
                    jsonObject.addProperty(
                        "sune",
                        requireView().findViewById<TextView>(R.id.sundaySpinner4).text.toString()
                    )

                    // The day flags are read from the checkboxes at submit time, not from the
                    // monday to sunday fields, so a box ticked by the loader is still sent as
                    // true.
                    jsonObject.addProperty(
                        "monday",
                        requireView().findViewById<CheckBox>(R.id.monday_check_box).isChecked
                    )
                    // The cached Tuesday checkbox is read through a safe call, giving a nullable
                    // Boolean that Gson writes as JSON null if the checkbox is missing.
                    jsonObject.addProperty("tuesday", rio_service_tuesday_check_box?.isChecked)
                    jsonObject.addProperty(
                        "wednesday",
                        requireView().findViewById<CheckBox>(R.id.wedns_day_text)?.isChecked
                    )
                    jsonObject.addProperty(
                        "thursday",
                        requireView().findViewById<CheckBox>(R.id.thurs_day_check)?.isChecked
                    )
                    jsonObject.addProperty(
                        "friday",
                        requireView().findViewById<CheckBox>(R.id.friday_check_box)?.isChecked
                    )
                    jsonObject.addProperty(
                        "saturday",
                        requireView().findViewById<CheckBox>(R.id.saturday_check_box)?.isChecked
                    )
                    jsonObject.addProperty(
                        "sunday",
                        requireView().findViewById<CheckBox>(R.id.sunday_check_box)?.isChecked
                    )
                    // Holds only the calendar date produced by getCurrentTimestamp, with no time
                    // of day.
                    jsonObject.addProperty(
                        "created_dttm",
                        createdTs
                    )

                    // The rio id and the creating user's id are each nested in their own object
                    // instead of being sent as top-level keys. Both come from the Appcontroller
                    // singleton, not from this fragment's rioId and user_Id fields.
                    var t0100RioObj= JsonObject()
                    t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
                    var t0040UserCreatedBy= JsonObject()
                    t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)

                    jsonObject.add("t0100RioObj",t0100RioObj)
                    jsonObject.add("t0040UserCreatedBy",t0040UserCreatedBy)
                    // The progress dialog shown here is closed on every path of both callbacks
                    // below, including the path where the fragment is no longer added.
                    Utils.showProgress(requireActivity(), "Submitting the Data... Please Wait")

                    // Retrofit on Android delivers these callbacks on the main thread, so they can
                    // update views directly once isAdded is confirmed.
                    BaseUrl.apiService.saveHoursOperation(jsonObject)
                        .enqueue(object : Callback<RioSaveHoursOperationModel> {
                            override fun onResponse(
                                call: Call<RioSaveHoursOperationModel>,
                                response: Response<RioSaveHoursOperationModel>
                            ) {
                                // body is null for a non-2xx response, which makes responseMessage
                                // null. Kotlin's String?.equals then returns false for both
                                // comparisons below, and the else branch shows the generic
                                // message.
                                val body = response.body()
                                val responseMessage = body?.responseMessage

                                // If the fragment has been detached, only the dialog is closed,
                                // because requireContext would throw without a host.
                                if (!isAdded) {
                                    Utils.stopProgress()
                                } else if (responseMessage.equals("Record saved successfully")) {
                                    Utils.stopProgress()
                                    // The toast repeats the server's message after a fixed prefix.
                                    Toast.makeText(
                                        requireContext(),
                                        "Response is :" + responseMessage,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    // The reload opens its own progress dialog; the one above has
                                    // already been closed.
                                    getDayHoursDetails()
                                } else if (responseMessage.equals("Record save failed !")) {
                                    Utils.stopProgress()
                                    Toast.makeText(
                                        requireContext(),
                                        "Response is :" + responseMessage,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                } else {
                                    // Any other message, including a null one from a missing body,
                                    // ends up here.
                                    Utils.stopProgress()
                                    Toast.makeText(
                                        requireContext(),
                                        "Something Went Wrong",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }

                            // Runs on network or conversion errors. The dialog is closed before
                            // the isAdded check so it cannot stay on screen after detachment.
                            override fun onFailure(
                                call: Call<RioSaveHoursOperationModel>,
                                t: Throwable
                            ) {
                                Utils.stopProgress()
                                if (!isAdded) return
                                Toast.makeText(
                                    requireContext(),
                                    "Error  is :" + t.localizedMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        })

                }
            })

    }

    /**
     * Fetches the stored schedule for the current rio id and pushes it into the checkboxes, panels
     * and time fields. It is called once from onViewCreated and again after each successful save.
     * Only the element at index 0 of the body is read. The method only ever turns days on: a day
     * flagged false or null keeps whatever checkbox state, panel visibility and field text it
     * already has, so a day unticked on the server stays ticked on screen if the user had ticked
     * it.
     */
    private fun getDayHoursDetails() {
        // Uses requireContext, so it must only run while the fragment is attached. Both callers
        // meet this: onViewCreated, and the save callback inside its isAdded branch.
        Utils.showProgress(requireContext(),"Getting Day Hours Data.....")
        var jsonObject = JsonObject()

        // The request body carries only the nested rio id, in the same t0100RioObj shape the save
        // uses.
        var t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId)

        jsonObject.add("t0100RioObj",t0100RioObj)

        // The response arrives later on the main thread. Until then the fields keep their layout
        // defaults or whatever the user has entered.
        BaseUrl.apiService.getRioDayHours(jsonObject).enqueue(object :
            Callback<RioDayHoursGetModel> {
            override fun onResponse(
                call: Call<RioDayHoursGetModel>,
                response: Response<RioDayHoursGetModel>
            ) {
                // Closed before the isAdded check so the dialog never outlives the fragment.
                Utils.stopProgress()
                if(isAdded){
                    var body = response.body()

                    // On a non-successful response nothing on screen changes and no message is
                    // shown.
                    if (response.isSuccessful) {

                        // Set before the day checks, so even a record with every day false still
                        // updates the id used by the next save. If a successful response has no
                        // body, the id becomes null.
                        hoursOperationId=body?.get(0)?.hoursOperationId

                        // Example: a record with monday true and mds 9:00 ticks the Monday box,
                        // shows constraintLayout8 and writes 9:00 into mondaySpinner1. With monday
                        // false, the Monday fields keep their current text and the panel keeps its
                        // current visibility.
                        if (body?.get(0)?.monday == true) {
                            requireView().findViewById<CheckBox>(R.id.monday_check_box)?.isChecked =
                                true
                            constraintLayout8?.visibility=View.VISIBLE

                            // The text comes straight from the model. A null property gives the
                            // TextView empty text and replaces whatever the field showed.
                            requireView().findViewById<TextView>(R.id.mondaySpinner1)?.text =
                                body?.get(0)?.mds
                            requireView().findViewById<TextView>(R.id.mondaySpinner2)?.text =
                                body?.get(0)?.mde
                            requireView().findViewById<TextView>(R.id.mondaySpinner3)?.text =
                                body?.get(0)?.mns
                            requireView().findViewById<TextView>(R.id.mondaySpinner4)?.text =
                                body?.get(0)?.mne

                        }

                        // Tuesday goes through the cached checkbox and fills its fields from tuds,
                        // tude, tuns and tune.
                        if (body?.get(0)?.tuesday == true) {
                            rio_service_tuesday_check_box?.isChecked = true
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout14).visibility =
                                View.VISIBLE

                            requireView().findViewById<TextView>(R.id.tuesdaySpinner1)?.text =
                                body?.get(0)?.tuds
                            requireView().findViewById<TextView>(R.id.tuesdaySpinner2)?.text =
                                body?.get(0)?.tude
                            requireView().findViewById<TextView>(R.id.tuesdaySpinner3)?.text =
                                body?.get(0)?.tuns
                            requireView().findViewById<TextView>(R.id.tuesdaySpinner4)?.text =
                                body?.get(0)?.tune

                        }

                        // Wednesday ticks wedns_day_text, shows constraintLayout15 and fills its
                        // fields from wds to wne.
                        if (body?.get(0)?.wednesday == true) {
                            requireView().findViewById<CheckBox>(R.id.wedns_day_text).isChecked =
                                true
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout15).visibility =
                                View.VISIBLE

                            requireView().findViewById<TextView>(R.id.wednesdaySpinner1)?.text =
                                body?.get(0)?.wds
                            requireView().findViewById<TextView>(R.id.wednesdaySpinner2)?.text =
                                body?.get(0)?.wde
                            requireView().findViewById<TextView>(R.id.wednesdaySpinner3)?.text =
                                body?.get(0)?.wns
                            requireView().findViewById<TextView>(R.id.wednesdaySpinner4)?.text =
                                body?.get(0)?.wne


                        }

                        // Thursday ticks thurs_day_check, shows constraintLayout16 and fills its
                        // fields from the th properties.
                        if (body?.get(0)?.thursday == true) {
                            requireView().findViewById<CheckBox>(R.id.thurs_day_check).isChecked =
                                true
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout16).visibility =
                                View.VISIBLE

                            requireView().findViewById<TextView>(R.id.thursdaySpinner1)?.text =
                                body?.get(0)?.thds
                            requireView().findViewById<TextView>(R.id.thursdaySpinner2)?.text =
                                body?.get(0)?.thde
                            requireView().findViewById<TextView>(R.id.thursdaySpinner3)?.text =
                                body?.get(0)?.thns
                            requireView().findViewById<TextView>(R.id.thursdaySpinner4)?.text =
                                body?.get(0)?.thne

                        }

                        // Friday ticks friday_check_box, shows constraintLayout17 and fills its
                        // fields from the f properties.
                        if (body?.get(0)?.friday == true) {
                            requireView().findViewById<CheckBox>(R.id.friday_check_box).isChecked =
                                true
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout17).visibility =
                                View.VISIBLE

                            requireView().findViewById<TextView>(R.id.fridaySpinner1)?.text =
                                body?.get(0)?.fds
                            requireView().findViewById<TextView>(R.id.fridaySpinner2)?.text =
                                body?.get(0)?.fde
                            requireView().findViewById<TextView>(R.id.fridaySpinner3)?.text =
                                body?.get(0)?.fns
                            requireView().findViewById<TextView>(R.id.fridaySpinner4)?.text =
                                body?.get(0)?.fne

                        }

                        // Saturday ticks saturday_check_box, shows constraintLayout18 and fills
                        // its fields from the sa properties.
                        if (body?.get(0)?.saturday == true) {
                            requireView().findViewById<CheckBox>(R.id.saturday_check_box).isChecked =
                                true
                            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout18).visibility =
                                View.VISIBLE

                            requireView().findViewById<TextView>(R.id.saturdaySpinner1)?.text =
                                body?.get(0)?.sads
                            requireView().findViewById<TextView>(R.id.saturdaySpinner2)?.text =
                                body?.get(0)?.sade
                            requireView().findViewById<TextView>(R.id.saturdaySpinner3)?.text =
                                body?.get(0)?.sans
                            requireView().findViewById<TextView>(R.id.saturdaySpinner4)?.text =
                                body?.get(0)?.sane

                        }

                        // Sunday ticks sunday_check_box, shows lastConstraintLay and fills its
                        // fields from the su properties.
                        if (body?.get(0)?.sunday == true) {
                            requireView().findViewById<CheckBox>(R.id.sunday_check_box).isChecked =
                                true
                            requireView().findViewById<ConstraintLayout>(R.id.lastConstraintLay).visibility =
                                View.VISIBLE


                            requireView().findViewById<TextView>(R.id.sundaySpinner1)?.text =
                                body?.get(0)?.suds
                            requireView().findViewById<TextView>(R.id.sundaySpinner2)?.text =
                                body?.get(0)?.sude
                            requireView().findViewById<TextView>(R.id.sundaySpinner3)?.text =
                                body?.get(0)?.suns
                            requireView().findViewById<TextView>(R.id.sundaySpinner4)?.text =
                                body?.get(0)?.sune

                        }

                    }
                }

            }

            // On a failed load, no field or checkbox is changed; the error text appears only while
            // the fragment is attached.
            override fun onFailure(call: Call<RioDayHoursGetModel>, t: Throwable) {
                Utils.stopProgress()
                if (isAdded) {
                    Toast.makeText(requireContext(),"Erros is "+t.localizedMessage,Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Shows str as a long toast. It needs an attached fragment because it calls requireContext.
     */
    fun message(str: String) {
        Toast.makeText(requireContext(), str,Toast.LENGTH_LONG).show()
    }

    /**
     * Stores today's date in createdTs as text, formatted by SimpleDateFormat with the default
     * locale and time zone. The pattern puts the four-digit year first, then the two-digit day of
     * month, then the two-digit month, with no time part. Nothing is returned, so callers read
     * createdTs afterwards.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCurrentTimestamp() {
        // Milliseconds since the epoch; only the calendar date survives the formatting below.
        val mills = System.currentTimeMillis()
        // Timestamp extends java.util.Date, so the formatter accepts it directly.
        val ts = Timestamp(mills)
        val pattern = "yyyy-dd-MM"
       val simpleDateFormat = SimpleDateFormat(pattern)
         var date=simpleDateFormat.format(ts)
        // format already returns a String. The new value replaces any date left over from an
        // earlier save.
        createdTs=date.toString()
    }


    /**
     * Handles clicks from the 28 time fields only. It records which field was tapped in checkValue
     * and then opens the shared picker; a view id not listed in the when falls through with no
     * effect.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            // Each branch pairs one view id with the string that showTimePickerDialog's callback
            // compares against, so adding a time field needs matching entries in both places.
            com.cynenex.R.id.mondaySpinner1 -> {
                checkValue = "mondaySpinner1"
                showTimePickerDialog()
            }
            com.cynenex.R.id.mondaySpinner2 -> {
                checkValue = "mondaySpinner2"
                showTimePickerDialog()
            }
            com.cynenex.R.id.mondaySpinner3 -> {
                checkValue = "mondaySpinner3"
                showTimePickerDialog()
            }
            com.cynenex.R.id.mondaySpinner4 -> {
                checkValue = "mondaySpinner4"
                showTimePickerDialog()
            }

          com.cynenex.R.id.tuesdaySpinner1 -> {
              checkValue = "tuesdaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.tuesdaySpinner2 -> {
              checkValue = "tuesdaySpinner2"
              showTimePickerDialog()
          }
          com.cynenex.R.id.tuesdaySpinner3 -> {
              checkValue = "tuesdaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.tuesdaySpinner4 -> {
              checkValue = "tuesdaySpinner4"
              showTimePickerDialog()
          }

          com.cynenex.R.id.wednesdaySpinner1 -> {
              checkValue = "wednesdaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.wednesdaySpinner2 -> {
              checkValue = "wednesdaySpinner2"
              showTimePickerDialog()
          }

          com.cynenex.R.id.wednesdaySpinner3 -> {
              checkValue = "wednesdaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.wednesdaySpinner4 -> {
              checkValue = "wednesdaySpinner4"
              showTimePickerDialog()
          }

          com.cynenex.R.id.thursdaySpinner1 -> {
              checkValue = "thursdaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.thursdaySpinner2 -> {
              checkValue = "thursdaySpinner2"
              showTimePickerDialog()
          }

          com.cynenex.R.id.thursdaySpinner3 -> {
              checkValue = "thursdaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.thursdaySpinner4 -> {
              checkValue = "thursdaySpinner4"
              showTimePickerDialog()
          }

          com.cynenex.R.id.fridaySpinner1 -> {
              checkValue = "fridaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.fridaySpinner2 -> {
              checkValue = "fridaySpinner2"
              showTimePickerDialog()
          }

          com.cynenex.R.id.fridaySpinner3 -> {
              checkValue = "fridaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.fridaySpinner4 -> {
              checkValue = "fridaySpinner4"
              showTimePickerDialog()
          }

          com.cynenex.R.id.saturdaySpinner1 -> {
              checkValue = "saturdaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.saturdaySpinner2 -> {
              checkValue = "saturdaySpinner2"
              showTimePickerDialog()
          }

          com.cynenex.R.id.saturdaySpinner3 -> {
              checkValue = "saturdaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.saturdaySpinner4 -> {
              checkValue = "saturdaySpinner4"
              showTimePickerDialog()
          }

          com.cynenex.R.id.sundaySpinner1 -> {
              checkValue = "sundaySpinner1"
              showTimePickerDialog()
          }
          com.cynenex.R.id.sundaySpinner2 -> {
              checkValue = "sundaySpinner2"
              showTimePickerDialog()
          }

          com.cynenex.R.id.sundaySpinner3 -> {
              checkValue = "sundaySpinner3"
              showTimePickerDialog()
          }

          com.cynenex.R.id.sundaySpinner4 -> {
              checkValue = "sundaySpinner4"
              showTimePickerDialog()
          }

        }
    }

     /**
      * Passes the current local hour (0 to 23) and minute to the picker, then writes the chosen
      * time into the field named by checkValue. The text is hour:minute, with the minute
      * zero-padded but the hour not: 9 and 5 give 9:05, 14 and 30 give 14:30. This text is exactly
      * what the save later sends for that field.
      */
     private fun showTimePickerDialog() {

        // ✅ Get current time
        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY is the 24-hour value, for example 15 at three in the afternoon.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // ✅ Show Dialog
       timePicker.showDialog(hour, minute, object : TimePickerHelper.Callback {
            // Runs when the user confirms a time. It reads checkValue at that moment, so the most
            // recent onClick decides which field is written.
            override fun onTimeSelected(hourOfDay: Int, minute: Int) {
                if (hourOfDay >= 10) {
                    hourOfDay.toString()
                }
                // Pads single-digit minutes: 5 becomes 05, while 30 stays 30.
                val formattedMinute = if (minute < 10) "0$minute" else minute.toString()

                // The chain is checked top to bottom and stops at the first match. A null or
                // unmatched checkValue leaves every field unchanged, since String?.equals returns
                // false for null instead of throwing.
                if(checkValue.equals("mondaySpinner1")){
                    requireView().findViewById<TextView>(R.id.mondaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }else if(checkValue.equals("mondaySpinner2")){
                    requireView().findViewById<TextView>(R.id.mondaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("mondaySpinner3")){
                    requireView().findViewById<TextView>(R.id.mondaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("mondaySpinner4")){
                    requireView().findViewById<TextView>(R.id.mondaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("tuesdaySpinner1")){
                    requireView().findViewById<TextView>(R.id.tuesdaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("tuesdaySpinner2")){
                    requireView().findViewById<TextView>(R.id.tuesdaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("tuesdaySpinner3")){
                    requireView().findViewById<TextView>(R.id.tuesdaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("tuesdaySpinner4")){
                    requireView().findViewById<TextView>(R.id.tuesdaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("wednesdaySpinner1")){
                    requireView().findViewById<TextView>(R.id.wednesdaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("wednesdaySpinner2")){
                    requireView().findViewById<TextView>(R.id.wednesdaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("wednesdaySpinner3")){
                    requireView().findViewById<TextView>(R.id.wednesdaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("wednesdaySpinner4")){
                    requireView().findViewById<TextView>(R.id.wednesdaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("thursdaySpinner1")){
                    requireView().findViewById<TextView>(R.id.thursdaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("thursdaySpinner2")){
                    requireView().findViewById<TextView>(R.id.thursdaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("thursdaySpinner3")){
                    requireView().findViewById<TextView>(R.id.thursdaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("thursdaySpinner4")){
                    requireView().findViewById<TextView>(R.id.thursdaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("fridaySpinner1")){
                    requireView().findViewById<TextView>(R.id.fridaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("fridaySpinner2")){
                    requireView().findViewById<TextView>(R.id.fridaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("fridaySpinner3")){
                    requireView().findViewById<TextView>(R.id.fridaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("fridaySpinner4")){
                    requireView().findViewById<TextView>(R.id.fridaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }
                else if(checkValue.equals("saturdaySpinner1")){
                    requireView().findViewById<TextView>(R.id.saturdaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("saturdaySpinner2")){
                    requireView().findViewById<TextView>(R.id.saturdaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("saturdaySpinner3")){
                    requireView().findViewById<TextView>(R.id.saturdaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("saturdaySpinner4")){
                    requireView().findViewById<TextView>(R.id.saturdaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("sundaySpinner1")){
                    requireView().findViewById<TextView>(R.id.sundaySpinner1)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("sundaySpinner2")){
                    requireView().findViewById<TextView>(R.id.sundaySpinner2)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("sundaySpinner3")){
                    requireView().findViewById<TextView>(R.id.sundaySpinner3)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

                else if(checkValue.equals("sundaySpinner4")){
                    requireView().findViewById<TextView>(R.id.sundaySpinner4)?.text =
                        ("$hourOfDay:$formattedMinute")
                }

            }

        })
    }

}
