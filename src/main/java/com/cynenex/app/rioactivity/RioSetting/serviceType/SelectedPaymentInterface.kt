/*
 * Receives the selected row index, and the empty default body makes overriding optional.
 */
package com.cynenex.app.rioactivity.RioSetting.serviceType

interface SelectedPaymentInterface {
     fun onSelectedPayment(position:Int)
    {

    }

}
