/*
 * Pairs a response code and message with a read-only list of jobs.
 */
package com.cynenex.app.model.mainModel

data class RifJobListModel(
    val code: String,
    val jobList: List<Job>,
    val responseMessage: String
)
