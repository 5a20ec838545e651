/*
 * Runs a form that adds a work-experience entry, or edits one when the shared item is set, and
 * posts it to the server as one JSON object. onCreate wires the text checks, the two date pickers,
 * back and save. It then starts three list fetches whose callbacks fill the job, restaurant and
 * cuisine spinners, and choosing a franchise restaurant type starts a fourth fetch for franchise
 * names. Each spinner's selection listener copies the picked id and label into companion fields,
 * and the save handler reads those fields together with the text boxes. Replies arrive
 * asynchronously, so a spinner's companion fields keep their old values until its list has loaded
 * and an item is selected.
 */
package com.cynenex.app.rifactivity.rifprofile

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.GetRifWorkExperinceModelItem
import com.cynenex.app.model.RifCusineTypeModel
import com.cynenex.app.model.RifFranchiseModel
import com.cynenex.app.model.RifJobTypeModel
import com.cynenex.app.model.RifSaveWorkExperinceModel
import com.cynenex.app.model.restaurantModels.RifRestaurantModel
import com.cynenex.app.utils.Utils
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the loaded lists and models per screen instance. The picked values live in the companion
 * object, so they are shared by every instance and outlive the screen.
 */
class AddWorkExperinceActivity : BaseActivity() {
    /**
     * Sent as workExperienceId in the request: "0" for a new entry, replaced by the edited entry's
     * id in prepareUiData.
     */
    var workExperienceId: String = "0"
    /**
     * Spinner labels are built from their model in reply order, so position n in a label list and
     * get(n) on its model name the same entry; the selection listeners rely on that match.
     */
    var jobTypeListString: ArrayList<String> = ArrayList()
    var restaurantListString: ArrayList<String> = ArrayList()
    var cuisineListString: ArrayList<String> = ArrayList()
    /**
     * Unlike the other three lists, this one is replaced by a fresh list on each franchise fetch
     * instead of being filled once per onCreate.
     */
    var franchiseListString: ArrayList<String> = ArrayList()
    /**
     * Models are kept so the selection listeners can map a spinner position back to an id; each
     * stays null until its fetch returns a body.
     */
    var restaurantModel: RifRestaurantModel? = null
    var jobTypeModel: RifJobTypeModel? = null
    var cuisineTypeModel: RifCusineTypeModel? = null
    var rifFranchiseModel: RifFranchiseModel? = null
    /**
     * Picked start date in epoch milliseconds, used as the end picker's lower bound. It stays 0
     * until a start date is picked, which puts that bound at the epoch.
     */
    var shiftFromTime: Long = 0
    var shiftToTime: Long = 0

    /**
     * Written by the spinner listeners and the save handler, and read when the request is built.
     * Because they sit in the companion, a new screen does not reset them, so a field whose
     * spinner has not yet reported a selection carries its earlier value into the request.
     */
    companion object {
        var restaurant_type_id_str: String = ""
        var restaurant_type_value_str: String = ""
        var job_type_id_str: String = ""
        var job_type_value_str: String = ""
        var cuisine_type_id_str: String = ""
        var cuisine_type_value_str: String = ""
        var franchise_id_str: String = ""
        var franchise_value_str: String = ""
        var restaurant_name_str: String = ""
        var start_date_str: String = ""
        var end_date_str: String? = ""
        var about_me_str: String? = ""
        /**
         * Entry to edit; it is read in onCreate and the fetch callbacks but never assigned in this
         * class. When it is non-null, the text fields are prefilled and each loaded spinner is
         * moved to the saved label.
         */
        var item: GetRifWorkExperinceModelItem? = null
    }

