package com.cynenex.app.model.rifModel.model

import java.io.Serializable

/**
 * Equality covers jobId and jobType, so the same jobId with a different jobType is unequal.
 */
data class T0044JobTypeObj(
    val jobId: Int, // [_ Job Id
    val jobType: String // [_ Type of Job
) : Serializable
