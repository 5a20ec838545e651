/*
 * Lets the user view and edit their profile and replace its picture. onCreate fills the form from
 * the Appcontroller singleton's cache, validates edits and saves them with saverioProfile;
 * fetchRioProfileData then refreshes that cache and opens RioHomeActivity. The picture flow runs
 * requestGalleryPermission, onRequestPermissionsResult if permissions are missing,
 * startFilePicker, onActivityResult with code 100, ImageCropSheet, then onImageCropped.
 * onImageCropped hands the bitmap to a static listener on RioProfileUpdateActivity or uploads it
 * via bitmapToFile and uploadImageToServer. Other results carrying a data URI are copied by
 * getFilePathForN and passed to the food or drink menu listener.
 */
package com.cynenex.app.rioactivity.RioSetting

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.model.mmodel.SaveRioProfileInsideSettingModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioFoodFoodMenuProfile
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As an ImageCroperInterface the activity receives a cropped picture in onImageCropped or a cancel
 * in onCancelled; onActivityResult builds the crop sheet with this activity.
 */
class RioMyProfileActivity : BaseActivity(), ImageCroperInterface {
    lateinit var profile_tab_layout: TabLayout
    /**
     * Starts as "0" and is replaced in onCreate by Appcontroller's rioId; the rest of the class
     * reads rioId and userId from Appcontroller directly rather than from this field.
     */
    var userId: String? = "0"
    var jps: String? = null
    var cynenex_Id: TextView? = null
    var businessNameId: TextView? = null
    var businessAddress: TextView? = null
    var ratingBar: RatingBar? = null
    var review: TextView? = null
    /**
     * Read only by the email TextWatcher to choose the tick or error icon; the save button checks
     * addresses with Appcontroller.isValidEmail, so changing this pattern does not change what the
     * save button accepts.
     */
    var emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"
    /**
     * These hold the form values read when the update button is pressed; every press reads them
     * again before validation.
     */
    var fName: String? = ""
    var lName: String? = ""
    var email: String? = ""
    var dob: String? = ""
    var gender: String? = ""

    var profile_update_back_img: ImageView? = null
    lateinit var user_gender_info: Spinner
    /**
     * Set to "RIO_DP" in onImageCropped just before it is sent as the upload's module name; being
     * lateinit, reading it before that assignment throws.
     */
    lateinit var moduleName1: String

    var returnValue: java.util.ArrayList<String> = ArrayList()
    var stringList: List<Int> = ArrayList()