    /**
     * Listeners are attached before the fetches start, and prefill happens last, so prefilled text
     * already passes through the watchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_work_experince)
        // Both ticks stay hidden until the matching box is first edited.
        findViewById<ImageView>(R.id.restaNameWorkRifTick).visibility=View.GONE
        findViewById<ImageView>(R.id.descriptionWorkRifTick).visibility=View.GONE
        findViewById<EditText>(R.id.reataNameEdittext).addTextChangedListener(object : TextWatcher {

            // A name of 3 or more characters shows a tick, and a shorter one shows the error icon;
            // for example "Ab" gives the error icon and "Abc" the tick. Save enforces the same
            // threshold again.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.restaNameWorkRifTick).visibility=View.VISIBLE
                if (findViewById<EditText>(R.id.reataNameEdittext).text!!.toString().length>2){
                    findViewById<ImageView>(R.id.restaNameWorkRifTick).setImageResource(R.drawable.tick_validation)
                }else {
                    findViewById<ImageView>(R.id.restaNameWorkRifTick).setImageResource(R.drawable.error)
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<EditText>(R.id.descriptionEditetsxt).addTextChangedListener(object : TextWatcher {

            // The description uses the same 3-character rule and icon switch as the restaurant
            // name box.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.descriptionWorkRifTick).visibility=View.VISIBLE
                if (findViewById<EditText>(R.id.descriptionEditetsxt).text!!.toString().length>2){
                    findViewById<ImageView>(R.id.descriptionWorkRifTick).setImageResource(R.drawable.tick_validation)
                }else {
                    findViewById<ImageView>(R.id.descriptionWorkRifTick).setImageResource(R.drawable.error)
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<TextView>(R.id.startDateSpinner).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // The picker opens on today's date.
                var cal: Calendar = Calendar.getInstance()                    //user defined date picker
                var currentYear=cal.get(Calendar.YEAR)
                var currentMonth=cal.get(Calendar.MONTH)
                var currentDay=cal.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog: DatePickerDialog = DatePickerDialog(this@AddWorkExperinceActivity, object: DatePickerDialog.OnDateSetListener{
                    override fun onDateSet(
                            view: DatePicker?,
                            year: Int,
                            monthOfYear: Int,
                            date: Int
                    ) {
                        // The picker's month is zero-based, so it is shifted by one before
                        // padding; picking 5 March 2021 gives monthOfYear 2 and the text
                        // "2021-03-05".
                        var day=prependZero(date)
                        var month=prependZero(monthOfYear+1)
                        // calendar.set leaves the time of day from getInstance, so shiftFromTime
                        // is the chosen day at the moment of picking, not at midnight.
                        var calendar=Calendar.getInstance()
                        calendar.set(year,monthOfYear,date)
                        shiftFromTime=calendar.timeInMillis

                        findViewById<TextView>(R.id.startDateSpinner).setText("$year-$month-$day")
                    }

                },currentYear,currentMonth,currentDay)
                // Start dates after today cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
                datePickerDialog.show()
            }
        })

        findViewById<TextView>(R.id.endDateSoinner).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var cal: Calendar = Calendar.getInstance()                    //user defined date picker
                var currentYear=cal.get(Calendar.YEAR)
                var currentMonth=cal.get(Calendar.MONTH)
                var currentDay=cal.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog: DatePickerDialog = DatePickerDialog(this@AddWorkExperinceActivity, object: DatePickerDialog.OnDateSetListener{
                    override fun onDateSet(
                            view: DatePicker?,
                            year: Int,
                            monthOfYear: Int,
                            date: Int
                    ) {
                        // The end date is kept only as the displayed text; no milliseconds value
                        // is stored for it.
                        var day=prependZero(date)
                        var month=prependZero(monthOfYear+1)
                        findViewById<TextView>(R.id.endDateSoinner).setText("$year-$month-$day")
                    }

                },currentYear,currentMonth,currentDay)
                // The end date is bounded by today above and by the picked start date below. With
                // no start date picked, shiftFromTime is 0 and the lower bound is the epoch.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
                var calendar=datePickerDialog.getDatePicker()
                calendar.minDate=shiftFromTime
               datePickerDialog.show()
            }
        })

        findViewById<ImageView>(R.id.backIconAddWorkExperince).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               finish()
            }
        })

        findViewById<ImageView>(R.id.saveWorkExperince).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // The boxes are read at tap time into the companion, so the checks below and the
               // request use exactly these strings.
               restaurant_name_str=findViewById<EditText>(R.id.reataNameEdittext)!!.text.toString()
               about_me_str=findViewById<EditText>(R.id.descriptionEditetsxt)!!.text.toString()
               start_date_str=findViewById<TextView>(R.id.startDateSpinner)!!.text.toString()
               end_date_str=findViewById<TextView>(R.id.endDateSoinner)!!.text.toString()

                // Checks run in order, and only the first failing one shows a toast; the request
                // goes out only when all pass. The start date need only be non-empty, while the
                // end date must have at least 3 characters.
                if (restaurant_name_str.length<3){
                    Toast.makeText(this@AddWorkExperinceActivity,"Restaurant name should be minimum 3 characters", Toast.LENGTH_SHORT)
                        .show()
                }else if (start_date_str.length==0){
                    Toast.makeText(this@AddWorkExperinceActivity,"Select Start Date", Toast.LENGTH_SHORT)
                        .show()

                }else if (end_date_str!!.length<3){
                    Toast.makeText(this@AddWorkExperinceActivity,"Select End Date", Toast.LENGTH_SHORT)
                        .show()
                }else if (end_date_str!! < start_date_str){
                    // Both texts are "yyyy-MM-dd", so text order is date order.
                    Toast.makeText(this@AddWorkExperinceActivity,"End date should not be before start date", Toast.LENGTH_SHORT)
                        .show()
                }else if (about_me_str!!.length<3){
                    Toast.makeText(this@AddWorkExperinceActivity,"Description should be minimum 3 characters", Toast.LENGTH_SHORT)
                        .show()
                }else{
                   // Progress stays up until one of the response branches or onFailure stops it.
                   Utils.showProgress(this@AddWorkExperinceActivity,"Adding work Experience.....")
                    // The request has top-level workExperienceId, restaurant_Name, dates,
                    // description and updatedTs, plus nested objects for job type, restaurant
                    // type, franchise, cuisine, the RIF id and the updating user.
                    var jsonObject: JsonObject = JsonObject()
                    jsonObject.addProperty("workExperienceId", workExperienceId)

                    var jsonObject1: JsonObject = JsonObject()
                    // Job, restaurant and cuisine values come from the companion, so they hold
                    // whatever the spinner listeners last wrote.
                    jsonObject1.addProperty("jobId", job_type_id_str)
                    jsonObject1.addProperty("jobType", job_type_value_str)
                    jsonObject.add("t0044JobTypeObj", jsonObject1)

                    var jsonObject2: JsonObject = JsonObject()
                    jsonObject2.addProperty("restaurantTypeId", restaurant_type_id_str)
                    jsonObject2.addProperty("restaurantType", restaurant_type_value_str)
                    jsonObject.add("t0045RestaurantTypeObj", jsonObject2)

                    var jsonObject3: JsonObject = JsonObject()
                    // The franchise id is sent only when the restaurant type label is one of the
                    // two franchise labels; otherwise an empty string goes out, whatever franchise
                    // was picked earlier. The same two labels decide franchise row visibility in
                    // getRestaurantType.
                    jsonObject3.addProperty("franchiseId", if (restaurant_type_value_str == "Franchise Quick Service" || restaurant_type_value_str == "Franchise Sit Down") franchise_id_str else "")
                    jsonObject.add("t0046FranchiseNameObj", jsonObject3)

                    var jsonObjectCusine: JsonObject = JsonObject()
                    jsonObjectCusine.addProperty("cuisineId", cuisine_type_id_str)
                    jsonObject.add("t0047CuisineObj", jsonObjectCusine)

                    jsonObject.addProperty("restaurant_Name", restaurant_name_str)

                    var jsonObject4: JsonObject = JsonObject()
                    jsonObject4.addProperty("rifId", Appcontroller.getInstance().getRifId())
                    jsonObject.add("t0041_Rif", jsonObject4)

                    var jsonObject5: JsonObject = JsonObject()
                    jsonObject5.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
                    jsonObject.add("t0040UserUpdatedBy", jsonObject5)

                    jsonObject.addProperty(
                            "updatedTs",
                            Appcontroller.getInstance().getCurrentTimestamp()
                    )
                    jsonObject.addProperty("startDate", start_date_str)
                    // end_date_str is nullable, but the checks above already required at least 3
                    // characters in it.
                    jsonObject.addProperty("endDate", end_date_str)
                    jsonObject.addProperty("description", about_me_str)
                    // Logs the full request body at error level, including the RIF and user ids.
                    Log.e("==============", "Reuqest Body For Adding Work Experince :$jsonObject")
                    BaseUrl.getApiService().saveRifWorkExperince(jsonObject)
                            .enqueue(object : Callback<RifSaveWorkExperinceModel> {
                                override fun onResponse(call: Call<RifSaveWorkExperinceModel>, response: Response<RifSaveWorkExperinceModel>) {
                                    // A null body gives a null message, and String?.equals then
                                    // returns false for both known texts, so that case falls
                                    // through to "Bad Request".
                                    var model = response.body()
                                    var responseMessage = model?.responseMessage

                                    // The outcome is decided by the exact server message text, and
                                    // only "Record saved successfully" closes the screen.
                                    if (responseMessage.equals("Record saved successfully")) {
                                        Utils.stopProgress()
                                        finish()
                                        Toast.makeText(
                                                this@AddWorkExperinceActivity,
                                                "$responseMessage", Toast.LENGTH_SHORT
                                        ).show()

                                    } else if (responseMessage.equals("Record save failed !")) {
                                        Utils.stopProgress()
                                        Toast.makeText(
                                                this@AddWorkExperinceActivity,
                                                "$responseMessage", Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Utils.stopProgress()
                                        Toast.makeText(
                                                this@AddWorkExperinceActivity,
                                                "Bad Request", Toast.LENGTH_SHORT
                                        ).show()
                                    }


                                }

                                // Called when no response could be read. It stops the progress and
                                // shows the throwable's message.
                                override fun onFailure(call: Call<RifSaveWorkExperinceModel>, t: Throwable) {
                                   Utils.stopProgress()
                                    Toast.makeText(
                                            this@AddWorkExperinceActivity,
                                            "Exception is " + t.localizedMessage, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            })

                }
            }
        })

        // The three fetches run independently, and their callbacks may arrive in any order; each
        // fills only its own spinner.
        getRifJobType()
        getRestaurantType()
        fetchCuisineType()

        // prepareUiData fills the text fields now. The saved spinner choices are applied later, in
        // each fetch callback, once the lists exist.
        if (item!=null) {
            prepareUiData()
        }
    }

    /**
     * Copies the edited entry's name, dates, description and id into the form, passing both dates
     * through Utils.getCertiDate before display. Setting the text fires the watchers, so the tick
     * icons show for the prefilled values.
     */
    private fun prepareUiData() {
        findViewById<EditText>(R.id.reataNameEdittext).setText(item!!.restaurant_Name)
        findViewById<TextView>(R.id.startDateSpinner).setText(Utils.getCertiDate(item!!.startDate))
        findViewById<TextView>(R.id.endDateSoinner).setText(Utils.getCertiDate(item!!.endDate))
        findViewById<EditText>(R.id.descriptionEditetsxt).setText(item!!.description)
        workExperienceId= item!!.workExperienceId.toString()

    }

