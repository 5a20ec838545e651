/*
 * Holds process-wide state for the app and a set of stateless helpers. onCreate stores the object
 * in the companion's instance and builds the shared AppPreference and the ExoPlayer SimpleCache.
 * The rest of the app reads and writes session ids, profiles and filter lists through that one
 * object. The helpers cover unit conversion, date formatting and countdowns, asset URLs built from
 * BaseUrl.BASE_URL, distance and input checks. attachBaseContext runs before onCreate, so the
 * locale wrapper is in place before anything else starts, and instance, appPreference and
 * simpleCache must not be read until onCreate has run.
 */
package com.cynenex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.FirebaseApp
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Filtersetting.CuisionTypeArrayObj
import com.cynenex.app.modal.Filtersetting.FranchiseTypeArrayObj
import com.cynenex.app.modal.Filtersetting.RestaurantTypeArrayObj
import com.cynenex.app.modal.Filtersetting.TagListObj
import com.cynenex.app.model.MyRIfServiceInterestModel
import com.cynenex.app.model.mainModel.Foodie
import com.cynenex.app.model.rifModel.RifProfileModelItem
import com.cynenex.app.model.rioModel.Filtersetting.JobTypeArrayObj
import com.cynenex.app.model.rioModel.RioProfileModelItem
import com.cynenex.app.videotrim.trimLibaray.library.utils.LocaleHelper
import org.apache.commons.lang3.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * onCreate stores this object in the companion's instance, so every field below lives as long as
 * the process and is shared by all callers that reach it through that reference.
 */
class Appcontroller : Application() {


    /**
     * A plain pass-through to mCurrentActivity; nothing in this class assigns it, so it holds
     * whatever a caller last set, or null.
     */
    var currentActivity: Activity?
        get() {
            return mCurrentActivity
        }
        set(value) {
            mCurrentActivity = value
        }
    private var mCurrentActivity: Activity? = null
    /**
     * Stays null until onCreate builds it; getPreference asserts non-null, while getAppPreference
     * hands back the nullable value.
     */
    var appPreference: AppPreference ?= null
    companion object {
        /**
         * lateinit, so reading it before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Appcontroller

        /**
         * Created once in onCreate and shared by every player in the process; ExoPlayer refuses a
         * second SimpleCache on the same directory, which is why creation is guarded by a null
         * check.
         */
        var simpleCache :SimpleCache ?= null

        // Java-form accessors, as most callers write them
        @JvmName("instanceOf") fun getInstance(): Appcontroller = instance
        /**
         * The JVM names differ from the property getters' own names, so these functions and the
         * properties compile side by side.
         */
        @JvmName("simpleCacheOf") fun getSimpleCache(): SimpleCache? = simpleCache


        val CONFIG_ENVIRONMENT = "mock"
        val CONFIG_CLIENT_ID =
            "YOUR_CLIENT_ID"
    }

    /**
     * The !! throws NullPointerException if this is called before onCreate has set appPreference.
     */
    fun getPreference(): AppPreference{
        return appPreference!!
    }


    var context: Context? = null

    var businessNameN:String? = null


    /**
     * Divides by the density scale densityDpi / 160 of the system display and rounds to a whole
     * number; at 480 dpi the scale is 3, so 300 px gives 100.
     */
    fun convertPixelsToDp(px: Float): Float {

        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        val dp = px / (metrics.densityDpi / 160f)
        return Math.round(dp).toFloat()

    }

    /**
     * The inverse of convertPixelsToDp; at 420 dpi the scale is 2.625, so 10 dp gives 26.25, which
     * rounds to 26.
     */
    fun convertDpToPixel(dp: Float): Float {

        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        val px = dp * (metrics.densityDpi / 160f)
        return Math.round(px).toFloat()

    }

