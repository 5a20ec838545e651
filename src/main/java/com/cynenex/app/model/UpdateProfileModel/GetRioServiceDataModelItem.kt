/*
 * One entry pairing a JobObj with its payments, image path and active flag.
 */
package com.cynenex.app.model.UpdateProfileModel

data class GetRioServiceDataModelItem(
    val hourlyPayment: Int,
    val jobActive: Boolean,
    val jobImagePath: String,
    val jobObj: JobObj,
    val rjAssocId: Int,
    val shiftPayment: Int
)
