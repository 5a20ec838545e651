/*
 * Builds a job offer from a form and sends it to the server for the business profile held in
 * Appcontroller. onCreate starts two requests: one loads the minimum and maximum shift length, the
 * other loads job types. init then wires every click handler and fills the form, either from the
 * companion's item (an existing offer) or from profile defaults. Choice buttons write into the
 * OfferDetails input as soon as they are tapped. Text fields, the companion map_* address values
 * and the two shift times are copied into input only when postOffer runs. The server reply then
 * decides whether the pool-member picker, the lighting-offer picker or the offer list opens next.
 * A custom uniform image travels from the picker result through ImageCropSheet, a PNG file and a
 * multipart upload, and the upload ends by refreshing the uniform sheet.
 */
package com.cynenex.app.rioactivity.createOffer

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.fxn.pix.Pix
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.CreateOfferModel
import com.cynenex.app.model.UpdateProfileModel.ImageUploadModel
import com.cynenex.app.model.mainModel.RifJobListModel
import com.cynenex.app.model.offersModel.RescindDurationModel
import com.cynenex.app.model.offersModel.UpcomingOfferRestrictModel
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.createOffer.pickPoolMembers.PickPoolMembersActivity
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for the date dialog, the time dialog and the crop sheet. Every
 * picked date, time and cropped image therefore comes back through onDateSet, onTimeSet or
 * onImageCropped on this same instance, and those callbacks share state through the fields below.
 */