    /**
     * Read from the system Resources, not this app's, so any configuration override applied by
     * setlanguage does not affect it.
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }



    /**
     * Views whose layout params are not MarginLayoutParams are left untouched with no error;
     * requestLayout makes the new margins take effect on the next layout pass.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Null, empty and whitespace-only input all give ""; anything else comes back trimmed, so "  a
     * " gives "a".
     */
    fun checkNullAndDisplyQuotes(str: String?): String {
        return if (str != null && !str.trim().isEmpty()) {
            str.trim()
        } else {
            ""
        }
    }

    var firstName: String? =  ""
    var lastName: String? =  ""
    var emailId: String? =  ""
    var gender: String = ""
    var accountId: String = ""

    /**
     * instance and context are set first because AppPreference and the cache below are built from
     * this context.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        FirebaseApp.initializeApp(this)
        appPreference = AppPreference(context!!)
        //disk space to store cache
        val evictor = LeastRecentlyUsedCacheEvictor(94371840L)

        //Create data provider object
        val databaseProvider: DatabaseProvider = ExoDatabaseProvider(context!!)

        // Guards against building a second cache if onCreate runs again while the companion still
        // holds one.
        if (simpleCache == null)
            simpleCache = SimpleCache(cacheDir, evictor, databaseProvider)
    }


    /**
     * The soft keyboard is hidden by window token, so the focused view supplies the token; when
     * nothing has focus, a new unattached View stands in for it.
     */
    fun hideKeyboard(activity: Activity) {
        // Check if no view has focus:
        val imm =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) view = View(activity)
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    /**
     * Only one of the three profile fields is consulted by getViewerLocCoord, chosen by the type
     * string.
     */
    var rioProfileObj : RioProfileModelItem? = null

    var rifProfileObj: RifProfileModelItem? = null

    /**
     * Sets both the JVM default Locale and the configuration of this app's Resources; both stay in
     * effect until this is called again.
     */
    fun setlanguage(lang:String){
        val res:Resources = resources
        val config:Configuration = res.configuration
        val locale = Locale(lang)
        Locale.setDefault(locale)
        config.locale = locale
        resources.updateConfiguration(config,resources.displayMetrics)
    }

    /**
     * Runs before onCreate, so the context the app is built on is whatever LocaleHelper.onAttach
     * returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    var foodieProfileObj: Foodie? = null

    /**
     * The viewer's own "lat/long": the locCoord of the signed-in type's profile, which the
     * discovery lists also rank by. Null for a guest or before the profile has loaded.
     */
    fun getViewerLocCoord(): String? = when (type) {
        "RIO" -> rioProfileObj?.locCoord
        "RIF" -> rifProfileObj?.locCoord
        "FOODIE" -> foodieProfileObj?.locCoord
        else -> null
    }

    /**
     * Formats the current instant in UTC with a literal Z; a fresh SimpleDateFormat is made on
     * each call because that class is not safe to share between threads.
     */
    fun getCurrentTimestamp(): String {
        val tz = TimeZone.getTimeZone("UTC") // or name of the timezone you want
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") // Quoted "Z" to indicate UTC, no timezone offset
        df.timeZone = tz

        val nowAsISO = df.format(Date())

        return df.format(Date())
    }