    /**
     * Left-pads a one-digit number with a zero: 7 gives "07" and 12 stays "12". It is used for the
     * day and month in the yyyy-MM-dd text.
     */
    fun prependZero(day:Int):String{
        if (day.toString().length==1){
            var day1=0.toString()
            return "$day1$day"
        }
        return day.toString()
    }

    /**
     * Posts fetchType true, fills the job type spinner from the reply and, in edit mode, selects
     * the saved job type by label. The selection listener is registered right after enqueue,
     * before the reply arrives, so it is in place for any selection made once the list loads.
     */
    fun getRifJobType() {
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService().getRifJobType(jsonObject).enqueue(object :
            Callback<RifJobTypeModel> {
            override fun onFailure(call: Call<RifJobTypeModel>, t: Throwable) {
                Toast.makeText(
                    this@AddWorkExperinceActivity.applicationContext,
                    "Restaurant list error", Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(
                call: Call<RifJobTypeModel>,
                response: Response<RifJobTypeModel>
            ) {
                // A null body leaves the spinner empty and shows no message.
                if (response.body() != null) {
                    jobTypeModel = response.body()



                    // Labels are appended rather than replaced, so this relies on the fetch
                    // running once per screen.
                    for (items in response.body()!!) {
                        jobTypeListString.add(items.jobType)
                    }
                    val arrayAdapter: ArrayAdapter<String> =
                            ArrayAdapter<String>(this@AddWorkExperinceActivity.applicationContext,
                                    R.layout.simple_spinner_item, jobTypeListString)
                    (findViewById<View>(R.id.rif_job_type_spinner) as Spinner?)?.setAdapter(arrayAdapter)
                    if (item!=null) {
                        // indexOf matches by label and returns -1 when the saved label is not in
                        // the loaded list.
                        var indexOfId=jobTypeListString.indexOf(item!!.t0044JobTypeObj.jobType)
                        (findViewById<View>(R.id.rif_job_type_spinner) as Spinner?)?.setSelection(indexOfId)
                    }

                }
            }
        })
        (findViewById<View>(R.id.rif_job_type_spinner) as Spinner?)?.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                // Maps the position back to the model entry. If the model or entry is null,
                // Kotlin's toString on null stores the text "null".
                job_type_id_str = jobTypeModel?.get(position)?.jobId.toString()
                job_type_value_str = jobTypeModel?.get(position)?.jobType.toString()


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Loads restaurant types in the same way as getRifJobType. In addition, its selection listener
     * shows or hides the franchise row and starts the franchise fetch.
     */
    fun getRestaurantType() {
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService().getRifRestaurantType(jsonObject)
            .enqueue(object : Callback<RifRestaurantModel> {
                override fun onFailure(call: Call<RifRestaurantModel>, t: Throwable) {
                    Toast.makeText(
                        this@AddWorkExperinceActivity.applicationContext,
                        "Restaurant list error", Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(
                    call: Call<RifRestaurantModel>,
                    response: Response<RifRestaurantModel>
                ) {
                    if (response.body() != null) {
                        restaurantModel = response.body()


                        for (items in response.body()!!) {
                            restaurantListString.add(items.restaurantType)
                        }
                        val arrayAdapter: ArrayAdapter<String> =
                                ArrayAdapter<String>(this@AddWorkExperinceActivity.applicationContext,
                                        R.layout.simple_spinner_item, restaurantListString)
                        (findViewById<View>(R.id.rif_restaurant_spinner) as Spinner?)?.setAdapter(
                                arrayAdapter
                        )
                        if (item!=null) {
                            var indexOfId=restaurantListString.indexOf(item!!.t0045RestaurantTypeObj.restaurantType)
                            (findViewById<View>(R.id.rif_restaurant_spinner) as Spinner?)?.setSelection(indexOfId)
                        }
                    }
                }
            })
        (findViewById<View>(R.id.rif_restaurant_spinner) as Spinner?)?.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                // The position is mapped to restaurantModel, which shares its order with
                // restaurantListString.
                restaurant_type_id_str = restaurantModel?.get(position)?.restaurantTypeId.toString()
                restaurant_type_value_str = restaurantModel?.get(position)?.restaurantType.toString()
                // Only these two exact labels count as franchise types. For them the franchise row
                // is shown and its list is fetched anew on each such selection.
                if (restaurant_type_value_str == "Franchise Quick Service" || restaurant_type_value_str == "Franchise Sit Down")
                {
                    findViewById<TextView>(R.id.franchise_text_viewWork).visibility=View.VISIBLE
                    findViewById<Spinner>(R.id.franchise_spinner_work).visibility=View.VISIBLE
                    getFranchise()
                }
                else{
                    // For other types the franchise row is hidden, and its spinner gets an adapter
                    // over the current franchiseListString, which still holds the last loaded
                    // names.
                    findViewById<TextView>(R.id.franchise_text_viewWork).visibility=View.GONE
                    findViewById<Spinner>(R.id.franchise_spinner_work).visibility=View.GONE

                    val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                            this@AddWorkExperinceActivity.applicationContext,
                            R.layout.simple_spinner_item, franchiseListString
                    )
                    (findViewById<View>(R.id.franchise_spinner_work) as Spinner?)?.setAdapter(
                            arrayAdapter
                    )

                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Follows the getRifJobType pattern for cuisines, using name as the label and cuisineId as the
     * id.
     */
    fun fetchCuisineType() {
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService().getRifCuisineType(jsonObject)
            .enqueue(object : Callback<RifCusineTypeModel> {
                override fun onFailure(call: Call<RifCusineTypeModel>, t: Throwable) {
                    Toast.makeText(
                        this@AddWorkExperinceActivity.applicationContext,
                        "Restaurant list error", Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(
                    call: Call<RifCusineTypeModel>,
                    response: Response<RifCusineTypeModel>
                ) {
                    if (response.body() != null) {
                        cuisineTypeModel = response.body()


                        for (items in response.body()!!) {
                            cuisineListString.add(items.name)
                        }
                        val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                                this@AddWorkExperinceActivity.applicationContext,
                                R.layout.simple_spinner_item, cuisineListString
                        )
                        (findViewById<View>(R.id.rif_cuisine_spnner) as Spinner?)?.setAdapter(arrayAdapter)
                        if (item!=null) {
                            // In edit mode the cuisine is matched by name.
                            var indexOfId=cuisineListString.indexOf(item!!.t0047CuisineObj.name)
                            (findViewById<View>(R.id.rif_cuisine_spnner) as Spinner?)?.setSelection(indexOfId)
                        }
                    }
                }
            })
        (findViewById<View>(R.id.rif_cuisine_spnner) as Spinner?)?.setOnItemSelectedListener(object:
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                cuisine_type_id_str = cuisineTypeModel?.get(position)?.cuisineId.toString()
                cuisine_type_value_str = cuisineTypeModel?.get(position)?.name.toString()

                }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Called from the restaurant type listener each time a franchise type is selected. Each reply
     * replaces the list instead of appending to it, so repeated selections do not duplicate names.
     * The selection listener is set again on every call, replacing the previous one.
     */
    fun getFranchise() {
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)
        BaseUrl.getApiService().getRifFranchise(jsonObject)
                .enqueue(object :
                        Callback<RifFranchiseModel> {
                    override fun onFailure(call: Call<RifFranchiseModel>, t: Throwable) {
                        Toast.makeText(
                                this@AddWorkExperinceActivity.applicationContext,
                                "Restaurant list error", Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onResponse(
                            call: Call<RifFranchiseModel>,
                            response: Response<RifFranchiseModel>
                    ) {
                        if (response.body() != null) {
                            rifFranchiseModel = response.body()
                            // A new list object is created, so the adapter built below wraps it
                            // while any earlier adapter keeps the old list.
                            franchiseListString = ArrayList<String>()




                            for (items in response.body()!!) {
                                franchiseListString.add(items.name)
                            }
                            val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                                    this@AddWorkExperinceActivity.applicationContext,
                                    R.layout.simple_spinner_item, franchiseListString
                            )
                            (findViewById<View>(R.id.franchise_spinner_work) as Spinner?)?.setAdapter(
                                    arrayAdapter
                            )
                            if (item!=null) {
                                var indexOfId=franchiseListString.indexOf(item!!.t0046FranchiseNameObj.name)
                                (findViewById<View>(R.id.franchise_spinner_work) as Spinner?)?.setSelection(
                                        indexOfId
                                )
                            }
                        }
                    }
                })
        (findViewById<View>(R.id.franchise_spinner_work) as Spinner?)?.setOnItemSelectedListener(
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {


                        // franchise_id_str holds the last franchise picked, or "" if none was; save
                        // sends it only for a franchise restaurant type.
                        franchise_id_str = rifFranchiseModel?.get(position)?.franchiseId.toString()
                        franchise_value_str = rifFranchiseModel?.get(position)?.name.toString()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                })
    }

}
