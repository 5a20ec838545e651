/*
 * Runs the final restaurant sign-up screen: it checks a nine-character TIN, lists the account's
 * documents, uploads a picked PDF for a chosen document, and submits the full sign-up record.
 * onCreate wires every listener and then loads the document list. A list row reaches
 * uploadDocument, which records the document id and opens the file picker. The picked file is
 * copied into app storage and sent as a multipart upload, and the list is fetched again on
 * success. The save button builds one JSON record from static values on RioNextLevelSingup and
 * RioSingThree plus the TIN; once the server accepts it, the dialog's OK writes a Firebase entry
 * and moves on to plan selection.
 */
package com.cynenex.app.rioactivity.RIOSingup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.DocumentAdapterModel
import com.cynenex.app.model.LoginModel
import com.cynenex.app.model.UpdateProfileModel.RioSaveUserNewModel
import com.cynenex.app.model.UpdateProfileModel.UploadResturantDocumentModel
import com.cynenex.app.payment.SubscriptionChoosePlanActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.adapter.DocumentUploadAdapter
import com.cynenex.app.rioactivity.rioprofile.fragment.DocumentUploadInterface
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.sql.Timestamp
import java.text.SimpleDateFormat

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements DocumentUploadInterface itself, so the same instance is handed to every
 * DocumentUploadAdapter through documentInterface, and its uploadDocument override is the entry
 * point for an upload request.
 */
class RioSignFour : BaseActivity(), DocumentUploadInterface {
    var editTinNo: EditText? = null
    /**
     * GetContent launcher registered in onCreate and launched with the "application/pdf" type, so
     * the picker offers PDF content only.
     */
    var firstIntent: ActivityResultLauncher<String>? = null
    /**
     * Absolute path of the copy that getFilePathForN makes in the app's files directory; the
     * picker callback wraps it in a File and uploads only if that file exists.
     */
    var pathOfSelectedFile: String? = null
    /**
     * Display name of the picked content as read by getFilePath; it is null when the provider
     * returns no row.
     */
    var fileName: String? = null
    /**
     * Sent as the "active" flag of the sign-up record and never changes.
     */
    val active = true
    /**
     * Filled from the "businessName1" intent extra; doFirebaseUserentry writes it as the Firebase
     * username.
     */
    var businessName: String? = null
    var businessOwnerName: String? = null
    var buinessPhoneNo: String? = null
    var businessWebUrl: String? = null
    var restaurantType: String? = null
    var cuisineValue: String? = null
    var employeeNo: String? = null
    var contactPersonName: String? = null
    var contactPersonPhone: String? = null
    var businessDesc: String? = null
    var businessAddress: String? = null
    /**
     * Read from the "user_Id3" intent extra, falling back to 0 when the extra is missing.
     */
    var user_Id: Int? = 0
    var firstdocView: TextView? = null
    var secondDocView: TextView? = null
    var saveRioData: ImageView? = null
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reacts only to
     * results that carry this code.
     */
    private val pickFiles = 100
    var emailAddress: String? = null
    /**
     * Set to this activity in onCreate and passed to every adapter built in getDocumentList. It
     * must be set before the list loads, because those callbacks unwrap it with !!.
     */
    var documentInterface: DocumentUploadInterface? = null
    var rio_document_recycler: RecyclerView? = null

    /**
     * Id of the document row being uploaded. uploadDocument stores it before the picker opens, and
     * it is sent as the docId part; it keeps its last value between uploads.
     */
    var selectedDocumentId: String = ""

    var lookupId = 0
    var lookupCode: String? = null
    var lookupValue: String? = null
    var createdTs: String? = null


    var t0040UserCreatedBy_User_Id = 0
    var restaurantTypeId = 0
    var cuisineId = 0
    var firstImageBtn: ImageView? = null
    var secondImageBtn : ImageView? = null
    var offerPostingEnabled : Boolean = false

    /**
     * Both picker entry points set this to "firstButton", and the picker callback uploads only
     * when it holds that value.
     */
    var checkButton: String? = null

    var franchiseId = 0