    /**
     * Calendar adds one month in the default time zone and clamps the day, so the 31st of a month
     * followed by a 30-day month lands on the 30th; the result is epoch milliseconds as text.
     */
    fun getOneMonthAfter(): String{
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 1)
        return calendar.timeInMillis.toString()
    }

    /**
     * Joins with the delimiter between items only, so ["a","b"] with "," gives "a,b" and an empty
     * list gives ""; StringBuilder writes null items or a null delimiter as "null".
     */
    fun arrayToString(array: List<String?>, delimiter: String?): String {
        val out = StringBuilder()
        if (array.size > 0) {
            out.append(array[0])
            for (i in 1 until array.size) {
                out.append(delimiter).append(array[i])
            }
        }
        return out.toString()
    }
    var completedOffersCount = 0
    /**
     * Adds nodays whole 24-hour days and formats in UTC with the caller's pattern; 1000L makes the
     * product a Long, so large day counts do not overflow Int. Timestamp 0 with nodays 1 and
     * pattern "dd" gives "02".
     */
    fun getTheFormattedDate(timestamp: Long, nodays: Int, expectedformat: String): String {
        val tz = TimeZone.getTimeZone("UTC")
        val df = SimpleDateFormat(expectedformat)
        df.timeZone = tz
        val nowAsISO = df.format(Date(timestamp + nodays * (1000L * 60 * 60 * 24)))
        return nowAsISO
    }

    var dateOfBirth: Long = 0


    var activeJobNameList: ArrayList<String>? = ArrayList()
    var activeJobImagePathList: ArrayList<String>? = ArrayList()

    var yesShowPayPalAlert: Boolean? = true

    /**
     * Empty or null input is false; otherwise the whole string must match the Android
     * EMAIL_ADDRESS pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * matches() needs the entire string to fit WEB_URL, not just a part of it.
     */
    fun isValideSite(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }

    var rifFirstName: String? = null
    var rifLastName: String? = null
    var rifUserAddress: String? = null

    var allJObList: ArrayList<MyRIfServiceInterestModel>?= null

    var rifActiveJobList: ArrayList<Int>? = ArrayList()
    var rifActivejobName: ArrayList<String>? = ArrayList()
    var rifWorkingTypeJobId: ArrayList<Int>? = ArrayList()
    var rifShiftTypeIdList: ArrayList<Int>? = ArrayList()
    var rifTimeSloteIdList: ArrayList<Int>? = ArrayList()
    var rifJobTypeIdIs: String? = ""
    var rifShiftTypeIdIs: String? = ""

    var lookupId: String? = ""
    var lookupCode: String? = ""
    var lookupValue: String? = ""

    /**
     * The ids are kept as strings and start as "0"; user_id alone is nullable, which getUserId_2
     * has to assert.
     */
    var rio_id: String = "0"
    var rif_id: String = "0"
    var foodie_id: String = "0"
    var user_id: String? = "0"
    var type: String? = ""
    var cynenexId: String? = ""
    var createdID: String? = "1"
    var loginHistoryId: String? = ""

    /**
     * Both paths are computed once when this object is constructed, from BaseUrl.BASE_URL as it is
     * at that moment.
     */
    var imagePathLoder: String? = BaseUrl.BASE_URL + "api/cynenexAssets/"
    var serverPath: String? = BaseUrl.BASE_URL + "api/cynenexAssets/"

    var rifFilterJob: ArrayList<JobTypeArrayObj>? = ArrayList()
    var restaurantTypeFilter: ArrayList<RestaurantTypeArrayObj>? = ArrayList()
    var frachiseTypeFilter: ArrayList<FranchiseTypeArrayObj>? = ArrayList()
    var cuisineTypeFilter: ArrayList<CuisionTypeArrayObj>? = ArrayList()
    var tagTypeFilter: ArrayList<TagListObj>? = ArrayList()

    // Java-form accessors of the properties above, as some callers write them
    @JvmName("typeOf") fun getType(): String? = type
    @JvmName("typeTo") fun setType(value: String?) { type = value }
    @JvmName("cynenexIdOf") fun getCynenexId(): String? = cynenexId
    @JvmName("cynenexIdTo") fun setCynenexId(value: String?) { cynenexId = value }
    @JvmName("firstNameOf") fun getFirstName(): String? = firstName
    @JvmName("firstNameTo") fun setFirstName(value: String?) { firstName = value }
    @JvmName("lastNameOf") fun getLastName(): String? = lastName
    @JvmName("lastNameTo") fun setLastName(value: String?) { lastName = value }
    @JvmName("emailIdOf") fun getEmailId(): String? = emailId
    @JvmName("emailIdTo") fun setEmailId(value: String?) { emailId = value }
    @JvmName("genderOf") fun getGender(): String = gender
    @JvmName("genderTo") fun setGender(value: String) { gender = value }
    @JvmName("dateOfBirthOf") fun getDateOfBirth(): Long = dateOfBirth
    @JvmName("dateOfBirthTo") fun setDateOfBirth(value: Long) { dateOfBirth = value }
    @JvmName("rioProfileObjOf") fun getRioProfileObj(): RioProfileModelItem? = rioProfileObj
    @JvmName("rioProfileObjTo") fun setRioProfileObj(value: RioProfileModelItem?) { rioProfileObj = value }
    @JvmName("rifProfileObjOf") fun getRifProfileObj(): RifProfileModelItem? = rifProfileObj
    @JvmName("rifProfileObjTo") fun setRifProfileObj(value: RifProfileModelItem?) { rifProfileObj = value }
    @JvmName("foodieProfileObjOf") fun getFoodieProfileObj(): Foodie? = foodieProfileObj
    @JvmName("foodieProfileObjTo") fun setFoodieProfileObj(value: Foodie?) { foodieProfileObj = value }
    @JvmName("rifFilterJobOf") fun getRifFilterJob(): ArrayList<JobTypeArrayObj>? = rifFilterJob
    @JvmName("rifFilterJobTo") fun setRifFilterJob(value: ArrayList<JobTypeArrayObj>?) { rifFilterJob = value }
    /**
     * restaurantTypeFilter, cuisineTypeFilter and tagTypeFilter get only a setter here; they are
     * read through the properties themselves.
     */
    @JvmName("restaurantTypeFilterTo") fun setRestaurantTypeFilter(value: ArrayList<RestaurantTypeArrayObj>?) { restaurantTypeFilter = value }
    @JvmName("frachiseTypeFilterOf") fun getFrachiseTypeFilter(): ArrayList<FranchiseTypeArrayObj>? = frachiseTypeFilter
    @JvmName("frachiseTypeFilterTo") fun setFrachiseTypeFilter(value: ArrayList<FranchiseTypeArrayObj>?) { frachiseTypeFilter = value }
    @JvmName("cuisineTypeFilterTo") fun setCuisineTypeFilter(value: ArrayList<CuisionTypeArrayObj>?) { cuisineTypeFilter = value }
    @JvmName("tagTypeFilterTo") fun setTagTypeFilter(value: ArrayList<TagListObj>?) { tagTypeFilter = value }
    @JvmName("imagePathLoderOf") fun getImagePathLoder(): String? = imagePathLoder
    @JvmName("appPreferenceOf") fun getAppPreference(): AppPreference? = appPreference

    // property forms of the accessor functions below, as most callers write them
    var rioId: String
        /**
         * rioId, rifId and foodieId share storage with rio_id, rif_id and foodie_id through the
         * get and set functions below.
         */
        @JvmName("rioIdOf") get() = getRioId()
        @JvmName("rioIdTo") set(value) { setRioId(value) }
    var rifId: String
        @JvmName("rifIdOf") get() = getRifId()
        @JvmName("rifIdTo") set(value) { setRifId(value) }
    var foodieId: String
        @JvmName("foodieIdOf") get() = getFoodieId()
        @JvmName("foodieIdTo") set(value) { setFoodieId(value) }
    /**
     * The getter goes through getUserId_2, so it throws when user_id is null, and the setter
     * accepts only non-null values.
     */
    var userId_2: String
        @JvmName("userId_2Of") get() = getUserId_2()
        @JvmName("userId_2To") set(value) { setUserId(value) }
    /**
     * A nullable view of the same user_id field that userId_2 uses.
     */
    var userId: String?
        @JvmName("userIdOf") get() = user_id
        @JvmName("userIdTo") set(value) { user_id = value }
    /**
     * Each read recomputes its value, so two reads of currentTimestamp or simpleDate can differ.
     */
    val currentTimestamp: String @JvmName("currentTimestampOf") get() = getCurrentTimestamp()
    val simpleDate: String @JvmName("simpleDateOf") get() = getSimpleDate()
    val preference: AppPreference @JvmName("preferenceOf") get() = getPreference()
    val deviceName: String? @JvmName("deviceNameOf") get() = getDeviceName()
    val oneMonthAfter: String @JvmName("oneMonthAfterOf") get() = getOneMonthAfter()


    /**
     * Joins the pieces by plain concatenation with no encoding; getCustomRIOImg("5", 3, "a.jpg")
     * gives BASE_URL + "api/cynenexAssets/RIO/5/JOB_TYPE/3/IMAGES/a.jpg".
     */
    fun getCustomRIOImg(rioId: String, jobId: Int,image: String):String{
        return BaseUrl.BASE_URL+"api/cynenexAssets/RIO/"+rioId+"/JOB_TYPE/"+jobId+"/IMAGES/"+image
    }

    fun getFoodieImage(id: String, name: String): String {
        return BaseUrl.BASE_URL+"api/cynenexAssets/FOODIE/"+id+"/IMAGES/"+name
    }

    fun getFoodieProfileImage (id: String): String{
        // The id is used both as the folder and as the file name, so "9" gives FOODIE/9/9.jpg.
        return BaseUrl.BASE_URL+"api/cynenexAssets/FOODIE/"+id+"/"+id+".jpg"
    }

    fun getRifCertificateImage(certiId: String, imageName: String): String{
        return BaseUrl.BASE_URL+"api/cynenexAssets/CERTIFICATION/"+certiId+"/"+imageName
    }

    /**
     * The Int and String overloads build the same path; id 7 gives RIF/7/7.jpg.
     */
    fun getRIFImg(id:Int ): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIF/"+id+"/" + id
                .toString() + ".jpg";
    }

    fun getRIFImg(id:String ): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIF/"+id+"/" + id
            .toString() + ".jpg";
    }

    fun getRIOImg(id: Int): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + id + "/" + id
                .toString() + ".jpg"; //+ api/cynenexAssets/RIO/Rio_Id/FILE_NAME.jpg
    }

    fun getRIOImg(id: String): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + id + "/" + id
            .toString() + ".jpg"; //+ api/cynenexAssets/RIO/Rio_Id/FILE_NAME.jpg
    }

    /**
     * getInvoiceHistory builds exactly the same URL, while getParticularInvoice uses the
     * NEW_INVOICE/Reports folder.
     */
    fun getBillingFileUrl(name: String): String{
        return BaseUrl.BASE_URL + "api/cynenexAssets/Reports/InvoiceExcel/" +name
    }

    fun getJobTypeImage(id: Int): String{
        return BaseUrl.BASE_URL + "api/cynenexAssets/JOB_TYPE/DISPLAY_IMAGE/"+id+".png"
    }


    fun getInvoiceHistory(file: String): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/Reports/InvoiceExcel/"+file
    }

    fun getParticularInvoice(file: String):String{
        return BaseUrl.BASE_URL + "api/cynenexAssets/NEW_INVOICE/Reports/"+file
    }

    fun setRioId(data: String) {
        rio_id = data
    }

    fun getRioId(): String {
        return rio_id
    }

    fun setRifId(data: String) {
        rif_id = data
    }

    fun getRifId(): String {
        return rif_id
    }

    fun setFoodieId(data: String) {
        foodie_id = data
    }

    fun getFoodieId(): String {
        return foodie_id
    }

    /**
     * The !! throws NullPointerException when user_id has been set to null, for example through
     * userId.
     */
    fun getUserId_2(): String {
        return user_id!!
    }

    fun setUserId(data: String) {
        user_id = data
    }

    /**
     * Returns an absolute local date on a 12-hour clock with an AM/PM marker, so 15:05 shows as
     * "03.05 PM"; no relative text is produced.
     */
    fun getDaysAgoDate(mills: Long): String {
        val simpleDateFormat3 = SimpleDateFormat("yyyy-MM-dd hh.mm aa")
        var displayValue:String = simpleDateFormat3.format(
            Date(
                mills
            )
        )
        displayValue = simpleDateFormat3.format(
            Date(
                mills
            )
        )
        return displayValue
    }

    /**
     * Same pattern and UTC zone as getCurrentTimestamp, but for a given instant; 0 gives the epoch
     * at midnight with a trailing Z.
     */
    fun getGlobalFormatDate(mills: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = simpleDateFormat.format(Date(mills))
        return date
    }



    // Spherical law of cosines; degrees of arc * 60 * 1.1515 gives statute miles
    fun getDistanceCalculation(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
        // Inputs are degrees. Two points one degree of latitude apart on the same meridian have a
        // central angle of 1°, giving 60 * 1.1515 = 69.09, which truncates to 69.
        var dist = 0.0

        var b= cos(deg2rad(lng1-lng2))

        var c = cos(deg2rad(lat1)) * cos(deg2rad(lat2)) * b

        // For identical points, rounding can push the acos argument just above 1; acos then
        // returns NaN, and NaN.toInt() gives 0.
        dist = acos(sin(deg2rad(lat1)) * sin(deg2rad(lat2))+ c)

        dist= rad2deg(dist) * 60 * 1.1515

        return dist.toInt()
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    /**
     * Today's date in the default time zone, with no time part.
     */
    fun getSimpleDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.format(Date())
        return date
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an unknown id, so a bad zone name still gives a
     * result rather than failing.
     */
    fun getCurrentConvertDate(zone: String): String {

        val dtf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calobj: Calendar = Calendar.getInstance()
        dtf.timeZone = TimeZone.getTimeZone(zone)
        val outPutDate = dtf.format(calobj.time)
        return outPutDate
    }

    //for Timing
    fun getOfferStartTime(milli: Long,timestamp: String ): String{

        // timestamp is used as a time-zone id. Both the target and now are formatted in that zone
        // and parsed back with the same formatter, which drops the milliseconds so the difference
        // counts whole seconds.
        val dtf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calobj: Calendar = Calendar.getInstance()
        calobj.timeInMillis = milli
        dtf.timeZone = TimeZone.getTimeZone(timestamp)

        val selectedDate = dtf.parse(dtf.format(calobj.time))
        var currentTime = dtf.parse(getCurrentConvertDate(timestamp))
        try {
            val diffSec = TimeUnit.MILLISECONDS.toSeconds(selectedDate.time - currentTime.time)
            val diffMin = TimeUnit.MILLISECONDS.toMinutes(selectedDate.time - currentTime.time)
            val diffHr = TimeUnit.MILLISECONDS.toHours(selectedDate.time - currentTime.time)
            val diffInDays = TimeUnit.MILLISECONDS.toDays(selectedDate.time - currentTime.time)

            // The absolute difference supplies the minute and second parts, while the leading
            // hours are the total count and are not reduced modulo 24.
            val different = abs(currentTime.time - selectedDate.time);
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60

            val elapsedHours = different / hoursInMilli % 24
            val elapsedMinutes = different / minutesInMilli % 60
            val elapsedSeconds = different / secondsInMilli % 60

            // A target 2 h 5 min 7 s ahead gives "2:5:7" and one 30 hours ahead gives "30:0:0".
            // Less than a second past truncates to 0 in every unit and gives "0:0:0"; anything
            // later than that gives "00:00:00".
            if(diffHr >= 0 && diffMin >= 0 && diffSec >= 0)
            {
                return ""+diffHr+":"+elapsedMinutes+":"+elapsedSeconds
            }

            else{
                return "00:00:00"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0:0:0"
    }






    /**
     * Parses the text in the default time zone and measures how far ahead of now it is. 45 minutes
     * ahead gives "45 Min " and 90 minutes ahead gives "1 Hr ". Text that fails to parse gives "".
     */
    fun actualPosteddate(date: String): String? {
        var ourDate: String = date
        try {
            val Startdate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(ourDate)
            val cDate = Date()

            val diff = Startdate!!.getTime() - cDate.getTime()

            val diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            val diffHours = TimeUnit.MILLISECONDS.toHours(diff)
            val diffDays = TimeUnit.MILLISECONDS.toDays(diff)

            // A past date gives a negative diffSeconds, so this first branch always catches it and
            // no later bucket is reached.
            if (diffSeconds < 60) {
                // Dates already past are returned unchanged
                if (diffSeconds >= 0) {
                    ourDate = "$diffSeconds Sec"
                }
                println("$diffSeconds seconds ago")
            } else if (diffMinutes < 60) {
                ourDate = "$diffMinutes Min "
                println("$diffMinutes minutes ago")

            } else if (diffHours < 24) {
                ourDate = "$diffHours Hr "
                println("$diffHours hours ago")

            } else {
                ourDate = "$diffDays days "
                println("$diffDays days ago")
            }


        } catch (e: Exception) {
            ourDate = ""
            e.printStackTrace()
        }

        return ourDate
    }


    /**
     * The pattern reads year, then day, then month; the result is local midnight in epoch
     * milliseconds, and a ParseException is not caught here.
     */
    fun getDAteToMillis(sdate:String):Long{
        val formatter = SimpleDateFormat("yyyy-dd-MM")
        val date = formatter.parse(sdate)
        return date.time
    }

    /**
     * Reads month-day-year text as local midnight; a ParseException reaches the caller.
     */
    fun getUsDateToMilli(sdate: String): Long {
        val formatter = SimpleDateFormat("MM-dd-yyyy")
        val date = formatter.parse(sdate)
        return date.time
    }

    /**
     * A negative day count moves back in time; the month name comes out in full in the default
     * locale.
     */
    fun getCalculatedDate(days: Int): String{
        val cal = Calendar.getInstance()
        val s = SimpleDateFormat("MMMM dd, yyyy")
        cal.add(Calendar.DAY_OF_YEAR, days)
        return s.format(Date(cal.getTimeInMillis()))
    }

    /**
     * If the model already starts with the maker's name, ignoring case, only the model is
     * returned, capitalized; otherwise it is "Maker model", so maker "maker" with model "X1" gives
     * "Maker X1".
     */
    fun getDeviceName(): String? {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        return if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            StringUtils.capitalize(model)
        } else {
            StringUtils.capitalize(manufacturer).toString() + " " + model
        }
    }

    /**
     * Both times are cut to the minute by formatting and reparsing them. Start 10:00:59 and end
     * 11:30:00 give 90 minutes, so 1.5 h at price 20.0 gives "30.00". The absolute value means
     * swapping start and end gives the same amount.
     */
    fun getTotalMMoney(
        startMilli: Long,
        endMilli: Long,
        price: Double
    ): String {



        val dtf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val calobj: Calendar = Calendar.getInstance()
        calobj.timeInMillis = startMilli
        val finalStartInMilli = dtf.format(calobj.time)


        val calobj2: Calendar = Calendar.getInstance()
        calobj2.timeInMillis = endMilli
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val finalEndInMilli = formatter.format(calobj2.time)
        var diffMinutes = 0.0

        try {
            val Startdate = formatter.parse(finalStartInMilli)
            val Enddate = formatter.parse( finalEndInMilli)
            val diff = Enddate.getTime() - Startdate.getTime()

            diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff).toDouble()

            Log.e("","")

        } catch (e: Exception) {
            e.printStackTrace()

        }

        // If parsing fails, diffMinutes stays 0 and the result is "0.00"; String.format uses the
        // default locale, so the decimal separator can be a comma.
        val amount = ((diffMinutes/60 * price))

        return String.format("%.2f", Math.abs(amount))



    }


}
