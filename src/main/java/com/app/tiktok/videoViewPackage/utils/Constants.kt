/*
 * Holds the app's shared constants: intent keys, paging values, notification type codes, job
 * status strings and URL builders for server assets. The URL builders add fixed path segments to
 * BaseUrl.BASE_URL. rioId and userId are read from the Appcontroller singleton once, when this
 * object is first used.
 */
package com.app.tiktok.videoViewPackage.utils

import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.Appcontroller

object Constants {

    const val KEY_STORY_DATA = "KEY_STORY_DATA"
    /**
     * This key holds the same string as KEY_STORY_DATA, so both names address the same extra.
     */
    const val KEY_STORIES_LIST_DATA = "KEY_STORY_DATA"

    val NOTIFICATION_PAID = 0

    var pageSize: Int = 100
    val PAGE_INDEX = 0
    var pageIndex: Int = 0
    /**
     * Because this is read when Constants is first touched, the Appcontroller instance must exist
     * by then, and later changes in Appcontroller do not update this var.
     */
    var rioId: String = Appcontroller.getInstance().rioId
    var userId: String =  Appcontroller.getInstance().userId_2

    /**
     * This is the four-letter text "null", not a null reference.
     */
    val BLANK_TEXT = "null"

    //job date types
    val MONTHS_TEXT = "Months"

    //notificaion User Type
    val PLUGIN_REQUEST = "PluginRequest"

    val ALL = "All"
    val TRANSACTIONS = "Transactions"

    val MESSAGE = "Message"
    val REQUEST_SENT = "ResponseRequest"

    val PAGE_SIZE = 50
    val NOTIFICATION_ACCEPT_OFFER = 1
    val NOTIFICATION_JOB_OFFER = 9
    val NOTIFICATION_ADD_ME_REQUEST = 2
    val NOTIFICATION_ACCEPTED_ADD_ME_REQUEST = 3
    val NOTIFICATION_FEEDBACK_GIVEN = 4
    val NOTIFICATION_RECIEVED_MESSAGE = 5
    val NOTIFICATION_STARTED_SHIFT = 6
    val NOTIFICATION_END_SHIFT = 7
    val NOTIFICATION_GENERAL_MESSAGE = 8
    /**
     * This has the same code, 9, as NOTIFICATION_JOB_OFFER, so a check on the number cannot tell
     * the two apart.
     */
    val JOB_OFFER_CONFIRMED = 9
    val CHALLENGE = 10

    //my job status
    val COMPLETED = "COMPLETED"
    val STARTED = "STARTED"
    val CALLED_OUT = "CALLED_OUT"
    val UPCOMING = "UPCOMING"
    val ACTIVE = "ACTIVE"
    val RESCINDED = "RESCINDED"
    val OPEN = "OPEN"
    val DRAFT = "DRAFT"
    val START_SHIFT = "START_SHIFT"
    val END_SHIFT = "END_SHIFT"
    val NO_SHOW = "NO_SHOW"
    val REJECT = "REJECT"
    val APPROVED = "APPROVED"

    /**
     * For id 12 the result is BASE_URL followed by "api/cynenexAssets/RIF/12/12.jpg", with the id
     * used as both the folder and the file name.
     */
    fun getRIFImg(id: Int): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIF/$id/$id.jpg"
    }

    fun getRIOImg(id: Int): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/RIO/$id/$id.jpg"
    }

    fun getBillingFileUrl(name: String): String {
        // The name is appended unchanged, so it must already carry its extension and any escaping.
        return BaseUrl.BASE_URL + "api/cynenexAssets/Reports/InvoiceExcel/$name"
    }

    fun getJobTypeImage(id: Int): String {
        return BaseUrl.BASE_URL + "api/cynenexAssets/JOB_TYPE/$id.png"
    }

}
