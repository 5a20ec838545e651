/*
 * Shows a bottom-sheet filter panel whose choices live in companion-object fields, so each new
 * sheet repaints its gender and rating highlights from the last stored values. onCreateDialog
 * inflates the layout, captures the sheet's BottomSheetBehavior and calls initView, which restores
 * that state, wires one listener object per control and sets job-picker visibility from the shared
 * Appcontroller. getdata starts a network request for the filter options, and mapData binds the
 * returned lists to five RecyclerViews. Applying notifies the host through filterInterface and
 * then dismisses, and onStart opens the sheet fully each time it starts.
 */
package com.cynenex.app.rioactivity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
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
import com.cynenex.app.modal.Filtersetting.TagListObj
import com.cynenex.app.modal.ServiceinterestResponse
import com.cynenex.app.model.rioModel.Filtersetting.JobTypeArrayObj
import com.cynenex.app.rioactivity.createOffer.adapters.TagTypeAdapter
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity
import com.cynenex.app.rioactivity.discoverrif.RifClick
import com.cynenex.app.rioactivity.rioadapter.Cusinetypeadapter
import com.cynenex.app.rioactivity.rioadapter.FranchiseTypeAdapter
import com.cynenex.app.rioactivity.rioadapter.JobtypeFilternewAdapter
import com.cynenex.app.rioactivity.rioadapter.RestaurantTypeAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

/**
 * The sheet is also its own RifClick, so the job type adapter built in mapData reports back into
 * onProfileClick and onSaveFavourite. Because filterInterface has a default, Kotlin also emits a
 * no-argument constructor. A fragment the framework re-creates through it has a null
 * filterInterface, and applyfilter then only dismisses.
 */
