/*
 * Stores login state, user identifiers, profile text, the FCM token, the language and a
 * notification count in one private SharedPreferences file. The init block opens the file and one
 * editor, and every setter writes through that editor and commits at once. Getters read the stored
 * value or a fixed default when none is stored. logout clears every key in the file. The
 * properties repeat some of the accessors in property form.
 */
package com.cynenex.app

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Shared Preference Manager - for application level storage.
 */
class AppPreference(context: Context) {

    private var mPreference: SharedPreferences
    /**
     * This editor is created once in init and reused by every setter, so all writes go through one
     * object.
     */
    private var mEditor: SharedPreferences.Editor?
    private var mContext: Context = context

    private val IS_LOGGED_IN = "is_logged_in"
    private val APP_PREF = "cynenex_pref"
    private val USER_TYPE = "user_type"
    private val RIO_ID = "rio_id"
    private val RIF_ID = "rif_id"
    private val FOODIE_ID = "foodie_id"
    private val USER_ID = "user_id"
    private val NAME = "name"
    private val FCM_TOKEN = "fcm_token"
    private val MY_LANGUAGE = "my_language"
    private val CURRENT_ADDRESS = "current_address"
    private val ABOUT_ME = "about_me"
    private val PREF_PUSH_NOTIFICATION = "pref_push_notification"

    init {
        mPreference = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)
        mEditor = mPreference.edit()
    }

    /**
     * clear() drops every key in this file, so the language reverts to "en" and the FCM token to
     * "" until they are set again.
     */
    fun logout() {
        mEditor?.clear()
        mEditor?.commit()
    }

    // property forms of the accessors below, as callers write them
    var fcmToken: String
        @JvmName("fcmTokenOf") get() = getFcmToken()
        @JvmName("fcmTokenTo") set(value) { setFcmToken(value) }
    var isLoggedIn: Boolean
        @JvmName("isLoggedInOf") get() = getIsLoggedIn()
        @JvmName("isLoggedInTo") set(value) { setIsLoggedIn(value) }
    var myLanguage: String
        @JvmName("myLanguageOf") get() = getMyLanguage()
        @JvmName("myLanguageTo") set(value) { setMyLanguage(value) }
    var notificationCount: Int
        @JvmName("notificationCountOf") get() = getNotificationCount()
        @JvmName("notificationCountTo") set(value) { setNotificationCount(value) }
    /**
     * This is read-only; write the value with setFoodieId.
     */
    val foodieId: Int @JvmName("foodieIdOf") get() = getFoodieId()

    /**
     * Unlike the other setters, this one uses !!, so it throws instead of skipping if the editor
     * is null.
     */
    fun setNotificationCount(count: Int) {
        Log.d("PNCOUNT", "changed" + count)
        mEditor!!.putInt(PREF_PUSH_NOTIFICATION, count)
        mEditor!!.commit()
    }

    fun getCurrentAddress(): String {
        // The "" default means a missing key returns an empty string.
        return mPreference.getString(CURRENT_ADDRESS, "")!!
    }

    fun setCurrentAddress(user_id: String) {
        mEditor?.putString(CURRENT_ADDRESS, user_id)
        mEditor?.commit()
    }

    fun getAboutMe(): String {
        return mPreference.getString(ABOUT_ME, "")!!
    }

    fun setAboutMe(user_id: String) {
        mEditor?.putString(ABOUT_ME, user_id)
        mEditor?.commit()
    }

    fun getNotificationCount(): Int {
        return mPreference.getInt(PREF_PUSH_NOTIFICATION, 0)
    }

    fun setUserType(value: String) {
        mEditor?.putString(USER_TYPE, value)
        mEditor?.commit()
    }

    fun setIsLoggedIn(token: Boolean) {
        mEditor?.putBoolean(IS_LOGGED_IN, token)
        mEditor?.commit()
    }

    fun getIsLoggedIn(): Boolean {

        return mPreference.getBoolean(IS_LOGGED_IN, false)
    }

    fun getUserType(): String {
        return mPreference.getString(USER_TYPE, "")!!
    }

    /**
     * 0 is returned when no user id has been stored, such as after logout.
     */
    fun getUserId(): Int {
        return mPreference.getInt(USER_ID, 0)
    }

    fun setUserId(user_id: Int) {
        mEditor?.putInt(USER_ID, user_id)
        mEditor?.commit()
    }

    fun setName(token: String) {
        mEditor?.putString(NAME, token)
        mEditor?.commit()
    }

    fun getName(): String {
        return mPreference.getString(NAME, "")!!
    }

    fun setFcmToken(token: String) {
        mEditor?.putString(FCM_TOKEN, token)
        mEditor?.commit()
    }

    fun getFcmToken(): String {
        return mPreference.getString(FCM_TOKEN, "")!!
    }

    fun setMyLanguage(token: String) {
        mEditor?.putString(MY_LANGUAGE, token)
        mEditor?.commit()
    }

    fun getMyLanguage(): String {
        // When no language has been saved, or after logout, this returns "en".
        return mPreference.getString(MY_LANGUAGE, "en")!!
    }

    fun setFoodieId(value: Int) {
        mEditor?.putInt(FOODIE_ID, value)
        mEditor?.commit()
    }

    fun getFoodieId(): Int {
        return mPreference.getInt(FOODIE_ID, 0)
    }

    fun setRifID(value: Int) {
        mEditor?.putInt(RIF_ID, value)
        mEditor?.commit()
    }

    fun getRifID(): Int {
        return mPreference.getInt(RIF_ID, 0)
    }

    fun setRioId(value: Int) {
        mEditor?.putInt(RIO_ID, value)
        mEditor?.commit()
    }

    fun getRioId(): Int {
        // The id is stored as an Int here, while Constants.rioId holds a String taken from
        // Appcontroller.
        return mPreference.getInt(RIO_ID, 0)
    }
}
