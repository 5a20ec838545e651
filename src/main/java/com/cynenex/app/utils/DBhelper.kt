/*
 * Holds shared string keys and values for user type, ids and first launch, with getters that
 * expose several of them under different JVM method names.
 */
package com.cynenex.app.utils

object DBhelper {

    val FIRST_TIME_LAUNCH = "first_launch"
    val USERTYPE = "usertype"
    val FOODIE = "FOODIE"

    val USERID = "user_id"
    val FOODIEID="foodie_id"
    val RIOID="rio_id"

    // Java-form and lower-camel forms, as callers write them
    @JvmName("USERTYPEOf") fun getUSERTYPE(): String = USERTYPE
    @JvmName("FOODIEOf") fun getFOODIE(): String = FOODIE
    @JvmName("FOODIEIDOf") fun getFOODIEID(): String = FOODIEID
    val rIOID: String @JvmName("rIOIDOf") get() = RIOID

}
