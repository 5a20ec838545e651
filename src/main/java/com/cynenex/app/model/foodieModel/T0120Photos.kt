/*
 * Immutable record of one photo or video entry with its counters, flags and linked challenge,
 * foodie, rifObj and rioObj.
 */
package com.cynenex.app.model.foodieModel

import com.cynenex.app.modal.FoodieObj
import com.cynenex.app.modal.RifObj

data class T0120Photos(
    val challengeObj: ChallengeObj,
    val created_dttm: Long,
    val description: String,
    val foodieObj: FoodieObj,
    val loginType: String,
    val moduleType: String,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val publishFlag: Boolean,
    val rifObj: RifObj,
    val rioObj: RioObj,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: Any
) {
    /**
     * JvmName avoids a JVM clash with the property getters, so Java callers see rioObjOf and
     * rifObjOf.
     */
    @JvmName("rioObjOf") fun getRioObj(): RioObj = rioObj
    @JvmName("rifObjOf") fun getRifObj(): RifObj = rifObj
}
