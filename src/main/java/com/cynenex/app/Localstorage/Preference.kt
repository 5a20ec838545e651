/*
 * Keeps strings and a first-launch flag in one private SharedPreferences file named by
 * mpreference. The methods that take a Context reopen that file and cache it in sharedpreference,
 * and the writers also cache editor. isFirstTimeLaunch and setFirstTimeLaunch reuse those cached
 * fields, so a Context-taking call must come first.
 */
package com.cynenex.app.Localstorage

import android.content.Context
import android.content.SharedPreferences

object Preference {
    private const val IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch"
    var sharedpreference: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    var mpreference = "preference"

    /**
     * Returns true until the flag has been written.
     */
    fun isFirstTimeLaunch(): Boolean {
        return sharedpreference!!.getBoolean(IS_FIRST_TIME_LAUNCH, true)
    }

    /**
     * Needs an editor cached by onStorePreference or onDeleteAllValues, and commits synchronously.
     */
    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        editor!!.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime)
        editor!!.commit()
    }

    fun onStorePreference(
        activity: Context,
        key: String?,
        value: String?
    ) {
        sharedpreference = activity.getSharedPreferences(mpreference, Context.MODE_PRIVATE)
        editor = sharedpreference!!.edit()
        editor!!.putString(key, value)
        editor!!.apply()
    }

    fun getPreferenceValue(activity: Context, key: String?, value: String?): String? {
        sharedpreference = activity.getSharedPreferences(mpreference, Context.MODE_PRIVATE)
        // value is only the default returned for a missing key.
        return sharedpreference!!.getString(key, value)
    }

    fun onDeleteAllValues(activity: Context) {
        sharedpreference = activity.getSharedPreferences(mpreference, Context.MODE_PRIVATE)
        editor = sharedpreference!!.edit()
        editor!!.clear()
        editor!!.apply()
    }
}
