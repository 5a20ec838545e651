/*
 * Lets the user view and edit a foodie profile. On creation it binds the form, wires live
 * validation icons and click handlers, then loads data through fetchUserData, whose success starts
 * fetchFoodieData, so one progress dialog spans both calls. Saving runs a second chain: saveUser
 * resends the loaded user object and, only on an exact success message, saveFoodie posts the
 * foodie record and closes the screen. The map_* fields in the companion object carry the address
 * between the fetch, onResume's display and saveFoodie's request. A new profile picture goes from
 * the picker to onActivityResult, ImageCropSheet, onImageCropped, bitmapToFile and
 * uploadImageToServer.
 */
package com.cynenex.app.uidesign.foodie

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.RifPictureUploadModel
import com.cynenex.app.model.foodieModel.FetchFoodieModel
import com.cynenex.app.model.foodieModel.Foodie
import com.cynenex.app.model.foodieModel.FoodieUserModel
import com.cynenex.app.model.foodieModel.FoodieUserModelItem
import com.cynenex.app.rifactivity.rifprofile.interface_.UploadPicturesInterface
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioSetting.ChangePassword
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.uidesign.foodie.foodieSignModal.FoodieSignupModal
import com.cynenex.app.utils.DBhelper
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ImageCroperInterface so that ImageCropSheet, built in onActivityResult with this
 * activity as its callback, can deliver the cropped bitmap to onImageCropped.
 */
class FoodieProfileUpdateActivity : BaseActivity(),ImageCroperInterface {

    var stringList: MutableList<Int> = ArrayList()
    var updateProfile: TextView? = null
    var email: TextView? = null
    var address: TextView? = null
    var name: TextView? = null
    var dobText: TextView? = null
    /**
     * Set to the upload module label just before use in onImageCropped. Because it is lateinit,
     * reading it before the first crop throws UninitializedPropertyAccessException.
     */
    lateinit var moduleName1: String
    lateinit var editFirstName: EditText
    lateinit var editBusinessAddress: TextView
    lateinit var editlastName: EditText
    lateinit var edtAbout: EditText
    /**
     * Handed to the picker in openGallery as its pre-selected list. startFilePicker does not pass
     * it.
     */
    var returnValue = ArrayList<String>()
    /**
     * Holds the latest cropped image when the crop is previewed and uploaded from this screen. It
     * is not set when uploadPicture receives the crop instead.
     */
    var bitmap: Bitmap? = null
    var userId: Int? = 0

    var genderSpinnerRif: Spinner? = null
    /**
     * First element of the getFoodieUserInformation reply. saveUser edits this same object and
     * sends it back, so saveUser refuses to run while this is still null, that is, before
     * fetchUserData has succeeded.
     */
    var objectvalue: FoodieUserModelItem? = null
    var foodie_password_change_text: TextView? = null

