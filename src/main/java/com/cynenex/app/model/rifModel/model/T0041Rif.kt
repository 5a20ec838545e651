package com.cynenex.app.model.rifModel.model

/**
 * Equality covers all three fields, not rifId alone; names are non-null.
 */
data class T0041Rif(
    val fname: String, // [_ First Name
    val lname: String, // [_ Last Name
    val rifId: Int, // [_ id
)
