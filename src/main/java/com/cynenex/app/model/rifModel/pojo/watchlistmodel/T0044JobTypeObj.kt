/*
 * Immutable pairing of a numeric job id with its job type text.
 */
package com.cynenex.app.model.rifModel.pojo.watchlistmodel

data class T0044JobTypeObj(
    val jobId: Int,
    val jobType: String
)
