/*
 * Pairs two mutable, non-null String values in one data class record.
 */
package com.cynenex.app.model.UpdateProfileModel

data class ActiveServiceData(
    var image_id: String,
    var job_name: String
)