    /**
     * Order matters here. Views are bound first because the listeners and setupEvents dereference
     * them. The action bar is set before supportActionBar is used. fetchUserData comes last, after
     * the text watchers are attached, so writing the reply into the name and email fields fires
     * those watchers and shows their icons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.foodie_profile_view)
        // uploadPicture lives in the companion object and so outlives any one screen. Clearing it
        // makes a crop started here take the local preview-and-upload branch of onImageCropped.
        uploadPicture = null
        // The nullable casts turn a missing view into null rather than a cast failure. Later code
        // reaches these views through ?. or !!, and a !! on a null view throws.
        email = findViewById<View>(R.id.editEmail) as TextView?
        name = findViewById<View>(com.cynenex.R.id.rif_name_tv) as TextView?
        address = findViewById<View>(com.cynenex.R.id.rif_address) as TextView?
        editFirstName = findViewById<View>(R.id.editFirstName) as EditText
        editlastName = findViewById<View>(R.id.editLastName) as EditText
        editBusinessAddress =
            findViewById<View>(com.cynenex.R.id.editBusinessAddress) as TextView
        dobText = findViewById<View>(R.id.textViewDOB) as TextView?
        fnametick = findViewById<View>(com.cynenex.R.id.firstNameTick) as ImageView?
        lnameTick = findViewById<View>(com.cynenex.R.id.lastNameTick) as ImageView?
        emailTick = findViewById<View>(com.cynenex.R.id.emailTick) as ImageView?
        edtAbout = findViewById<View>(com.cynenex.R.id.aboutMeInfo) as EditText
        passwordTick =
            findViewById<View>(com.cynenex.R.id.passwordTick) as ImageView?
        aboutTick =
            findViewById<View>(com.cynenex.R.id.aboutMeInfoRifTick) as ImageView?
        genderSpinnerRif =
            findViewById<View>(R.id.spinnerGender) as Spinner?
        foodie_password_change_text = findViewById<View>(com.cynenex.R.id.foodie_password_change_text) as TextView?
        if (foodie_password_change_text != null){
            foodie_password_change_text!!.setOnClickListener {
                startActivity(Intent(applicationContext, ChangePassword::class.java))
            }
        }
        val editImg =
            findViewById<View>(R.id.foodie_edit_pass_img) as ImageView
        editImg.setOnClickListener(View.OnClickListener {
            startActivity(Intent(applicationContext, ChangePassword::class.java))
        })

        // Each tick icon stays hidden until its field's text watcher first runs. The watcher then
        // makes the icon visible and picks the tick or the error image.
        fnametick!!.visibility = View.GONE
        lnameTick!!.visibility = View.GONE
        emailTick!!.visibility = View.GONE
        passwordTick!!.visibility = View.GONE
        aboutTick!!.visibility = View.GONE
        // Must come before the supportActionBar!! calls below, which would otherwise find no
        // action bar and throw.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        // Starts blank. The offset listener below writes "Profile" only while the bar is fully
        // collapsed.
        title = ""
        stringList.add(R.drawable.restaurant)
        stringList.add(R.drawable.gallery)
        stringList.add(R.drawable.youtube)
        stringList.add(R.drawable.clock)
        stringList.add(R.drawable.foodinactive)
        stringList.add(R.drawable.fast_food)
        stringList.add(R.drawable.document)
        stringList.add(R.drawable.tax)
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val collapsingToolbarLayout =
            findViewById<View>(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBarLayout = findViewById<View>(R.id.htab_appbar) as AppBarLayout
        // scrollRange is read once, on the first callback, and then reused. With a total scroll
        // range of 400, full collapse gives verticalOffset -400, so 400 + -400 = 0 and the title
        // appears. Any other offset clears the title, and isShow makes that clearing run once per
        // departure from the collapsed state rather than on every scroll step.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.title = "Profile"
                    title = "Profile"
                    isShow = true
                } else if (isShow) {
                    collapsingToolbarLayout.title = " "
                    isShow = false
                    title = ""
                }
            }
        })
        collapsingToolbarLayout.setContentScrimColor(resources.getColor(R.color.colorPrimary))
        // Tapping this image needs only write-storage permission before it opens the gallery. The
        // other profile image, wired further down, goes through requestGalleryPermission, which
        // needs three permissions.
        val profileImageMoving: ImageView? =
            findViewById<View>(R.id.rifProfileImage) as ImageView?
        profileImageMoving?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uploadPicture = null
                if (ContextCompat.checkSelfPermission(
                        this@FoodieProfileUpdateActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@FoodieProfileUpdateActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                } else {
                    openGallery()
                }
            }
        })

        //Date picker
        val cal = Calendar.getInstance()
        // Writes the picked date into the shared cal, so the next dialog opens on it, and shows it
        // as dd-MM-yyyy, the same pattern saveUser parses back. The month is zero-based: picking 5
        // March 1990 arrives as monthOfYear 2 and displays as 05-03-1990.
        val date: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd-MM-yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                dobText!!.text = sdf.format(cal.time)
            }
        // The image address is the loader base followed by FOODIE/<id>/<id>.jpg. With foodieId 42
        // that is the base plus FOODIE/42/42.jpg. Picasso shows the noimage drawable while the
        // image loads.
        val foodieProfileImagePath = Appcontroller.instance.imagePathLoder + "FOODIE/" +  Appcontroller.instance.foodieId + "/" + Appcontroller.instance.foodieId + ".jpg"
        Picasso.get().load(foodieProfileImagePath).placeholder(R.drawable.noimage).into(findViewById(R.id.foodie_profile_image_update) as ImageView)

        // Must run after editFirstName, editlastName and edtAbout are assigned above. They are
        // lateinit, and setupEvents attaches listeners to them.
        setupEvents()

        // cal starts at the current date and afterwards holds the last pick, so the dialog reopens
        // on the date the user last chose.
        dobText!!.setOnClickListener(View.OnClickListener {
            val dateDialog = DatePickerDialog(
                this@FoodieProfileUpdateActivity, date, cal
                    .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            // maxDate is the current time when the dialog opens, so future birth dates cannot be
            // chosen.
            dateDialog.datePicker.maxDate = System.currentTimeMillis()
            dateDialog.show()
        })

        // Both the map icon and the address field open the map screen. When that screen closes,
        // onResume rebuilds the address text from the companion map_* fields.
        findViewById<ImageView>(R.id.map_icon).setOnClickListener {
            startActivity(Intent(this, FoodieMapActivity::class.java))
        }
        editBusinessAddress.setOnClickListener {
            startActivity(Intent(this, FoodieMapActivity::class.java))
        }
        // This image needs read storage, camera and write storage before the picker opens.
        findViewById<ImageView>(R.id.foodie_profile_image_update)?.setOnClickListener {
            requestGalleryPermission()
        }
        fetchUserData()
    }

    /**
     * Registers every input listener: scrolling for the about box, the gender spinner, the save
     * button, and one TextWatcher per validated field. The watchers fire on programmatic setText
     * as well as on typing, so values loaded by fetchUserData and fetchFoodieData also update the
     * icons.
     */
    private fun setupEvents() {


        // Stops the scrolling parent from taking the touch while the finger is on the about box,
        // so a long text scrolls inside the box, and hands control back on ACTION_UP. Masking with
        // ACTION_MASK removes the pointer-index bits before the action is compared. Returning
        // false leaves the normal EditText handling in place.
        edtAbout.setOnTouchListener { v, event ->
            if (v.id == com.cynenex.R.id.aboutMeInfo) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        // Only positions 0 and 1 are mapped; any other position leaves selectedGender as it was.
        // saveUser itself reads the spinner's selected item text, not selectedGender.
        genderSpinnerRif!!.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    selectedGender = "Male"
                } else if (position == 1) {
                    selectedGender = "Female"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
        (findViewById<View>(com.cynenex.R.id.saveRifMyinfo) as TextView).setOnClickListener(View.OnClickListener { saveUser() })
        edtAbout.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Needs at least two characters for the tick: "A" shows the error icon, while "Ab"
            // shows the tick. The icon is made visible on the first change and is never hidden
            // again.
            override fun afterTextChanged(editable: Editable?) {
                aboutTick!!.visibility = View.VISIBLE
                if (edtAbout!!.text.toString().length > 1) {
                    aboutTick!!.setImageResource(R.drawable.tick_validation)
                } else {
                    aboutTick!!.setImageResource(R.drawable.error)
                }
            }
        })


        editFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Uses the same two-character minimum as the about box, so a one-letter first name
            // shows the error icon.
            override fun afterTextChanged(editable: Editable?) {
                fnametick!!.visibility = View.VISIBLE
                if (editFirstName.text.toString().length > 1) {
                    fnametick!!.setImageResource(R.drawable.tick_validation)
                } else {
                    fnametick!!.setImageResource(R.drawable.error)
                }
            }
        })

        editlastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // The last name needs only one character, so a single letter already earns the tick,
            // and only an empty field shows the error.
            override fun afterTextChanged(editable: Editable?) {
                lnameTick!!.visibility = View.VISIBLE
                if (editlastName.text.toString().length > 0) {
                    lnameTick!!.setImageResource(R.drawable.tick_validation)
                } else {
                    lnameTick!!.setImageResource(R.drawable.error)
                }
            }
        })

       email?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // For non-empty text, the trimmed value is matched against emailPattern. In both
            // branches, though, the icon left showing is the one chosen by
            // Appcontroller.instance.isValidEmail on the untrimmed text.
            override fun afterTextChanged(editable: Editable?) {
                emailTick!!.visibility = View.VISIBLE

                if (email!!.text.toString().length > 0) {
                    if (email!!.text.toString().trim { it <= ' ' }
                            .matches(emailPattern.toRegex())) {
                        if (Appcontroller.instance
                                .isValidEmail(email?.text.toString())
                        ) {
                            emailTick!!.setImageResource(R.drawable.tick_validation)
                        } else {
                            emailTick!!.setImageResource(R.drawable.error)
                        }
                    } else {
                        emailTick!!.setImageResource(R.drawable.error)
                        if (Appcontroller.instance
                                .isValidEmail(email?.text.toString())
                        ) {
                            emailTick!!.setImageResource(R.drawable.tick_validation)
                        } else {
                            emailTick!!.setImageResource(R.drawable.error)
                        }
                    }
                } else {
                    // An empty field gets an error message and focus. The icon was made visible
                    // above but keeps whichever image it showed last.
                    if (email != null) {
                        email!!.error = "Enter Email"
                    }
                    if (email != null) {
                        email!!.requestFocus()
                    }
                }
            }
        })
    }

    /**
     * Runs on every return to the screen, including after the map screen closes, and composes the
     * address from the companion map_* fields. On first display those fields still hold whatever
     * the companion object last stored, possibly from an earlier visit. fetchFoodieData later
     * replaces them and overwrites editBusinessAddress with the reply's raw address.
     */
    override fun onResume() {
        super.onResume()

        //Set text
        editBusinessAddress.text = Appcontroller.instance.checkNullAndDisplyQuotes(
            map_line_one
        ) + " " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_line_two
        ) + "  " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_city
        ) + " " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_state
        ) + "  " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_zip
        )
        // The header label joins the same parts with the same spacing but leaves out the postal
        // code that the edit field above includes.
        address?.text = Appcontroller.instance.checkNullAndDisplyQuotes(
            map_line_one
        ) + " " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_line_two
        ) + "  " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_city
        ) + " " + Appcontroller.instance.checkNullAndDisplyQuotes(
            map_state
        )

    }

    /**
     * Opens the Pix picker for a single still picture in portrait. Request code 100 routes the
     * result to onActivityResult.
     */
    private fun openGallery() {
        val options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restrict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setPreSelectedUrls(returnValue) //Pre selected Image Urls
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT) //Restrict Orientation
            .setPath("/pix/images") //Custom Path For media Storage
        Pix.start(this, options)
    }

    /**
     * Posts the stored user_id ("0" when none is stored) and fills the name header, email, first
     * and last name, date of birth and gender from the first element of the reply. A non-null body
     * hands control to fetchFoodieData with the progress dialog still open.
     */
    fun fetchUserData() {
        val rootObject = JsonObject()
        rootObject.addProperty(
            "user_Id",
            Preference.getPreferenceValue(applicationContext, "user_id", "0")
        )
        // This progress dialog is closed by fetchFoodieData's callback on success, or below when
        // the reply has no body or the call fails.
        NotiUtils.showProgress(this, "Fetching Foodie Profile... Please Wait")
        BaseUrl.getApiService()
            .getFoodieUserInformation(rootObject).enqueue(object : Callback<FoodieUserModel?> {
                override fun onResponse(
                    call: Call<FoodieUserModel?>,
                    response: Response<FoodieUserModel?>
                ) {
                    if (response.body() != null) {
                        name!!.text = response.body()!![0].firstName + " " + response.body()!![0].lastName
                        val picture_url: String = Appcontroller.instance.imagePathLoder + "FOODIE/" + app.preference.foodieId.toString() + "/" + app.preference.foodieId.toString() + ".jpg"
                        email!!.text = response.body()!![0].email
                        editlastName.setText(response.body()!![0].lastName)
                        editFirstName.setText(response.body()!![0].firstName)
                        objectvalue = response.body()!![0]
                        // dob arrives as epoch milliseconds. An empty string or "0" means no date
                        // and leaves the field as it is. With the device in UTC, 636595200000
                        // shows as 05-03-1990.
                        if (objectvalue!!.dob.toString() != null) {
                            if (!objectvalue!!.dob.toString().equals("")) {
                                if (!objectvalue!!.dob.toString()
                                        .equals("0")
                                ) {
                                    dobText!!.text = getDateFromMilli(objectvalue!!.dob.toString().toLong(), "dd-MM-yyyy")
                                }
                            }
                        }
                        // "Male" selects position 0. Any other non-empty value selects position 1
                        // and sets Female. A null or empty gender leaves the spinner at its
                        // default.
                        if (objectvalue!!.gender != null) {
                            if (!objectvalue!!.gender.equals("")) {
                                if (objectvalue!!.gender.equals("Male")) {
                                    genderSpinnerRif!!.setSelection(0)
                                    selectedGender = "Male"
                                } else {
                                    genderSpinnerRif!!.setSelection(1)
                                    selectedGender = "Female"
                                }
                            }
                        }
                        fetchFoodieData()
                    } else {
                        NotiUtils.stopProgress()
                    }
                }

                override fun onFailure(call: Call<FoodieUserModel?>, t: Throwable) {
                    Toast.makeText(applicationContext, "Profile  error", Toast.LENGTH_SHORT)
                        .show()
                    NotiUtils.stopProgress()
                }
            })
    }

    var jps: String? = null
    var fnametick: ImageView? = null
    var lnameTick: ImageView? = null
    var emailTick: ImageView? = null
    var passwordTick: ImageView? = null
    var aboutTick: ImageView? = null
    /**
     * Posts the stored foodie id ("0" when none is stored). From the first foodie in the reply, it
     * caches the address, full name and about text in AppPreference and fills the address and
     * about views. It also copies every address part into the companion map_* fields that onResume
     * displays and saveFoodie sends back.
     */
    fun fetchFoodieData() {
        val whitelistHoersID = JsonObject()
        whitelistHoersID.addProperty(
            "foodieId",
            Preference.getPreferenceValue(applicationContext, DBhelper.FOODIEID, "0")
        )
        BaseUrl.getApiService().fetchFoodie(whitelistHoersID)
            .enqueue(object : Callback<FetchFoodieModel?> {
                override fun onResponse(
                    call: Call<FetchFoodieModel?>,
                    response: Response<FetchFoodieModel?>
                ) {
                    // Closes the dialog opened in fetchUserData before looking at the body, so the
                    // dialog closes on any HTTP status.
                    NotiUtils.stopProgress()
                    if (response.body() != null) {
                        val preference = AppPreference(applicationContext)
                        // A null address is stored as an empty string, rather than the text "null"
                        // that String.valueOf would produce for a null reference.
                        preference.setCurrentAddress(
                            java.lang.String.valueOf(
                                if (response.body()!!
                                        .foodieList[0].address != null
                                ) response.body()!!
                                    .foodieList[0].address else ""
                            )
                        )
                        AppPreference(applicationContext)
                            .setName(response.body()!!.foodieList[0].fName + " " + response.body()!!.foodieList[0].lName)
                        AppPreference(applicationContext)
                            .setAboutMe(
                                java.lang.String.valueOf(
                                    if (response.body()!!
                                            .foodieList[0].aboutUs != null
                                    ) response.body()!!
                                        .foodieList[0].aboutUs else ""
                                )
                            )
                        address!!.text = if (response.body()!!
                            .foodieList[0].address != null
                        ) response.body()!!
                            .foodieList[0].address else ""
                        editBusinessAddress.text = response.body()!!.foodieList[0].address
                        edtAbout.setText(response.body()!!.foodieList[0].aboutUs)
                        // map_address is what saveFoodie sends as "address". The text shown in
                        // editBusinessAddress is not read back on save.
                        map_address = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].address
                        )
                        map_line_one = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].line1
                        )
                        map_line_two = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].line2
                        )
                        map_state = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].state
                        )
                        map_city = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].city
                        )
                        map_county_str = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].county
                        )
                        map_locCoord = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].locCoord
                        )
                        map_country = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].country
                        )
                        map_zip = Appcontroller.instance.checkNullAndDisplyQuotes(
                            response.body()!!.foodieList[0].postalCode
                        )
                    }
                }

                override fun onFailure(call: Call<FetchFoodieModel?>, t: Throwable) {
                    Toast.makeText(applicationContext, "Profile  error", Toast.LENGTH_SHORT)
                        .show()
                    NotiUtils.stopProgress()
                }
            })
    }

    /**
     * Parses in the device's locale and time zone, so "05-03-1990" with pattern dd-MM-yyyy becomes
     * local midnight of that day in epoch milliseconds. A ParseException is logged and 0 is
     * returned. saveUser would then store 0, which fetchUserData treats as no date.
     */
    fun getTimeFromString(dateTime: String?, format: String?): Long {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        var timeInMilliseconds: Long = 0
        try {
            val mDate = dateFormat.parse(dateTime)
            timeInMilliseconds = mDate.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return timeInMilliseconds
    }


    /**
     * The inverse of getTimeFromString in the same device time zone, so a date saved from the
     * picker comes back as the same text. The formatter uses the default locale.
     */
    fun getDateFromMilli(milliSeconds: Long, dateFormat: String?): String {
        val formatter = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    /**
     * Gives the same text as getDateFromMilli but names the default locale explicitly. The return
     * type allows null, but this body always returns the formatted string.
     */
    fun getDateFromMilliSeconds(milliSeconds: Long, dateFormat: String?): String? {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Unlike getTimeFromString, this parses in GMT and signals failure with -1 instead of 0. An
     * empty string, "-1" or unparsable text all give -1. "05-03-1990" with dd-MM-yyyy gives
     * 636595200000, midnight UTC, whatever the device zone.
     */
    fun getMilliSecondFromString(date: String, format: String?): Long {
        val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        if (date.isNullOrEmpty() || date.equals("-1", ignoreCase = true))
            return -1

        try {
            val selectedDate = simpleDateFormat.parse(date)
            return selectedDate.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1L
    }

    /**
     * Second step of saving, reached only from saveUser's success path with its progress dialog
     * still open; every outcome below closes that dialog. Names, email and about text come from
     * the views, and the address parts from the companion map_* fields. Both timestamps take the
     * same simpleDate value.
     */
    private fun saveFoodie() {
        val whitelistHoersId = JsonObject()
        whitelistHoersId.addProperty("foodieId", Appcontroller.instance.foodieId)
        whitelistHoersId.addProperty(
            "fName",
            editFirstName.text.toString()
        )
        whitelistHoersId.addProperty(
            "lName",
            editlastName.text.toString()
        )
        whitelistHoersId.addProperty("email", email!!.text.toString())
        whitelistHoersId.addProperty("address", map_address)
        whitelistHoersId.addProperty("aboutUs", edtAbout.text.toString())
        whitelistHoersId.addProperty("active", true)
        whitelistHoersId.addProperty("locCoord", map_locCoord)
        whitelistHoersId.addProperty(
            "line1",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_line_one)
        )
        whitelistHoersId.addProperty(
            "line2",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_line_two)
        )
        whitelistHoersId.addProperty(
            "city",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_city)
        )
        whitelistHoersId.addProperty(
            "state",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_state)
        )
        whitelistHoersId.addProperty(
            "country",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_country)
        )
        whitelistHoersId.addProperty(
            "county",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_county_str)
        )
        whitelistHoersId.addProperty(
            "postalCode",
            Appcontroller.instance.checkNullAndDisplyQuotes(map_zip)
        )
        whitelistHoersId.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        whitelistHoersId.addProperty("updated_dttm", Appcontroller.instance.simpleDate)

        // The creating and the updating user are sent as two separate nested objects, each holding
        // the same user_Id.
        var user = JsonObject()
        user.addProperty("user_Id", Appcontroller.instance.userId)
        whitelistHoersId.add("t0040UserCreatedBy", user)
        user = JsonObject()
        user.addProperty("user_Id", Appcontroller.instance.userId)
        whitelistHoersId.add("t0040UserUpdatedBy", user)
        BaseUrl.getApiService().saveFoodie(whitelistHoersId)
            .enqueue(object : Callback<ResponseBody?> {
                // Retrofit calls onResponse for any HTTP status, so only a successful status
                // leads to the local cache update and finish().
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (!response.isSuccessful) {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FoodieProfileUpdateActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Mirrors the saved values into AppPreference, where fetchFoodieData also
                    // writes them. The cached address is the header label's text, built in
                    // onResume or fetchFoodieData.
                    AppPreference(applicationContext).setCurrentAddress(address!!.text.toString())
                    AppPreference(
                        applicationContext
                    ).setName(
                        editFirstName.text.toString() + " " + editlastName.text.toString()
                    )
                    AppPreference(applicationContext).setAboutMe(edtAbout.text.toString())
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@FoodieProfileUpdateActivity,
                        "Record saved successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The screen closes only on success. On an error status or a failure, the user
                    // stays with the edited values and can retry.
                    finish()
                }

                override fun onFailure(
                    call: Call<ResponseBody?>,
                    t: Throwable
                ) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@FoodieProfileUpdateActivity,
                        "Error is :" + t.message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
    }

    /**
     * First step of saving. It copies names, date of birth and gender into the loaded user object
     * and posts it with saveFoodieUser. It continues to saveFoodie only when the reply's message
     * equals "Record saved successfully" exactly, case included. Any other message is shown as a
     * toast. A missing body or message, which includes non-success HTTP replies, gives the generic
     * error.
     */
    private fun saveUser() {
        if (objectvalue == null) {
            Toast.makeText(this, "Profile not loaded yet", Toast.LENGTH_SHORT).show()
            return
        }

        //set first name and last name
        if (objectvalue!!.firstName.equals(editFirstName.text.toString())
                .not()
        ) objectvalue!!.firstName = editFirstName.text.toString()
        if (objectvalue!!.lastName.equals(editlastName.text.toString())
                .not()
        ) objectvalue!!.lastName = editlastName.text.toString()
        // The date is replaced only when the field holds text and its parsed value differs from
        // the stored one. With 05-03-1990 on screen and the same local midnight already stored,
        // dob is left untouched.
        if (dobText!!.text.toString().length != 0 && objectvalue!!.dob !=
            getTimeFromString(dobText!!.text.toString(), "dd-MM-yyyy")
        ) {
            objectvalue!!.dob =
                getTimeFromString(dobText!!.text.toString(), "dd-MM-yyyy")
        }
        // Gender is the spinner's current label, trimmed, so the value sent depends on the
        // spinner's item text rather than on the Male/Female mapping kept in selectedGender.
        objectvalue!!.gender = genderSpinnerRif?.selectedItem.toString().trim()
        // This dialog is closed in this callback on every outcome except success; on success,
        // saveFoodie's callback closes it after the second request.
        NotiUtils.showProgress(this, "Submiting...Please Wait")
        val apiInterface = BaseUrl.getApiService()
        val call = apiInterface.saveFoodieUser(objectvalue!!)
        call.enqueue(object : Callback<FoodieSignupModal?> {
            override fun onResponse(
                call: Call<FoodieSignupModal?>,
                response: Response<FoodieSignupModal?>
            ) {
                val s = response.body()?.responseMessage
                // The nullable String equals returns false for a null message, so a missing body
                // falls through to the null branch below.
                if (s.equals(
                        "Record saved successfully",
                        ignoreCase = false
                    )
                ) {
                    app.preference.setName(
                        editFirstName.text.toString() + " " + editlastName.text.toString()
                    )

                    saveFoodie()
                } else if (s != null) {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@FoodieProfileUpdateActivity, s, Toast.LENGTH_SHORT).show()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@FoodieProfileUpdateActivity,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            override fun onFailure(call: Call<FoodieSignupModal?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    this@FoodieProfileUpdateActivity,
                    "Error is :" + t.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Opens the picker at once when read storage, camera and write storage are all granted.
     * Otherwise PermissionUtils asks with code 200, whose result onRequestPermissionsResult
     * handles.
     */
    private fun requestGalleryPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("", "")
            startFilePicker()
        } else {
            PermissionUtils.makeRequest(this, 200)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are read by index, which assumes PermissionUtils asks for three permissions in a
        // fixed order. A denial asks again only while the permission can still be requested.
        if (requestCode == 200) {
            // Only the first denied permission, in request order, is reported. The toast text is
            // the same for all three.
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
     * Same picker setup as openGallery, but without the pre-selected list. Both use code 100, so
     * both results arrive in onActivityResult.
     */
    private fun startFilePicker() {
        val options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restrict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT) //Restrict Orientation
            .setPath("/pix/images") //Custom Path For media Storage

        Pix.start(this, options)
    }
    /**
     * Only a successful result with code 100 is handled. The first path in Pix.IMAGE_RESULTS
     * becomes a file Uri and opens ImageCropSheet, which calls back into onImageCropped or
     * onCancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val image_mobile: ArrayList<String>? =
                data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            var uri: Uri? = null
            uri = Uri.fromFile(File(image_mobile!![0]))
            if (uri != null) {
                val cropSheet: ImageCropSheet =
                    ImageCropSheet(uri, this as ImageCroperInterface)
                cropSheet.show(supportFragmentManager, cropSheet.tag)
            }
        }
    }

    /**
     * When uploadPicture is non-null, the bitmap goes to it and nothing else happens here.
     * Otherwise the crop is previewed, written to a file and uploaded as three multipart parts:
     * the image as "file", the foodie id, and the module label FOODIE_DP. If the file cannot be
     * written, the preview stays but no upload starts.
     */
    override fun onImageCropped(map: Bitmap) {
        if (uploadPicture != null){
            uploadPicture?.onPictureTaken(map)
        }else{
            bitmap = map
            val imageView = findViewById<View>(R.id.foodie_profile_image_update) as ImageView
            imageView.setImageBitmap(bitmap)

            val foodieId = Appcontroller.instance.foodieId
            moduleName1 = "FOODIE_DP"

            val file: File? = bitmapToFile(map) ?: return

            val requestFile = file!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body =
                MultipartBody.Part.createFormData("file", file.name, requestFile)

            //adding another part within the multipart request
            val fullName = foodieId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

            val moduleNamePart =
                moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            uploadImageToServer(body, fullName, moduleNamePart)
        }
    }

    override fun onCancelled() {

    }

    /**
     * Writes to the app-specific external directory under one fixed name, so each crop overwrites
     * the last. On an exception the file is deleted and null is returned.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        // Declared outside the try so the catch block can delete a partly written file.
        var file: File? = null
        try {
            file = File(getExternalFilesDir(null).toString() + File.separator + "Profile.jpg")


            // createNewFile returns false without error when the file already exists.
            // FileOutputStream then truncates it, so old bytes never survive a new crop.
            file.createNewFile()

            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapData = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream even when write throws. The exception still reaches the catch
            // below.
            fos.use {
                fos.write(bitmapData)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file?.delete()
            file = null
        }

        return file
    }

    /**
     * Uses Utils' progress dialog rather than NotiUtils'. Only the exact message "Success" counts
     * as success. Any other message, a null body or a non-success HTTP status shows the generic
     * toast, and a transport failure shows the exception's message.
     */
    private fun uploadImageToServer(
        body: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody
    ) {
        Utils.showProgress(this, "Update Profile, please wait")
        BaseUrl.getApiService().updateRifUserProfileImage(body, pkId, moduleName)
            .enqueue(object : Callback<RifPictureUploadModel?> {
                override fun onResponse(
                    call: Call<RifPictureUploadModel?>,
                    response: Response<RifPictureUploadModel?>
                ) {
                    val successMessage = response.body()?.responseMessage

                    // On success the preview already shows the local crop. The server URL for the
                    // foodie id is looked up and passed to loadImage.
                    if (successMessage == "Success") {
                        Utils.stopProgress()
                        val imageUrl = Appcontroller.instance
                            .getFoodieProfileImage(Appcontroller.instance.foodieId)
                        loadImage(imageUrl)

                    } else {
                        Utils.stopProgress()
                        Toast.makeText(
                            applicationContext,
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(
                    call: Call<RifPictureUploadModel?>, t: Throwable
                ) {
                    Utils.stopProgress()
                    Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    private fun loadImage(imageUrl: String?) {
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The toolbar's up arrow closes the screen without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * These fields are static for the process. They are shared by every instance of the screen and
     * keep their values after it finishes, which is why address parts fetched once are still
     * present on the next onResume.
     */
    companion object {
        var map_latitude: Double? = null
        var map_longitude: Double? = null

        var uploadPicture: UploadPicturesInterface? = null
        var map_address: String? = ""
        var map_state: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_locCoord: String? = ""
        /**
         * The default until the spinner listener or fetchUserData sets a gender.
         */
        var selectedGender = "Male"

        var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"

        //foodie basic info
        var business_name_str: String? = ""
        var business_description_str: String? = ""
        var business_owner_name_str: String? = ""
        var business_phone_number_str: String? = ""
        var business_website_str: String? = ""
        var business_address_str: String? = ""
        var map_county_str: String? = ""
        var lastChar = ""
        var temp_number = ""

    }
}
