/*
 * Job entry with hourly and per-shift payment amounts as integers.
 */
package com.cynenex.app.model.mainModel

data class Job(
    val hourlyPayment: Int,
    val jobId: Int,
    val jobType: String,
    val shiftPayment: Int,
    val docNeeded: String
)
