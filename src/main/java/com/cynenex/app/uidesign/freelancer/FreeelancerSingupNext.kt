/*
 * Collects the second step of a freelancer sign-up (address, phone, gender, language, citizenship
 * and work-permission toggles and a work-distance slider), checks it, and posts it as one JSON
 * body. If the server returns the exact success message, it stores the returned rifId with type
 * "RIF" and opens the subscription plan screen. The address parts and several entered values live
 * in companion fields, so they outlive this screen, and onResume rebuilds the address field from
 * them each time the screen comes back. A separate path handles a profile picture: permission
 * check, Pix picker with request code 100, crop sheet, then onImageCropped writes the bitmap to a
 * file and uploads it as a multipart form. onCreate also sends the device's FCM token to the
 * server.
 */
package com.cynenex.app.uidesign.freelancer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LoginModel
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.payment.SubscriptionChoosePlanActivity
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifNextLevelSignupModel
import com.cynenex.app.utils.Utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ImageCroperInterface so the ImageCropSheet opened in onActivityResult can hand the
 * cropped bitmap back through onImageCropped, or call onCancelled, which does nothing here.
 */
class FreeelancerSingupNext : BaseActivity(), ImageCroperInterface {
    private var fileName: String? = null
    var pathOfSelectedFile: String? = null
    lateinit var profile_tab_layout: TabLayout
    private var cynenex_Id: TextView? = null
    private var businessAddress: TextView? = null
    private var ratingBar: RatingBar? = null
    private var review: TextView? = null
    /**
     * Holds whatever setReturnValue stores. onActivityResult reads the picker paths into a local
     * of the same name, so picking an image does not change this field.
     */
    private var returnValue: ArrayList<String> = arrayListOf()
    private var bitmap: Bitmap? = null
    /**
     * Read and written only through getUserId_2 and setUserId. It is separate from
     * Appcontroller.instance.userId_2, which is the id the requests send.
     */
    private var userId: Int? = 0
    /**
     * Assigned "RIF_DP" in onImageCropped just before use. Reading it before any crop throws,
     * because it is lateinit.
     */
    lateinit var moduleName1 :String
    /**
     * Set only by the phone TextWatcher's afterTextChanged. The submit button refuses to send
     * while it is false.
     */
    var isValidPhoneNumber = false

    /**
     * Companion fields are static, so every instance shares them and they keep their values after
     * this screen is finished. While the process lives, a later pass through the form starts with
     * what the previous one left.
     */
    companion object{
        var us_citizin_toggel: Boolean = false
        var legal_work_toggel: Boolean = false
        /**
         * Starts at 0 and changes only when the user lifts a finger from the seek bar. Submission
         * treats 0, including a drag back to 0, as no distance and shows "Select Distance".
         */
        var seekbarVlaue: Int? = 0
        /**
         * map_address is overwritten from the location field on submit. The other map_ parts are
         * sent as separate address fields and also feed onResume's display text.
         */
        var map_address: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_state: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_locCoord: String? = ""
        var map_county_str: String? = ""
        /**
         * Holds the phone field's last character from just before an edit, updated only while the
         * field has at least two characters. The watcher uses it to tell a backspace over a dash
         * from normal typing.
         */
        var lastChar: String = ""
        var rif_phone_str: String = ""
        var gender_str: String = ""
        var language_str: String = ""
        var fname_str: String? = ""
        var lname_str:String? = ""
        var map_latitude:Double? = null
        var map_longitude :Double?= null
        /**
         * When true, the submission is sent as an upgrade of an existing foodie account instead of
         * a plain freelancer record.
         */
        var yesFoodieupgrade: Boolean = false
        /**
         * A Kotlin function named setYesFoodieupgrade would have the same JVM signature as the
         * property's generated setter. JvmName gives it the Java name yesFoodieupgradeTo to avoid
         * the clash.
         */
        @JvmName("yesFoodieupgradeTo") fun setYesFoodieupgrade(value: Boolean) { yesFoodieupgrade = value }
    }

