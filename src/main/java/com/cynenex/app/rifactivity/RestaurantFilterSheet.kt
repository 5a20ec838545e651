/*
 * Shows a full-height bottom sheet where the user picks restaurant search filters: a rating band,
 * distance, spinner choices, optional shift start and end dates, and job, restaurant, franchise
 * and cuisine chips loaded from the server. The chosen values live in the companion object, so
 * they outlive the sheet, and the next sheet reads them back to restore its controls. Control
 * inputs write to that shared state as soon as they change; Apply only sets yesFilter, calls
 * filterInterface.applyFilter and closes. Clear All resets the companion and the shared
 * Appcontroller filter lists, rebuilds the chip lists, calls clearFilters and closes. Each time
 * the dialog is shown, it is resized to the window height and the filter options are fetched
 * again.
 */
package com.cynenex.app.rifactivity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Filtersetting.CuisionTypeArrayObj
import com.cynenex.app.modal.Filtersetting.Filtersettingresponse
import com.cynenex.app.modal.Filtersetting.FranchiseTypeArrayObj
import com.cynenex.app.modal.Filtersetting.RestaurantTypeArrayObj
import com.cynenex.app.modal.ServiceinterestResponse
import com.cynenex.app.model.rioModel.Filtersetting.JobTypeArrayObj
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.discoverrif.RifClick
import com.cynenex.app.rioactivity.rioadapter.Cusinetypeadapter
import com.cynenex.app.rioactivity.rioadapter.FranchiseTypeAdapter
import com.cynenex.app.rioactivity.rioadapter.JobtypeFilternewAdapter
import com.cynenex.app.rioactivity.rioadapter.RestaurantTypeAdapter
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host passes filterInterface to receive applyFilter and clearFilters, and isTimeShow to
 * decide whether the two shift date fields and their labels are shown. The class also implements
 * RifClick so that it can be handed to the job-type adapter as its click callback.
 */
