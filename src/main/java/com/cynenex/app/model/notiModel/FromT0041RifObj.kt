/*
 * Holds a sender's first name, last name and rif id as an immutable data class.
 */
package com.cynenex.app.model.notiModel

data class FromT0041RifObj(
    val fname: String,
    val lname: String,
    val rifId: String
) {
    @JvmName("fnameOf") fun getFname(): String = fname
    @JvmName("lnameOf") fun getLname(): String = lname
    @JvmName("rifIdOf") fun getRifId(): String = rifId
}
