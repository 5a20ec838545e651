/*
 * Mutable holder that sorts notification transactions into five lists, each starting empty, so
 * callers can add to them without null checks.
 */
package com.cynenex.app.model.notiModel

class NotificationResList {
    var transactionList: ArrayList<NotiTransactions> = ArrayList()
    var pluginRequestList: ArrayList<NotiTransactions> = ArrayList()
    var requestSentList: ArrayList<NotiTransactions> = ArrayList()
    var messageList: ArrayList<NotiTransactions> = ArrayList()
    var other: ArrayList<NotiTransactions> = ArrayList()

}
