/*
 * Value record linking a job, its image and active flag to rifObj through rifJobAssocId.
 */
package com.cynenex.app.model.poolmodel

data class poolserviceinterestItem(
    val jobActive: Boolean,
    val jobImagePath: String,
    val jobObj: JobObj,
    val rifJobAssocId: Int,
    val rifObj: RifObj
)