class RioFilterSheet(var filterInterface: FilterInterface? = null) :
    BottomSheetDialogFragment(),
    View.OnClickListener,
    RifClick {
    var firstStepNext: ImageView? = null
    var Franchisetype_recycler_filter: RecyclerView? = null
    var filter_restaurant_type_recycler: RecyclerView? = null
    var cusinetype_recycler: RecyclerView? = null

    var job_type_recycler_filter: RecyclerView? = null
    /**
     * Taken from the parent of the inflated content in onCreateDialog. onStart dereferences it
     * with !!, which relies on the dialog being created before the fragment starts.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var clear_all_text: TextView? = null
    var jobtypespinner: Spinner? = null
    var onestartv: TextView? = null
    var serviceinterestlist: List<ServiceinterestResponse>? = null
    /**
     * These option lists start empty and are replaced wholesale by mapData with whatever the
     * response holds, null included.
     */
    var jobtypelist: List<JobTypeArrayObj>? = ArrayList()
    var cusinetypelist: List<CuisionTypeArrayObj>? = ArrayList()
    var resturanttypelist: List<RestaurantTypeArrayObj>? = ArrayList()
    var franchiseTypelist: List<FranchiseTypeArrayObj>? = ArrayList()
    var tag_list_type_recycler: RecyclerView? = null
    var tagTypelist: List<TagListObj>? = ArrayList()
    var othertypespinner: Spinner? = null
    var seekbar: SeekBar? = null
    /**
     * Set to this in initView and handed to JobtypeFilternewAdapter. The !! on it in mapData needs
     * initView to have run first.
     */
    var rifclik: RifClick? = null
    var filterdata: ArrayList<String> = ArrayList()

    /**
     * Label for jobtypespinner; every branch in this class gives the two the same visibility.
     */
    var textView174: TextView? = null

    var filterdata1: ArrayList<String> = ArrayList()

    var filterdata2: ArrayList<String> = ArrayList()

    var filterdata3: ArrayList<String> = ArrayList()

    var filterdata4: ArrayList<String> = ArrayList()
    /**
     * These id lists, and filterdata1 to filterdata4, get fresh instances in initView. Unlike the
     * companion fields, they do not carry selections from one dialog creation to the next.
     */
    var filterdatajobtypeid1: ArrayList<String?> = ArrayList()
    var filtercusineid1: ArrayList<String?> = ArrayList()
    var filterreturantid1: ArrayList<String?> = ArrayList()
    var filterfranchiseid1: ArrayList<String?> = ArrayList()


    /**
     * Builds the sheet in the dialog rather than in onCreateView: inflate with no root, attach as
     * content, capture the behavior, then run initView so every view and listener exists before
     * the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.rio_filter_sheet, null)
        dialog.setContentView(contentView)
        // Only after setContentView does the inflated view have a parent, the Material sheet
        // container that carries the behavior. Before that the parent is null and this non-null
        // cast would throw.
        val parent = contentView.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        initView(contentView)
        dialog.setOnShowListener(DialogShowListener(this))
        return dialog
    }

    /**
     * Runs once for each dialog creation, with the inflated root. It first paints the gender and
     * rating highlights from the companion fields. It then hands the same view references to the
     * listener objects, so later taps repaint those exact views.
     */
    fun initView(view: View) {

        job_type_recycler_filter = view.findViewById(R.id.job_type_recycler_filter)
        Franchisetype_recycler_filter = view.findViewById(R.id.franchiese_type_recycler)
        cusinetype_recycler = view.findViewById(R.id.cusine_type_recycler)
        tag_list_type_recycler = view.findViewById(R.id.tag_list_type_recycler)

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

        val constraintLayout4 = view.findViewById<ConstraintLayout>(R.id.constraintLayout4)
        val constraintLayout3 = view.findViewById<ConstraintLayout>(R.id.constraintLayout3)
        val constraintLayout5 = view.findViewById<ConstraintLayout>(R.id.constraintLayout5)
        val constraintLayout6 = view.findViewById<ConstraintLayout>(R.id.constraintLayout6)
        val constraintLayout7 = view.findViewById<ConstraintLayout>(R.id.constraintLayout7)
        val constraintLayout11 = view.findViewById<ConstraintLayout>(R.id.constraintLayout11)
        val femaleconstraintLayout = view.findViewById<ConstraintLayout>(R.id.femaleconstraint)
        val imageView82 = view.findViewById<ImageView>(R.id.imageView82)
        val imageView83 = view.findViewById<ImageView>(R.id.imageView83)
        val textView190 = view.findViewById<TextView>(R.id.textView190)
        val textView191 = view.findViewById<TextView>(R.id.textView191)
        val textView1 = view.findViewById<TextView>(R.id.textView183)
        val textView2 = view.findViewById<TextView>(R.id.textView184)
        val textView3 = view.findViewById<TextView>(R.id.textView185)
        val textView4 = view.findViewById<TextView>(R.id.textView186)
        val textView5 = view.findViewById<TextView>(R.id.textView187)
        val applyTextview = view.findViewById<TextView>(R.id.applyTextview)
        val textView181 = view.findViewById<TextView>(R.id.textView181)
        textView174 = view.findViewById<TextView>(R.id.textView174)

        val textTag = view.findViewById<TextView>(R.id.textTag)
        // When isHideTagdata is true the tag list is shown under a TAGS heading. When it is false
        // the list is set to GONE, which also frees its space, and the heading text is cleared.
        if (isHideTagdata) {
            tag_list_type_recycler!!.visibility = View.VISIBLE
            textTag.text = "TAGS"
        } else {
            tag_list_type_recycler!!.visibility = View.GONE
            textTag.text = ""
        }
        // The match is a case-sensitive substring check. "Female" does not contain "Male", so for
        // those two values at most one gender branch runs. An empty filter_gender leaves the
        // layout's own styling.
        if (filter_gender.contains("Male")) {

            constraintLayout11.setBackgroundResource(R.drawable.filter_text_select)
            femaleconstraintLayout.setBackgroundResource(R.drawable.text_rounded)
            textView190.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))
            textView191.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            imageView82.setImageResource(R.drawable.tick)
            imageView82.setColorFilter(ContextCompat.getColor(requireContext(), R.color.buttonColor))
            imageView83.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textColor))
            imageView83.setImageResource(R.drawable.plus1)

        }
        if (filter_gender.contains("Female")) {

            constraintLayout11.setBackgroundResource(R.drawable.text_rounded)
            femaleconstraintLayout.setBackgroundResource(R.drawable.filter_text_select)
            textView190.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView191.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))

            imageView82.setImageResource(R.drawable.plus1)
            imageView83.setImageResource(R.drawable.tick)
            imageView82.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textColor))
            imageView83.setColorFilter(ContextCompat.getColor(requireContext(), R.color.buttonColor))

        }

        // Each rating branch (the five-star one an exact match) repaints all five boxes. If more than one substring matches
        // filter_rating, the last matching branch decides the highlight. An empty string matches
        // none and leaves the layout defaults.
        if (filter_rating.contains("1")) {


            constraintLayout4.setBackgroundResource(R.drawable.filter_text_select)

            constraintLayout3.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout5.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout6.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout7.setBackgroundResource(R.drawable.filter_text_in_active)
            textView1.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))

            textView2.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView4.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView5.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))

        }

        if (filter_rating.contains("2-3")) {


            constraintLayout3.setBackgroundResource(R.drawable.filter_text_select)

            constraintLayout4.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout5.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout6.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout7.setBackgroundResource(R.drawable.filter_text_in_active)
            textView2.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))
            textView1.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView4.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView5.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))

        }

        if (filter_rating.contains("3-4")) {
            constraintLayout5.setBackgroundResource(R.drawable.filter_text_select)

            constraintLayout4.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout3.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout6.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout7.setBackgroundResource(R.drawable.filter_text_in_active)
            textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))
            textView1.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView2.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView4.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView5.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
        }

        if (filter_rating.contains("4-4.5")) {


            constraintLayout6.setBackgroundResource(R.drawable.filter_text_select)

            constraintLayout4.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout3.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout5.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout7.setBackgroundResource(R.drawable.filter_text_in_active)
            textView4.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))
            textView1.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView2.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView5.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
        }

        // Equality is used rather than contains because "4-4.5" contains "5". A substring check
        // would let this last branch override the 4-4.5 highlight.
        if (filter_rating == "5") {


            constraintLayout7.setBackgroundResource(R.drawable.filter_text_select)

            constraintLayout4.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout3.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout5.setBackgroundResource(R.drawable.filter_text_in_active)
            constraintLayout6.setBackgroundResource(R.drawable.filter_text_in_active)
            textView5.setTextColor(ContextCompat.getColor(requireContext(), R.color.buttonColor))

            textView1.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView2.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            textView4.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))

        }


        // ClearAllClickListener gets the gender and rating views painted above plus the distance
        // label textView181, so it can act on all of them from one tap.
        clear_all_text = view.findViewById(R.id.clear_all_text)
        if (clear_all_text != null) {
            clear_all_text!!.setOnClickListener(
                ClearAllClickListener(
                    this,
                    constraintLayout11,
                    femaleconstraintLayout,
                    textView190,
                    textView191,
                    imageView82,
                    imageView83,
                    constraintLayout4,
                    constraintLayout3,
                    constraintLayout5,
                    constraintLayout6,
                    constraintLayout7,
                    textView1,
                    textView2,
                    textView3,
                    textView4,
                    textView5,
                    textView181
                )
            )
        }

        jobtypespinner = view.findViewById(R.id.spinner6)
        if (jobtypespinner != null) {
            // Restores the stored job type spinner position from jobtypespint.
            jobtypespinner!!.setSelection(jobtypespint)
        }
        othertypespinner = view.findViewById(R.id.spinner7)
        seekbar = view.findViewById(R.id.seekBar)
        val textView175 = view.findViewById<TextView>(R.id.textView175)
        val textView176 = view.findViewById<TextView>(R.id.textView176)
        // The distance label, seek bar and five rating boxes are collapsed with GONE right after
        // lookup. The highlights painted above and the progress set below still update these
        // views, even though they are not laid out.
        if (textView176 != null) {
            textView176.visibility = View.GONE

        }
        if (textView175 != null) {
            textView175.visibility = View.GONE

        }
        if (seekbar != null) {
            seekbar!!.visibility = View.GONE
        }
        if (constraintLayout4 != null) {
            constraintLayout4!!.visibility = View.GONE
        }
        if (constraintLayout3 != null) {
            constraintLayout3!!.visibility = View.GONE
        }
        if (constraintLayout5 != null) {
            constraintLayout5!!.visibility = View.GONE
        }
        if (constraintLayout6 != null) {
            constraintLayout6!!.visibility = View.GONE
        }
        if (constraintLayout7 != null) {
            constraintLayout7!!.visibility = View.GONE
        }
        if (textView181 != null) {
            textView181.visibility = View.GONE
        }
        // filter_distance is nullable, so the !! throws if it was ever set to null. SeekBar clamps
        // the progress into its own range.
        seekbar?.progress = filter_distance!!

        // The label is built from the stored value, not from the SeekBar: with filter_distance 25
        // it reads "25 Miles". DistanceSeekListener on the next line gets the same TextView.
        textView181.text = "$filter_distance Miles"
        seekbar?.setOnSeekBarChangeListener(DistanceSeekListener(textView181))


        if (jobtypespinner != null) {
            jobtypespinner!!.onItemSelectedListener = JobTypeSelectedListener()
        }
        if (othertypespinner != null) {
            // other_spinner_index is the stored position for spinner7, restored before its
            // listener is attached.
            othertypespinner!!.setSelection(other_spinner_index)
        }
        if (othertypespinner != null) {
            othertypespinner!!.onItemSelectedListener = OtherTypeSelectedListener()
        }
        // Each gender and rating control gets its own listener object holding the fragment and the
        // views it repaints. Every rating listener receives the tapped box first and the other
        // four boxes after it.
        constraintLayout11.setOnClickListener(
            MaleClickListener(
                this,
                constraintLayout11,
                femaleconstraintLayout,
                textView190,
                textView191,
                imageView82,
                imageView83,
            )
        )
        femaleconstraintLayout.setOnClickListener(
            FemaleClickListener(
                this,
                constraintLayout11,
                femaleconstraintLayout,
                textView190,
                textView191,
                imageView82,
                imageView83,
            )
        )
        constraintLayout4.setOnClickListener(
            RatingOneClickListener(
                this,
                constraintLayout4,
                constraintLayout3,
                constraintLayout5,
                constraintLayout6,
                constraintLayout7,
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
            )
        )
        constraintLayout3.setOnClickListener(
            RatingTwoThreeClickListener(
                this,
                constraintLayout3,
                constraintLayout4,
                constraintLayout5,
                constraintLayout6,
                constraintLayout7,
                textView2,
                textView1,
                textView3,
                textView4,
                textView5,
            )
        )
        constraintLayout5.setOnClickListener(
            RatingThreeFourClickListener(
                this,
                constraintLayout5,
                constraintLayout4,
                constraintLayout3,
                constraintLayout6,
                constraintLayout7,
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
            )
        )
        constraintLayout6.setOnClickListener(
            RatingFourFourHalfClickListener(
                this,
                constraintLayout6,
                constraintLayout4,
                constraintLayout3,
                constraintLayout5,
                constraintLayout7,
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
            )
        )
        constraintLayout7.setOnClickListener(
            RatingFiveClickListener(
                this,
                constraintLayout7,
                constraintLayout4,
                constraintLayout3,
                constraintLayout5,
                constraintLayout6,
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
            )
        )


        // Both are hidden first, and the branch below then sets their final visibility on every
        // path from the job list held by the Appcontroller singleton.
        jobtypespinner?.visibility = View.GONE
        textView174?.visibility = View.GONE
        val appcontroller = Appcontroller.instance
        // Hide the job type picker only when the job list is known to be empty
        if (appcontroller.rifFilterJob?.size == 0) {
            if (jobtypespinner != null) {
                jobtypespinner!!.visibility = View.GONE

            }
            if (textView174 != null) {
                textView174!!.visibility = View.GONE
            }
        } else {
            if (jobtypespinner != null) {
                jobtypespinner!!.visibility = View.VISIBLE
            }
            if (textView174 != null) {
                textView174!!.visibility = View.VISIBLE

            }
        }

        // Apply, close and next each route through a small listener class holding this fragment.
        // firstStepNext is wired only when the layout contains it.
        applyTextview.setOnClickListener(ApplyClickListener(this))

        view.findViewById<ImageView>(R.id.close_image_menu).setOnClickListener(CloseClickListener(this))
        if (firstStepNext != null) {
            firstStepNext!!.setOnClickListener(NextClickListener(this))
        }
    }

    /**
     * applyFilter takes no arguments, so no selection is passed with it. The host is called before
     * dismiss, and with a null filterInterface the sheet just closes.
     */
    fun applyfilter() {

        filterInterface?.applyFilter()

        dismiss()
    }

    /**
     * Sends {"rioId": <Appcontroller rioId>} to the filter settings call and hands the request to
     * GetDataCallback, bound to this sheet. enqueue returns at once, so this method ends with the
     * progress indicator still showing.
     */
    fun getdata() {

        NotiUtils.showProgress(requireContext(), "")
        var jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)

        var call = BaseUrl.getApiService().Filtesetting(jsonObject)
        call.enqueue(GetDataCallback(this@RioFilterSheet))

    }

    /**
     * Stores the response lists, then gives each RecyclerView a layout manager followed by an
     * adapter. Job types use a four-column grid. Restaurant, tag, franchise and cuisine types use
     * FlexboxLayoutManager, which wraps items onto new lines as width runs out. Each adapter
     * receives its list through !!, so a null list in the response throws here. Only the job type
     * adapter gets the RifClick callback.
     */
    fun mapData(data: Filtersettingresponse) {


        jobtypelist = data.jobTypeArrayObj
        cusinetypelist = data.cuisionTypeArrayObj
        resturanttypelist = data.restaurantTypeArrayObj

        franchiseTypelist = data.franchiseTypeArrayObj

        tagTypelist = data.tagsList

        if (job_type_recycler_filter != null) {
            // Example: 10 job types in a 4-span grid fill rows of 4, 4 and 2.
            val gridLayoutManager = GridLayoutManager(activity, 4)
            job_type_recycler_filter!!.layoutManager = gridLayoutManager
        }

        if (job_type_recycler_filter != null) {
            job_type_recycler_filter!!.adapter =
                JobtypeFilternewAdapter(activity, jobtypelist!!, rifclik!!)
        }

        if (filter_restaurant_type_recycler != null) {
            filter_restaurant_type_recycler!!.layoutManager =
                FlexboxLayoutManager(activity)
        }

        if (filter_restaurant_type_recycler != null) {
            filter_restaurant_type_recycler!!.adapter =
                RestaurantTypeAdapter(activity, resturanttypelist!!)
        }

        if (tag_list_type_recycler != null) {
            tag_list_type_recycler!!.layoutManager =
                FlexboxLayoutManager(activity)
        }

        if (tag_list_type_recycler != null) {
            tag_list_type_recycler!!.adapter =
                TagTypeAdapter(activity, tagTypelist!!)
        }

        if (Franchisetype_recycler_filter != null) {
            Franchisetype_recycler_filter!!.layoutManager =
                FlexboxLayoutManager(activity)
        }

        if (Franchisetype_recycler_filter != null) {
            Franchisetype_recycler_filter!!.adapter =
                FranchiseTypeAdapter(activity, franchiseTypelist!!)
        }
        if (cusinetype_recycler != null) {
            cusinetype_recycler!!.layoutManager = FlexboxLayoutManager(activity)

            cusinetype_recycler!!.adapter = Cusinetypeadapter(activity, cusinetypelist!!)
        }


    }

    /**
     * Stretches the Material sheet container to the display height and expands it, so the sheet
     * opens covering the screen instead of at its peek height. Example: with heightPixels 2340,
     * the container's height becomes 2340 px. The cast throws if design_bottom_sheet is not found.
     */
    fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads heightPixels from the default display through the hosting Activity. The cast and !!
     * throw when the fragment has no Activity context.
     */
    private val windowHeight: Int
        get() {
            // Calculate window height for fullscreen use
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * Takes no action on show; the dialog's show listener is DialogShowListener, which sizes the
     * sheet and loads the filter options.
     */
    private class ShowListener internal constructor(private val filterSheet: RioFilterSheet) :
        DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
        }


    }


    /**
     * Forces the expanded state every time the fragment starts, so returning to the screen shows
     * the sheet fully open rather than collapsed.
     */
    override fun onStart() {
        super.onStart()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * Only discover_rif_card is handled, opening DiscoverRifActivity. Clicks from any other view
     * routed here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.discover_rif_card -> {

                val intent =
                    Intent(activity, DiscoverRifActivity::class.java)


                startActivity(intent)

            }
        }
    }

    /**
     * Re-reads Appcontroller.rifFilterJob each time the adapter reports a click, using the same
     * rule as initView. A null list is not size 0, so the picker and its label are shown.
     */
    override fun onProfileClick() {

        val appcontroller = Appcontroller.instance
        if (appcontroller.rifFilterJob?.size == 0) {
            jobtypespinner?.visibility = View.GONE
            textView174?.visibility = View.GONE
        } else {
            jobtypespinner?.visibility = View.VISIBLE
            textView174?.visibility = View.VISIBLE
        }
    }

    /**
     * Favourite saves reported by the job type adapter are ignored by this sheet.
     */
    override fun onSaveFavourite(rioId: String, favourite: Boolean) {
    }


    /**
     * Kept in the companion object, these values outlive each sheet instance and are shared by
     * every instance in the process. initView reads them to restore the last selection when a new
     * sheet is created.
     */
    companion object {
        /**
         * initView matches this by substring for "1", "2-3", "3-4" and "4-4.5", and by equality
         * for "5". An empty value matches none.
         */
        var filter_rating: String = ""
        var filter_gender: String = ""
        var filter_distance: Int? = 0
        var other_spinner_index: Int = 0
        var isHideTagdata: Boolean = false
        /**
         * Alias for isHideTagdata. Both properties would otherwise compile to a JVM setter named
         * setHideTagdata(boolean), which clashes, so this setter is renamed hideTagdataSet.
         */
        var hideTagdata: Boolean
            get() = isHideTagdata
            @JvmName("hideTagdataSet") set(value) { isHideTagdata = value }
        /**
         * Adapter position restored into spinner6 by initView.
         */
        var jobtypespint: Int = 0
        var filter_job_type_experience: String? = ""
        var filter_experience: String? = ""
        var isseekerstarted = false


    }

}