    /**
     * Keep the last cropped profile bitmap, the display name of the last picked document and the
     * path of its internal copy; onImageCropped and onActivityResult assign them.
     */
    var bitmap: Bitmap? = null
    var fileName: String? = null
    var pathOfSelectedFile: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_my_profile_activity)


        profile_update_back_img = findViewById(R.id.profile_update_back_img)
        profile_update_back_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        user_gender_info = findViewById<Spinner>(R.id.user_gender_info)
        // Order matters: setProfileData selects index 1 for "Female", index 2 for "Other" and
        // index 0 otherwise, so these entries must stay at those positions.
        val typelist = ArrayList<String>()
        typelist.add("Male")
        typelist.add("Female")
        typelist.add("Other")

        val adapterType = ArrayAdapter(applicationContext, R.layout.general_spinner_item, typelist)
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        user_gender_info.setAdapter(adapterType)


        cynenex_Id = findViewById(R.id.cynenex_Id) as TextView?
        businessNameId = findViewById(R.id.businessName) as TextView?
        businessAddress = findViewById(R.id.businessAddress) as TextView?
        ratingBar = findViewById(R.id.ratingBar) as RatingBar?
        review = findViewById(R.id.reviewCount) as TextView?


        userId = Appcontroller.getInstance().rioId

        // Runs before the TextWatchers below are attached, so filling the fields here does not
        // trigger them and the tick icons stay hidden until the user edits a field.
        setProfileData()

        (findViewById<View>(R.id.user_password_info) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@RioMyProfileActivity, ChangePassword::class.java))

            }
        })
        (findViewById<View>(R.id.rio_profile_change_pass_img) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@RioMyProfileActivity, ChangePassword::class.java))

            }
        })
        (findViewById<View>(R.id.user_update_profile) as Button).setOnClickListener(object : View.OnClickListener {
            // Checks run in this order: first name present, last name present, email present,
            // email valid, gender present. The first failing check shows its error and stops, so
            // nothing is sent until all pass.
            override fun onClick(v: View?) {
                fName = (findViewById<View>(R.id.firstNameInfo) as EditText).text.toString()
                lName = (findViewById<View>(R.id.lastNameInffo) as EditText).text.toString()
                email = (findViewById<View>(R.id.user_email_info) as EditText).text.toString()
                dob = (findViewById<View>(R.id.user_dob_info) as TextView).text.toString()
                gender = user_gender_info.getSelectedItem().toString()
                when {
                    fName!!.length == 0 -> {
                        (findViewById<View>(R.id.firstNameInfo) as EditText).error = "Enter First Name"
                        (findViewById<View>(R.id.firstNameInfo) as EditText).requestFocus()
                    }

                    lName!!.length == 0 -> {
                        (findViewById<View>(R.id.lastNameInffo) as EditText).error = "Enter Last Name"
                        (findViewById<View>(R.id.lastNameInffo) as EditText).requestFocus()
                    }

                    email!!.length == 0 -> {
                        (findViewById<View>(R.id.user_email_info) as EditText).error = "Enter Email"
                        (findViewById<View>(R.id.user_email_info) as EditText).requestFocus()
                    }

                    !Appcontroller.getInstance().isValidEmail(email) -> Toast.makeText(this@RioMyProfileActivity, "Enter Valid Mail", Toast.LENGTH_SHORT).show()
                    gender!!.length == 0 -> Toast.makeText(this@RioMyProfileActivity, "Select Gender", Toast.LENGTH_SHORT).show()
                    else -> {
                        // The progress dialog opened here is stopped in every callback branch
                        // below, success, error and failure alike.
                        Utils.showProgress(this@RioMyProfileActivity, "Updating Profile")

                        val jsonObject = JsonObject()

                        // The user is identified by Appcontroller's userId here, while
                        // fetchRioProfileData afterwards queries by rioId.
                        jsonObject.addProperty("user_Id", Appcontroller.getInstance().userId)
                        jsonObject.addProperty("firstName", fName)
                        jsonObject.addProperty("lastName", lName)
                        jsonObject.addProperty("gender", gender)
                        // dob is the raw field text. It can be picker output, the stored date in the
                        // same form, or the R.string.select placeholder, and it reaches
                        // getDAteToMillis unchanged.
                        // Without a picked date the field shows the "Select" placeholder: no dob is sent then (it threw before).
                        runCatching { Appcontroller.getInstance().getDAteToMillis(dob!!) }.getOrNull()?.let { jsonObject.addProperty("dob", Utils.getFullUpdateDate(it)) }
                        jsonObject.addProperty("email", email)
                        jsonObject.addProperty("moduleName", "UPDATE_RIO_PROFILE")

                        val headerCall = BaseUrl.getApiService().saverioProfile(jsonObject)
                        headerCall.enqueue(object : Callback<SaveRioProfileInsideSettingModel> {
                            override fun onResponse(call: Call<SaveRioProfileInsideSettingModel>, response: Response<SaveRioProfileInsideSettingModel>) {
                                val data = response.body()
                                // Success is judged by the body's responseMessage being exactly
                                // "Success", not by the HTTP status; a missing body also falls
                                // through to the error toast.
                                if (data?.responseMessage == "Success") {
                                    Utils.stopProgress()
                                    // On success the cached profile is reloaded, and that call
                                    // leaves this screen for RioHomeActivity, so the form is not
                                    // refreshed in place.
                                    fetchRioProfileData()

                                } else {

                                    Utils.stopProgress()
                                    Toast.makeText(this@RioMyProfileActivity, "Error", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onFailure(call: Call<SaveRioProfileInsideSettingModel>, t: Throwable) {
                                Utils.stopProgress()
                                Toast.makeText(this@RioMyProfileActivity, t.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                }

            }
        })

        (findViewById<View>(R.id.user_dob_info) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog opens on today's date, and setMaxDate below keeps any future date
                // from being chosen.
                val c = Calendar.getInstance()

                val y = c.get(Calendar.YEAR)
                val m = c.get(Calendar.MONTH)
                val d = c.get(Calendar.DAY_OF_MONTH)

                val dpd = DatePickerDialog(this@RioMyProfileActivity, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    // Display Selected date in textbox


                    val finaldate = prependZero(dayOfMonth)
                    // monthOfYear is zero-based, hence the +1.
                    val finalmonth = prependZero(monthOfYear + 1)

                    // The text is year-day-month: picking 9 February 1990 gives day 9 as "09" and
                    // month 1+1 as "02", so "1990-09-02". This matches the year-day-month order
                    // setProfileData uses when it shows a stored date.
                    val finalDate = year.toString() + "-" + finaldate + "-" + finalmonth
                    (findViewById<View>(R.id.user_dob_info) as TextView).setText(finalDate)


                }, y, m, d)
                dpd.datePicker.setMaxDate(System.currentTimeMillis())
                dpd.show()
            }
        })



        (findViewById(R.id.firstNameInfoTick) as ImageView).setVisibility(View.GONE)
        (findViewById(R.id.lastNameInfoTick) as ImageView).setVisibility(View.GONE)
        (findViewById(R.id.user_email_infoTick) as ImageView).setVisibility(View.GONE)
        (findViewById(R.id.user_password_infoTick) as ImageView).setVisibility(View.GONE)

        (findViewById(R.id.rioUserProfileImage) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the picture starts the picture flow at the permission check.
                requestGalleryPermission()
            }
        })


        //for input validations
        (findViewById(R.id.firstNameInfo) as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The icon becomes visible on the first edit. A first name needs more than two
            // characters for the tick, so "Al" shows the error icon and "Ali" the tick; the save
            // button itself only requires a non-empty name.
            override fun afterTextChanged(s: Editable?) {

                (findViewById(R.id.firstNameInfoTick) as ImageView).setVisibility(View.VISIBLE)
                if ((findViewById(R.id.firstNameInfo) as EditText).text.toString().length > 2) {
                    (findViewById(R.id.firstNameInfoTick) as ImageView).setImageResource(R.drawable.tick_validation)
                } else {
                    (findViewById(R.id.firstNameInfoTick) as ImageView).setImageResource(R.drawable.error)
                }

            }
        })
        (findViewById(R.id.lastNameInffo) as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                (findViewById(R.id.lastNameInfoTick) as ImageView).visibility = View.VISIBLE
                // Any non-empty last name gets the tick.
                if ((findViewById(R.id.lastNameInffo) as EditText).text.toString().length > 0) {
                    (findViewById(R.id.lastNameInfoTick) as ImageView).setImageResource(R.drawable.tick_validation)
                } else {
                    (findViewById(R.id.lastNameInfoTick) as ImageView).setImageResource(R.drawable.error)
                }

            }
        })
        (findViewById(R.id.user_email_info) as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                (findViewById(R.id.user_email_infoTick) as ImageView).setVisibility(View.VISIBLE)
                if ((findViewById(R.id.user_email_info) as EditText).text.toString().length > 3) {

                    val value = (findViewById(R.id.user_email_info) as EditText).text.toString().trim({ it <= ' ' })
                    if (value.matches(emailPattern.toRegex())) {
                        findViewById<ImageView>(R.id.user_email_infoTick)?.setImageResource(R.drawable.tick_validation)
                    } else {
                        findViewById<ImageView>(R.id.user_email_infoTick)?.setImageResource(R.drawable.error)
                    }
                } else {
                    (findViewById(R.id.user_email_infoTick) as ImageView).setImageResource(R.drawable.error)
                }
            }
        })


    }

    /**
     * Left-pads a one-digit number with a zero for the date text: 7 gives "07", 12 stays "12".
     * Only the length of the decimal text is checked.
     */
    fun prependZero(day: Int): String {
        val length = day.toString().length
        var finalDate = ""
        if (length == 1) {
            finalDate = "0$day"

        } else {

            finalDate = day.toString()
        }

        return finalDate

    }

    /**
     * Copies the cached profile from Appcontroller into the header and form; nothing is fetched
     * here, so it shows whatever the last fetch stored. Business name, address, rating and review
     * count come from rioProfileObj; name, email, birth date and gender come from separate
     * getters, and the picture is loaded with Glide from getRIOImg for the current rioId.
     */
    private fun setProfileData() {
        Glide.with(this).load(Appcontroller.getInstance().getRIOImg(Appcontroller.getInstance().rioId!!)).into((findViewById(R.id.rioUserProfileImage) as ImageView))

        cynenex_Id?.setText("Business ID : " + Appcontroller.getInstance().cynenexId)
        if (businessNameId != null) {
            businessNameId?.setText(Appcontroller.getInstance().rioProfileObj?.businessName)
        }
        if (businessAddress != null) {
            businessAddress?.setText(Appcontroller.getInstance().rioProfileObj?.address)
        }
        var averageRating: Float? = Appcontroller.getInstance().rioProfileObj?.averageRating
        (findViewById(R.id.firstNameInfo) as EditText).setText(Appcontroller.getInstance().getFirstName())
        (findViewById(R.id.lastNameInffo) as EditText).setText(Appcontroller.getInstance().getLastName())
        (findViewById(R.id.user_email_info) as EditText).setText(Appcontroller.getInstance().getEmailId())
        // A stored birth date of 0 is treated as unset, and the field then shows the
        // R.string.select placeholder instead of a date.
        if (Appcontroller.getInstance().getDateOfBirth() != 0L) {
            (findViewById(R.id.user_dob_info) as TextView).setText(NotiUtils.getDateYYY_DD_MM(Appcontroller.getInstance().getDateOfBirth()))
        } else {
            (findViewById(R.id.user_dob_info) as TextView).setText(getString(R.string.select))
        }
        // Any gender other than "Female" or "Other", including null or an empty string, selects
        // "Male" at index 0.
        if (Appcontroller.getInstance().getGender() == "Female") {
            user_gender_info.setSelection(1)
        } else if (Appcontroller.getInstance().getGender() == "Other") {
            user_gender_info.setSelection(2)
        } else {
            user_gender_info.setSelection(0)
        }
        // The rating bar keeps its layout value when the cached rating is null.
        if (averageRating != null) {
            ratingBar?.setRating(averageRating)
        }
        if (review != null) {
            review?.setText(Appcontroller.getInstance().rioProfileObj?.reviewCount.toString() + " Reviews")
        }

    }

    /*Permission for gallery*/
    private fun requestGalleryPermission() {
        // Clears the profile-picture listener so a crop started here is not passed to it. The food
        // and drink listeners are left as they are, and onImageCropped still forwards to either
        // one when it is set.
        RioProfileUpdateActivity.uploadPicture = null
        val permissionCheckGallery = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionCheckWallpaperGallery = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)


        // The picker opens only when read storage, write storage and camera are all granted.
        // Otherwise PermissionUtils.makeRequest asks with code 200, and onRequestPermissionsResult
        // continues the flow.
        if (permissionCheckGallery == PackageManager.PERMISSION_GRANTED && permissionCheckCamera == PackageManager.PERMISSION_GRANTED && permissionCheckWallpaperGallery == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "")
            startFilePicker()


        } else {
            PermissionUtils.makeRequest(this, 200)
        }
    }

    /*Photopicker Library*/
    private fun startFilePicker() {
        // Request code 100 is the value onActivityResult waits for. The picker is limited to one
        // picture, with the back camera, picture mode and portrait orientation.
        val options = Options.init()
                .setRequestCode(100)
                .setCount(1)
                .setFrontfacing(false)
                .setSpanCount(1)
                .setMode(Options.Mode.Picture)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setPath("/pix/images")
        Pix.start(this, options)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions:
    kotlin.Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the permission request is interrupted, is ignored without a
        // toast or retry.
        if (grantResults.isEmpty()) return
        // grantResults is read at indexes 0 to 2, so the request sent with code 200 must ask for
        // at least three permissions. A denial asks again only while the permission can still be
        // requested.
        when (requestCode) {
            200 -> {
                // Indexes are checked in order, so only the first denied permission is reported
                // and possibly asked again; every branch shows the same toast text.
                if ((grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) requestGalleryPermission()
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) requestGalleryPermission()
                } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) requestGalleryPermission()
                } else {
                    // Reached only when all three results are granted.
                    startFilePicker()
                }
            }
        }
    }

    /**
     * Always writes to the same Profile.jpg in the app's external files directory, replacing the
     * previous image. On an error the file is deleted and null is returned.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        //create a file to write bitmap data
        var file: File? = null
        try {
            file = File(getExternalFilesDir(null).toString() + File.separator + "Profile.jpg")
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // The bytes are PNG-encoded whatever the file extension; the upload sends them under
            // this file's name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream after the write even if it throws; the exception then reaches
            // the catch, which deletes the partial file.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file?.delete()
            file = null
        }

        return file
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This local shadows the returnValue field, which this method leaves unchanged.
        var returnValue: java.util.ArrayList<String>? = null

        // Code 100 is the picker started by startFilePicker; only the first returned path is used,
        // since the picker allows a single picture.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            }
            val imageUri = Uri.fromFile(File(returnValue!![0]))

            if (imageUri != null) {
                // The crop sheet is given this activity, and the cropped bitmap comes back in
                // onImageCropped.
                val cropSheet = ImageCropSheet(imageUri, this)
                val fragmentManager = supportFragmentManager
                cropSheet.show(fragmentManager, cropSheet.getTag())
            }

        } else if (data != null) {
            // Any other result whose data carries a URI is handled as a picked document, whatever
            // its request code or result code.
            if (data.getData() != null) {
                val singlePath = data.getData()
                // fileName keeps the provider's display name; what is passed on is the path of the
                // internal copy made by getFilePathForN, not the original URI.
                fileName = getFilePath(this@RioMyProfileActivity, singlePath)

                pathOfSelectedFile = getFilePathForN(singlePath!!, this)
                Log.e("========", "Pdf filePath is :" + pathOfSelectedFile)

                // An empty path means the copy failed and nothing is forwarded. checkValue picks
                // the target: "food" goes to the food listener, "drink" to the drink listener, and
                // any other value drops the file.
                if (!pathOfSelectedFile.isNullOrEmpty()) {
                    if (MyRioFoodFoodMenuProfile.checkValue == "food") {
                        if (RioProfileUpdateActivity.uploadFoodMenuItem != null) {
                            RioProfileUpdateActivity.uploadFoodMenuItem?.onTakeFoodPdf(pathOfSelectedFile!!)
                        }
                    } else if (MyRioFoodFoodMenuProfile.checkValue == "drink") {
                        if (RioProfileUpdateActivity.uploadDrinkMenuItem != null) {
                            RioProfileUpdateActivity.uploadDrinkMenuItem?.onTakeDrinkPdf(pathOfSelectedFile!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * A cancelled crop does nothing: the picture keeps its previous image and nothing is uploaded.
     */
    override fun onCancelled() {

    }

    /**
     * The image view is updated first in every case. Then the first non-null listener wins, in the
     * order picture, food menu, drink menu, and only when none is set is the bitmap uploaded as
     * the profile picture.
     */
    override fun onImageCropped(map: Bitmap) {
        (findViewById(R.id.rioUserProfileImage) as ImageView).setImageBitmap(map)
        if (RioProfileUpdateActivity.uploadPicture != null) {
            RioProfileUpdateActivity.uploadPicture?.onPictureTaken(map)
        } else if (RioProfileUpdateActivity.uploadFoodMenuItem != null) {
            RioProfileUpdateActivity.uploadFoodMenuItem?.onFoodMenuTaken(map)

        } else if (RioProfileUpdateActivity.uploadDrinkMenuItem != null) {
            RioProfileUpdateActivity.uploadDrinkMenuItem?.onDrinkMenuTaken(map)

        } else {
            bitmap = map
            val rioId = Appcontroller.getInstance().rioId
            moduleName1 = "RIO_DP"
            // A failed write returns null and stops here with a toast, before any progress dialog
            // is shown.
            val file = bitmapToFile(map)
            if (file == null) {
                Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                return
            }
            val fIleValue = file!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            // The image goes under the part name "file"; the rioId and the module name follow as
            // plain text parts, all tagged with the multipart/form-data media type.
            val patBody = MultipartBody.Part.createFormData("file", file.name, fIleValue)
            val pkId: RequestBody = rioId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

            uploadImageToServer(patBody, pkId, moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull()))

        }
    }

    /**
     * Shows a progress dialog and posts the three parts to imageUpload. Success again means
     * responseMessage equal to "Success"; otherwise the server's own message is shown, and on a
     * network failure the exception's message.
     */
    private fun uploadImageToServer(patBody: MultipartBody.Part, pkId: RequestBody, moduleName: RequestBody) {
        Utils.showProgress(this, "Upload the image, please wait")

        val call = BaseUrl.getApiService().imageUpload(patBody, pkId, moduleName)
        call.enqueue(object : Callback<RioImageUploadModel> {
            override fun onResponse(call: Call<RioImageUploadModel>, response: Response<RioImageUploadModel>) {
                val data = response.body()
                if (data?.responseMessage == "Success") {
                    Utils.stopProgress()
                    Toast.makeText(applicationContext, "Image upload successful", Toast.LENGTH_SHORT).show()


                } else {
                    Utils.stopProgress()
                    Toast.makeText(applicationContext, data?.responseMessage, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RioImageUploadModel>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Copies the content behind a URI into the app's internal files directory and returns the
     * copy's path, or an empty string when the copy fails. The resolver must return a row with
     * DISPLAY_NAME and SIZE.
     */
    private fun getFilePathForN(uri: Uri, context: Context): String {
        // Only the first row is read, and its two column indexes are used without checks, so the
        // row must exist and carry both columns.
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and get the data.
         * */
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor!!.getColumnIndex(OpenableColumns.SIZE)
        returnCursor!!.moveToFirst()
        val name = returnCursor!!.getString(nameIndex)
        val size = java.lang.Long.toString(returnCursor!!.getLong(sizeIndex))
        returnCursor.close()
        // File(name).name keeps only the last path segment, so "docs/menu.pdf" becomes
        // filesDir/menu.pdf; an existing file with that name is overwritten.
        val file = File(context.filesDir, File(name).name)
        var inputStream: java.io.InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // This rejects names that still resolve outside filesDir, such as "..". The throw is
            // caught below and logged, and an empty path is returned.
            if (file.canonicalFile.parentFile != context.filesDir.canonicalFile) {
                throw SecurityException("Invalid file name: " + name)
            }
            inputStream = context.contentResolver.openInputStream(uri)
            outputStream = FileOutputStream(file)
            var read = 0
            var maxBufferSize = 1 * 1024 * 1024
            // available() estimates the bytes readable without blocking; it is not the file size.
            // The buffer is that estimate capped at 1,048,576 bytes, so 300,000 gives a
            // 300,000-byte buffer and 5,000,000 gives 1,048,576. The loop copies chunk by chunk
            // until read returns -1, so the whole stream is copied whatever the estimate.
            val bytesAvailable = inputStream!!.available()

            // a zero-length buffer would never reach end of stream
            val bufferSize = if (bytesAvailable > 0) Math.min(bytesAvailable, maxBufferSize) else 1024

            val buffers = ByteArray(bufferSize)
            read = inputStream!!.read(buffers)
            while (true) {

                if (read == -1)
                    break

                outputStream.write(buffers, 0, read)
                read = inputStream!!.read(buffers)

            }

            Log.e("File Size", "Size " + file.length())
            inputStream!!.close()
            outputStream.close()

            Log.e("File Path", "Path " + file.path)


            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            // On any failure, including the name check above, an empty string is returned; the
            // finally block still closes both streams.
            Log.e("Exception", e.message!!)
            return ""
        } finally {
            inputStream?.close()
            outputStream?.close()
        }

        return file.path
    }

    /**
     * Returns the provider's display name for the URI, or null when the query gives no cursor or
     * no rows; the cursor is closed on every path.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {
        var cursor: Cursor? = null
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        try {
            cursor = context.contentResolver.query(
                    uri!!, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }


    /**
     * Called after a successful save. Any successful HTTP status counts, and only the first
     * element of the body is used. It overwrites Appcontroller's rioProfileObj, cynenexId and
     * rioId before RioHomeActivity starts and this screen finishes. A non-successful status keeps
     * the user here with a "No Record Found" toast.
     */
    internal fun fetchRioProfileData() {
        NotiUtils.showHomeProgress(this@RioMyProfileActivity, "Loading......")

        val jsonObject: JsonObject
        jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().rioId)
        val call: Call<RioProfileModel> = BaseUrl.getApiService().fetchRioUserNew(jsonObject)
        call.enqueue(object : Callback<RioProfileModel> {
            override fun onResponse(call: Call<RioProfileModel>, response: Response<RioProfileModel>) {
                val data = response.body()
                if (this@RioMyProfileActivity.isFinishing()) {
                    NotiUtils.stopHomeProgress()
                }

                NotiUtils.stopHomeProgress()
                if (response.isSuccessful()) {
                    NotiUtils.stopHomeProgress()

                    Appcontroller.getInstance().rioProfileObj = data?.get(0)
                    Appcontroller.getInstance().cynenexId = data?.get(0)?.cynenexId.toString()
                    Appcontroller.getInstance().rioId = data?.get(0)?.rioId!!
                    startActivity(Intent(applicationContext, RioHomeActivity::class.java))
                    finish()
                } else {


                    if (this@RioMyProfileActivity.isFinishing()) {
                        NotiUtils.stopHomeProgress()
                    }

                    Toast.makeText(this@RioMyProfileActivity, "No Record Found", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {
                NotiUtils.stopHomeProgress()
                Toast.makeText(this@RioMyProfileActivity, "Error is " + t.localizedMessage, Toast.LENGTH_SHORT).show()

            }
        })
    }

}
