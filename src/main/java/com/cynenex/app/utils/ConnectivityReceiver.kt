/*
 * Each broadcast asks ConnectivityManager for the active network and passes the result to a single
 * static listener. Callers set or clear that listener through setConnectivityReceiverListener.
 */
package com.cynenex.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Tells the one registered listener whether the device is online each time connectivity changes. */
class ConnectivityReceiver : BroadcastReceiver() {

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val isConnected = cm.activeNetworkInfo?.isConnected == true
        connectivityReceiverListener?.onNetworkConnectionChanged(isConnected)
    }

    companion object {
        /**
         * Static and single: a new listener replaces the previous one, and null makes broadcasts
         * do nothing.
         */
        private var connectivityReceiverListener: ConnectivityReceiverListener? = null

        @JvmStatic
        fun setConnectivityReceiverListener(listener: ConnectivityReceiverListener?) {
            connectivityReceiverListener = listener
        }
    }
}
