/*
 * Formats millisecond times and spans as short text, mostly with a new SimpleDateFormat set to UTC
 * on each call, and shows or hides a loading indicator for the current screen. The indicator calls
 * share mcontext: showProgress or showHomeProgress store the context they get, and stopProgress or
 * stopHomeProgress later read it back to dismiss the customProgressDialog of that same
 * BaseActivity or BaseFragment. Each stop must therefore follow the show it is meant to undo.
 * getDays passes spans over 24 hours to getPassedTime.
 */
package com.cynenex.app.videoViewPackage.utils

import android.app.ProgressDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import unnamed.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object NotiUtils {
    /**
     * Plain ProgressDialog used only on the fallback paths; it is kept here so that a stop call
     * can dismiss it and reset it to null.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Context from the most recent show call; both stop calls and clearAlert act on whatever is
     * stored here.
     */
    var mcontext: Context? = null

    // Elapsed time since start as "h hour,m mins"
    fun getDays(start: Long): String {
        val end = System.currentTimeMillis()
        val seconds = (end - start) / 1000
        // Minutes wrap at 60; hours do not, and spans over 24 hours use getPassedTime. Example: a
        // start 3,720,000 ms ago gives 3720 s, minutes 2, hours 1 and the text "1 hour,2 mins".
        val minutes = ((seconds / 60) % 60).toInt()
        val hours = ((seconds / 60) / 60).toInt()

        var text = ""
        // The order of tests matters. Exactly 24 hours fails the > 24 test and reaches the > 1
        // branch, which gives "24 hours". For 25 h 5 min, getPassedTime returns "1 day" and the
        // minutes are then appended, giving "1 day,5 mins".
        if (hours == 1) {
            text = text + hours + " hour"
        } else if (hours > 24) {
            text = getPassedTime(start)
        } else if (hours > 1) {
            text = text + hours + " hours"
        }
        if (minutes == 1) {
            if (text.length > 0)
                text = "$text,$minutes min"
            else
                text = text + minutes + " min"
        } else if (minutes > 1) {
            if (text.length > 0)
                text = "$text,$minutes mins"
            else
                text = text + minutes + " mins"
        }
        // Empty when less than a minute has passed.
        return text
    }


    /**
     * No locale is passed, so the AM/PM text follows the default locale; 5,400,000 ms gives 1:30
     * with the AM marker.
     */
    fun getUTC_h_mm_a(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm a")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

    /**
     * h counts 1 to 12, so 0 ms gives "12:00" rather than "0:00".
     */
    fun getUTC_h_mm(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

    fun getPassedTime(start: Long): String {
        val end = System.currentTimeMillis()
        val diff = end - start
        // The span is loaded as an instant after the epoch, and its fields are read in UTC. Only
        // the first nonzero unit, checked from year down to minute, is returned.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = diff
        // Example: a diff of 90,000,000 ms (25 hours) falls on the second day after the epoch at
        // 01:00 UTC. Year and month are 0 and date is 2 - 1 = 1, so the result is "1 day" and the
        // hour is never checked.
        val year = calendar[Calendar.YEAR] - 1970
        if (year == 1) {
            return (year.toString() + " year")
        } else if (year > 1) {
            return (year.toString() + " years")
        }
        // MONTH is zero-based, so its raw value already counts whole months past the epoch; DATE
        // starts at 1, which is why 1 is subtracted below.
        val month = calendar[Calendar.MONTH]
        if (month == 1) {
            return (month.toString() + " month")
        } else if (month > 1) {
            return (month.toString() + " months")
        }
        val date = calendar[Calendar.DATE] - 1
        if (date == 1) {
            return (date.toString() + " day")
        } else if (date > 1) {
            return (date.toString() + " days")
        }
        val hour = calendar[Calendar.HOUR_OF_DAY]
        if (hour == 1) {
            return (hour.toString() + " hour")
        } else if (hour > 1) {
            return (hour.toString() + " hours")
        }
        val min = calendar[Calendar.MINUTE]
        if (min == 1) {
            return (min.toString() + " min")
        } else if (min > 1) {
            return (min.toString() + " mins")
        }
        // Empty when the span is under one minute.
        return ""
    }


    /**
     * Same pattern and zone as getUTC_h_mm_a, so changing one does not change the other.
     */
    fun getUTC_HH_MM_AM_Long(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm a")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }
     fun getUTCddMMyyyy(millis: Long): String {
        val utcFormat = SimpleDateFormat("dd/MM/yyyy")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

    /**
     * Gives the same output as getUTC_h_mm and getUTCtime.
     */
    fun getUTC_HH_MM_Long(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }


    fun getUTCtime(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

    /**
     * The hour is h, not HH, so a span of 13 hours prints as 1:00:00.
     */
    fun getUTCtimeHH_MM__SS(millis: Long): String {
        val utcFormat = SimpleDateFormat("h:mm:ss")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

     fun getUTCsimpleDate(millis: Long): String {
        val utcFormat = SimpleDateFormat("MM-dd-yyyy")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))
    }

    fun getSimpleDate1(millis: Long): String {
        // android.text.format.DateFormat uses the device's default time zone, unlike the UTC
        // helpers in this object.
        return DateFormat.format("yyyy-MM-dd", Date(millis)).toString()
    }
    fun getDateYYY_DD_MM(millis: Long): String {
        // Year, then day, then month.
        return DateFormat.format("yyyy-dd-MM", Date(millis)).toString()
    }
    fun getFullDate(millis: Long): String {
        // The quoted T has a space on each side, so the text is not the compact ISO 8601 form.
        // getFullUpdateDate gives the same layout in UTC instead of local time.
        return DateFormat.format("yyyy-MM-dd 'T' HH:mm:ss", Date(millis)).toString()
    }
    fun getFullUpdateDate(millis: Long): String {
        val utcFormat = SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss")
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return utcFormat.format(Date(millis))

    }
    /**
     * Drops only one leading comma: ",,a" becomes ",a", and an empty string is returned unchanged.
     */
    fun removeCommas(str: String): String {
        var value = str
        if (value.isNotEmpty()) {
            if (value[0] == ',') {
                value = value.drop(1)
            }
        }
        return value
    }

    fun showProgress(context: Context?, message: String?) {
        // Set before the try so the catch block sees this context. A null context throws at the !!
        // below; mcontext is then null as well, so the catch shows nothing and returns.
        mcontext = context
        var checkBase = false
        try {
            Log.d("Utils", "progress dialog null: showProgress $context ${context!!.javaClass.name}")
            // mcontext already holds the new context here, so clearAlert acts on it;
            // showHomeProgress instead calls clearAlert before replacing mcontext.
            clearAlert()
            mcontext = context
            Log.d("Utils", "progress dialog null: showProgress $context ${context.javaClass.name}")
            checkBase = context is BaseActivity
        } catch (e: Exception) {
            // Fall back to a plain dialog
            if (progressDialog == null && mcontext != null) {
                Log.d("Utils", "progress dialog null: showProgress ")
                progressDialog = ProgressDialog(mcontext)
                progressDialog!!.setCancelable(false)
                progressDialog!!.setMessage(mcontext!!.getString(R.string.loading_text))
                progressDialog!!.show()
            }
            return
        }
        try {
            // A BaseActivity shows its own customProgressDialog, and any other context is cast to
            // BaseFragment. A failed cast or a null dialog is swallowed, so nothing appears and
            // the caller is not told.
            if (checkBase) {
                (context as BaseActivity).customProgressDialog!!.show()
            } else {
                (context as BaseFragment).customProgressDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

    fun stopProgress() {
        // Reads the context saved by the last show call, so a stop issued after a show for another
        // screen dismisses that other screen's dialog.
        val context = mcontext
        var checkBase = false
        try {
            checkBase = context is BaseActivity
        } catch (e: Exception) {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    try {
                        Log.d("Utils", "progress dialog not null: hideProgress ")
                        progressDialog!!.dismiss()
                        progressDialog = null
                    } catch (ex: Exception) {
                    }
                }
            }
            return
        }
        try {
            // Uses the same branch as the show call; any exception while dismissing is swallowed.
            if (checkBase) {
                (context as BaseActivity).customProgressDialog!!.dismiss()
            } else {
                (context as BaseFragment).customProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }


     fun clearAlert() {
        try {
            // Each of the three CustomProgressDialog(mcontext) calls builds its own instance, so
            // the null check, the visibility read and the dismiss each act on a separate one. Any
            // exception is swallowed.
            if (CustomProgressDialog(mcontext).progressBar != null) {
                val view: ProgressBar = CustomProgressDialog(mcontext).progressBar!!
                if (view.visibility == View.VISIBLE) CustomProgressDialog(mcontext).dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun showHomeProgress(context: Context?, message: String?) {
        var checkBase = false
        try {
            // Unlike in showProgress, clearAlert runs before mcontext is replaced, so it acts on
            // the context from the previous show call.
            clearAlert()
            mcontext = context
            Log.d(
                "Utils",
                "progress dialog null: showProgress $context ${context!!.javaClass.name}"
            )
            checkBase = context is BaseActivity
        } catch (e: Exception) {
            // Fall back to a plain dialog
            if (progressDialog == null && mcontext != null) {
                Log.d("Utils", "progress dialog null: showProgress ")
                progressDialog = ProgressDialog(mcontext)
                progressDialog!!.setCancelable(false)
                progressDialog!!.setMessage(mcontext!!.getString(R.string.loading_text))
                progressDialog!!.show()
            }
            return
        }
        try {
            if (checkBase) {
                (context as BaseActivity).customProgressDialog!!.show()
            } else {
                (context as BaseFragment).customProgressDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

    fun stopHomeProgress() {
        // Like stopProgress, this dismisses the dialog of the context saved by the last show call
        // of either kind.
        val context = mcontext
        var checkBase = false
        try {
            checkBase = context is BaseActivity
        } catch (e: Exception) {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    try {
                        Log.d("Utils", "progress dialog not null: hideProgress ")
                        progressDialog!!.dismiss()
                        progressDialog = null
                    } catch (ex: Exception) {
                    }
                }
            }
            return
        }
        try {
            if (checkBase) {
                (context as BaseActivity).customProgressDialog!!.dismiss()
            } else {
                (context as BaseFragment).customProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun Utils() {
    }
}
