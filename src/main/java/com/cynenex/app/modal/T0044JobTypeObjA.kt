/*
 * Carries the same job id and type fields, with no Gson key annotations.
 */
package com.cynenex.app.modal

data class T0044JobTypeObjA(
    val jobId: Int,
    val jobType: String
)
