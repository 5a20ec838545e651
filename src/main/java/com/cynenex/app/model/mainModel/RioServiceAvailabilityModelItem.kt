/*
 * One availability entry linking a JobObj with pay rates, image path and active flag.
 */
package com.cynenex.app.model.mainModel

data class RioServiceAvailabilityModelItem(
    val hourlyPayment: Int,
    val jobActive: Boolean,
    val jobImagePath: String,
    val jobObj: JobObj,
    val rjAssocId: Int,
    val shiftPayment: Int
)
