/*
 * Gathers app-wide helpers in one singleton: shared paging and id values, status and notification
 * constants, progress-dialog control, a mapping from notification lookup values to view codes, and
 * date and time text built from epoch milliseconds. The progress methods share mcontext:
 * showProgress stores the context, and clearAlert and stopProgress later act on that stored
 * context, so showProgress has to run first. Most date helpers build a new SimpleDateFormat on
 * each call and use the device's default zone unless they set one. The relative-time helpers turn
 * both instants into text and parse them back before subtracting, which drops seconds or
 * sub-second parts.
 */
package com.cynenex.app.utils

import android.app.ProgressDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import com.app.tiktok.videoViewPackage.utils.Constants
import com.cynenex.app.BaseActivity
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.videoViewPackage.utils.CustomProgressDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import unnamed.BaseFragment

object Utils {


    private val progressDialog: ProgressDialog? = null
    /**
     * These values can be changed, and any caller that reads the object afterwards sees the new
     * value.
     */
    var pageIndex: Int = 0
    var pageSize: Int = 100
    var rioId: Int = 1
    var userId: Int = 1
    const val REQUEST_PERMISSION_SETTING = 101
    val PAGE_INDEX = 0
    const val PAGE_INTERVAL = 30
    /**
     * This works out to 19,800,000 milliseconds, which is five and a half hours; the product is
     * computed as a Double and then truncated to Long.
     */
    val UTC_TIME: Long = (1000 * 60 * 60 * 5.5).toLong()
    const val ADD_GALLERY_PHOTO = 200
    val BLANK_TEXT = "null"
    /**
     * The context stored by showProgress and read by clearAlert and stopProgress; it is null until
     * showProgress first runs.
     */
    var mcontext: Context? = null
    const val UPDATE_PROFILE_PHOTO = 201
    val MONTHS_TEXT = "Months"
    val PLUGIN_REQUEST = "PluginRequest"
    val ALL = "All"
    val TRANSACTIONS = "Transactions"
    val MESSAGE = "Message"
    val REQUEST_SENT = "ResponseRequest"
    val PAGE_SIZE = 50
    val CASH = "COMPLETED"

    val NOTIFICATION_PAID = 0
    val NOTIFICATION_ACCEPT_OFFER = 1

    val NOTIFICATION_ADD_ME_REQUEST = 2

    val NOTIFICATION_ACCEPTED_ADD_ME_REQUEST = 3

    val NOTIFICATION_FEEDBACK_GIVEN = 4

    val NOTIFICATION_RECIEVED_MESSAGE = 5
    val NOTIFICATION_STARTED_SHIFT = 6
    val NOTIFICATION_END_SHIFT = 7

    val COMPLETED = "COMPLETED"
    val STARTED = "STARTED"
    val CALLED_OUT = "CALLED OUT"
    val UPCOMING = "UPCOMING"
    val RESCINDED = "RESCINDED"

    val OPEN = "OPEN"
    val DRAFT = "DRAFT"
    val START_SHIFT = "START_SHIFT"
    val END_SHIFT = "END_SHIFT"
    val NO_SHOW = "NO_SHOW"
    val REJECT = "REJECTED"
    val APPROVED = "APPROVED"
    val CONNECTED = "CONNECTED"
    val FOLLOWING = "FOLLOWING"
    val PLUGIN_SENT = "PLUGIN_SENT"
    val PLUGIN_REQ = "PLUGIN_REQ"
    val FAV = "FAV"