class RestaurantFilterSheet(var filterInterface: FilterInterface? = null,
                                 var isTimeShow: Boolean = false)
    : BottomSheetDialogFragment(), RifClick {
    /**
     * Set in onCreateDialog from the content view's parent. onStart uses it with a non-null
     * assertion, so it must be set before onStart runs.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var job_type_recycler_filter:RecyclerView?= null
    var filter_restaurant_type_recycler:RecyclerView?= null
    var Franchisetype_recycler_filter:RecyclerView?= null
    var cusinetype_recycler:RecyclerView?= null

    /**
     * These start empty and are replaced in getdata by the lists from the Filtersetting response.
     * They stay empty if the call fails or returns no body.
     */
    var jobtypelist:List<JobTypeArrayObj>? = ArrayList()
    var cusinetypelist:List<CuisionTypeArrayObj>? = ArrayList()
    var resturanttypelist:List<RestaurantTypeArrayObj>? = ArrayList()
    var franchiseTypelist:List<FranchiseTypeArrayObj>? = ArrayList()
    /**
     * Reset to new empty lists in onCreateDialog, so every dialog starts with blank selection
     * buffers.
     */
    var filterdata: ArrayList<String>? = ArrayList()
    var filterdata1: ArrayList<String>? = ArrayList()
    var filterdata2: ArrayList<String>? = ArrayList()
    var filterdata3: ArrayList<String>? = ArrayList()
    var filterdata4: ArrayList<String>? = ArrayList()
    var filterdatajobtypeid1: ArrayList<String>? = ArrayList()
    var filtercusineid1: ArrayList<String>? = ArrayList()
    var filterreturantid1: ArrayList<String>? = ArrayList()
    var filterfranchiseid1: ArrayList<String>? = ArrayList()
    var isHourly:Boolean=true

    var displayMetrics = DisplayMetrics()
    var firstStepNext:ImageView? = null
    var seekbar:SeekBar? = null
    var jobtypespinner:Spinner? = null
    var othertypespinner:Spinner? = null
    var textView174:TextView? = null

    var onestartv: TextView? = null
    var onestar1:ConstraintLayout? = null

    var twostar1:ConstraintLayout? = null
    var threestar1:ConstraintLayout? = null
    var fourstar1:ConstraintLayout? = null
    var fivestar1:ConstraintLayout? = null

    var maleCL: ConstraintLayout? = null
    var femaleCL:ConstraintLayout? = null
    var maleiv:ImageView? = null
    var femaleiv:ImageView? = null
    var maletv:TextView? = null
    var femaletv:TextView? = null


    var twostartv: TextView? = null
    var threestartv: TextView? = null
    var fourstartv: TextView? = null
    var fivestartv: TextView? = null
    var applyTextview: TextView? = null

    var upadtedistancetext:TextView? = null
    var shift_end_time_text:TextView? = null
    var shift_start_time_text_filter:TextView? = null
    var serviceinterestlist:List<ServiceinterestResponse>? = null

    var clear_all_text: TextView? = null

    /**
     * Holds this sheet as the RifClick that getdata and clearAll pass to JobtypeFilternewAdapter.
     * It is assigned in onCreateDialog, before either of those methods can run.
     */
    var rifclik: RifClick?=null

    var isShift_From:Boolean=false
    var myDay:Int? = null
    var myYear:Int? = null
    var myMonth:Int? = null
    var hourlyAmount = 0f
    var totalShiftAmount = 0f
    var textView182: TextView? = null
    var textView149: TextView? = null

    /**
     * Inflates the sheet layout and binds its views. It restores each control from the companion
     * state and wires every listener. Data loading is left to the show listener at the end, so the
     * network call starts only once the dialog is on screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.restaurant_filter_sheet_layout, null)
        dialog.setContentView(view)
        job_type_recycler_filter = view.findViewById(R.id.job_type_recycler_filter)
        Franchisetype_recycler_filter = view.findViewById(R.id.franchiese_type_recycler)
        cusinetype_recycler = view.findViewById(R.id.cusine_type_recycler)
        filterdata1 = ArrayList()
        filterdata2 = ArrayList()
        filterdata3 = ArrayList()
        filterdata4 = ArrayList()
        filterdatajobtypeid1 = ArrayList()
        filtercusineid1 = ArrayList()
        filterreturantid1 = ArrayList()
        filterfranchiseid1 = ArrayList()
        rifclik = this
        filter_restaurant_type_recycler = view.findViewById(R.id.filter_restaurant_type_recycler)
        firstStepNext = view.findViewById(R.id.firstStepNext)
        onestar1 = view.findViewById(R.id.constraintLayout4)
        twostar1 = view.findViewById(R.id.constraintLayout3)
        threestar1 = view.findViewById(R.id.constraintLayout5)
        fourstar1 = view.findViewById(R.id.constraintLayout6)
        fivestar1 = view.findViewById(R.id.constraintLayout7)
        maleCL = view.findViewById(R.id.constraintLayout11)
        femaleCL = view.findViewById(R.id.femaleconstraint)
        maleiv = view.findViewById(R.id.imageView82)
        femaleiv = view.findViewById(R.id.imageView83)
        maletv = view.findViewById(R.id.textView190)
        femaletv = view.findViewById(R.id.textView191)
        onestartv = view.findViewById(R.id.textView183)
        twostartv = view.findViewById(R.id.textView184)
        threestartv = view.findViewById(R.id.textView185)
        fourstartv = view.findViewById(R.id.textView186)
        fivestartv = view.findViewById(R.id.textView187)
        applyTextview = view.findViewById(R.id.applyTextview)
        upadtedistancetext = view.findViewById(R.id.textView181)
        textView174 = view.findViewById(R.id.textView174)
        shift_end_time_text = view.findViewById(R.id.shift_end_time_text)
        shift_start_time_text_filter = view.findViewById(R.id.shift_start_time_text_filter)
        textView182 = view.findViewById(R.id.textView182)
        textView149 = view.findViewById(R.id.textView149)

        // A value of 0L means no date has been picked. Only a stored timestamp replaces the
        // field's default text.
        if (shiftFromTime!=0L) shift_start_time_text_filter?.setText(Utils.getOfferFilter(shiftFromTime))
        if (shiftToTime!=0L) shift_end_time_text?.setText(Utils.getOfferFilter(shiftToTime))

        // The date rows are shown or hidden together with their two labels, so the date section
        // appears or disappears as one unit.
        if (isTimeShow) {
            shift_end_time_text?.visibility = View.VISIBLE
            shift_start_time_text_filter?.visibility = View.VISIBLE
            textView182?.visibility = View.VISIBLE
            textView149?.visibility = View.VISIBLE
        }else {
            shift_end_time_text?.visibility = View.GONE
            shift_start_time_text_filter?.visibility = View.GONE
            textView182?.visibility = View.GONE
            textView149?.visibility = View.GONE
        }

        // Tapping the start field opens a picker that stores the chosen day in shiftFromTime.
        // Tapping the end field opens a second picker whose earliest day is that stored start.
        shift_start_time_text_filter?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                issueDatePicker()
            }
        })
        shift_end_time_text?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                expiredDatePicker()
            }

        })

        // These views are looked up only so they can be hidden below. serivetext is resolved
        // through the library-level R class rather than the app's R.
        var rate_text = view.findViewById<TextView>(R.id.textView175)
        var seekerbar_text = view.findViewById<TextView>(R.id.textView176)
        var serivetext = view.findViewById<TextView>(com.cynenex.R.id.adapter_shift_restaurant_name)
        // The rate label, distance row and all five rating chips are hidden in this sheet. The
        // listeners wired further down still keep filter_rating and filter_distance up to date if
        // those views are made visible.
        seekerbar_text?.visibility = View.GONE
        rate_text?.visibility = View.GONE
        seekbar?.visibility = View.GONE
        onestar1?.visibility = View.GONE
        twostar1?.visibility = View.GONE
        threestar1?.visibility= View.GONE
        fourstar1?.visibility = View.GONE
        fivestar1?.visibility = View.GONE
        upadtedistancetext?.visibility= View.GONE
        serivetext?.visibility = View.GONE
        // These checks use contains (the five-star one an exact match) and have no else between them. Each block repaints all five
        // rating chips, so if more than one matches, the last matching block decides which chip is
        // highlighted.
        if (filter_rating.contains("1")) {
            onestar1?.setBackgroundResource(R.drawable.filter_text_select)
            twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
            twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        }

        if (filter_rating.contains("2-3")) {
            twostar1?.setBackgroundResource(R.drawable.filter_text_select)
            onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
            onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        }
        if (filter_rating.contains("3-4")) {
            threestar1?.setBackgroundResource(R.drawable.filter_text_select)
            onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
            fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        }
        if (filter_rating.contains("4-4.5")) {
            fourstar1?.setBackgroundResource(R.drawable.filter_text_select)
            onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
            fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        }
        if (filter_rating == "5") {
            fivestar1?.setBackgroundResource(R.drawable.filter_text_select)
            onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
        }

        clear_all_text = view.findViewById(R.id.clear_all_text)

        // Clear All resets every filter, notifies the host and closes the sheet in a single tap.
        // See clearAll.
        clear_all_text?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                clearAll()
            }

        })

        jobtypespinner = view.findViewById(R.id.spinner6)
        // Restores the spinner position saved in the companion. The listener below writes each new
        // position back to it, so the next sheet opens on the same item.
        jobtypespinner?.setSelection(jobtypespint)
        othertypespinner = view.findViewById(R.id.spinner7)

        seekbar = view.findViewById(R.id.seekBar)
        // The seek bar starts at the last distance stored in the companion. The non-null assertion
        // relies on filter_distance never being set to null; it starts at 0 and clearAll sets it
        // back to 0.
        seekbar?.progress = filter_distance!!

        upadtedistancetext?.text = filter_distance.toString()+" Miles"

        // Every progress change, from the user or set in code, writes to the companion at once.
        // For example, dragging to 25 shows "25 Miles" and sets filter_distance to 25, even if the
        // sheet is then closed without Apply.
        seekbar?.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                upadtedistancetext?.text = progress.toString()+" Miles"
                filter_distance = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Records that the user has touched the distance slider. clearAll sets this back
                // to false.
                isseekerstarted = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })


        jobtypespinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                jobtypespint = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        // Same save-and-restore pattern as the job-type spinner, using other_spinner_index.
        othertypespinner?.setSelection(other_spinner_index)
        othertypespinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                other_spinner_index = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })


        // Each rating chip toggles. Tapping the selected chip sets filter_rating to "" and paints
        // all five chips inactive. Tapping any other chip stores that chip's code and highlights
        // only that chip. The codes are "1", "2-3", "3-4", "4-4.5" and "5", and the restore block
        // above reads them back.
        onestar1?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if (filter_rating=="1") {
                    filter_rating = ""
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))

                }else {
                    filter_rating = "1"
                    onestar1?.setBackgroundResource(R.drawable.filter_text_select)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }
                Log.v("ratingcheck",filter_rating)
            }

        })
        // The same toggle applied to the "2-3" band.
        twostar1?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                if (filter_rating=="2-3") {
                    filter_rating = ""
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))

                }else {
                    filter_rating = "2-3"
                    twostar1?.setBackgroundResource(R.drawable.filter_text_select)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }
                Log.v("ratingcheck",filter_rating)
            }
        })
        // The same toggle for "3-4". Here filter_rating is cleared after the backgrounds are
        // repainted, but the final state is the same.
        threestar1?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                if (filter_rating=="3-4") {
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    filter_rating = ""
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }else {
                    filter_rating = "3-4"
                    threestar1?.setBackgroundResource(R.drawable.filter_text_select)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }
                Log.v("ratingcheck",filter_rating)
            }
        })
        // The same toggle for "4-4.5". In the select branch the code is stored after repainting,
        // but the final state is the same as in the other chips.
        fourstar1?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                if (filter_rating=="4-4.5") {
                    filter_rating = ""
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }else {
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_select)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    filter_rating = "4-4.5"
                }
                Log.v("ratingcheck",filter_rating)
            }
        })
        // The five-star chip uses the same exact code, "5", that the restore block compares with
        // ==.
        fivestar1?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                if (filter_rating=="5") {
                    filter_rating = ""
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }else {
                    filter_rating = "5"
                    fivestar1?.setBackgroundResource(R.drawable.filter_text_select)
                    onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
                    onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.buttonColor))
                }
                Log.v("ratingcheck",filter_rating)
            }
        })

        // The spinner and its label are hidden first and then shown again by the check below. The
        // check hides them only when Appcontroller's rifFilterJob is non-null and empty; a null
        // list leaves them visible.
        jobtypespinner?.visibility = View.GONE
        textView174?.visibility = View.GONE

        val rifFilterJob = Appcontroller.instance.rifFilterJob
        if(rifFilterJob != null && rifFilterJob.size==0){
            jobtypespinner?.visibility = View.GONE
            textView174?.visibility = View.GONE
        }else{
            jobtypespinner?.visibility = View.VISIBLE
            textView174?.visibility = View.VISIBLE
        }

        // Apply and the firstStepNext arrow both call applyfilter, so both behave the same way.
        applyTextview?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                applyfilter()
            }
        })
        // Once setContentView has run, the inflated view sits inside the sheet's container. That
        // container is the view BottomSheetBehavior.from needs.
        val mainParentLayout = view.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(mainParentLayout)
        val close = view.findViewById<ImageView>(R.id.close_image_menu)
        close.setOnClickListener {
            dismiss()
        }
        firstStepNext?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                applyfilter()
            }
        })

        // Runs on every show: the sheet is first stretched to full height and then getdata fetches
        // the filter options. Fetching here rather than in onCreateDialog means the progress
        // indicator appears over a visible dialog.
        val dialogMethod = object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                val d = dialogInterface as BottomSheetDialog
                setupFullHeight(d)
                getdata()
            }
        }

        dialog.setOnShowListener(dialogMethod)
        return dialog
    }
    /**
     * Finds the Material bottom-sheet container by its design_bottom_sheet id and sets its height
     * to the window height. It then expands the sheet so that it opens fully instead of peeking.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        // The layout params must be set back on the view for the new height to take effect.
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the height of the default display in pixels through the host Activity's window
     * manager. It needs the fragment's context to be that Activity; the cast is asserted non-null.
     */
    private val windowHeight: Int
        get() {
            // Calculate window height for fullscreen use
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * Setting yesFilter marks the companion values as an active filter before the host is told to
     * apply them. The host reads the chosen values from the companion, since none are passed in
     * the call.
     */
    private fun applyfilter() {
        yesFilter = true
        filterInterface?.applyFilter()
        dismiss()
    }

    /**
     * The picker opens on today, and its minDate of the current time blocks earlier days. The
     * chosen day is shown as MM-dd-yyyy with the zero-based month plus one; month index 2 and day
     * 7 give "03-07-" followed by the year.
     */
    fun issueDatePicker() {
        val c = Calendar.getInstance()
        val mDay = c[Calendar.DAY_OF_MONTH]
        val mMonth = c[Calendar.MONTH]
        val mYear = c[Calendar.YEAR]
        val datePickerDialog = DatePickerDialog(requireActivity(),
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                shift_start_time_text_filter!!.text =getSingleDigit(monthOfYear + 1) + "-" + getSingleDigit(dayOfMonth)+
                        "-" + year
                prependZero(dayOfMonth)
                prependZero(monthOfYear)
                val calendar = Calendar.getInstance()
                // Calendar.getInstance starts at the current moment and set changes only year,
                // month and day. As a result shiftFromTime carries the current time of day, not
                // midnight.
                calendar.set(year,monthOfYear,dayOfMonth)
                shiftFromTime = calendar.timeInMillis

            }, mYear, mMonth, mDay)
        val datePicker = datePickerDialog.datePicker
        datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**
     * Works like issueDatePicker but writes the end field and shiftToTime. Its earliest selectable
     * day is shiftFromTime; when no start date is set, that is 0, the epoch, so no recent day is
     * blocked.
     */
    fun expiredDatePicker() {
        val c = Calendar.getInstance()
        val mDay = c[Calendar.DAY_OF_MONTH]
        val mMonth = c[Calendar.MONTH]
        val mYear = c[Calendar.YEAR]
        val datePickerDialog = DatePickerDialog(requireActivity(),
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                shift_end_time_text!!.text= getSingleDigit(monthOfYear + 1) + "-" + getSingleDigit(dayOfMonth) +
                        "-" +  year
                prependZero(dayOfMonth)
                prependZero(monthOfYear)

                val calendar = Calendar.getInstance()
                calendar.set(year,monthOfYear,dayOfMonth)
                shiftToTime = calendar.timeInMillis
            }, mYear, mMonth, mDay)
        val datePicker = datePickerDialog.datePicker
        datePicker.minDate = shiftFromTime
        datePickerDialog.show()
    }


    /**
     * Pads by string length, so 7 becomes "07" and 12 stays "12". The results of the calls in the
     * date listeners are not used.
     */
    fun prependZero(day: Int): String {
        return if (day.toString().length == 1) "0$day" else day.toString()
    }

    /**
     * Pads by value, so any number below 10 gets a leading zero: 3 becomes "03", 11 stays "11".
     */
    fun getSingleDigit(number:Int):String {
        return if (number < 10) "0$number" else number.toString()
    }


    /**
     * Posts the current user's id to the Filtersetting endpoint and fills the four chip lists from
     * the response. The id sent is rifId when Appcontroller's type is "RIF" and rioId otherwise.
     * The progress indicator is stopped on every outcome: success, empty body and failure.
     */
    private fun getdata() {
        NotiUtils.showProgress(requireContext(), "")
        val jsonObject = JsonObject()
        if(Appcontroller.instance.type=="RIF"){
            jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
        }else{
            jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        }
        BaseUrl.getApiService().Filtersetting(jsonObject)
            .enqueue(object : Callback<Filtersettingresponse?> {
                override fun onResponse(call: Call<Filtersettingresponse?>, response: Response<Filtersettingresponse?>) {
                    NotiUtils.stopProgress()
                    // With no body the old lists and adapters stay as they were, which are empty
                    // lists on a first load.
                    if (response.body() == null) return
                    jobtypelist = response.body()?.jobTypeArrayObj
                    cusinetypelist = response.body()?.cuisionTypeArrayObj
                    resturanttypelist = response.body()?.restaurantTypeArrayObj
                    franchiseTypelist = response.body()?.franchiseTypeArrayObj

                    // Job types use a four-column grid. The other three lists use
                    // FlexboxLayoutManager, which wraps chips of different widths across rows.
                    job_type_recycler_filter?.layoutManager = GridLayoutManager(activity, 4)
                    // The non-null assertions assume the response supplied all four arrays. The
                    // sheet itself is passed as RifClick, so the adapter can call onProfileClick.
                    job_type_recycler_filter?.adapter = JobtypeFilternewAdapter(activity, jobtypelist!!, rifclik!!)
                    filter_restaurant_type_recycler?.layoutManager = FlexboxLayoutManager(activity)
                    filter_restaurant_type_recycler?.adapter = RestaurantTypeAdapter(activity, resturanttypelist!!)
                    Franchisetype_recycler_filter?.layoutManager = FlexboxLayoutManager(activity)
                    Franchisetype_recycler_filter?.adapter = FranchiseTypeAdapter(activity, franchiseTypelist!!)
                    cusinetype_recycler?.layoutManager = FlexboxLayoutManager(activity)
                    cusinetype_recycler?.adapter = Cusinetypeadapter(activity, cusinetypelist!!)
                }

                // On failure the event is only logged and the progress indicator stopped. The chip
                // lists keep their earlier contents.
                override fun onFailure(call: Call<Filtersettingresponse?>, t: Throwable) {
                    Log.v("clickview--------------", "notsaved")
                    NotiUtils.stopProgress()
                }
            })
    }
    /**
     * Expands the sheet again on every start, for example when returning from another screen. It
     * depends on onCreateDialog having set bottomSheetBehavior.
     */
    override fun onStart() {
        super.onStart()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The favourite callback from RifClick has no effect in this sheet.
     */
    override fun onSaveFavourite(rioId: String, favourite: Boolean) {

    }
    /**
     * Called back through RifClick by the job-type adapter. It applies the same visibility rule as
     * onCreateDialog to the spinner and its label, re-reading Appcontroller's rifFilterJob. The
     * spinner is hidden only when that list exists and is empty.
     */
    override fun onProfileClick() {
        val rifFilterJob = Appcontroller.instance.rifFilterJob
        if(rifFilterJob != null && rifFilterJob.size==0){
            jobtypespinner?.visibility = View.GONE
            textView174?.visibility = View.GONE
        }else{
            jobtypespinner?.visibility = View.VISIBLE
            textView174?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns every shared filter value to its default. It then redraws the controls, rebuilds the
     * four chip lists over the lists from the last fetch, calls the host's clearFilters and closes
     * the sheet.
     */
    fun clearAll() {
        yesFilter = false
        filter_rating = ""
        filter_distance = 0
        jobtypespint = 0
        isseekerstarted = false
        // New empty lists replace the filter selections held in Appcontroller, so any code that
        // reads those lists sees no selection.
        Appcontroller.instance.rifFilterJob = ArrayList<JobTypeArrayObj>()
        Appcontroller.instance.restaurantTypeFilter = ArrayList<RestaurantTypeArrayObj>()
        Appcontroller.instance.frachiseTypeFilter = ArrayList<FranchiseTypeArrayObj>()
        Appcontroller.instance.cuisineTypeFilter = ArrayList<CuisionTypeArrayObj>()
        // Zero is the "no date" marker that onCreateDialog checks for before showing a stored
        // date.
        shiftFromTime = 0
        shiftToTime = 0
        shift_start_time_text_filter?.text = "Start Time"
        shift_end_time_text?.text = "End Time"

        // Resets the male and female toggles to their unselected look: rounded background, black
        // text and a black plus icon.
        maleCL?.setBackgroundResource(R.drawable.text_rounded)
        femaleCL?.setBackgroundResource(R.drawable.text_rounded)
        maletv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        femaletv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        maleiv?.setImageResource(R.drawable.plus1)
        maleiv?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.black))
        femaleiv?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.black))
        femaleiv?.setImageResource(R.drawable.plus1)
        onestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
        twostar1?.setBackgroundResource(R.drawable.filter_text_in_active)
        threestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
        fourstar1?.setBackgroundResource(R.drawable.filter_text_in_active)
        fivestar1?.setBackgroundResource(R.drawable.filter_text_in_active)
        onestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        twostartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        threestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        fourstartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        fivestartv?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))

        // Rebuilding the adapters redraws the chips. The three non-job lists use a three-column
        // grid here, instead of the flexbox layout that getdata uses.
        job_type_recycler_filter?.layoutManager = GridLayoutManager(activity, 4)
        job_type_recycler_filter?.adapter = JobtypeFilternewAdapter(activity, jobtypelist!!, rifclik!!)
        filter_restaurant_type_recycler?.layoutManager = GridLayoutManager(activity, 3)
        filter_restaurant_type_recycler?.adapter = RestaurantTypeAdapter(activity, resturanttypelist!!)
        Franchisetype_recycler_filter?.layoutManager = GridLayoutManager(activity, 3)
        Franchisetype_recycler_filter?.adapter = FranchiseTypeAdapter(activity, franchiseTypelist!!)
        cusinetype_recycler?.layoutManager = GridLayoutManager(activity, 3)
        cusinetype_recycler?.adapter = Cusinetypeadapter(activity, cusinetypelist!!)

        // filter_distance was set to 0 above. Setting the progress fires the seek bar listener,
        // which writes 0 back to it and rewrites the label; the explicit label below gives the
        // same "0 Miles".
        seekbar?.progress = filter_distance!!
        upadtedistancetext?.text = "0 Miles"
        jobtypespinner?.setSelection(0)
        other_spinner_index = 0
        jobtypespint = 0
        // The host is notified only after all shared state is reset, so a host that reads the
        // companion while handling clearFilters sees the cleared values.
        filterInterface?.clearFilters()
        dismiss()
    }

    /**
     * Shared filter state that lives beyond any single sheet. The sheet writes it as the user
     * edits, and the next sheet and the host read it. Because it is static, every instance sees
     * the same values until clearAll resets them.
     */
    companion object {
        /**
         * True after Apply and false after Clear All.
         */
        var yesFilter = false
        /**
         * The rating band code: "", "1", "2-3", "3-4", "4-4.5" or "5". The empty string means no
         * rating is chosen.
         */
        var filter_rating = ""
        /**
         * Distance in miles, taken straight from the seek bar's progress.
         */
        var filter_distance: Int? = 0
        /**
         * Selected positions of the two spinners, restored when the next sheet opens.
         */
        var jobtypespint = 0
        var other_spinner_index = 0
        var isClearAllField = false
        /**
         * Gives Java callers accessor methods named clearAllFieldOf and clearAllFieldTo, which
         * read and write the same isClearAllField flag.
         */
        var clearAllField: Boolean @JvmName("clearAllFieldOf") get() = isClearAllField
            @JvmName("clearAllFieldTo") set(value) { isClearAllField = value }
        var filter_job_type_experience: String? = ""
        var filter_experience: String? = ""
        var isseekerstarted = false

        /**
         * Epoch milliseconds of the picked start and end days, or 0 when none is picked.
         */
        var shiftFromTime = 0L
        var shiftToTime = 0L
    }
}
