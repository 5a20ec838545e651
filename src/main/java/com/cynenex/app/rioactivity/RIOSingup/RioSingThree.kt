/*
 * Collects the contact-person step of a restaurant sign-up: name, phone and business email, plus
 * restaurant type, cuisine, employee count and, for franchise types, a franchise, and it can also
 * upload a cropped brand image. Business details arrive as intent extras from the previous screen.
 * They are forwarded with the contact data to RioSignFour when the next arrow is tapped. Each
 * lookup list is fetched from the API in onCreate and bound to a spinner, and each selection
 * writes an id and a label into companion-object fields held for the whole process. Image handling
 * runs from the storage permission to the Pix picker, then ImageCropSheet, onImageCropped and a
 * multipart upload, and the preview appears only after the server answers Success.
 */
package com.cynenex.app.rioactivity.RIOSingup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SignupModel.CusineTypeModel
import com.cynenex.app.model.SignupModel.EmployeeDataModel
import com.cynenex.app.model.SignupModel.FranchiseModel
import com.cynenex.app.model.SignupModel.RestaurantModel
import com.cynenex.app.model.UpdateProfileModel.ImageUploadModel
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RioSingThree : BaseActivity() , ImageCroperInterface {
    /**
     * Set only by the phone watcher's afterTextChanged, and it is the last gate before the next
     * screen opens, so a non-empty but malformed phone number blocks navigation without any
     * message.
     */
    var isPhoneNumberValid: Boolean = false
    var isValidWebsite: Boolean = false
    var editContactPersonName: EditText? = null
    var contactPersonName: String? = null
    var contactPersonPhone: String? = null
    var business_email_address: String? = null
    var business_email_address_edit: EditText?=null
    var editContactPersonPhone: EditText? = null
    var spinnerRestaurantType: Spinner? = null
    var cuisine_type_spinner: Spinner? = null
    var total_no_of_employee_spinner: Spinner? = null
    /**
     * The restaurant, cuisine and employee lists are appended to on each response and are built in
     * the same order as their models, so a spinner position indexes both the label list and the
     * model.
     */
    var restaurantListString: ArrayList<String> = ArrayList<String>()
    var cuisineListString: ArrayList<String> = ArrayList<String>()
    var employeeListString: ArrayList<String> = ArrayList<String>()
    var franchiseListString: ArrayList<String> = ArrayList<String>()
    var restaurantModel: RestaurantModel? = null
    var cuisineTypeModel: CusineTypeModel? = null
    var employeeDataModel: EmployeeDataModel? = null
    var franchiseModel: FranchiseModel?=null
    var businessName: String? = null
    var businessDesc: String? = null
    var businessAddress: String? = null
    var businessOwnerName: String? = null
    var buinessPhoneNo: String? = null
    var businessWebUrl: String? = null
    var restaurantType: String? = null
    var cuisineValue: String? = null
    var employeeNo: String? = null
    var nestThirdStep: ImageView? = null
    var imageCroperInterface: ImageCroperInterface? = null
    /**
     * Passed as the pre-selected list to the Pix picker; the list read in onActivityResult is a
     * separate local with the same name.
     */
    var returnValue: ArrayList<String> = ArrayList<String>()
    var imagePath: String? = null
    private var imageUri: Uri? = null
    var imageName: String? = null
    var openGallryTextView: TextView? = null
    var brandImageView: ImageView? = null
    var emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"
    /**
     * Assigned in onImageCropped before the upload; reading it earlier would throw because it is
     * lateinit.
     */
    lateinit var userId: String
    var pattern: String? = "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*\$"
    lateinit var moduleName: String
    /**
     * Holds the latest cropped image so renderImage can show it once the upload succeeds.
     */
    var bitmap: Bitmap? = null
    var matcher: Matcher? = null
    /**
     * Business email received from the previous screen; this value, not the one typed here, is
     * sent on to RioSignFour.
     */
    var email1: String?= null
    var user_Id2: String? = null

    /**
     * Finds views, loads the forwarded business data, starts the three lookup fetches and wires
     * the validation watchers and click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_sing_three_layout)
        Pattern.compile(pattern)

        // The three validation ticks start hidden and appear once their field is first edited.
        val editNameTick: ImageView = findViewById(R.id.contactPersoneNameTick) as ImageView
        editNameTick.visibility = View.GONE
        val editEmailTick: ImageView = findViewById(R.id.contactPersoneEmailTick) as ImageView
        editEmailTick.visibility = View.GONE
        val editPhoneTick: ImageView = findViewById(R.id.contactPersonePhonelTick) as ImageView
        editPhoneTick.visibility = View.GONE




        // Kept as the crop callback handed to ImageCropSheet.
        imageCroperInterface = this
        openGallryTextView = findViewById(R.id.openGallryTextView) as TextView?
        brandImageView = findViewById(R.id.brandImageView) as ImageView?
        spinnerRestaurantType = findViewById(R.id.spinnerRestaurantType) as Spinner?
        cuisine_type_spinner = findViewById(R.id.cuisine_type_spinner) as Spinner?
        total_no_of_employee_spinner = findViewById(R.id.total_no_of_employee_spinner) as Spinner?
        editContactPersonName = findViewById(R.id.editContactPersonName) as EditText?
        editContactPersonPhone = findViewById(R.id.editContactPersonPhone) as EditText?
        business_email_address_edit = findViewById(com.cynenex.R.id.business_email_address_edit) as EditText?
        nestThirdStep = findViewById(R.id.nestThirdStep) as ImageView?
        getBusinessInfoData()
        // The spinner fields must be found before these calls, because each fetch attaches its
        // selection listener through a safe call and would skip a spinner that is still null.
        getRestaurantType_2()
        fetchCuisineType()
        fetchEmployee()
        editContactPersonName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Any edit shows the tick; three or more characters give the valid icon, while fewer,
            // including an emptied field, give the error icon.
            override fun afterTextChanged(s: Editable) {
                val editName: ImageView = findViewById(R.id.contactPersoneNameTick) as ImageView
                editName.visibility = View.VISIBLE
                if (editContactPersonName!!.text.toString().length > 2){
                    val editName: ImageView = findViewById(R.id.contactPersoneNameTick) as ImageView
                    editName.setImageResource(R.drawable.tick_validation)
                }else{
                    val editName: ImageView = findViewById(R.id.contactPersoneNameTick) as ImageView
                    editName.setImageResource(R.drawable.error)
                }
            }
        })


        business_email_address_edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Strings of two characters or fewer only raise the field error and take focus,
            // leaving the icon as it was; longer input is trimmed of leading and trailing
            // whitespace and control characters, then matched against emailPattern.
            override fun afterTextChanged(s: Editable) {
                val editName: ImageView = findViewById(R.id.contactPersoneEmailTick) as ImageView
                editName.visibility = View.VISIBLE
                if (business_email_address_edit!!.text.toString().length > 2) {
                    val valueData = business_email_address_edit!!.text.toString().trim { it <= ' ' }
                    if (valueData.matches(emailPattern.toRegex())) {
                        val data: ImageView = findViewById(R.id.contactPersoneEmailTick) as ImageView
                        data.setImageResource(R.drawable.tick_validation)
                    } else {
                        val data: ImageView = findViewById(R.id.contactPersoneEmailTick) as ImageView
                        data.setImageResource(R.drawable.error)
                    }
                }else{
                    business_email_address_edit?.error = "Enter Email"
                    business_email_address_edit?.requestFocus()
                }
            }
        })

        // Formats the phone number as XXX-XXX-XXXX while typing
        editContactPersonPhone?.addTextChangedListener(object : TextWatcher {
            // Remembers the last character before the edit so onTextChanged can tell a deletion of
            // a hyphen from typing.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val value = charSequence.toString().length
                if (value > 1) {
                    lastChar = charSequence.toString().substring(value-1)
                }
            }

            // Typing 555 makes the length 3, so a hyphen is appended, giving 555-; at 555-123 the
            // length is 7 and a second one is added. Deleting back from 555- leaves lastChar as
            // the hyphen, so no hyphen is put back and the user can erase it.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                val value = charSequence.toString().length
                Log.d("LENGTH",""+value)
                if (!lastChar.equals("-")) {
                    if (value == 3 || value == 7) {
                        // Appending re-enters this watcher, but the new length is 4 or 8, so no
                        // further hyphen is added.
                        editContactPersonPhone?.append("-")
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Only the 12-character XXX-XXX-XXXX shape counts as complete, and a first group
                // of 000 is rejected even then.
                val phoneVal = editable.toString().trim { it <= ' ' }.length
                if (phoneVal == 12) {
                    if (editable.toString().split("-")[0] != "000") {
                        val data: ImageView = findViewById(R.id.contactPersonePhonelTick) as ImageView
                        data.setImageResource(R.drawable.tick_validation)
                        isPhoneNumberValid = true
                        // Keeps letters and digits only, so 555-123-4567 becomes 5551234567; this
                        // is the number forwarded to the next screen.
                        newContactPhoneNumber = editable.toString().filter { it.isLetterOrDigit() }
                        Log.e("===","Contact Person Phone Number :"+newContactPhoneNumber)
                    } else {
                        val data: ImageView = findViewById(R.id.contactPersonePhonelTick) as ImageView
                        data.setImageResource(R.drawable.error)
                        isPhoneNumberValid = false
                    }
                } else {
                    val data: ImageView = findViewById(R.id.contactPersonePhonelTick) as ImageView
                    data.setImageResource(R.drawable.error)
                    isPhoneNumberValid = false
                }
            }
        })





        findViewById<ImageView>(R.id.sing_business_back_img5).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                onBackPressed()
            }

        })
        // The brand image and the gallery text share one flow: ask for the storage permission with
        // request code 1, or open the picker at once if it is already granted.
        brandImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (ContextCompat.checkSelfPermission(
                        this@RioSingThree,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@RioSingThree, arrayOf<String>(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1
                    )
                } else {
                    openGallery()
                }
            }
        })
        openGallryTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (ContextCompat.checkSelfPermission(
                        this@RioSingThree,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@RioSingThree, arrayOf<String>(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1
                    )
                } else {
                    openGallery()
                }
            }
        })
        // Reads the three fields, stores them in the companion object, then checks emptiness in
        // order of name, phone and email, stopping at the first failure with a toast and an error
        // icon.
        nestThirdStep?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                contactPersonName = editContactPersonName!!.text.toString()
                // Removes only hyphens; the value forwarded instead is newContactPhoneNumber,
                // built by the watcher.
                contactPersonPhone = editContactPersonPhone!!.text.toString().replace("-","")
                business_email_address = business_email_address_edit!!.text.toString()
                contact_person_name_str = contactPersonName!!
                contact_person_number = contactPersonPhone!!
                business_email_str = business_email_address!!
                if(contactPersonName!!.isEmpty()){
                    Toast.makeText(
                        this@RioSingThree,
                        "Contact person name required",
                        Toast.LENGTH_SHORT
                    ).show()
                    val data: ImageView = findViewById(R.id.contactPersoneNameTick) as ImageView
                    data.setImageResource(R.drawable.error)
                }else if(contactPersonPhone!!.isEmpty()){
                    Toast.makeText(
                        this@RioSingThree,
                        "Contact phone number required",
                        Toast.LENGTH_SHORT
                    ).show()
                    val data: ImageView = findViewById(R.id.contactPersonePhonelTick) as ImageView
                    data.setImageResource(R.drawable.error)
                }else if(business_email_address!!.isEmpty()){
                    Toast.makeText(
                        this@RioSingThree,
                        "Business email  required",
                        Toast.LENGTH_SHORT
                    ).show()
                    val data: ImageView = findViewById(R.id.contactPersoneEmailTick) as ImageView
                    data.setImageResource(R.drawable.error)
                }else if(isPhoneNumberValid){
                    // The progress dialog is stopped again before startActivity, so it is visible
                    // only while the extras are being put.
                    NotiUtils.showProgress(this@RioSingThree,"Going to Next Page")
                    val intent = Intent(applicationContext, RioSignFour::class.java)
                    // Extra keys end in 1 and differ from the keys read in getBusinessInfoData.
                    intent.putExtra("businessName1",businessName)
                    intent.putExtra("businessDesc1",businessDesc)
                    intent.putExtra("businessAddress1",businessAddress)
                    intent.putExtra("businessOwnerName1",businessOwnerName)
                    intent.putExtra("buinessPhoneNo1",buinessPhoneNo)
                    intent.putExtra("businessWebUrl1",businessWebUrl)
                    intent.putExtra("restaurantType1",restaurantType)
                    intent.putExtra("cuisineValue1",cuisineValue)
                    intent.putExtra("employeeNo1",employeeNo)
                    intent.putExtra("contactPersonName1",contactPersonName)
                    intent.putExtra("contactPersonPhone1", newContactPhoneNumber)
                    intent.putExtra("businessEmailAddress",email1)
                    intent.putExtra("user_Id3",user_Id2)
                    NotiUtils.stopProgress()
                    startActivity(intent)

                }
            }


        })
    }

    /**
     * Copies the extras sent by the previous sign-up screen; any key that is absent leaves its
     * field null, and a null value is forwarded unchanged.
     */
    private fun getBusinessInfoData(){
        businessName = intent.getStringExtra("businessName")
        businessDesc = intent.getStringExtra("businessDesc")
        businessAddress = intent.getStringExtra("businessAddress")
        businessOwnerName = intent.getStringExtra("businessOwnerName")
        buinessPhoneNo = intent.getStringExtra("buinessPhoneNo")
        businessWebUrl = intent.getStringExtra("businessWebUrl")
        email1 = intent.getStringExtra("businessEmaill")
        user_Id2=intent.getStringExtra("user_Id2")
    }
    /**
     * Opens the Pix picker for one picture from the back camera in portrait; request code 100 must
     * match the check in onActivityResult.
     */
    private fun openGallery() {
        val options = Options.init()
            .setRequestCode(100)
            .setCount(1)
            .setFrontfacing(false)
            .setPreSelectedUrls(returnValue)
            .setSpanCount(1)
            .setMode(Options.Mode.Picture)
            .setScreenOrientation(1)
            .setPath("/pix/images")
        Pix.start(this@RioSingThree, options)
    }

    /**
     * Called after a successful upload; it shows the bitmap stored by onImageCropped.
     */
    private fun renderImage() {
        if (bitmap != null) {
            brandImageView?.setImageBitmap(bitmap)
        } else show("ImagePath is null")
    }
    private fun show(message: String) {
        Toast.makeText(this@RioSingThree, message, Toast.LENGTH_SHORT).show()
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Code 1 is the storage request made by both image click handlers; an empty result array, as
     * for a cancelled request, counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) openGallery() else show("Unfortunately You are Denied Permission to Perform this Operataion.")
        }
    }

    /**
     * Only Pix results with code 100 are handled; the first returned path becomes a file Uri for
     * the crop sheet, which gets this activity as its callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val returnValue =
                    data!!.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            val imgPath = returnValue!![0]
            val uri = Uri.fromFile(File(imgPath))
            if (uri != null) {
                val cropSheet = ImageCropSheet(uri,this)
                cropSheet.show(
                    supportFragmentManager,
                    cropSheet.tag
                )
            }
        }
    }

    /**
     * Stores the bitmap, writes it to a file and builds three multipart parts: the image under the
     * form field file, the rioId of Appcontroller, and the module name RIO_DP.
     */
    override fun onImageCropped(bitmap: Bitmap) {
        this.bitmap = bitmap
        userId = Appcontroller.instance.rioId
        moduleName = "RIO_DP"
        val file = bitmapToFile(bitmap)
        if (file == null) {
            show("Something Went Wrong")
            return
        }
        val fileToUpload = MultipartBody.Part.createFormData(
                "file",
                file?.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)
        )
        val pkId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), Appcontroller.instance.rioId)
        val pkModuleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), moduleName)
        uploadImageToServer(fileToUpload, pkId, pkModuleName)
    }
    /**
     * Writes to Profile.jpg in the app's external files directory, so every crop overwrites the
     * same file; PNG is lossless, so the quality argument 0 is ignored.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file1: File? = null
        try {
            file1 = File(applicationContext?.getExternalFilesDir(null).toString() + File.separator + "Profile.jpg")
            file1.createNewFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bitmapdata = bos.toByteArray()
            val fos = FileOutputStream(file1)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            // Errors are logged and null is returned, so an empty or partly written file is never
            // used.
            e.printStackTrace()
            file1 = null
        }
        return file1
    }
    /**
     * Shows a progress dialog, then stops it in every callback branch.
     */
    private fun uploadImageToServer(body: MultipartBody.Part, pkId: RequestBody, moduleName: RequestBody) {
        NotiUtils.showProgress(this, "Upload the image, please wait")
        BaseUrl.getApiService().profileImageUpload(body, pkId, moduleName)?.enqueue(object : Callback<ImageUploadModel> {
            override fun onResponse(call: Call<ImageUploadModel>, response: Response<ImageUploadModel>) {
                val data = response.body()
                // A null body or a message other than Success falls to the else branch, since a
                // null-safe equals on a null string yields false.
                if (data?.responseMessage.equals("Success")) {
                    NotiUtils.stopProgress()
                    Toast.makeText(applicationContext, "Image upload is successful", Toast.LENGTH_SHORT).show()
                    renderImage()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ImageUploadModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Posts fetchType true, fills the restaurant spinner from each item's restaurantType, and
     * registers the selection listener right away, before the response arrives.
     */
    fun getRestaurantType_2() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)
        BaseUrl.getApiService()?.getRestaurantType(jsonObject)!!.enqueue(object : Callback<RestaurantModel> {
            override fun onFailure(call: Call<RestaurantModel>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<RestaurantModel>, response: Response<RestaurantModel>) {
                if (response.body() != null) {
                    restaurantModel = response.body()
                    for (Aba in response.body()!!) {
                        restaurantListString.add(Aba.restaurantType)
                    }
                    val ad = ArrayAdapter(applicationContext, R.layout.simple_spinner_item, restaurantListString)
                    spinnerRestaurantType?.setAdapter(ad)
                }
            }
        })
        spinnerRestaurantType?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Position i indexes the model directly, which holds because the label list was
                // built from the same body in the same order.
                restaurant_type_id_str = restaurantModel?.get(i)?.restaurantTypeId.toString()
                restaurant_type_value_str = restaurantModel?.get(i)?.restaurantType.toString()
                // Only these two exact labels show the franchise views and fetch franchises.
                if (restaurant_type_value_str.equals("Franchise Quick Service") || restaurant_type_value_str.equals("Franchise Sit Down")){
                    val franchise: TextView = findViewById(R.id.franchise_text_view) as TextView
                    franchise.visibility = View.VISIBLE
                    val franchise_spinner: Spinner = findViewById(R.id.franchise_spinner) as Spinner
                    franchise_spinner.visibility = View.VISIBLE
                    getFranchise()
                }else{
                    val franchise: TextView = findViewById(R.id.franchise_text_view) as TextView
                    franchise.visibility = View.GONE
                    val franchise_spinner: Spinner = findViewById(R.id.franchise_spinner) as Spinner
                    franchise_spinner.visibility = View.GONE
                    // Hiding the franchise views also rebinds the spinner to the current
                    // franchiseListString, which still holds the last list fetched.
                    val ad = ArrayAdapter(applicationContext, R.layout.simple_spinner_item, franchiseListString)
                    val franchise_spinner1: Spinner? = findViewById(R.id.franchise_spinner) as Spinner?
                    franchise_spinner1?.setAdapter(ad)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }
    /**
     * Same pattern as the restaurant fetch, with labels taken from each item's name and the
     * selected cuisineId and name saved to the companion object.
     */
    fun fetchCuisineType() {
        val jsonObjectCuisine = JsonObject()
        jsonObjectCuisine.addProperty("fetchType", true)
        BaseUrl.getApiService()?.getCuisineType(jsonObjectCuisine)!!.enqueue(object : Callback<CusineTypeModel?> {
            override fun onFailure(call: Call<CusineTypeModel?>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<CusineTypeModel?>, response: Response<CusineTypeModel?>) {
                if (response.body() != null) {
                    cuisineTypeModel = response.body()
                    for (Aba in response.body()!!) {
                        cuisineListString.add(Aba.name)
                    }
                    val ad = ArrayAdapter(applicationContext, R.layout.simple_spinner_item, cuisineListString)
                    cuisine_type_spinner?.setAdapter(ad)
                }
            }
        })
        cuisine_type_spinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                cuisine_type_id_str = cuisineTypeModel?.get(i)?.cuisineId.toString()
                cuisine_type_value_str = cuisineTypeModel?.get(i)?.name.toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }
    /**
     * Requests the lookup list with code EMPLOY_COUNT and active status, then saves each selected
     * lookupId and lookupValue.
     */
    fun fetchEmployee() {
        val jsonObjectEmployee = JsonObject()
        jsonObjectEmployee.addProperty("status", true)
        jsonObjectEmployee.addProperty("lookupCode", "EMPLOY_COUNT")
        BaseUrl.getApiService()?.getEmployeeCount(jsonObjectEmployee)!!.enqueue(object : Callback<EmployeeDataModel?> {
            override fun onFailure(call: Call<EmployeeDataModel?>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<EmployeeDataModel?>, response: Response<EmployeeDataModel?>) {
                if (response.body() != null) {
                    employeeDataModel = response.body()!!
                    for (Aba in response.body()!!) {
                        employeeListString.add(Aba.lookupValue)
                    }
                    val ad = ArrayAdapter(applicationContext, R.layout.simple_spinner_item, employeeListString)
                    total_no_of_employee_spinner?.setAdapter(ad)
                }
            }
        })
        total_no_of_employee_spinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                no_of_employee_id_str = employeeDataModel?.get(i)?.lookupId.toString()
                no_of_employee_value_str = employeeDataModel?.get(i)?.lookupValue.toString()


            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }

    /**
     * Runs each time a franchise type is picked; it also registers the franchise selection
     * listener again.
     */
    fun getFranchise() {
        val jsonObjectFranchise = JsonObject()
        jsonObjectFranchise.addProperty("fetchType", true)
        BaseUrl.getApiService()?.getFranchise(jsonObjectFranchise)!!.enqueue(object : Callback<FranchiseModel?> {
            override fun onFailure(call: Call<FranchiseModel?>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<FranchiseModel?>, response: Response<FranchiseModel?>) {
                if (response.body() != null) {
                    franchiseModel = response.body()
                    // A fresh list is built for each response, so repeated franchise fetches do
                    // not pile up entries as the other lists do.
                    franchiseListString = ArrayList<String>()
                    for (Aba in response.body()!!) {
                        franchiseListString.add(Aba.name)
                    }
                    val ad = ArrayAdapter(applicationContext, R.layout.simple_spinner_item, franchiseListString)
                    val franchise_spinner: Spinner? = findViewById(R.id.franchise_spinner) as Spinner?
                    franchise_spinner?.setAdapter(ad)
                }
            }
        })
        val franchise_spinner: Spinner? = findViewById(R.id.franchise_spinner) as Spinner?
        franchise_spinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                franchise_id_str = franchiseModel?.get(i)?.franchiseId.toString()
                franchise_value_str = franchiseModel?.get(i)?.name.toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }

    /**
     * A cancelled crop keeps the current bitmap and brand image.
     */
    override fun onCancelled() {

    }
    /**
     * Process-wide holders for the chosen lookup ids and labels and the contact data; they are not
     * tied to an activity instance, so values from an earlier pass stay until overwritten.
     */
    companion object {
        var restaurant_type_id_str: String = ""
        var restaurant_type_value_str: String = ""
        var franchise_id_str = ""
        var franchise_value_str = ""
        var cuisine_type_id_str: String = ""
        var cuisine_type_value_str: String = ""
        var no_of_employee_id_str: String = ""
        var no_of_employee_value_str: String = ""
        var contact_person_name_str: String = ""
        var contact_person_number: String = ""
        var business_email_str: String? = ""
        /**
         * Shared by the phone watcher's callbacks to carry the last character from
         * beforeTextChanged to onTextChanged.
         */
        var lastChar = ""
        var newContactPhoneNumber: String = ""
    }
}
