/*
 * Job id and type pair like JobObj but without SerializedName annotations.
 */
package com.cynenex.app.modal

data class JobObjA(
    val jobId: Int,
    val jobType: String
)