class CreateOfferActivity : BaseActivity(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener, ImageCroperInterface {
    var viewModel: CreateOfferViewModel? = null
    var alertDialog: AlertDialog? = null
    var locationEdit: TextView? = null
    /**
     * Job-type response from fetchingJobs. Spinner positions are used directly as indexes into its
     * jobList, so the adapter strings must be built in the same order as this list.
     */
    var jobTypeList: RifJobListModel? = null
    /**
     * The offer being assembled, created once in init. Click handlers and itemData change it in
     * place. postOffer fills in the rest and sends it, then hands the same object to the picker
     * screens through their static input fields.
     */
    var input: OfferDetails? = null
    var initJobType = false
    var shift_payment_constraint: ConstraintLayout? = null
    var hourly_payment_constraint: ConstraintLayout? = null
    var bottomSheet1: UniformFragmentList? = null
    var spinnerShift_to: TextView? = null
    /**
     * Shift end as epoch milliseconds. Zero means not chosen or rejected. postOffer sends an empty
     * shiftTo string when it is zero.
     */
    var shiftToTime: Long = 0
    /**
     * Shift start as epoch milliseconds, with zero meaning not chosen. The end-time field refuses
     * to open its date dialog while this is zero.
     */
    var shiftFromTime: Long = 0
    var targetFirstLay: ConstraintLayout? = null
    var targetSecondLay: ConstraintLayout? = null
    /**
     * Hourly rate of the selected job type, as text from hourlyPayment.toString(). The hourly
     * button copies it into paymentAmount. Until a job type is selected it is null, and
     * setText(null) leaves the field empty.
     */
    var selectedHourRate: String? = null
    /**
     * Shift rate of the selected job type as text. The shift button copies it into paymentAmount,
     * replacing whatever amount was typed.
     */
    var selectedShiftRate: String? = null
    var paymentCustomTick: ImageView? = null
    /**
     * myDay, myMonth and myYear are written by onDateSet and read with !! by onTimeSet, so the
     * date dialog must always finish before the time dialog reports. The month is zero-based, as
     * Calendar gives it.
     */
    var myDay: Int? = null
    var myMonth: Int? = null
    var myYear: Int? = null
    /**
     * Declared alongside hourlyAmount below; neither is read or written by the methods of this
     * class.
     */
    var totalShiftAmount = 0f
    var hourlyAmount = 0f
    var spinnerShift_from: TextView? = null
    /**
     * Tells onTimeSet which end of the shift the dialogs are filling. The start field's click sets
     * it to true and the end field's click sets it to false, before any dialog opens.
     */
    var isShift_From = false
    var additionalEditText: EditText? = null
    /**
     * Read from the "isCreate" intent extra, which defaults to true. It picks the initial status
     * in init: Utils.OPEN for a new offer, Utils.STARTED otherwise.
     */
    var isCreate = true
    var customUniformTick: ImageView? = null
    var targetEmergencyPickup: ImageView? = null
    var uniform_provided_constraint: ConstraintLayout? = null
    var custom_uniform_constraint: ConstraintLayout? = null
    var paymentTypeFirstLay: ConstraintLayout? = null
    var paymentTypeSecondLay: ConstraintLayout? = null
    var paymentTypeThirdLay: ConstraintLayout? = null
    var paymentTypeTickView: TextView? = null
    var paymentTypeTickView_one: TextView? = null
    var paymentTypeTickView_third: TextView? = null
    var paymentTypeCard: ImageView? = null
    var paymentTypeCash: ImageView? = null
    var paymentTypeOther: ImageView? = null
    var targetTickView: TextView? = null
    var targetPlusView: TextView? = null
    var paymentTickView: TextView? = null
    var paymentShiftView: TextView? = null
    /**
     * Shift length limits filled in by fetchJobTYpeModel when its reply arrives. They stay null
     * until then, and onTimeSet skips a check whose limit object is null.
     */
    var shiftMinimumTimeObj: RescindDurationModel? = null
    var shiftMaximumTimeObj: RescindDurationModel? = null
    var uniformProvidedTick: ImageView? = null
    var save_as_draf: TextView? = null
    var paymentHourlyTick: ImageView? = null
    var offerTitleEdit: EditText? = null
    var paymentAmount: EditText? = null
    var spinnerServiceType: Spinner? = null
    var screen_back: ImageView? = null
    var uniform: TextView? = null
    var custom_uniform: TextView? = null
    var targetPoolTick: ImageView? = null
    var create_job_offer_continue: ImageView? = null
    private var imageUri: Uri? = null

    /**
     * Order matters here. The layout must be set before init looks up views. Static job ids on the
     * picker screens are cleared so that only the values postOffer assigns after a successful save
     * reach them. The limit request starts before init, and init in turn starts the job-type
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_job_offer_layout)
        viewModel = ViewModelProvider(this)[CreateOfferViewModel::class.java]
        isJobCreated = false
        PickPoolMembersActivity.jobIdString = ""
        PickLightingOffers.jobIdString = ""
        // Publishes this instance in the companion so code holding the class can reach the current
        // form.
        createOfferActivty = this
        fetchJobTYpeModel()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreate = false
    }

    /**
     * Rebuilds the whole form state. rioId and rioProfileObj are dereferenced with !!, so a
     * missing profile throws here before any view is bound.
     */
    fun init() {
        jobTypeList = null
        isCreate = intent.getBooleanExtra("isCreate", true)
        // The arguments are the profile id, business name, user id, the "OFFER_STATUS" lookup name
        // and the status value. For example, isCreate false gives Utils.STARTED instead of
        // Utils.OPEN. The save-draft button later overwrites the status value with Utils.DRAFT.
        input = OfferDetails(
            Appcontroller.instance.rioId!!, Appcontroller.instance.rioProfileObj!!.businessName,
            Appcontroller.instance.userId_2, "OFFER_STATUS", if ((isCreate)) Utils.OPEN else Utils.STARTED
        )
        save_as_draf = findViewById(R.id.save_as_draf)
        create_job_offer_continue = findViewById(R.id.create_job_offer_continue)
        uniform = findViewById(R.id.uniform)
        custom_uniform = findViewById(R.id.custom_uniform)
        uniform_provided_constraint = findViewById(R.id.uniform_provided_constraint)
        custom_uniform_constraint = findViewById(R.id.custom_uniform_constraint)
        targetTickView = findViewById(R.id.targetTickView)
        targetPlusView = findViewById(R.id.targetPlusView)
        targetFirstLay = findViewById(R.id.targetFirstLay)
        paymentTickView = findViewById(R.id.paymentTickView)
        paymentShiftView = findViewById(R.id.paymentShiftView)
        hourly_payment_constraint = findViewById(R.id.hourly_payment_constraint)
        targetSecondLay = findViewById(R.id.targetSecondLay)
        shift_payment_constraint = findViewById(R.id.shift_payment_constraint)
        paymentTypeTickView = findViewById(R.id.paymentTypeTickView)
        paymentTypeTickView_one = findViewById(R.id.paymentTypeTickView_one)
        paymentTypeTickView_third = findViewById(R.id.paymentTypeTickView_third)
        paymentTypeThirdLay = findViewById(R.id.paymentTypeThirdLay)
        paymentTypeSecondLay = findViewById(R.id.paymentTypeSecondLay)
        paymentTypeFirstLay = findViewById(R.id.paymentTypeFirstLay)
        screen_back = findViewById(R.id.screen_back_button)
        spinnerServiceType = findViewById(R.id.service_type_spinner)
        offerTitleEdit = findViewById(R.id.offerTitleEdit)
        locationEdit = findViewById(R.id.locationEdit)
        uniformProvidedTick = findViewById(R.id.uniformProvidedTick)
        customUniformTick = findViewById(R.id.customUniformTick)
        spinnerShift_from = findViewById(R.id.spinnerShift_from)
        spinnerShift_to = findViewById(R.id.spinnerShift_to)
        paymentHourlyTick = findViewById(R.id.paymentHourlyTick)
        paymentCustomTick = findViewById(R.id.paymentCustomTick)
        paymentAmount = findViewById(R.id.paymentAmount)
        paymentTypeCash = findViewById(R.id.paymentTypeCash)
        paymentTypeCard = findViewById(R.id.paymentTypeCard)
        paymentTypeOther = findViewById(R.id.paymentTypeOther)
        targetPoolTick = findViewById(R.id.targetPoolTick)
        targetEmergencyPickup = findViewById(R.id.targetEmergencyPickup)
        additionalEditText = findViewById(R.id.additionalEditText)
        if (screen_back != null) {
            screen_back!!.setOnClickListener(View.OnClickListener { onBackPressed() })
        }
        // Uniform-provided option: marks it active, resets the custom option's look and sets
        // uniformProvided to true. The two uniform handlers always set opposite states, so exactly
        // one option appears selected.
        uniform_provided_constraint!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                uniform_provided_constraint!!.setBackgroundResource(R.drawable.filter_text_select)
                custom_uniform_constraint!!.setBackgroundResource(R.drawable.filter_text_in_active)
                input!!.uniformProvided = true
                uniformProvidedTick!!.setImageResource(R.drawable.active_tick)
                uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
                customUniformTick!!.setImageResource(R.drawable.normal_plus)
                custom_uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        // Custom uniform option: it sets uniformProvided to false and then needs read storage,
        // write storage and camera permission. With all three granted it opens UniformFragmentList
        // for the job id currently in input, which the spinner listener sets, so a job type should
        // be chosen first. Otherwise it requests permissions with code 200, and
        // onRequestPermissionsResult finishes the job.
        custom_uniform_constraint!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                input!!.uniformProvided = false
                uniformProvidedTick!!.setImageResource(R.drawable.normal_plus)
                uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                customUniformTick!!.setImageResource(R.drawable.active_tick)
                custom_uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
                custom_uniform_constraint!!.setBackgroundResource(R.drawable.filter_text_select)
                uniform_provided_constraint!!.setBackgroundResource(R.drawable.filter_text_in_active)
                Log.e("", "")
                val permission1 =
                    ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                val permission2 =
                    ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val permission3 =
                    ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.CAMERA)
                if (permission1 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
                    Log.e("", "")
                    bottomSheet1 = UniformFragmentList(Appcontroller.instance.rioId!!, input!!.t0044JobTypeObj.jobId)
                    bottomSheet1!!.show(supportFragmentManager, bottomSheet1!!.tag)
                } else {
                    PermissionUtils.makeRequest(this@CreateOfferActivity, 200)
                }
            }
        })
        // Switches to hourly pay. It relabels the rate, sets paymentMethodType to the hourly
        // string and overwrites paymentAmount with selectedHourRate, so a typed amount is lost
        // when switching. It also tints the shift tick grey.
        hourly_payment_constraint!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val textview = findViewById<TextView>(R.id.rateView)
                textview?.text = resources.getString(R.string.rate_per_hr)
                input!!.paymentMethodType = resources.getString(R.string.hourly)
                isHourly = true
                paymentAmount?.setText(selectedHourRate)
                hourly_payment_constraint!!.setBackgroundResource(R.drawable.filter_text_select)
                shift_payment_constraint!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentHourlyTick!!.setImageResource(R.drawable.active_tick)
                paymentTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
                paymentCustomTick!!.setImageResource(R.drawable.normal_plus)
                paymentCustomTick!!.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.grey
                    ), PorterDuff.Mode.MULTIPLY
                )
                paymentShiftView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        // Mirror of the hourly handler for shift pay. It sets the shift string, shows the
        // per-shift label and writes selectedShiftRate into the amount field.
        shift_payment_constraint!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val textview = findViewById<TextView>(R.id.rateView)
                textview?.text = resources.getString(R.string.rate_per_shift)
                paymentAmount?.setText(selectedShiftRate)
                input!!.paymentMethodType = resources.getString(R.string.shift)
                isHourly = false
                shift_payment_constraint!!.setBackgroundResource(R.drawable.filter_text_select)
                hourly_payment_constraint!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentHourlyTick!!.setImageResource(R.drawable.normal_plus)
                paymentHourlyTick!!.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.grey
                    ), PorterDuff.Mode.MULTIPLY
                )
                paymentTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                paymentCustomTick!!.setImageResource(R.drawable.active_tick)
                paymentShiftView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            }
        })
        // Cash sends the cash string resource. The other two payment types send the visible text
        // of their label views, so the value sent equals what the layout shows, and itemData
        // matches stored offers against those same labels.
        paymentTypeFirstLay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                input!!.paymentType =
                    resources.getString(R.string.cash)
                paymentTypeFirstLay!!.setBackgroundResource(R.drawable.filter_text_select)
                paymentTypeSecondLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeThirdLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeCash!!.setImageResource(R.drawable.active_tick)
                paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
                paymentTypeCard!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView_one!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                paymentTypeOther!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView_third!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        paymentTypeSecondLay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                input!!.paymentType =
                    paymentTypeTickView_one!!.text.toString()
                paymentTypeCard!!.setImageResource(R.drawable.active_tick)
                paymentTypeFirstLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeSecondLay!!.setBackgroundResource(R.drawable.filter_text_select)
                paymentTypeThirdLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeTickView_one!!.setTextColor(
                    ContextCompat.getColor(
                        this@CreateOfferActivity,
                        R.color.buttonColor
                    )
                )
                paymentTypeCash!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                paymentTypeOther!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView_third!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        paymentTypeThirdLay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                input!!.paymentType =
                    paymentTypeTickView_third!!.text.toString()
                paymentTypeOther!!.setImageResource(R.drawable.active_tick)
                paymentTypeFirstLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeSecondLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                paymentTypeThirdLay!!.setBackgroundResource(R.drawable.filter_text_select)
                paymentTypeTickView_third!!.setTextColor(
                    ContextCompat.getColor(
                        this@CreateOfferActivity,
                        R.color.buttonColor
                    )
                )
                paymentTypeCash!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                paymentTypeCard!!.setImageResource(R.drawable.normal_plus)
                paymentTypeTickView_one!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        // Sets the target to the pool_members string. postOffer routes to the pool picker only
        // when target equals the literal "Pool Members", so that resource text must match the
        // literal for this choice to reach the picker.
        targetFirstLay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                targetFirstLay!!.setBackgroundResource(R.drawable.filter_text_select)
                targetSecondLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                input!!.target =
                    resources.getString(R.string.pool_members)
                targetPoolTick!!.setImageResource(R.drawable.active_tick)
                targetTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
                targetEmergencyPickup!!.setImageResource(R.drawable.normal_plus)
                targetPlusView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            }
        })
        // Sets the target to the emergency pickup string. A validated save with this target goes
        // to PickLightingOffers instead of the pool picker.
        targetSecondLay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                targetFirstLay!!.setBackgroundResource(R.drawable.filter_text_in_active)
                targetSecondLay!!.setBackgroundResource(R.drawable.filter_text_select)
                input!!.target = resources.getString(R.string.emg_pickup)
                targetPoolTick!!.setImageResource(R.drawable.normal_plus)
                targetTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
                targetEmergencyPickup!!.setImageResource(R.drawable.active_tick)
                targetPlusView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            }
        })
        // Choosing the end time requires a start time. The date dialog opens on the start's date,
        // and minDate is set to the start instant, so no earlier day can be picked. After a date
        // is chosen, onDateSet opens the time dialog, and onTimeSet checks the length against the
        // limits.
        spinnerShift_to!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (shiftFromTime > 0) {
                    isShift_From = false
                    val date = Date(shiftFromTime)
                    val currentDate = Calendar.getInstance()
                    currentDate.time = date
                    val year = currentDate[Calendar.YEAR]
                    val month = currentDate[Calendar.MONTH]
                    val days = currentDate[Calendar.DAY_OF_MONTH]
                    val dpd = DatePickerDialog(
                        this@CreateOfferActivity,
                        this@CreateOfferActivity,
                        year,
                        month,
                        days
                    )
                    dpd.datePicker.minDate = date.time
                    dpd.show()
                } else {
                    Toast.makeText(
                        this@CreateOfferActivity,
                        resources.getString(R.string.start_time_sel_alert),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        })
        // Choosing the start always opens on today, with minDate set to now, so past days are not
        // offered. A past time on today's date is caught later in onTimeSet.
        spinnerShift_from!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                isShift_From = true
                val timePickerCurrentDate = Calendar.getInstance()
                val days = timePickerCurrentDate[Calendar.DAY_OF_MONTH]
                val month = timePickerCurrentDate[Calendar.MONTH]
                val year = timePickerCurrentDate[Calendar.YEAR]
                val dpd =
                    DatePickerDialog(this@CreateOfferActivity, this@CreateOfferActivity, year, month, days)
                dpd.datePicker.minDate = Date().time
                dpd.show()
            }
        })
        // Draft save sets the status to DRAFT and posts with validation off. Empty fields are
        // allowed, unset shift times go out as empty strings, and on success the app goes to
        // RiOMyOfferActivity.
        save_as_draf?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                input!!.t0001_OfferStatusObj.lookupValue = Utils.DRAFT
                postOffer(false)
            }
        })

        // on clicks for the text
        locationEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(
                    Intent(
                        this@CreateOfferActivity,
                        CreateOfferMapActivity::class.java
                    )
                )
            }
        })

        // Full save: postOffer validates the form first and on success moves on to a picker
        // screen.
        create_job_offer_continue?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                postOffer(true)
            }
        })
        // A non-null companion item means an existing offer is being edited, so its values fill
        // the form; otherwise profile defaults are used. fetchingJobs runs after either path, so
        // its spinner listener can still see item and restore the title and amount.
        if (item != null) {
            itemData()
        } else setDefault()
        fetchingJobs()

        // Attached after the initial setText calls. It only clears the error that postOffer puts
        // on the location field.
        locationEdit?.addTextChangedListener(textWatcher)
    }

    var isHourly = true

    /**
     * Copies an existing offer's choices into input and the tick views. Each group falls back to
     * its last option when nothing matches. Any paymentMethodType other than the hourly string
     * becomes shift, any paymentType other than cash or the second label becomes the third label,
     * and any target other than pool members becomes emergency pickup.
     */
    fun itemData() {
        //for uniform
        if (item!!.uniformProvided) {
            input!!.uniformProvided = true
            uniformProvidedTick!!.setImageResource(R.drawable.active_tick)
            uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            customUniformTick!!.setImageResource(R.drawable.normal_plus)
            custom_uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        } else {
            input!!.uniformProvided = false
            uniformProvidedTick!!.setImageResource(R.drawable.normal_plus)
            uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            customUniformTick!!.setImageResource(R.drawable.active_tick)
            custom_uniform!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
        }

        //for payment methods type
        if ((item!!.paymentMethodType != null) && item!!.paymentMethodType == resources.getString(R.string.hourly)) {
            isHourly = true
            input!!.paymentMethodType = resources.getString(R.string.hourly)
            paymentHourlyTick!!.setImageResource(R.drawable.active_tick)
            paymentTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            paymentCustomTick!!.setImageResource(R.drawable.normal_plus)
            paymentShiftView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        } else {
            isHourly = false
            input!!.paymentMethodType = resources.getString(R.string.shift)
            paymentHourlyTick!!.setImageResource(R.drawable.normal_plus)
            paymentTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            paymentCustomTick!!.setImageResource(R.drawable.active_tick)
            paymentShiftView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
        }

        //for payment type
        if ((item!!.paymentType != null) && item!!.paymentType == resources.getString(R.string.cash)) {
            input!!.paymentType =
                resources.getString(R.string.cash)
            paymentTypeCash!!.setImageResource(R.drawable.active_tick)
            paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            paymentTypeCard!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView_one!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            paymentTypeOther!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView_third!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        } else if ((item!!.paymentType != null) && item!!.paymentType == paymentTypeTickView_one!!.text.toString()) {
            input!!.paymentType =
                paymentTypeTickView_one!!.text.toString()
            paymentTypeCard!!.setImageResource(R.drawable.active_tick)
            paymentTypeTickView_one!!.setTextColor(
                ContextCompat.getColor(
                    this@CreateOfferActivity,
                    R.color.buttonColor
                )
            )
            paymentTypeCash!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            paymentTypeOther!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView_third!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        } else {
            input!!.paymentType =
                paymentTypeTickView_third!!.text.toString()
            paymentTypeOther!!.setImageResource(R.drawable.active_tick)
            paymentTypeTickView_third!!.setTextColor(
                ContextCompat.getColor(
                    this@CreateOfferActivity,
                    R.color.buttonColor
                )
            )
            paymentTypeCash!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            paymentTypeCard!!.setImageResource(R.drawable.normal_plus)
            paymentTypeTickView_one!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        }

        //payment target type
        if ((item!!.target != null) && item!!.target == resources.getString(R.string.pool_members)) {
            input!!.target =
                resources.getString(R.string.pool_members)
            targetPoolTick!!.setImageResource(R.drawable.active_tick)
            targetTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
            targetEmergencyPickup!!.setImageResource(R.drawable.normal_plus)
            targetPlusView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
        } else {
            input!!.target = resources.getString(R.string.emg_pickup)
            targetPoolTick!!.setImageResource(R.drawable.normal_plus)
            targetTickView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.textColor))
            targetEmergencyPickup!!.setImageResource(R.drawable.active_tick)
            targetPlusView!!.setTextColor(ContextCompat.getColor(this@CreateOfferActivity, R.color.buttonColor))
        }

        //set data
        if (item?.locCoord!!.length > 0) {
            map_latitude = item?.locCoord!!.split("/")[0].toDouble()
            map_longitude = item?.locCoord!!.split("/")[1].toDouble()
        }

        // The offer id is kept so the server receives the existing id. The creation time is set to
        // now rather than copied from the item.
        input!!.offerId = item!!.offerId
        input!!.active = item!!.active
        input!!.locCoord = item!!.locCoord
        input!!.created_dttm = Appcontroller.instance.getCurrentTimestamp()
        // Copies the stored address parts into the shared map_* fields. postOffer reads them back,
        // and onResume rebuilds the location text from them.
        map_address = item?.locationCoor
        map_state = item?.state?.toString()
        map_line_one = item?.line1?.toString()
        map_line_two = item?.line2?.toString()
        map_city = item?.city?.toString()
        map_country = item?.country?.toString()
        map_zip = item?.zip?.toString()
        map_county_str = item?.county?.toString()
        paymentAmount?.setText(item!!.paymentValue.toString())
        offerTitleEdit!!.setText(toEditable(item!!.title.toString()))
        locationEdit!!.setText(toEditable(map_address.toString()))
        paymentAmount!!.setText(toEditable(item!!.paymentValue.toString()))
        additionalEditText!!.setText(toEditable(item!!.addInfo.toString()))
        // A start time is restored only while it is still in the future, checked against both
        // shiftFrom and shiftFromString. The pattern gives a two-digit month and day, a four-digit
        // year, then a 12-hour hour and minute joined by a dot, and an AM or PM marker. A past
        // start leaves the field empty, so validation asks for a new one.
        if ((item?.shiftFrom != null) && (item?.shiftTo != null)) {
            if (Date().time < item!!.shiftFrom) {
                val milli = System.currentTimeMillis()
                try {
                    val dateString = DateFormat.format(
                        "MM/dd/yyyy hh.mm aa",
                        Date(
                            item!!.shiftFromString
                        )
                    ).toString()
                    if (milli < Date(
                            item!!.shiftFromString
                        ).time
                    ) {
                        shiftFromTime = item!!.shiftFromString
                        spinnerShift_from!!.setText(toEditable(dateString))
                    }
                } catch (e: Exception) {
                    Log.d("status", "e : " + e.message)
                }
            }
        }

        // The same future-only rule applies to the end time, except that shiftToTime is stored
        // before the final comparison while the text is set after it. The shiftFrom and shiftTo
        // values are dereferenced with !! here.
        if ((item?.shiftFrom!! > 0) && (item?.shiftTo!! > 0)) {
            if (Date().time < item!!.shiftTo) {
                val milli = System.currentTimeMillis()
                if (System.currentTimeMillis() < item!!.shiftToString) {
                    val dateString = DateFormat.format(
                        "MM/dd/yyyy hh.mm aa",
                        Date(
                            item!!.shiftToString
                        )
                    ).toString()
                    shiftToTime = item!!.shiftToString
                    if (milli < Date(
                            item!!.shiftToString
                        ).time
                    ) {
                        spinnerShift_to!!.setText(toEditable(dateString))
                    }
                }
            }
        }
    }

    /**
     * Defaults for a new offer: uniform provided, hourly pay, cash and pool members. The address
     * parts come from the business profile.
     */
    fun setDefault() {
        uniformProvidedTick!!.setImageResource(R.drawable.active_tick)
        customUniformTick!!.setImageResource(R.drawable.normal_plus)
        input!!.uniformProvided = true
        paymentHourlyTick!!.setImageResource(R.drawable.active_tick)
        paymentCustomTick!!.setImageResource(R.drawable.normal_plus)
        input!!.paymentMethodType = resources.getString(R.string.hourly)
        paymentTypeCash!!.setImageResource(R.drawable.active_tick)
        paymentTypeCard!!.setImageResource(R.drawable.normal_plus)
        paymentTypeOther!!.setImageResource(R.drawable.normal_plus)
        input!!.paymentType =
            resources.getString(R.string.cash)
        targetPoolTick!!.setImageResource(R.drawable.active_tick)
        targetEmergencyPickup!!.setImageResource(R.drawable.normal_plus)
        input!!.target =
            resources.getString(R.string.pool_members)
        map_address = Appcontroller.instance.rioProfileObj?.address
        map_state = Appcontroller.instance.rioProfileObj?.state
        map_line_one = Appcontroller.instance.rioProfileObj?.line1
        map_line_two = Appcontroller.instance.rioProfileObj?.line2
        map_city = Appcontroller.instance.rioProfileObj?.city
        map_country = Appcontroller.instance.rioProfileObj?.country
        map_zip = Appcontroller.instance.rioProfileObj?.zip
        map_county_str = Appcontroller.instance.rioProfileObj?.country
        // Offer id "0" marks a new offer. The real id is taken from the createOffer reply in
        // postOffer.
        input!!.offerId = "0"
        input!!.active = true
        // postOffer rebuilds locCoord from map_latitude and map_longitude before sending, so the
        // value written here is replaced by then.
        input!!.locCoord = "$map_latitude/$map_longitude"
        input!!.created_dttm = Utils.getFullUpdateDate(System.currentTimeMillis())
        shiftFromTime = 0
        shiftToTime = 0
        // The profile's locCoord uses the same "latitude/longitude" form. When it is missing or
        // empty, both coordinates become 0.0, so setDefault always leaves them non-null.
        if ((Appcontroller.instance.rioProfileObj?.locCoord != null) && Appcontroller.instance.rioProfileObj?.locCoord!!.length > 0) {
            map_latitude = Appcontroller.instance.rioProfileObj?.locCoord!!.split("/")[0].toDouble()
            map_longitude = Appcontroller.instance.rioProfileObj?.locCoord!!.split("/")[1].toDouble()
        } else {
            map_latitude = 0.0
            map_longitude = 0.0
        }
        locationEdit!!.setText(toEditable(map_address.toString()))
    }

    fun postOffer(isValidation: Boolean) {
        if (isValidation) {
            if (offerTitleEdit!!.text.toString().length == 0) {
                offerTitleEdit!!.setError(resources.getString(R.string.empty_field_alert))
                offerTitleEdit!!.requestFocus()
                return
            } else if (locationEdit!!.text.toString().length == 0) {
                locationEdit!!.error = resources.getString(R.string.empty_field_alert)
                locationEdit!!.requestFocus()
                return
            } else if (paymentAmount!!.text.toString().length == 0) {
                paymentAmount!!.error = resources.getString(R.string.empty_field_alert)
                paymentAmount!!.requestFocus()
                return
            } else if (additionalEditText!!.text.toString().length == 0) {
                additionalEditText!!.error = resources.getString(R.string.empty_field_alert)
                additionalEditText!!.requestFocus()
                return
            } else if (spinnerShift_from!!.text.toString().length == 0) {
                Toast.makeText(this, resources.getString(R.string.shift_from_alert), Toast.LENGTH_SHORT)
                    .show()
                return
            } else if (spinnerShift_to!!.text.toString().length == 0) {
                Toast.makeText(this, resources.getString(R.string.shift_to_alert), Toast.LENGTH_SHORT)
                    .show()
                return
            } else if (paymentAmount!!.text.toString() == "0") {
                Toast.makeText(this, "Payment value minimum required", Toast.LENGTH_SHORT).show()
                return
            } else if (paymentAmount!!.text.toString().length == 0) {
                Toast.makeText(this, "Payment value minimum required", Toast.LENGTH_SHORT).show()
                return
            } else if (paymentAmount!!.text.toString().length > 0) {
                if (paymentAmount!!.text.toString().toDouble().toInt() == 0) {
                    Toast.makeText(this, "Payment value minimum required", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }
        // Form values are copied into input only here, so handlers that change text do not need to
        // update input themselves.
        input!!.title = offerTitleEdit!!.text.toString()
        input!!.locationCoor = locationEdit!!.text.toString()

        input!!.paymentValue = paymentAmount!!.text.toString()
        input!!.addInfo = additionalEditText!!.text.toString()

        // The address parts come from the shared map_* fields, not from the location field's text.
        input!!.locCoord = "$map_latitude/$map_longitude"
        input!!.country = map_country
        input!!.county = map_county_str
        input!!.line1 = map_line_one
        input!!.line2 = map_line_two
        input!!.city = map_city
        input!!.state = map_state
        input!!.country = map_country
        input!!.zip = map_zip
        input!!.shiftFromString = shiftFromTime
        input!!.shiftToString = shiftToTime

        // The device time zone id, such as "Europe/London", goes with the offer alongside the
        // formatted shift times.
        input!!.timeZone = TimeZone.getDefault().id
        // Unset times become empty strings, which lets a draft be saved without a shift. Set times
        // are formatted by getGlobalFormatDate.
        if (shiftFromTime > 0) input!!.shiftFrom =
            Appcontroller.instance.getGlobalFormatDate(shiftFromTime) else input!!.shiftFrom = ""
        if (shiftToTime > 0) input!!.shiftTo =
            Appcontroller.instance.getGlobalFormatDate(shiftToTime) else input!!.shiftTo = ""

        // The inner if-else belongs to the amount check, and the final else belongs to the outer
        // if. With an amount and a method equal to the literal "Hourly Payment", the total is
        // getTotalMMoney(start, end, rate), and it is left untouched if either time is unset. Any
        // other method gives the amount to two decimals; for example, "25" becomes "25.00". An
        // empty amount gives "0.00".
        if ((paymentAmount!!.text.toString().length > 0)) if (input!!.paymentMethodType == "Hourly Payment") {
            if (shiftFromTime > 0 && shiftToTime > 0)
                input!!.totalValue = Appcontroller.instance.getTotalMMoney(
                    shiftFromTime, shiftToTime,
                    paymentAmount!!.text.toString().toDouble()
                )
        } else {
            input!!.totalValue =
                String.format("%.2f", paymentAmount!!.text.toString().toDouble())
        } else input!!.totalValue = "0.00"
        // The progress shown here is stopped in each response branch and in onFailure.
        Utils.showProgress(this, "Please wait...")
        val apiService = BaseUrl.apiService
        // The request runs asynchronously. The callbacks run later on the main thread and read the
        // form fields again at that point.
        apiService.createOffer(input!!).enqueue(object : Callback<CreateOfferModel?> {
            override fun onResponse(call: Call<CreateOfferModel?>, response: Response<CreateOfferModel?>) {
                if (response.isSuccessful) {
                    // The server reports blocking states through exact responseMessage strings.
                    // Each of them shows a toast and a dialog whose buttons stop the progress. A
                    // successful response with a null body throws at body()!!.
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        Toast.makeText(this@CreateOfferActivity, response.body()!!.responseMessage.toString(), Toast.LENGTH_LONG)
                            .show()
                        CustomAlertUtils.showCustomDialog(
                            this@CreateOfferActivity,
                            R.drawable.tick,
                            "Document Required",
                            "Please upload the required business document in your Account to Create the Offer ",
                            getString(R.string.ok),
                            null,
                            false,
                            View.OnClickListener { Utils.stopProgress() },
                            View.OnClickListener { Utils.stopProgress() }
                        )
                    } else if (response.body()!!.responseMessage == "Action pending in some offers") {
                        Toast.makeText(this@CreateOfferActivity, response.body()!!.responseMessage.toString(), Toast.LENGTH_LONG)
                            .show()
                        CustomAlertUtils.showCustomDialog(
                            this@CreateOfferActivity,
                            R.drawable.tick,
                            "Offers Status",
                            " Action pending in some offers  ",
                            getString(R.string.ok),
                            null,
                            false,
                            View.OnClickListener { Utils.stopProgress() },
                            View.OnClickListener { Utils.stopProgress() }
                        )
                    } else if (response.body()!!.responseMessage != null) {
                        input!!.offerId = response.body()!!.offerId
                        // A validated pool-members offer passes its id, title, job data and input
                        // to PickPoolMembersActivity through static fields before starting it. It
                        // returns early, and this activity is not finished.
                        if (isValidation && input!!.target == "Pool Members") {
                            PickPoolMembersActivity.offerId = response.body()!!.offerId!!
                            PickPoolMembersActivity.offerTitle =
                                offerTitleEdit!!.text.toString()
                            PickPoolMembersActivity.jobIdString =
                                input!!.t0044JobTypeObj.jobId.toString()
                            PickPoolMembersActivity.jobNameString =
                                input!!.t0044JobTypeObj.jobType.toString()
                            PickPoolMembersActivity.jobDescriptionString =
                                input!!.t0044JobTypeObj.description
                            PickPoolMembersActivity.input = input
                            startActivity(
                                Intent(
                                    applicationContext,
                                    PickPoolMembersActivity::class.java
                                )
                            )
                            Utils.stopProgress()
                            return
                        }
                        // Other validated offers go to PickLightingOffers through the same
                        // static-field handoff, and this activity stays open. A draft opens the
                        // offer list and finishes this screen.
                        if (isValidation) {
                            PickLightingOffers.offerId = input!!.offerId!!
                            PickLightingOffers.offerTitle = offerTitleEdit!!.text.toString()
                            PickLightingOffers.jobIdString =
                                input!!.t0044JobTypeObj.jobId.toString()
                            PickLightingOffers.jobNameString =
                                input!!.t0044JobTypeObj.jobType.toString()
                            PickLightingOffers.input = input
                            startActivity(
                                Intent(
                                    applicationContext,
                                    PickLightingOffers::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(applicationContext, RiOMyOfferActivity::class.java))
                            finish()
                        }
                    }
                } else {
                    Log.d("status", " Failed : $response")
                    Toast.makeText(this@CreateOfferActivity, "Failed ..", Toast.LENGTH_LONG).show()
                }
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<CreateOfferModel?>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
                Toast.makeText(this@CreateOfferActivity, "Error ..", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Handles request code 200 from the custom uniform button. It reads results at indexes 0 to 2,
     * so it relies on the request having asked for at least three permissions. Any denial shows a
     * toast. With all three granted it opens the uniform sheet for the current job id.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
            } else {
                bottomSheet1 = UniformFragmentList(Appcontroller.instance.rioId!!, input!!.t0044JobTypeObj.jobId)
                bottomSheet1!!.show(supportFragmentManager, bottomSheet1!!.tag)
            }
        }
    }

    /**
     * Result code RESULT_OK with request code 100 carries picked paths under Pix.IMAGE_RESULTS,
     * and only the first is used. A missing intent or list throws at the !!. The crop sheet is
     * given this activity as its ImageCroperInterface, so the cropped bitmap returns to
     * onImageCropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 100) {
            val filePath = data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)!![0]
            val imageUri = Uri.fromFile(File(filePath))
            if (imageUri != null) {
                val imageCropSheet = ImageCropSheet(imageUri, this)
                imageCropSheet.show(supportFragmentManager, imageCropSheet.tag)
            } else {
                Log.d("status", "uri null")
            }
        }
    }

    /**
     * Turns the cropped bitmap into an upload with four parts: a "file" part holding the PNG, then
     * the job id, the profile id and the module name from rio_job_custom_image as text parts. If
     * the file cannot be written, a toast is shown and no request is sent.
     */
    override fun onImageCropped(map: Bitmap) {
        val moduleType = resources.getString(R.string.rio_job_custom_image)
        val file = bitmapToFile(map)
        if (file == null) {
            Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_SHORT).show()
            return
        }
        val requestFile: RequestBody = file!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val jobId = (input!!.t0044JobTypeObj.jobId).toString()
        val pkId: RequestBody = jobId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val subId: RequestBody = (Appcontroller.instance.rioId).toString()
            .toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val moduleName: RequestBody = moduleType.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadImageToServer(body, pkId, subId, moduleName)
    }

    /**
     * Cancelling the crop starts no upload and changes no state.
     */
    override fun onCancelled() {
    }

    /**
     * Writes the bitmap as PNG to the app's external files directory under a timestamp name. On an
     * exception the stack trace is printed, the file is deleted and null is returned.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        //create a file to write bitmap data
        var f: File? = null
        try {
            f = File(getExternalFilesDir(null).toString() + File.separator + Appcontroller.instance.getCurrentTimestamp())
            f.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(f)
            // use closes the stream even when write or flush throws. The exception then reaches
            // the catch below, which deletes the partial file.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            f?.delete()
            f = null
        }
        return f
    }

    /**
     * A reply counts as success only when the body's responseMessage equals "Success". A missing
     * body makes the message null, and the null-safe equals returns false, so that case shows
     * "Something Went Wrong". On success the open uniform sheet reloads its list so the new image
     * shows.
     */
    private fun uploadImageToServer(body: MultipartBody.Part, pkId: RequestBody, subId: RequestBody, moduleType: RequestBody) {
        Utils.showProgress(this@CreateOfferActivity, "Upload the image, please wait")
        BaseUrl.apiService.imageCustomUpload(body, pkId, subId, moduleType)
            .enqueue(object : Callback<ImageUploadModel> {
                override fun onResponse(
                    call: Call<ImageUploadModel>,
                    response: Response<ImageUploadModel>
                ) {
                    val imageUploadResult = response.body()
                    val responseMessage = imageUploadResult?.responseMessage
                    if (responseMessage.equals("Success")) {
                        Utils.stopProgress()
                        Toast.makeText(applicationContext, "Response is :$responseMessage", Toast.LENGTH_SHORT)
                            .show()
                        if (bottomSheet1 != null) {
                            bottomSheet1!!.updateList()
                        }
                    } else {
                        Utils.stopProgress()
                        Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFailure(call: Call<ImageUploadModel>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", "responseMessage : " + t.message)
                    Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The companion flag isPermissonAsked is consumed once. If it is set and all three permissions
     * are now granted, the uniform sheet starts its file picker. The location text is then rebuilt
     * on every resume, including the first one after onCreate, which replaces the text init wrote.
     */
    override fun onResume() {
        super.onResume()
        if (isPermissonAsked) {
            isPermissonAsked = false
            val permission1 =
                ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            val permission2 =
                ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val permission3 =
                ContextCompat.checkSelfPermission(this@CreateOfferActivity, Manifest.permission.CAMERA)
            if (permission1 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
                if (bottomSheet1 != null) {
                    bottomSheet1!!.startFilePicker()
                }
            }
        }
        // The address is built from the parts with single spaces and two spaces before the
        // country. For example, parts "1 A St", "Unit 2", "Town", "ST", "US", "00000" give "1 A St
        // Unit 2 Town ST  US 00000". A null second line prints as empty through orEmpty.
        locationEdit?.text = "$map_line_one ${map_line_two.orEmpty()} $map_city $map_state  $map_country $map_zip"
    }

    /**
     * Requests active job types for this profile with the body {"active": true, "rioId": id}.
     * Names are collected in jobList order for the spinner. A successful response with an empty
     * body throws at the !!. An unsuccessful response only stops the progress.
     */
    private fun fetchingJobs() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("active", true)
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        Utils.showProgress(this@CreateOfferActivity, "Fetching Job Types...")
        BaseUrl.apiService.fetchJobTypes(jsonObject).enqueue(object : Callback<RifJobListModel?> {
            override fun onResponse(call: Call<RifJobListModel?>, response: Response<RifJobListModel?>) {
                if (response.isSuccessful) {
                    jobTypeList = response.body()!!
                    val arrayList = ArrayList<String>()
                    for (job in jobTypeList!!.jobList) {
                        arrayList.add(job.jobType)
                    }
                    setJobTypeAdapterData(arrayList)
                }
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<RifJobListModel?>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
                Toast.makeText(this@CreateOfferActivity, "Error ..", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Setting the adapter makes the spinner report its first selection once it is laid out, so the
     * listener runs without a tap. Any code that depends on a job type being chosen receives it
     * from that first call.
     */
    fun setJobTypeAdapterData(arrayList: ArrayList<String>) {
        val dataAdapter = ArrayAdapter(
            this@CreateOfferActivity, R.layout.create_offer_spinner_item,
            arrayList
        )
        spinnerServiceType!!.adapter = (dataAdapter)
        spinnerServiceType!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // position indexes both arrayList and jobList, which fetchingJobs built in the
                // same order.
                input!!.t0044JobTypeObj.jobType = arrayList[position]
                input!!.t0044JobTypeObj.jobId = jobTypeList!!.jobList[position]
                    .jobId
                // A job type with no document requirement fills the title with the job name and
                // stores both rates. The hourly rate is put in the amount unless it is "0", "0.00"
                // or "0.0". For example, hourlyPayment 0.0 gives "0.0", so the amount is cleared
                // and the hint shows 0. This happens whichever pay method is selected.
                val docNeeded = jobTypeList!!.jobList[position].docNeeded
                if (docNeeded == null || docNeeded.length == 0) {
                    offerTitleEdit?.setText(jobTypeList!!.jobList[position].jobType)
                    selectedHourRate = jobTypeList!!.jobList[position].hourlyPayment.toString()
                    selectedShiftRate = jobTypeList!!.jobList[position].shiftPayment.toString()
                    if (!selectedHourRate.equals(
                            "0",
                            ignoreCase = false
                        ) && !selectedHourRate.equals(
                            "0.00",
                            ignoreCase = false
                        ) && !selectedHourRate.equals("0.0", ignoreCase = false)
                    ) {
                        paymentAmount?.setText(selectedHourRate)
                        offerTitleEdit!!.isEnabled = true
                    } else {
                        paymentAmount!!.hint = "0"
                        paymentAmount!!.text.clear()
                    }
                } else {
                    offerTitleEdit!!.isEnabled = false
                    offerTitleEdit!!.text.clear()
                    CustomAlertUtils.showCustomDialog(
                        this@CreateOfferActivity as Context,
                        R.drawable.tick,
                        "Please upload the following Document",
                        jobTypeList!!.jobList[position].docNeeded,
                        getString(R.string.ok),
                        null,
                        false,
                        View.OnClickListener { Utils.stopProgress() },
                        View.OnClickListener { Utils.stopProgress() }
                    )
                }
                // When editing, the first selection callback puts the offer's own title and amount
                // over the job defaults just written. Clearing item makes later selections behave
                // like a new offer. A stored amount of zero clears the field and shows the hint 0.
                if (item != null) {
                    offerTitleEdit?.setText(item!!.title)

                    if (item!!.paymentValue.toDouble() == 0.0) {
                        paymentAmount!!.hint = "0"
                        paymentAmount!!.text.clear()
                    } else {
                        paymentAmount?.setText(item!!.paymentValue.toString())
                    }
                    item = null
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

        // This runs before the listener's first callback, while item is still set, so the spinner
        // is moved to the stored job type. When that callback fires, it restores the title and
        // amount again.
        if (item != null) {
            val spinnerPosition = arrayList.indexOf(item!!.t0044JobTypeObj.jobType)
            spinnerServiceType?.setSelection(spinnerPosition)
            offerTitleEdit?.setText(item!!.title)
            paymentAmount?.setText(item!!.paymentValue.toString())
        }
    }

    /**
     * * This function is used for to get Upcoming Offer Restriction Values
     */
    private fun fetchJobTYpeModel() {

        // The request body is an empty JSON object. The reply is a list of named settings. Only
        // "Shift maximum time" and "Shift minimum time" are kept, and a repeated name keeps the
        // last entry. A successful reply with no body shows a toast and leaves the screen. An
        // unsuccessful reply only stops the progress.
        Utils.showProgress(this@CreateOfferActivity, "Please Wait...")
        BaseUrl.apiService.getUpcomingOfferRestriction(JsonObject())
            .enqueue(object : Callback<UpcomingOfferRestrictModel?> {
                override fun onResponse(
                    call: Call<UpcomingOfferRestrictModel?>,
                    response: Response<UpcomingOfferRestrictModel?>
                ) {
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            for (item1 in response.body()!!) {
                                when (item1.settingName) {
                                    "Shift maximum time" -> shiftMaximumTimeObj = RescindDurationModel(
                                        item1.unit,
                                        item1.settingValue,
                                        item1.settingName
                                    )
                                    "Shift minimum time" -> shiftMinimumTimeObj = RescindDurationModel(
                                        item1.unit,
                                        item1.settingValue,
                                        item1.settingName
                                    )
                                }
                            }
                            Log.e("", "")
                        } else {
                            Toast.makeText(this@CreateOfferActivity, "got error", Toast.LENGTH_LONG).show()
                            onBackPressed()
                        }
                    }
                }

                override fun onFailure(call: Call<UpcomingOfferRestrictModel?>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(this@CreateOfferActivity, t.message, Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * A property initializer runs when the activity is constructed, before onCreate calls init, so
     * the watcher already exists when init attaches it. Non-empty location text removes the error
     * set by postOffer.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (locationEdit?.text.toString().length > 0) {
                locationEdit?.setError(null);
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Wraps text in an Editable for setText calls on EditText and TextView.
     */
    fun toEditable(string: String): Editable {
        return Editable.Factory.getInstance().newEditable(string)
    }

    /**
     * Stores the picked date for onTimeSet and opens a 12-hour time dialog preset to the current
     * hour and minute. Both shift fields share this path, and isShift_From decides what onTimeSet
     * does with the result.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        myDay = dayOfMonth
        myYear = year
        myMonth = month
        // time picker dialog
        val tpd: TimePickerDialog
        val currentDate: Calendar = Calendar.getInstance()
        val hour = currentDate[Calendar.HOUR_OF_DAY]
        val minute = currentDate[Calendar.MINUTE]
        tpd = TimePickerDialog(this, this, hour, minute, false)
        tpd.show()
    }

    /**
     * Calendar.set with year, month, day, hour and minute leaves seconds and milliseconds at their
     * current values. Shift times therefore carry the seconds of the moment of picking.
     */
    override fun onTimeSet(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        val currentTime: Date
        val calendar = Calendar.getInstance()
        calendar.set(myYear!!, myMonth!!, myDay!!, hourOfDay, minute)
        currentTime = calendar.time
        // Picking a start clears the end time and its text, so the end must be chosen again and
        // checked against the new start.
        if (isShift_From) {
            shiftToTime = 0
            spinnerShift_to!!.text = ""
            if (currentTime.time >= shiftToTime && shiftToTime != 0L) {
                Toast.makeText(
                    this,
                    "Cant Less than shift to Time, Please Select Valid Time ", Toast.LENGTH_LONG
                ).show()
            } else if (Utils.getMilliSeconds(Date().time, currentTime.time) <= 0) {
                spinnerShift_from!!.setText("")
                Toast.makeText(this, "Please select start valid time", Toast.LENGTH_LONG).show()
            } else {
                Log.e("", "")
                shiftFromTime = currentTime.time
                val dtStart = "MM/dd/yyyy hh.mm aa"
                val format = SimpleDateFormat(dtStart)
                val outputText = format.format(currentTime)
                spinnerShift_from!!.setText(toEditable(outputText))
            }
        } else {
            if (currentTime.time <= shiftFromTime && shiftFromTime == 0L) {
                Toast.makeText(this, " can't less than Shift_From time", Toast.LENGTH_LONG).show()
            } else {

                // checking
                shiftToTime = currentTime.time
                // The shift length is checked against whole-hour limits loaded by
                // fetchJobTYpeModel. With a minimum of "2" and a maximum of "12", a 1-hour shift
                // is refused and a 4-hour shift is accepted. A limit object that has not arrived
                // is not checked.
                // settingValue must also be integer text, or toInt throws.
                val totalHours = Utils.getTotalHours(shiftFromTime, shiftToTime)

                if (shiftMinimumTimeObj != null && shiftMinimumTimeObj!!.settingValue.toInt() > totalHours) {
                    spinnerShift_to!!.setText("")
                    CustomAlertUtils.showCustomDialog(
                        this as Context,
                        R.drawable.rounded_ok,
                        "Time and Hours Meet",
                        "Shift start minimum time " + shiftMinimumTimeObj!!.settingValue + " Hour",
                        getString(R.string.ok),
                        null,
                        false,
                        View.OnClickListener { },
                        View.OnClickListener { }
                    )
                    // Resetting to zero along with the empty text means a validated save stops at
                    // the missing end time, and a draft sends an empty shiftTo.
                    shiftToTime = 0
                } else if (shiftMaximumTimeObj != null && shiftMaximumTimeObj!!.settingValue.toInt() < totalHours) {
                    spinnerShift_to!!.setText("")
                    CustomAlertUtils.showCustomDialog(
                        this as Context,
                        R.drawable.rounded_ok,
                        "Time and Hours Meet",
                        "Shift start Maximum time " + shiftMaximumTimeObj!!.settingValue + " Hour",
                        getString(R.string.ok),
                        null,
                        false,
                        View.OnClickListener { },
                        View.OnClickListener { }
                    )
                    shiftToTime = 0
                } else {
                    // Uses the same pattern as the start field and itemData, so restored times and
                    // picked times read alike.
                    val dtStart = "MM/dd/yyyy hh.mm aa"
                    val format = SimpleDateFormat(dtStart)
                    val outputText = format.format(currentTime)
                    spinnerShift_to!!.setText(toEditable(outputText))
                }
            }
        }
    }

    /**
     * Static state shared with other screens that outlives any single activity. This class writes
     * map_* in itemData and setDefault and reads them in postOffer and onResume. item is read by
     * init and cleared by the spinner listener after the first restore.
     */
    companion object {
        var isJobCreated = false
        var isPermissonAsked = false
        /**
         * An alias for isPermissonAsked. The JvmName annotations give Java callers the accessors
         * permissonAskedOf and permissonAskedTo.
         */
        var permissonAsked: Boolean
            @JvmName("permissonAskedOf") get() = isPermissonAsked
            @JvmName("permissonAskedTo") set(value) { isPermissonAsked = value }
        /**
         * Null until setDefault runs. Both branches of setDefault assign them, itemData overwrites
         * them from a non-empty stored locCoord, and postOffer joins them as "latitude/longitude".
         */
        var map_latitude: Double? = null
        var map_longitude: Double? = null
        var map_address: String? = ""
        var map_state: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_county_str: String? = ""
        var createOfferActivty: Activity? = null
        /**
         * The offer being edited. It is checked in init to choose between itemData and setDefault,
         * and it is set to null once the spinner has restored its values.
         */
        var item: OfferListItem? = null
    }
}
