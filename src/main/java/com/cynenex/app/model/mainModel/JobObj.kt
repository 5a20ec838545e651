/*
 * Minimal job reference pairing an integer id with its type text.
 */
package com.cynenex.app.model.mainModel

data class JobObj(
    val jobId: Int,
    val jobType: String
)