    var latitude: String = ""

    var longitude: String = ""
    var alertDialog: AlertDialog? = null
    private var tokenToUpdateToFirebase: String? = null
    var seekbar: SeekBar? = null


    var stringList: List<Int> = ArrayList()


    /**
     * Wires every listener on the form. getFreelancerData runs here, before the submit button can
     * be pressed, because the names it reads go into the request body.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.freelancer_singup_next_layout)
        setContentView(R.layout.freelancer_singup_next_layout)
        // Both validation ticks start hidden. The phone tick appears on the first edit of the
        // phone field.
        findViewById<ImageView>(R.id.rifLocationTick).visibility = View.GONE
        findViewById<ImageView>(R.id.rifPhoneNextTick).visibility = View.GONE
        RioHomeActivity.isffirstProfileUpdate = true
        findViewById<ImageView>(R.id.freelancer_next_singup_back).setOnClickListener {
            onBackPressed()
        }
        getFreelancerData()
        findViewById<ToggleButton>(R.id.usCititzenToggelRif).setOnCheckedChangeListener { buttonView, isChecked ->
            us_citizin_toggel = true
        }
        findViewById<ToggleButton>(R.id.legalToggelRif).setOnCheckedChangeListener { buttonView, isChecked ->
            legal_work_toggel = true
        }
        seekbar = findViewById(R.id.seekbar)
        if (seekbar != null) {
            seekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                }
                override fun onStartTrackingTouch(seek: SeekBar?) {
                }
                override fun onStopTrackingTouch(seek: SeekBar?) {
                    // Only the final position after a drag is kept. Intermediate progress in
                    // onProgressChanged is ignored.
                    seekbarVlaue = seek?.progress
                    Log.e("===","Seekbar value is :"+seekbarVlaue)
                }
            })
        }

        // Checks run in a fixed order and stop at the first failure: address, empty phone, gender,
        // language, distance, then phone format. The progress dialog is shown and the request is
        // built only when all of them pass.
        findViewById<ImageView>(R.id.rifNextStepOne).setOnClickListener {
            // The trim matters because onResume fills this field with the map parts joined by
            // spaces. With every part empty the text is six spaces, which trims to "" and fails
            // the address check.
            map_address = findViewById<EditText>(R.id.tvRifLocation).text.toString().trim()
            // Dashes inserted by the watcher are removed before sending, so "555-123-4567" is sent
            // as "5551234567".
            rif_phone_str = findViewById<EditText>(R.id.rifPhoneNumber).text.toString().replace("-","")
            gender_str = findViewById<Spinner>(R.id.genderSpinnerRif).selectedItem.toString()
            language_str = findViewById<Spinner>(R.id.languageSpinnerRif).selectedItem.toString()
            us_citizin_toggel = us_citizin_toggel
            legal_work_toggel = legal_work_toggel
            Log.e("========","==========")
            if (map_address!!.isEmpty()) {
                Toast.makeText(this, "Address cannot be empty", Toast.LENGTH_SHORT).show()
            } else {
               if(rif_phone_str.isEmpty()){
                   findViewById<EditText>(R.id.rifPhoneNumber).error = "Phone no is Required"
                   findViewById<EditText>(R.id.rifPhoneNumber).requestFocus()
               }
                else{
                if (gender_str.isEmpty()) {
                    Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show()
                } else {
                    if (language_str.isEmpty()) {
                        Toast.makeText(this, "Select Language", Toast.LENGTH_SHORT).show()
                    } else {
                            if (seekbarVlaue != 0) {
                                // The watcher sets this flag only when the text is 12 characters
                                // (ten digits and two dashes) and the first group is not "000".
                                if (isValidPhoneNumber){
                                Utils.showProgress(this@FreeelancerSingupNext, "Registering Data....Please Wait")
                                var jsonObject = JsonObject()
                                jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
                                jsonObject.addProperty("fname", fname_str)
                                jsonObject.addProperty("lname", lname_str)
                                jsonObject.addProperty("address", map_address)
                                jsonObject.addProperty("phoneNumber", rif_phone_str)
                                jsonObject.addProperty("gender", gender_str)
                                jsonObject.addProperty("active", "true")
                                // The toggles are read from isChecked at submit time, not from the
                                // companion flags their listeners set.
                                jsonObject.addProperty("usCitizen", findViewById<ToggleButton>(R.id.usCititzenToggelRif).isChecked)
                                jsonObject.addProperty("legalToWorkInUS", findViewById<ToggleButton>(R.id.legalToggelRif).isChecked)
                                jsonObject.addProperty("preferredLanguage", language_str)
                                jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
                                jsonObject.addProperty("desiredWorkDistance", seekbarVlaue.toString())
                                jsonObject.addProperty("state", map_state)
                                jsonObject.addProperty("line1", map_line_one)
                                jsonObject.addProperty("line2",map_line_two)
                                jsonObject.addProperty("city",map_city)
                                jsonObject.addProperty("country",map_country)
                                jsonObject.addProperty("zip",map_zip)
                                jsonObject.addProperty("locCoord",map_locCoord)
                                jsonObject.addProperty("county",map_county_str)
                                jsonObject.addProperty("paginationFlag",false)
                                // Gson's JsonObject.addProperty replaces an existing key. On an
                                // upgrade, rifId therefore becomes 0, and fname and lname come
                                // from the foodie profile instead of the intent extras. The
                                // foodieProfileObj !! throws if that profile is null.
                                if (yesFoodieupgrade){
                                    jsonObject.addProperty("rifId", 0)
                                    jsonObject.addProperty("user_Id",Appcontroller.instance.userId_2)
                                    jsonObject.addProperty("moduleName", "UPGRADE")
                                    jsonObject.addProperty("foodieId",Appcontroller.instance.foodieId)
                                    jsonObject.addProperty("fname", Appcontroller.instance.foodieProfileObj!!.fName)
                                    jsonObject.addProperty("lname", Appcontroller.instance.foodieProfileObj!!.lName)
                                }

                                //Nested Object
                                val t0040UserCreatedBy = JsonObject()
                                // The creating user goes in a nested object under
                                // t0040UserCreatedBy, carrying the same Appcontroller user id that
                                // an upgrade also sends at the top level.
                                t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
                                jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)

                                // The call is asynchronous. The progress dialog shown above is
                                // stopped on every callback path: the success message, any other
                                // response, or a network failure.
                                BaseUrl.getApiService().rifSignupUserNextStep(jsonObject).enqueue(object : Callback<RifNextLevelSignupModel>{
                                        override fun onResponse(call: Call<RifNextLevelSignupModel>, response: Response<RifNextLevelSignupModel>) {
                                            // A non-2xx response has a null body, so
                                            // responseMessage is null and the else branch shows
                                            // "Bad Request".
                                            val stuff = response.body()
                                            val responseMessage = stuff?.responseMessage
                                           if (responseMessage == "Record saved successfully") {
                                               Utils.stopProgress()

                                               // The server's rifId replaces the app-wide value and
                                               // is persisted with the type under the keys "rif_id"
                                               // and "type".
                                               Appcontroller.instance.rifId = stuff?.rifId.toString()
                                               Appcontroller.instance.type = "RIF"
                                               Preference.onStorePreference(this@FreeelancerSingupNext, "rif_id", Appcontroller.instance.rifId)
                                               Preference.onStorePreference(this@FreeelancerSingupNext, "type", "RIF")
                                               // The subscription screen is opened on top. This
                                               // activity is not finished here, so going back
                                               // returns to the filled form.
                                               startActivity(
                                                       Intent(
                                                               this@FreeelancerSingupNext,
                                                               SubscriptionChoosePlanActivity::class.java
                                                       )
                                               )

                                           Toast.makeText(this@FreeelancerSingupNext,responseMessage,Toast.LENGTH_SHORT).show()

                                           }else{
                                               Utils.stopProgress()
                                Toast.makeText(this@FreeelancerSingupNext, "Bad Request", Toast.LENGTH_SHORT).show()
                                }

                                        }

                                        // On a transport failure, the throwable's localized
                                        // message is shown as a toast after the dialog closes.
                                        override fun onFailure(call: Call<RifNextLevelSignupModel>, t: Throwable) {
                                            Utils.stopProgress()

                                Toast.makeText(this@FreeelancerSingupNext, t.localizedMessage, Toast.LENGTH_SHORT).show()
                                        }
                                    })

                            }
                                else{
                                    Toast.makeText(this@FreeelancerSingupNext,"Phone number invalid",Toast.LENGTH_SHORT).show()
                                }

                            } else {
                                Toast.makeText(this, "Select Distance", Toast.LENGTH_SHORT).show()
                            }
                    }
                }

            }
            }
        }

        // Tapping the location field opens the map screen instead of taking typed input. The field
        // is refilled when onResume runs on return.
        findViewById<EditText>(R.id.tvRifLocation).setOnClickListener {
            val intent = Intent(this@FreeelancerSingupNext, RifMapActivity::class.java)
            startActivity(intent)
        }
        val TAG = "LENGTH"
        // Formats the number as NNN-NNN-NNNN while typing, adding dashes after the third and sixth
        // digits and rechecking the result after every change.
        findViewById<EditText>(R.id.rifPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Saves the last character before each change. For example, backspacing "555-"
                // first records "-" here.
                val value = findViewById<EditText>(R.id.rifPhoneNumber)?.text.toString().length
                if (value >1){
                    lastChar = findViewById<EditText>(R.id.rifPhoneNumber)?.text.toString().substring(value -1)
                }
            }

            // Backspacing "555-" leaves "555", length 3, but lastChar is "-", so the method
            // returns before the dash can be put back and the user can keep deleting.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = findViewById<EditText>(R.id.rifPhoneNumber).text.toString().length
                Log.d(TAG, "" + length)
                // No dash is appended when the previous last character was already a dash
                if (lastChar.equals("-")){
                    return;
                }

                else {
                    // Length 3 or 7 falls right after the third or sixth digit: "555" becomes
                    // "555-" and "555-123" becomes "555-123-". The append fires the watcher again,
                    // but at length 4 or 8 nothing more is added.
                    if (length == 3 || length == 7) {
                        findViewById<EditText>(R.id.rifPhoneNumber).append("-")
                    }}
            }

            override fun afterTextChanged(s: Editable?) {
                // The tick view becomes visible on any edit. Its image then switches between the
                // tick and error drawables.
                findViewById<ImageView>(R.id.rifPhoneNextTick).visibility = View.VISIBLE
                val phoneNo = findViewById<EditText>(R.id.rifPhoneNumber).text.toString().trim()

                // The length check uses the field text and the "000" check uses the watched text
                // s. "555-123-4567" passes, while "000-123-4567" and "555-123-456" fail.
                if (phoneNo.length == 12 && !s.toString().split("-").get(0).equals("000")) {
                    findViewById<ImageView>(R.id.rifPhoneNextTick)?.setImageResource(R.drawable.tick_validation)
                    isValidPhoneNumber = true
                } else {
                    findViewById<ImageView>(R.id.rifPhoneNextTick)?.setImageResource(R.drawable.error)
                    isValidPhoneNumber = false
                }
            }
        })
         // Tapping the profile image starts the picture flow, beginning with the permission check.
         findViewById<ImageView>(R.id.rif_profile_image_select).setOnClickListener{
             requestGalleryPermission()
        }

        // Sends the FCM token update each time the activity is created, independently of the form.
        updateLoginInformation()
    }


    /**
     * Reads the names passed in the launching intent. A missing extra leaves null, which
     * addProperty sends as JSON null.
     */
    private fun getFreelancerData(){
        fname_str = intent.getStringExtra("fname")
        lname_str = intent.getStringExtra("lname")

    }
    /**
     * Runs on first show and on every return, so the location field always shows the current
     * companion map parts and any text already in it is replaced.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        if (findViewById<EditText>(R.id.tvRifLocation) != null) {
            findViewById<EditText>(R.id.tvRifLocation)?.setText(map_line_one + " " + map_line_two + "  " + map_city + " " + map_state + "  " + map_zip)

        }
    }


    /**
     * Clears RioProfileUpdateActivity.uploadPicture first. It opens the picker directly only when
     * storage read, storage write and camera permissions are all granted; otherwise it asks
     * through PermissionUtils with request code 200, the code onRequestPermissionsResult checks.
     */
    private fun requestGalleryPermission() {
        RioProfileUpdateActivity.uploadPicture = null
        val permstorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val permWrite = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permcamera = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
        )
        if (permstorage == PackageManager.PERMISSION_GRANTED &&
                permcamera == PackageManager.PERMISSION_GRANTED &&
                permWrite == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("", "")
            startFilePicker()
        } else {
            PermissionUtils.makeRequest(this, 200)
        }
    }

    /**
     * Request code 100 must match the check in onActivityResult. The count of 1 is why only the
     * first returned path is read there.
     */
    private fun startFilePicker() {
        val options = Options.init()
                .setRequestCode(100) //Request code for activity results
                .setCount(1) //Number of images to restict selection count
                .setFrontfacing(false) //Front Facing camera on start
                .setSpanCount(1) //Span count for gallery
                .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
                .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT)
                .setPath("/pix/images") //Custom Path For media Storage
        Pix.start(this, options)
    }

    /**
     * Only request code 200 is handled. An empty result array, as Android gives for a cancelled
     * request, returns without action; otherwise entries are checked in order and the first denied
     * one decides.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied entry shows a toast and, while it can still be requested, goes back through
        // requestGalleryPermission, which asks again. The picker starts only when all three are granted.
        if (requestCode == 200) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) requestGalleryPermission()
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) requestGalleryPermission()
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) requestGalleryPermission()
            } else {
                startFilePicker()
            }
        }
    }

    /**
     * Handles only a successful result with code 100. The first picked path becomes a file URI and
     * is shown in an ImageCropSheet, with this activity as the callback. A null result list or an
     * empty one throws at the index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                val returnValue: ArrayList<String>? = data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
                var selectedImageUri: Uri = Uri.fromFile(File(returnValue!![0]))
                if (selectedImageUri != null) {
                    val imageCropSheet = ImageCropSheet(selectedImageUri, this)
                    imageCropSheet.show(supportFragmentManager, imageCropSheet.tag)
                }
            }
        }
    }

    fun getFileName(): String? {
        return fileName
    }

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }

    fun getCynenex_Id(): TextView? {
        return cynenex_Id
    }

    fun setCynenex_Id(cynenex_Id: TextView?) {
        cynenex_Id.also { this.cynenex_Id = it }
    }

    fun getBusinessAddress(): TextView? {
        return businessAddress
    }

    fun setBusinessAddress(businessAddress: TextView?) {
        businessAddress.also { this.businessAddress = it }
    }

    fun getRatingBar(): RatingBar? {
        return ratingBar
    }

    fun setRatingBar(ratingBar: RatingBar?) {
        ratingBar.also { this.ratingBar = it }
    }

    fun getReview(): TextView? {
        return review
    }

    fun setReview(review: TextView?) {
        review.also { this.review = it }
    }

    fun getReturnValue(): ArrayList<String> {
        return returnValue
    }

    fun setReturnValue(returnValue: ArrayList<String>) {
        this.returnValue = returnValue
    }

    /**
     * The action bar's home/up item finishes the screen. Other items go to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the bitmap last stored by onImageCropped or setBitmap.
     */
    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun setBitmap(bitmap: Bitmap?) {
        bitmap.also { this.bitmap = it }
    }

    /**
     * Returns this activity's own userId field, not Appcontroller's userId_2.
     */
    fun getUserId_2(): Int? {
        return userId
    }

    fun setUserId(userId: Int?) {
        this.userId = userId
    }

    /**
     * The cropped image is shown and kept at once, before any upload. If bitmapToFile returns
     * null, the method stops there, so the preview changes but nothing is sent.
     */
    override fun onImageCropped(bitmap: Bitmap) {
        this.bitmap = bitmap
        findViewById<ImageView>(R.id.rif_profile_image_select).apply {
            setImageBitmap(bitmap)
        }
        val rifId = Appcontroller.instance.rifId

        moduleName1 = "RIF_DP"
        val imageFile = bitmapToFile(bitmap) ?: return
        val requestFile: RequestBody = imageFile!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form part is named "file" and carries the file's name, Profile.jpg, in its content
        // disposition.
        val filePart = MultipartBody.Part.createFormData("file", imageFile.name, requestFile)
        // The rifId is sent as the module id for module "RIF_DP". A null rifId throws here.
        val moduleId1: RequestBody = rifId!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The module name and module id go as separate text parts alongside the file.
        val moduleName: RequestBody = moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadImageToServer(filePart, moduleId1, moduleName)
    }

    /**
     * Always writes to the same Profile.jpg in the app's external files directory, overwriting the
     * previous crop. The bytes are PNG encoded. An exception is printed, the file is deleted and
     * null is returned.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var mFileTemp: File? = null
        try { //create a file to write bitmap data
            // The path is fixed, so each crop replaces the previous file. createNewFile returns
            // false when the file already exists, and FileOutputStream then truncates it.
            mFileTemp = File(getExternalFilesDir(null).toString() + File.separator + "Profile.jpg")
            mFileTemp.createNewFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()
            //write the bytes in file
            val fos = FileOutputStream(mFileTemp)
            // use closes the stream even when write or flush throws. The exception then reaches
            // the catch, which deletes the file.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mFileTemp?.delete()
            mFileTemp = null
        }
        return mFileTemp
    }



    /**
     * Shows a progress dialog, posts the three parts, and stops the dialog on every callback. Only
     * the exact message "Image uploaded successfully" produces a toast; failures close the dialog
     * without any message.
     */
    private fun uploadImageToServer(filePart: MultipartBody.Part, moduleId: RequestBody, moduleName: RequestBody) {

        Utils.showProgress(this@FreeelancerSingupNext, "Loading..........")
        BaseUrl.getApiService().imageUpload(filePart, moduleId, moduleName).enqueue(object : Callback<RioImageUploadModel> {
            override fun onFailure(call: Call<RioImageUploadModel>, t: Throwable) {
                Utils.stopProgress()
            }

            override fun onResponse(call: Call<RioImageUploadModel>, response: Response<RioImageUploadModel>) {
                val stuff = response.body()
                if (stuff?.responseMessage == "Image uploaded successfully") {
                    Utils.stopProgress()

                Toast.makeText(this@FreeelancerSingupNext, "Image uploaded successfully", Toast.LENGTH_SHORT).show()
                }
                else{
                    Utils.stopProgress()
                }
            }
        })
    }

    override fun onCancelled() {}

    /**
     * Builds a body with loginHistoryId 0, the stored FCM token, the user id nested in
     * t0040_UserObj, and moduleName "UPDATE_FCM". The !! throws if app.appPreference is null, and
     * the response does not change the screen either way.
     */
    fun updateLoginInformation() {
        var jsonObject = JsonObject()

        jsonObject.addProperty("loginHistoryId", 0)
        jsonObject.addProperty("fcmToken", app.appPreference!!.fcmToken)

        //Nested Object 1
        val t0040_UserObj = JsonObject()
        t0040_UserObj.addProperty("user_Id", Appcontroller.instance.userId_2)
        jsonObject.add("t0040_UserObj", t0040_UserObj)

        jsonObject.addProperty("moduleName", "UPDATE_FCM")

        BaseUrl.getApiService().updateLoginInformation(jsonObject).enqueue(object : Callback<LoginModel> {

            override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                var loginModel = response.body()
                if (loginModel?.code == "200") {
                }
            }

            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
            }
        })

    }
}
