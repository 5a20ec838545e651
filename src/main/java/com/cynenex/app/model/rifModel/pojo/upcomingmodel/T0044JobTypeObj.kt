/*
 * Immutable pair of a numeric job id and its job type text.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

data class T0044JobTypeObj(
    val jobId: Int,
    val jobType: String
)
