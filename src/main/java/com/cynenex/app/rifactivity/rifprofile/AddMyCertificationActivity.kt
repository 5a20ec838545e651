/*
 * Screen for adding a new certification record or editing an existing one, chosen by whether the
 * companion `certificate` was set before launch. onCreate wires the buttons and starts two
 * asynchronous lookups that fill the certification and organization spinners; in edit mode it also
 * prefills the dates and credential fields, and each lookup callback selects the record's current
 * entry once its list arrives. The date pickers store epoch millis in shiftFromTime and
 * shiftToTime. prepareData reads those values and the spinner positions, validates the form, and
 * posts one JSON object. A response with code "200" closes the screen.
 */
package com.cynenex.app.rifactivity.rifprofile

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Patterns
import android.widget.ArrayAdapter
import android.widget.Button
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
import com.cynenex.app.model.rifModel.model.Certificate
import com.cynenex.app.model.rifModel.model.CertificationNameModel
import com.cynenex.app.model.rifModel.model.Organization
import com.cynenex.app.model.rifModel.model.OrganizationModel
import com.cynenex.app.model.rifModel.model.RifCertification
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddMyCertificationActivity : BaseActivity() {

    var backBtn:ImageView? = null
    /**
     * Set by getCertificationList; spinner position i maps to element i because the label list is
     * built in the same order. prepareData returns without doing anything while this is still
     * null.
     */
    var certificationModel: List<Certificate>? = null
    var organizationModel: List<Organization>? = null
    /**
     * Spinner labels, appended one per entry of certificationModel in list order.
     */
    var certificationStringList:ArrayList<String> = ArrayList<String>()
    var oraganizationStringList:ArrayList<String> = ArrayList<String>()
    /**
     * Stays 0 when adding; in edit mode it holds the existing record's id, which is sent as
     * rifCertificationId.
     */
    var certificationlistid:Int=0

    /**
     * Epoch millis of the issue date, from the picker or the edited record; it is 0 until one of
     * them sets it, and it also serves as the expiry picker's minimum date.
     */
    var shiftFromTime:Long = 0
    /**
     * Epoch millis of the expiry date, set the same way as shiftFromTime.
     */
    var shiftToTime:Long = 0

    var schemes: List<String> = listOf("http", "https")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_my_certification)
        backBtn = findViewById(R.id.backIconMyCertification)
        backBtn?.setOnClickListener {
            finish()
        }
        val issueDatePicker = findViewById<Button>(R.id.issue_date_picker)
        issueDatePicker.setOnClickListener { v ->
            issueDatePicker()
        }
        val expiredDatePicker =findViewById<Button>(R.id.expiration_date_picker)
        expiredDatePicker.setOnClickListener { v ->
            expiredDatePicker()
        }
        val addCertificationBtn = findViewById<ImageView>(R.id.add_certification_btn)
        addCertificationBtn.setOnClickListener { v ->
            prepareData()
        }

        // Both lookups finish later on the callback; until then the spinners have no adapter.
        getCertificationList()
        getOrganizationName()

        val toolbarText = findViewById<TextView>(R.id.add_certificate_title)
        toolbarText?.text = "Add"
        // Edit mode needs rifCertificationId, certificationDate and expiryDate to be non-null,
        // because each is read with !!.
        if (certificate!= null){
            toolbarText?.setText("Edit")

            certificationlistid= certificate!!.rifCertificationId!!

            val proceedBtn = findViewById<Button>(R.id.issue_date_picker)
            proceedBtn.setText(Utils.getCertiDate(certificate!!.certificationDate))

            val viewFullCourse = findViewById<Button>(R.id.expiration_date_picker)
            viewFullCourse.setText(Utils.getCertiDate(certificate!!.expiryDate))

            val certiID = findViewById<EditText>(R.id.certi_credential_id)
            certiID.setText(certificate!!.credentialId)

            val certiCre = findViewById<EditText>(R.id.certi_credial_url)
            certiCre.setText(certificate!!.credentialUrl)

            // Seeding the millis from the record means saving without reopening the pickers sends
            // the stored dates unchanged.
            shiftFromTime = certificate!!.certificationDate!!
            shiftToTime = certificate!!.expiryDate!!
        }

    }
    /**
     * Reads every field, then runs the checks in order; only the first failing field gets an error
     * and nothing is sent. For example, an empty URL with all else filled marks only the URL
     * field.
     */
    private fun prepareData() {

        val cName = findViewById<Spinner>(R.id.certification_name_spinner)
        // getOrNull covers both a list that has not loaded yet and a spinner with no selection
        // (position -1); either way the method returns silently.
        val certiId = (certificationModel?.getOrNull(cName.selectedItemPosition) ?: return).certificationId

        val oName = findViewById<Spinner>(R.id.issue_organization_spinner)
        val organizId = (organizationModel?.getOrNull(oName.selectedItemPosition) ?: return).organizationId

        val issDate = findViewById<Button>(R.id.issue_date_picker)
        val issueusDate = issDate.text.toString()

        val expDate = findViewById<Button>(R.id.expiration_date_picker)
        val expiButton = expDate.text.toString()

        val certiID = findViewById<EditText>(R.id.certi_credential_id)
        val certificateId = certiID.text.toString()

        val certiCre = findViewById<EditText>(R.id.certi_credial_url)
        val certificateUrl = certiCre.text.toString()




        // The date checks look at the button text, so a date counts as missing while its button
        // shows nothing.
        if (issueusDate.length==0)
        {
            val button = findViewById<Button>(R.id.issue_date_picker)
            button.setError("Select Issue Date")

        }
        else if (expiButton.length==0)
        {
            val button = findViewById<Button>(R.id.expiration_date_picker)
            button.setError("Select Expire Date")
        }
        else if (certificateId.length==0)
        {
            val button = findViewById<EditText>(R.id.certi_credential_id)
            button.setError("Invalid Certificate ID")
        }
        else if (certificateUrl.length==0)
        {
            val button = findViewById<EditText>(R.id.certi_credial_url)
            button.setError("Invalid URL")
        }
        else if (!Patterns.WEB_URL.matcher(certificateUrl).matches())
        {
            val button = findViewById<EditText>(R.id.certi_credial_url)
            button.setError("Invalid URL")

        }
        else
        {
            // Each referenced id is wrapped in its own nested object, for example
            // "organizationId": {"organizationId": 3}. The dates are formatted from the stored
            // millis, not copied from the button text.
            val hashMap = JsonObject()
            hashMap.addProperty("rifCertificationId",certificationlistid)

            val certificationId = JsonObject()
            certificationId.addProperty("certificationId",certiId)
            hashMap.add("certificationId",certificationId)

            val organizationId = JsonObject()
            organizationId.addProperty("organizationId",organizId)
            hashMap.add("organizationId",organizationId)

            val rids = JsonObject()
            rids.addProperty("rifId",Appcontroller.instance.getRifId())
            hashMap.add("t0041_rif",rids)


            val userids = JsonObject()
            userids.addProperty("user_Id",Appcontroller.instance.getUserId_2())
            hashMap.add("t0040UserCreatedBy",userids)

            hashMap.addProperty("certificationDate",Utils.getCertiDate(shiftFromTime))
            hashMap.addProperty("expiryDate",Utils.getCertiDate(shiftToTime))
            hashMap.addProperty("credentialUrl",certificateUrl)

            hashMap.addProperty("credentialId",certificateId)
            hashMap.addProperty("createdDate",Appcontroller.instance.getCurrentTimestamp())

            // Both callbacks stop this progress indicator.
            NotiUtils.showProgress(this@AddMyCertificationActivity,"Loading......")

            BaseUrl.getApiService().addCertificateRif(hashMap)
                .enqueue(object : Callback<OrganizationModel?> {
                    override fun onResponse(
                        call: Call<OrganizationModel?>,
                        response: Response<OrganizationModel?>
                    ) {
                        NotiUtils.stopProgress()

                        // Only a body whose code equals "200" shows the toast and closes the
                        // screen; a null body or any other code just hides progress and leaves the
                        // form open.
                        if (response.body() != null) {
                            if ((response.body()!!.getCode()).equals("200")) {

                                Toast.makeText(applicationContext, "certification added success", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<OrganizationModel?>, t: Throwable) {
                        Toast.makeText(applicationContext, "certification add error", Toast.LENGTH_SHORT).show()
                        NotiUtils.stopProgress()

                    }
                })

        }


    }

    /**
     * Pads a one-character number to two characters: 7 gives "07" and 12 stays "12".
     */
    fun prependZero(date: Int): String {
        val num = date
        var s = num.toString()
        if (s.length == 1) s = "0$s" // if date/month is single digit, prepend zero and get Str
        return s
    }
    /**
     * Opens on today's date. The button shows month-day-year with the 0-based month shifted up by
     * one, so selectedmonth 2 and selectedday 5 give "03-05-" followed by the year.
     */
    fun issueDatePicker() {

        val mcurrentDate = Calendar.getInstance()
        var mYear = mcurrentDate[Calendar.YEAR]
        val mMonth = mcurrentDate[Calendar.MONTH]
        val mDay = mcurrentDate[Calendar.DAY_OF_MONTH]
        var mDatePicker = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->
                val button = findViewById<Button>(R.id.issue_date_picker)

                button.setText(
                    getSingleDigit(selectedmonth+1) + "-"
                            + getSingleDigit(selectedday) + "-"
                            + selectedyear
                )

                var selectedDateStr = prependZero(selectedday)
                val monthStr = prependZero(selectedmonth)

                // getInstance starts from the current moment and set changes only year, month and
                // day, so the stored millis keeps the current time of day.
                val cal = Calendar.getInstance()
                cal.set(selectedyear, selectedmonth, selectedDateStr.toInt()) //set the year, month date of calander
                shiftFromTime = cal.timeInMillis
            },
            mYear,
            mMonth,
            mDay
        )
        // Future issue dates cannot be picked.
        mDatePicker.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker.show()
    }
    fun expiredDatePicker() {

        val mcurrentDate = Calendar.getInstance()
        var mYear = mcurrentDate[Calendar.YEAR]
        val mMonth = mcurrentDate[Calendar.MONTH]
        val mDay = mcurrentDate[Calendar.DAY_OF_MONTH]
        var mDatePicker = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->
                val button = findViewById<Button>(R.id.expiration_date_picker)

                button.setText(
                    getSingleDigit(selectedmonth+1) + "-"
                            + getSingleDigit(selectedday) + "-"
                            + selectedyear
                )

                var selectedDateStr = prependZero(selectedday)
                val monthStr = prependZero(selectedmonth)
                val cal = Calendar.getInstance()
                cal.set(selectedyear, selectedmonth, selectedDateStr.toInt()) //set the year, month date of calander
                shiftToTime = cal.timeInMillis

            },
            mYear,
            mMonth,
            mDay
        )
        // Expiry cannot be earlier than the chosen issue date; while shiftFromTime is still 0, the
        // bound is the epoch and has no practical effect.
        mDatePicker.datePicker.minDate = shiftFromTime
        mDatePicker.show()
    }

    /**
     * Static state shared by every instance: a caller sets `certificate` before starting the
     * activity to open it in edit mode. The value stays until it is set again.
     */
    companion object {
        var certificate:RifCertification? = null
        /**
         * The JVM name keeps this function from clashing with the setter Kotlin already generates
         * for the `certificate` property.
         */
        @JvmName("certificateTo") fun setCertificate(value: RifCertification?) { certificate = value }
    }

    /**
     * Zero-pads values below 10 for the displayed date: 3 gives "03" and 11 gives "11".
     */
    fun getSingleDigit(number: Int): String {
        var dateStr: String
        if (number < 10) {
            dateStr = "0$number"
        } else {
            dateStr = number.toString()
        }
        return dateStr
    }

    /**
     * Requests the active certifications. When the code is "200", it stores the list, adds the
     * names to the label list and binds the spinner adapter. In edit mode it then selects the
     * record's current certification.
     */
    private fun getCertificationList()
    {

            val hashMap = JsonObject()
            hashMap.addProperty("active",true)

            BaseUrl.getApiService().getCertificationName(hashMap)
                .enqueue(object : Callback<CertificationNameModel?> {
                    override fun onResponse(call: Call<CertificationNameModel?>, response: Response<CertificationNameModel?>) {
                        if (response.body() != null) {
                            if ((response.body()!!.getCode()).equals("200")) {

                                certificationModel = response.body()!!.certificateList
                                // Appends to the existing label list; the loop variable shadows
                                // the field of the same name.
                                for (certificationModel in certificationModel!!) {
                                    certificationStringList.add(certificationModel.certificateName)
                               }
                                val adapterCategory =
                                  ArrayAdapter(
                                       this@AddMyCertificationActivity.applicationContext,
                                      R.layout.simple_spinner_item,
                                       certificationStringList
                                  )

                                val filterSpinner = this@AddMyCertificationActivity.findViewById<Spinner>(
                                    R.id.certification_name_spinner)
                                           filterSpinner?.adapter = adapterCategory

                                //for edit
                                if (certificate!= null)
                                {
                                    // Matches by display name, so with duplicate names the first
                                    // one wins; if the name is absent, indexOf gives -1 and it is
                                    // passed to setSelection unchanged.
                                    var name = certificationStringList.indexOf(certificate!!.certificationId.name)
                                    findViewById<Spinner>(
                                        R.id.certification_name_spinner
                                    ).setSelection(name)
                                }
                          }
                        }
                    }

                    // On failure certificationModel stays null, so prepareData keeps returning
                    // early.
                    override fun onFailure(call: Call<CertificationNameModel?>, t: Throwable) {
                        Toast.makeText(applicationContext, "certification list error", Toast.LENGTH_SHORT).show()

                    }
                })
    }
    /**
     * Same flow as getCertificationList, applied to organizations and the issuing-organization
     * spinner.
     */
    fun getOrganizationName(){

            val hashMap = JsonObject()
            hashMap.addProperty("active",true)

            BaseUrl.getApiService().getOrganizationName(hashMap)
                .enqueue(object : Callback<OrganizationModel?> {
                    override fun onResponse(call: Call<OrganizationModel?>, response: Response<OrganizationModel?>) {
                        if (response.body() != null) {
                            if ((response.body()!!.getCode()).equals("200")) {

                                organizationModel = response.body()!!.organizationList
                                // Labels are added in list order, which keeps spinner positions
                                // aligned with organizationModel.
                                for (t0042User in organizationModel!!) {
                                    oraganizationStringList.add(t0042User.organizationName)
                                }
                                    val adapterCategory =
                                        ArrayAdapter(
                                            this@AddMyCertificationActivity.applicationContext,
                                            R.layout.simple_spinner_item,
                                            oraganizationStringList
                                        )

                                    val filterSpinner = this@AddMyCertificationActivity.findViewById<Spinner>(
                                        R.id.issue_organization_spinner)
                                    filterSpinner?.adapter = adapterCategory
                                    //for edit
                                    if (certificate!= null)
                                    {
                                        // Selects the edited record's organization by name, with
                                        // the same first-match and -1 behaviour as the
                                        // certification spinner.
                                        var name = oraganizationStringList.indexOf(certificate!!.organizationId.name)
                                        findViewById<Spinner>(
                                            R.id.issue_organization_spinner
                                        ).setSelection(name)
                                    }

                            }
                        }
                    }

                    // On failure organizationModel stays null, so prepareData returns early.
                    override fun onFailure(call: Call<OrganizationModel?>, t: Throwable) {
                        Toast.makeText(applicationContext, "certification list error", Toast.LENGTH_SHORT).show()

                    }
                })

    }
}
