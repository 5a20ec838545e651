/*
 * Immutable record linking a JobObj and a RioObj through rjAssocId, with hourly and shift
 * payments, an active flag and an image path.
 */
package com.cynenex.app.model.pojo

data class riojobtypemodelItem(
    val hourlyPayment: Int,
    val jobActive: Boolean,
    val responseMessage: String,
    val jobImagePath: String,
    val jobObj: JobObj,
    val rioObj: RioObj,
    val rjAssocId: Int,
    val shiftPayment: Int,
)