    /**
     * The context is stored before the show attempt, so stopProgress can later dismiss the same
     * dialog. A context that is not a BaseActivity and fails the BaseFragment cast, or a null
     * customProgressDialog, throws inside the try; the exception is swallowed, so no dialog
     * appears and the caller sees no error.
     */
    fun showProgress(context: Context?, message: String?) {

        // This acts on the previously stored mcontext, before the new context replaces it.
        clearAlert()
        mcontext = context
        try {
            if (context is BaseActivity) {

                context.customProgressDialog!!.show()

            } else {
                context as BaseFragment


                context.customProgressDialog!!.show()

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a CustomProgressDialog from mcontext and dismisses it only when its progress bar is
     * visible; any exception on the way is caught and ignored.
     */
    fun clearAlert() {
        try {
            if (CustomProgressDialog(mcontext).progressBar != null) {
                val progressbar = CustomProgressDialog(mcontext).progressBar
                if (progressbar!!.visibility == View.VISIBLE) {
                    CustomProgressDialog(mcontext).dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the dialog on whichever context showProgress stored last; a context of another
     * kind ends in a caught exception, and nothing is dismissed.
     */
    fun stopProgress() {
        try {
            if (mcontext is BaseActivity) {

                (mcontext as BaseActivity).customProgressDialog!!.dismiss()
            } else {
                (mcontext as BaseFragment).customProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the notification's pool status lookup value to a view code from Constants by exact,
     * case-sensitive matching, with the branches tested in order. For example, "SHIFT_END" gives
     * Constants.NOTIFICATION_END_SHIFT, while "shift_end" or any value not listed falls through to
     * 0.
     */
    fun getTransactionsViewDemo(data: NotificationMainModelItem): Int {

        return if (data.t0001PoolStatusObj.lookupValue.equals("PAYMENT")) {
            Constants.NOTIFICATION_PAID
        } else if (data.t0001PoolStatusObj.lookupValue.equals("JOB_OFFER_ACCEPT")) {
            Constants.NOTIFICATION_ACCEPT_OFFER
        } else if (data.t0001PoolStatusObj.lookupValue.equals("JOB_OFFER")) {
            Constants.NOTIFICATION_JOB_OFFER
        } else if (data.t0001PoolStatusObj.lookupValue.equals("PLUGIN_REQUEST")) {
            Constants.NOTIFICATION_ADD_ME_REQUEST
        } else if (data.t0001PoolStatusObj.lookupValue.equals("PLUGIN_RESPONSE")) {
            Constants.NOTIFICATION_ACCEPTED_ADD_ME_REQUEST
        } else if (data.t0001PoolStatusObj.lookupValue.equals("FEEDBACK")) {
            Constants.NOTIFICATION_FEEDBACK_GIVEN
        } else if (data.t0001PoolStatusObj.lookupValue.equals("SHIFT_END")) {
            Constants.NOTIFICATION_END_SHIFT
        } else if (data.t0001PoolStatusObj.lookupValue.equals("SHIFT_START")) {
            Constants.NOTIFICATION_STARTED_SHIFT
        } else if (data.t0001PoolStatusObj.lookupValue.equals("MESSAGES")) {
            Constants.NOTIFICATION_RECIEVED_MESSAGE
        } else if (data.t0001PoolStatusObj.lookupValue.equals("GENERAL_MESSAGE")) {
            Constants.NOTIFICATION_GENERAL_MESSAGE
        } else if (data.t0001PoolStatusObj.lookupValue.equals("JOB_OFFER_CONFIRMED")) {
            Constants.JOB_OFFER_CONFIRMED
        } else if (data.t0001PoolStatusObj.lookupValue.equals("CHALLENGE")) {
            Constants.CHALLENGE
        } else {
            // A literal 0 for unmatched values, not taken from Constants.
            0
        }
    }

    /**
     * Formats millis with Android's DateFormat, parses that text back with the same pattern, then
     * reformats the Date as yyyy-MM-dd. Both steps use the default zone, so the result is the
     * local calendar date of millis. A parse failure is thrown to the caller, as the annotation
     * declares.
     */
    @Throws(ParseException::class)
    fun getSimpleDate1(millis: Long): String {
        val formatter1 = SimpleDateFormat("MM-dd/yyyy HH:mm:ss")

        val dateString = DateFormat.format("MM-dd/yyyy HH:mm:ss", Date(millis)).toString()
        val date = formatter1.parse(dateString)

        val simpleDddDateFormat1 = SimpleDateFormat("yyyy-MM-dd")
        val simpleDaadteFormat1 = simpleDddDateFormat1.format(date)

        return simpleDaadteFormat1
    }

    fun getPostedDate(millis: Long, timestamp: String): String {
        val s = SimpleDateFormat("MM/dd/yyyy")
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown
        // timestamp value is formatted in GMT instead of failing.
        s.timeZone = TimeZone.getTimeZone(timestamp)
        return s.format(Date(millis))
    }

    fun getPostedTime(millis: Long, timestamp: String): String {
        // Zone handling is the same as in getPostedDate. With hh and aa the clock is 12-hour, so
        // 13:05 is shown as 01.05 followed by the PM marker of the locale.
        val s = SimpleDateFormat("hh.mm aa")
        s.timeZone = TimeZone.getTimeZone(timestamp)
        return s.format(Date(millis))
    }

    fun getFormalDate(millis: Long): String {
        val s = SimpleDateFormat("yyyy-MM-dd hh.mm aa")
        return s.format(Date(millis))
    }

    fun getOfferFilter(millis: Long): String {
        val s = SimpleDateFormat("yyyy-MM-dd")
        return s.format(Date(millis))
    }

    /**
     * Returns the current device time as text in the default zone, cut to whole seconds;
     * getDaysTime parses it back to get its reference instant.
     */
    fun getCurrentConvertDate(): String {
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val calendar = Calendar.getInstance()

        val dateString = formatter.format(calendar.time)

        return dateString
    }

    /**
     * Describes how far millis lies from now. Both instants are cut to whole seconds, and the hour
     * gap then picks the wording: under one hour gives minutes, under 24 hours gives hours, and
     * anything longer gives days. Absolute values are used, so past and future instants read the
     * same way. Example: 90 minutes ago gives hours -1 and "1 hours ago"; 30 minutes gives hours 0
     * and "30 mins ago"; 50 hours gives "2 days ago".
     */
    fun getDaysTime(millis: Long): String {

        var display: String
        var currentStr: String
        val s = SimpleDateFormat("yyyy-MM-dd hh.mm aa")
        var difference: String? = s.format(Date(millis))

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val valueIs = simpleDateFormat.format(calendar.time)
        // Parse failures here propagate to the caller; only the difference calculation falls back.
        val date1: Date? = simpleDateFormat.parse(valueIs)
        val date2 = simpleDateFormat.parse(getCurrentConvertDate())
        try {
            // TimeUnit conversions truncate toward zero, so a gap of 59 minutes gives 0 hours and
            // takes the minutes branch.
            val secs = TimeUnit.MILLISECONDS.toSeconds(date1!!.time - date2.time)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(date1.time - date2.time)
            val hours = TimeUnit.MILLISECONDS.toHours(date1.time - date2.time)
            val days = TimeUnit.MILLISECONDS.toDays(date1.time - date2.time)
            val timeOnlySecs = Math.abs(date2.time - date1.time)
            val hours2 = timeOnlySecs / (1000 * 60 * 60) % 24
            // This is the minutes within the hour of the absolute gap. It is shown only when the
            // hour count is 0, so there it equals the whole gap in minutes.
            val minutes2 = timeOnlySecs / (1000 * 60) % 60
            val seconds2 = timeOnlySecs / 1000 % 60
            if (Math.abs(hours.toInt()) == 0) {
                display = "$minutes2 mins ago"
            } else {
                if (Math.abs(hours) < 24) {
                    display = Math.abs(hours).toString() + " hours ago"
                } else {
                    display = (Math.abs(hours / 24).toString() + " days ago")
                }
            }
            currentStr = display
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback text, returned only when the arithmetic in the try throws.
            currentStr = "0:0:0"
        }
        return currentStr
    }

    fun getFormalDateOnly(millis: Long): String {
        val s = SimpleDateFormat("dd-MM-yyyy")
        return s.format(Date(millis))
    }

    fun getUsDateFormat(millis: Long): String {
        val s = SimpleDateFormat("MM-dd-yyyy")
        return s.format(Date(millis))
    }

    fun getCertiDate(millis: Long): String {
        val s = SimpleDateFormat("yyyy-MM-dd")
        return s.format(Date(millis))
    }

    fun getFormalTime(millis: Long): String {
        val s = SimpleDateFormat("hh.mm aa")
        return s.format(Date(millis))
    }

    /**
     * 'T' and 'Z' are literal characters. The fields are rendered in UTC, as the 'Z' says.
     */
    fun getFullUpdateDate(millis: Long): String {
        val s = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        s.timeZone = TimeZone.getTimeZone("UTC")
        val chgangeso = s.format(Date(millis))
        return chgangeso.replace(" ", "")
    }

    /**
     * Returns whole seconds from currentMilli to selectedMilli, truncated toward zero and negative
     * when selectedMilli is earlier; for example, 0 and 1,500 give 1.
     */
    fun getMilliSeconds(currentMilli: Long, selectedMilli: Long): Long {
        return TimeUnit.MILLISECONDS.toSeconds(selectedMilli - currentMilli)
    }

    fun getCertificationDate(millis: Long): String {
        // MMMM gives the full month name in the default locale, such as March.
        val s = SimpleDateFormat("dd-MMMM-yyyy")
        return s.format(Date(millis))
    }

    /**
     * Returns the whole-hour gap between the two instants in either order: the signed difference
     * is truncated toward zero and then made absolute. Example: a start of 10:00 and an end of
     * 13:30 give -3.5 hours, which is truncated to -3 and returned as 3. Only the hours value
     * feeds the result.
     */
    fun getTotalHours(startMilli: Long, endMilli: Long): Int {
        var Hours = 0
        try {
            val timeOnlySecs = startMilli - endMilli
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeOnlySecs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeOnlySecs)
            val hours = TimeUnit.MILLISECONDS.toHours(timeOnlySecs)
            val days = TimeUnit.MILLISECONDS.toDays(timeOnlySecs)
            val diff = Math.abs(timeOnlySecs)
            val diffHours = (diff / (60 * 60 * 1000) % 24).toInt()
            val diffMinutes = (diff / (60 * 1000) % 60).toInt()
            val diffSeconds = (diff / 1000 % 60).toInt()
            Hours = hours.toInt()
        } catch (e: Exception) {

        }

        return Math.abs(Hours)
    }

    /**
     * Both instants are formatted to minute precision and parsed back, so seconds are dropped
     * before the difference is taken.
     */
    fun getNumberOfDays(startMilli: Long, endMilli: Long): String {
        var format: String
        format = ""
        var currentStr: String? = ""
        var currentStrselected: String? = ""
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startMilli
        currentStr = simpleDateFormat.format(calendar.time)
        val simpleDateSelectedFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = endMilli
        currentStrselected = simpleDateSelectedFormat.format(calendar1.time)
        var date1: Date? = null
        var date2: Date? = null
        var differenceInHours = 0.0
        try {
            date1 = simpleDateSelectedFormat.parse(currentStr)
            date2 = simpleDateSelectedFormat.parse(currentStrselected)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(date2!!.time - date1!!.time)
            // This holds the minute count; the division by 60 below turns it into whole hours in
            // diffMinutes.
            differenceInHours = minutes.toDouble()
            Log.e("", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Trace: a 30-hour gap gives 1,800 minutes, diffMinutes 30 and days 30 % 24 = 6, so the
        // result is "+6day". A 5-hour gap gives days 5, which equals diffMinutes, so the result is
        // empty. A 48-hour gap gives days 0, which is also empty. A gap of -30 hours gives the
        // remainder -6 and "+-6day".
        val diffMinutes = (differenceInHours / 60).toInt()
        val days = diffMinutes % 24
        if (days != 0 && days != diffMinutes) {
            format = String.format("+" + days + "day")
        } else {
            format = String.format("")
        }
        return format
    }

    /**
     * An ordinary member function named Utils with an empty body; calling it has no effect.
     */
    fun Utils() {}
}
