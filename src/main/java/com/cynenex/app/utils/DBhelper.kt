package com.cynenex.app.utils

/**
 * String constants kept in one object so every caller shares the same value.
 */
object DBhelper {

    val FIRST_TIME_LAUNCH = "first_launch"
    val USERTYPE = "usertype"
    val FOODIE = "FOODIE"

    val USERID = "user_id"
    val FOODIEID="foodie_id"
    val RIOID="rio_id"

}
