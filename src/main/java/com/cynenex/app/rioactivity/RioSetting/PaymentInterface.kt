/*
 * Callback that reports which payment option the user picked, by its position.
 */
package com.cynenex.app.rioactivity.RioSetting

interface PaymentInterface {
    fun onSelectedPayment(position:Int)
}