    /**
     * Set to Appcontroller's rioId when a file is picked; inside the upload branch a local of the
     * same name shadows it.
     */
    var userId : String = ""
    /**
     * Set to "RIO_DOCUMENTS" when an upload starts; the module part sent to the server is built
     * from the same literal.
     */
    var moduleName : String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_singup_four_activity)
        // TIN number tick
        (findViewById<View>(R.id.tinNoTick) as ImageView).visibility = View.GONE

        // The TIN field and the save button are looked up through com.cynenex.R ids, while the
        // layout and the other views use the app's R class.
        editTinNo = findViewById<EditText>(com.cynenex.R.id.editTinNo)


        saveRioData = findViewById<ImageView>(com.cynenex.R.id.saveRioData)
        documentInterface = this

        rio_document_recycler = findViewById(R.id.rio_document_recycler)
        // The layout manager is set here, before getDocumentList at the end of onCreate installs
        // an adapter. The list callbacks dereference this view with !!.
        rio_document_recycler!!.layoutManager = LinearLayoutManager(this)


        // Sets the static isffirstProfileUpdate flag on RioHomeActivity as soon as this screen is
        // created.
        RioHomeActivity.isffirstProfileUpdate = true

        // Intent extras are copied into fields first. getCurrentTimestamp then stores createdTs,
        // and updateLoginInformation sends the FCM token in the background without blocking setup.
        getRestaurantAndBusinessData()
        getCurrentTimestamp()
        updateLoginInformation()
        (findViewById<View>(R.id.rio_singup_back) as ImageView).setOnClickListener(View.OnClickListener { onBackPressed() })

        // The tick icon stays hidden until the first edit. From then on, every change shows it and
        // switches between the tick and the error image.
        editTinNo?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                (findViewById<View>(R.id.tinNoTick) as ImageView).visibility = View.VISIBLE
                val cmNumber = editTinNo!!.text.toString()
                // Only the trimmed length is checked, not the characters. For example, "12345678 "
                // has nine characters but trims to eight, so it shows the error image, while
                // "123456789" shows the tick.
                if (cmNumber.trim().length == 9) {
                    (findViewById<View>(R.id.tinNoTick) as ImageView).setImageResource(R.drawable.tick_validation)
                } else {
                    (findViewById<View>(R.id.tinNoTick) as ImageView).setImageResource(R.drawable.error)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


        // When the user backs out of the picker, the callback receives a null Uri and all of the
        // work below is skipped.
        firstIntent= registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            // Handle the returned Uri
            Log.e("", "");

            if (uri != null) {
                userId = Appcontroller.getInstance().rioId

                // The display name and the storage copy come from two separate queries. The upload
                // uses the copy's File.name, which getFilePathForN derives from the same display
                // name.
                uri.let { returnUri ->
                    // Get the file name from the Uri
                    fileName = getFilePath(this@RioSignFour, returnUri)

                    // Copy the picked content into app storage and keep its path
                    pathOfSelectedFile = getFilePathForN(
                        returnUri,
                        this@RioSignFour
                    )
                }

                // When the copy fails, getFilePathForN deletes the file but still returns its
                // path, so exists() is false and no request is sent.
                var file: File = File(pathOfSelectedFile)

                // String?.equals is null-safe here, so a checkButton that was never set simply
                // fails the test.
                if (checkButton.equals("firstButton") && file.exists()){
                    moduleName = "RIO_DOCUMENTS"
                    // Every part, including the plain text fields, is sent with the
                    // multipart/form-data media type.
                    val requestBody: RequestBody = file.asRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )
                    val fileSend: MultipartBody.Part = MultipartBody.Part.createFormData(
                        /* name = */ "file",
                        /* filename = */ file.name,
                        /* body = */ requestBody
                    )

                    // This local shadows the userId field; the server receives Appcontroller's
                    // current rioId as text.
                    val userId: RequestBody = Appcontroller.getInstance().rioId.toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    val module: RequestBody = "RIO_DOCUMENTS".toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    // docId comes from selectedDocumentId, which uploadDocument set, and it ties
                    // the file to the row that was tapped.
                    val doId = selectedDocumentId.toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    // validFrom is the current epoch time in milliseconds as a decimal string.
                    // validTill passes on Appcontroller.oneMonthAfter unchanged.
                    val docUploadStartDate = System.currentTimeMillis().toString().toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    val docUploadEndDate = Appcontroller.getInstance().oneMonthAfter.toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    // createdBy is Appcontroller's userId_2, the same id that the sign-up and FCM
                    // requests send as user_Id.
                    val loggedInUser = Appcontroller.getInstance().userId_2.toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )

                    val date = Appcontroller.getInstance().oneMonthAfter

                    val second: Long = System.currentTimeMillis()

                    val sec = System.currentTimeMillis()

                    // createdDate is a second reading of the clock, so it can be a few
                    // milliseconds later than validFrom.
                    val createdData = System.currentTimeMillis().toString().toRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )


                    // The argument order must match the parameters of
                    // uploadRestaurantDocumentToServer: file, rioId, module, docId, validFrom,
                    // validTill, createdBy, createdDate.
                    uploadRestaurantDocumentToServer(
                        fileSend, userId, module, doId, docUploadStartDate, docUploadEndDate, loggedInUser, createdData
                    )
                }

            }
        }

        // Tapping save does nothing unless the trimmed TIN has exactly nine characters; no message
        // is shown in the other case.
        saveRioData?.setOnClickListener(View.OnClickListener {
            val cmNumber = editTinNo!!.text.toString()
            if (cmNumber.trim().length == 9) {


                val js = JsonObject()
                // Most values are read from static fields on RioNextLevelSingup and RioSingThree
                // rather than from the intent extras copied into this activity's fields.
                js.addProperty("rioId", Appcontroller.getInstance().rioId)
                js.addProperty("businessName" , RioNextLevelSingup.business_name_str)
                js.addProperty("address" , RioNextLevelSingup.business_address_str)
                js.addProperty("state" , RioNextLevelSingup.map_state)
                js.addProperty("line1" , RioNextLevelSingup.map_line_one)
                js.addProperty("line2" , RioNextLevelSingup.map_line_two)
                js.addProperty("city" , RioNextLevelSingup.map_city)
                js.addProperty("country" , RioNextLevelSingup.map_country)
                js.addProperty("zip" , RioNextLevelSingup.map_zip)
                js.addProperty("desc" , RioNextLevelSingup.business_description_str)
                js.addProperty("owner" , RioNextLevelSingup.business_owner_name_str)
                js.addProperty("phoneNumber" , RioNextLevelSingup.business_phone_number_str)
                js.addProperty("locCoord" ,RioNextLevelSingup.map_locCoord)
                js.addProperty("site_url" , RioNextLevelSingup.business_website_str)
                js.addProperty("county" , RioNextLevelSingup.map_county_str)
                js.addProperty("active" , active)
                // The TIN is sent trimmed, as the same string whose length passed the check above.
                js.addProperty("tinNumber" , cmNumber.trim())
                js.addProperty("emailAddress" ,RioSingThree.business_email_str)
                js.addProperty("contactPersonName" , RioSingThree.contact_person_name_str)
                js.addProperty("contactPersonNumber" , RioSingThree.contact_person_number)
                js.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

                // Each nested object pairs an id with its display value for a linked record:
                // creator user, restaurant type, cuisine, employee-count lookup and franchise.
                val js_t0040UserCreatedBy = JsonObject()
                js_t0040UserCreatedBy.addProperty("user_Id" , Appcontroller.getInstance().userId_2)


                js.add("t0040UserCreatedBy" , js_t0040UserCreatedBy)

                val js_t004RestaurantType0Obj = JsonObject()
                js_t004RestaurantType0Obj.addProperty("restaurantTypeId", RioSingThree.restaurant_type_id_str)
                js_t004RestaurantType0Obj.addProperty("restaurantType",  RioSingThree.restaurant_type_value_str)
                js.add("t0045RestaurantTypeObj", js_t004RestaurantType0Obj)

                val js_t0047CuisineTypeObj = JsonObject()
                js_t0047CuisineTypeObj.addProperty("cuisineId" , RioSingThree.cuisine_type_id_str)
                js_t0047CuisineTypeObj.addProperty("name" , RioSingThree.cuisine_type_value_str)
                js.add("t0047CuisineTypeObj", js_t0047CuisineTypeObj)


                val js_empCountObj = JsonObject()
                js_empCountObj.addProperty("lookupId" , RioSingThree.no_of_employee_id_str)
                // The employee count is sent as a lookup entry under the fixed code
                // "EMPLOY_COUNT".
                js_empCountObj.addProperty("lookupCode" , "EMPLOY_COUNT")
                js_empCountObj.addProperty("lookupValue" , RioSingThree.no_of_employee_value_str)
                js.add("noOfEmployees" , js_empCountObj)

                // Fixed defaults for a new account: English as the language, offer posting off, an
                // empty PayPal account and a 0.0 rating.
                js.addProperty("preferredLanguage" , "ENGLISH")
                js.addProperty("offerPostingEnabled" , false)
                js.addProperty("payPalAccount" , "")
                js.addProperty("averageRating" , 0.0)

                val js_franchiseObj = JsonObject()
                js_franchiseObj.addProperty("name" , RioSingThree.franchise_value_str)
                js_franchiseObj.addProperty("franchiseId" , RioSingThree.franchise_id_str)
                js.add("t0046FranchiseListObj" , js_franchiseObj)

                // websiteUrl repeats the value already sent as site_url.
                js.addProperty("websiteUrl" , RioNextLevelSingup.business_website_str)
                js.addProperty("cynenexId" , Appcontroller.getInstance().cynenexId)

                // Every response and failure branch below calls stopProgress.
                NotiUtils.showProgress(this, "Sign up....Please Wait")

                val responseCalling: Call<RioSaveUserNewModel> =
                    BaseUrl.getApiService().saveRioUserNew(js)
                responseCalling.enqueue(object : Callback<RioSaveUserNewModel> {
                    override fun onResponse(
                        call: Call<RioSaveUserNewModel?>,
                        response: Response<RioSaveUserNewModel?>
                    ) {
                        val os = response.body()
                        NotiUtils.stopProgress()
                        val message = os?.responseMessage
                        // Success is recognised only by the exact message "Record saved
                        // successfully". A null body gives a null message, which falls through to
                        // the last branch.
                        if (message.equals("Record saved successfully")) {

                            val oSuserId = os?.rioId
                            // The rioId returned by the server replaces Appcontroller's, so later
                            // reads of Appcontroller.getInstance().rioId get the saved account's
                            // id.
                            Appcontroller.getInstance().rioId = oSuserId!!

                            // Navigation waits for the user: only the OK action dismisses the
                            // dialog and calls doFirebaseUserentry, which leaves this screen once
                            // its write completes.
                            CustomAlertUtils.showCustomDialog(this@RioSignFour,
                                R.drawable.tick,
                                "Thank You ",
                                "Thank you for signing up with us we will review and make your profile active within 24hrs" ,
                               getString(R.string.ok), null, false, {cDialog->

                                    CustomAlertUtils.mdialog!!.dismiss()

                                doFirebaseUserentry()

                                }, {cDialog->})



                           // This toast appears immediately, alongside the dialog.
                           Toast.makeText(this@RioSignFour, "Record saved successfully", Toast.LENGTH_SHORT).show()




                        } else if (message.equals("Record save failed !")) {
                            // The known failure text gets a fixed toast; any other message is
                            // shown exactly as the server sent it.
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                this@RioSignFour, "Record save failed !",
                                Toast.LENGTH_SHORT
                            ).show()
                            NotiUtils.stopProgress()
                        } else {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                this@RioSignFour, message,
                                Toast.LENGTH_SHORT
                            ).show()
                            NotiUtils.stopProgress()
                        }
                    }

                    // Retrofit calls onFailure for network errors and for errors while building
                    // the request or parsing the response; the toast shows the Throwable's
                    // message.
                    override fun onFailure(call: Call<RioSaveUserNewModel?>, t: Throwable) {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@RioSignFour,
                            "Error is :" + t.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        NotiUtils.stopProgress()
                    }
                })
            }
        })

        firstImageBtn?.setOnClickListener(){
            editTinNo!!.clearFocus()
            checkButton = "firstButton"

            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    pickFiles
                )
            } else {
                firstIntent!!.launch("application/pdf")
            }

        }


        getDocumentList()
    }

    /**
     * Sends one picked file and its metadata as a multipart request through
     * uploadRestaurantDocument. A "Success" message toasts and fetches the document list again;
     * any other message, or a failure, closes the progress dialog and toasts the text.
     */
    private fun uploadRestaurantDocumentToServer(
        file: MultipartBody.Part,
        rioId: RequestBody,
        moduleNam: RequestBody,
        docId: RequestBody,
        validFrom: RequestBody,
        validTill: RequestBody,
        createdBy: RequestBody,
        createdDate: RequestBody
    ) {

        NotiUtils.showProgress(this, "Uploading Restaurant Document... Please Wait")


        val uploadRestaurantDocumentModelCall: Call<UploadResturantDocumentModel> =
            BaseUrl.getApiService().uploadRestaurantDocument(file, rioId, moduleNam, docId, validFrom, validTill, createdBy, createdDate)


        uploadRestaurantDocumentModelCall.enqueue(object : Callback<UploadResturantDocumentModel?> {
            override fun onResponse(call: Call<UploadResturantDocumentModel?>, response: Response<UploadResturantDocumentModel?>) {
                val rm: UploadResturantDocumentModel? = response.body()

                var responseMessage : String? = rm?.responseMessage

                // The success branch does not close the progress dialog itself; getDocumentList
                // opens its own, and its callbacks call stopProgress.
                if (responseMessage.equals("Success")){
                    Toast.makeText(this@RioSignFour, "Document upload is successful", Toast.LENGTH_SHORT).show()
                    getDocumentList()

                }else{
                    NotiUtils.stopProgress()
                    Toast.makeText(this@RioSignFour, "Error is "+responseMessage, Toast.LENGTH_SHORT).show()

                }
            }
            override fun onFailure(call: Call<UploadResturantDocumentModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RioSignFour, "Exception is :" + t.localizedMessage, Toast.LENGTH_SHORT).show()


            }
        })

    }


    // Show Document Recycler
    fun getDocumentList() {
        // Fetches the documents for Appcontroller's current rioId. Any response replaces the
        // adapter, with the server's list on "success" and an empty list otherwise, while a
        // network failure keeps the current adapter and only toasts.
        NotiUtils.showProgress(this, "Loading......")

        val js = JsonObject()
        js.addProperty("rioId", Appcontroller.getInstance().rioId)



        val responseCalling: Call<DocumentAdapterModel> =
            BaseUrl.getApiService().getDocumentList(js)
        responseCalling.enqueue(object : Callback<DocumentAdapterModel> {
            override fun onResponse(
                call: Call<DocumentAdapterModel?>,
                response: Response<DocumentAdapterModel?>
            ) {
                NotiUtils.stopProgress()
                val os = response.body()
                val code = os?.responseMessage


                // The match is case-sensitive: this call expects lowercase "success", whereas the
                // upload response expects "Success".
                if (code.equals("success")) {

                    // A successful response with no list still gets an adapter, built over an
                    // empty ArrayList.
                    if (os!!.rioDocumentList != null)
                    {
                        rio_document_recycler!!.adapter = DocumentUploadAdapter(
                            this@RioSignFour,
                            os.rioDocumentList,documentInterface!!
                        )
                    }else {
                        rio_document_recycler!!.adapter = DocumentUploadAdapter(
                            this@RioSignFour,
                            ArrayList(),documentInterface!!)

                    }

                } else {
                    Toast.makeText(this@RioSignFour, "Something Went Wrong", Toast.LENGTH_SHORT)
                        .show()

                    rio_document_recycler!!.adapter = DocumentUploadAdapter(
                        this@RioSignFour,
                        ArrayList(),documentInterface!!
                    )
                }
            }

            override fun onFailure(call: Call<DocumentAdapterModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    this@RioSignFour,
                    "Error  is :" + t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }


    //Push User Data to Firebase
    fun doFirebaseUserentry() {
        // Writes businessName to Users/<user_id>/MyUsers/<rio_id>/username in Firebase Realtime
        // Database. Both keys come from Preference with "0" as the fallback, for example stored
        // ids 15 and 42 give Users/15/MyUsers/42/username. The keys are not taken from
        // Appcontroller's rioId.
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val databaseReference: DatabaseReference = firebaseDatabase.getReference("Users")
        val myUsers: DatabaseReference = databaseReference.child(
            Preference.getPreferenceValue(applicationContext, "user_id", "0").toString() + "")
            .child("MyUsers")
        val mychildRef: DatabaseReference = myUsers.child(
            Preference.getPreferenceValue(applicationContext, "rio_id", "0").toString())


        mychildRef.child("username").setValue(businessName)
            .addOnCompleteListener(object : OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    // Only a successful write leaves sign-up: SubscriptionChoosePlanActivity
                    // starts, and finishAffinity closes this activity and those below it in the
                    // task. A failed write just closes the progress dialog and stays here.
                    if (task.isSuccessful()) {
                        NotiUtils.stopProgress()

                        startActivity(Intent(this@RioSignFour, SubscriptionChoosePlanActivity::class.java))

                        finishAffinity()
                    } else {
                        NotiUtils.stopProgress()
                    }
                }
            })


    }

    @SuppressLint("Range")
    private fun getFilePathForN(uri: Uri, context: Context): String {
        // Obtain a reference to the file from the content URI
        val cursor: Cursor = context.contentResolver
            .query(uri, null, null, null, null)!!

        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor, get the data,
         * and copy the content into the app's files directory.
         */
        val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
        // Only the first row of the query result is read.
        cursor.moveToFirst()
        // File(...).name keeps only the last path segment of the display name, so the copy always
        // lands directly in filesDir.
        val name: String = File(cursor.getString(nameIndex)).name
        val size: String = java.lang.Long.toString(cursor.getLong(sizeIndex))
        cursor.close()
        // An existing file with the same name in filesDir is overwritten, because FileOutputStream
        // truncates it on open.
        val file = File(context.filesDir, name)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            // available() is only an estimate of the bytes readable without blocking, and it is
            // used just to size the buffer.
            val bytesAvailable: Int = inputStream!!.available()

            // A zero-length buffer would never reach the end of the stream
            val bufferSize = Math.max(Math.min(bytesAvailable, maxBufferSize), 1024)
            // Worked sizes: available 0 gives a 1024-byte buffer, 300000 gives 300000, and 5 MB is
            // capped at 1048576.
            val buffers = ByteArray(bufferSize)
            // Reads until read() returns -1 and writes only the bytes read on each pass, so the
            // final partial buffer adds no padding.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            Log.e("File Path", "Path " + file.path)
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
            // Any copy error removes the partial file, so the caller's exists() check fails, yet
            // the path below is still returned.
            file.delete()
            Toast.makeText(context, "Unable to read the selected file", Toast.LENGTH_SHORT).show()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
        return file.path
    }
    /**
     * Returns the DISPLAY_NAME of the content URI's first row, or null when the query yields no
     * cursor or no rows. The cursor is closed in finally even if reading throws, and a null uri
     * throws at !! before any query.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {
        //query the given uri..
        var cursor: Cursor? = null
        val filePathColumn = arrayOf(OpenableColumns.DISPLAY_NAME)
        var filename: String? = null
        try {
            cursor = context.contentResolver
                .query(uri!!, filePathColumn, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(filePathColumn[0])
                filename = cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return filename
    }

    /**
     * Copies business and contact details from the launching intent's extras into fields. A
     * missing string extra leaves its field null, and a missing "user_Id3" leaves user_Id at 0.
     */
    private fun getRestaurantAndBusinessData() {
        businessName = intent.getStringExtra("businessName1")
        businessDesc = intent.getStringExtra("businessDesc1")
        businessAddress = intent.getStringExtra("businessAddress1")
        businessOwnerName = intent.getStringExtra("businessOwnerName1")
        buinessPhoneNo = intent.getStringExtra("buinessPhoneNo1")
        businessWebUrl = intent.getStringExtra("businessWebUrl1")

        restaurantType = intent.getStringExtra("restaurantType1")
        cuisineValue = intent.getStringExtra("cuisineValue1")
        employeeNo = intent.getStringExtra("employeeNo1")
        contactPersonName = intent.getStringExtra("contactPersonName1")
        contactPersonPhone = intent.getStringExtra("contactPersonPhone1")


        emailAddress = intent.getStringExtra("businessEmailAddress")

        user_Id = intent.getIntExtra("user_Id3",0);
    }

    // get current date time with Date()
    private fun getCurrentTimestamp() {
        // The pattern orders the year, then the day of the month, then the month, separated by
        // hyphens.
        val dateFormat = SimpleDateFormat("yyyy-dd-MM")
        // The result stays in createdTs; the sign-up payload takes created_dttm from
        // Appcontroller's currentTimestamp instead.
        createdTs = dateFormat.format(Timestamp(System.currentTimeMillis()))

        Log.e("====", "Date is " + createdTs)
    }


    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantedResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults)
        // Handles only the pickFiles request. An empty result array (an interrupted request) or a
        // refusal shows a toast, and a grant does not reopen the picker, so the user has to tap
        // again.
        if (requestCode == pickFiles) {
            if (grantedResults.isEmpty() || grantedResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Unfortunately You are Denied Permission to Perform this Operation.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Attaches three triggers that each run setLengthError on this field: losing focus, the IME
     * Done action, and the Enter key.
     */
    fun filterMinLength(editText: EditText, minLength: Int) {
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, b: Boolean ->
                if (!b) {
                    setLengthError(
                        editText,
                        minLength
                    )
                }
            }
        editText.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setLengthError(editText, minLength)
            }
            // Returning false lets the IME action continue with its default handling after the
            // check.
            false
        }
        editText.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        setLengthError(
                            editText,
                            minLength
                        )
                        // Enter is consumed on key-down so it has no further effect on the field;
                        // the matching key-up falls through and returns false.
                        return@setOnKeyListener true
                    }

                    else -> {}
                }
            }
            false
        }
    }

    /**
     * Sets or clears the field's error by trimmed length. For example, with minLength 9, "abc"
     * gets "minimum length 9 characters.", while "123456789" hides the keyboard, toasts the text
     * and clears the error.
     */
    fun setLengthError(editText: EditText, minLength: Int) {
        var error: String? = null
        try {
            val fullName = editText.text.toString()
            val text = fullName.trim()
            if (text.length < minLength) {
                error = "minimum length $minLength characters."
            } else {
                hideSoftKeyboard(editText.context, editText)
                Toast.makeText(
                    editText.context, "You submitted : $text",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            error = "minimum length $minLength characters."
        }
        // A null error clears any error icon already shown on the field.
        editText.error = error
    }


    fun hideSoftKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so the keyboard is hidden for the window that holds this
        // field.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }


    // Update FCM Token
    fun updateLoginInformation() {
        // Sends the stored FCM token for Appcontroller's userId_2 as an "UPDATE_FCM" request with
        // loginHistoryId 0. Neither callback changes any state, even when the response code is
        // "200".
        val js = JsonObject()
        js.addProperty("loginHistoryId", 0)
        js.addProperty("fcmToken", getApp().appPreference!!.fcmToken)

        val t0040_UserObj = JsonObject()
        t0040_UserObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)

        js.add("t0040_UserObj", t0040_UserObj)

        js.addProperty("moduleName", "UPDATE_FCM")

        val responseCalling = BaseUrl.getApiService().updateLoginInformation(js)
        responseCalling.enqueue(object : Callback<LoginModel> {
            override fun onResponse(call: Call<LoginModel?>, response: Response<LoginModel?>) {
                val loginModel = response.body()

                if (loginModel != null) {
                    if (loginModel.code == "200") {
                    }
                }
            }

            override fun onFailure(call: Call<LoginModel?>, t: Throwable) {
            }
        })
    }

    /**
     * Stores docId for the multipart request, removes focus from the TIN field and sets
     * checkButton, so the picker callback will upload the chosen file.
     */
    override fun uploadDocument(docId: String) {
        selectedDocumentId = docId

        editTinNo!!.clearFocus()
        checkButton = "firstButton"

        // The storage permission is checked only below Android 10 (API 29). For example, on API 28
        // without the grant the permission dialog appears instead of the picker; from API 29 on,
        // the picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                pickFiles
            )
        } else {
            firstIntent!!.launch("application/pdf")
        }

    }

}
