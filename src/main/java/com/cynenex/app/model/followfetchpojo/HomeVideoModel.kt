/*
 * Groups four typed video lists with a response code, message and flags; lowercase getters return
 * the same lists.
 */
package com.cynenex.app.model.followfetchpojo

data class HomeVideoModel(
    val ChallengeVideo: List<ChallengeVideo>,
    val FoodieVideo: List<FoodieVideo>,
    val RifVideo: List<RifVideo>,
    val RioVideo: List<RioVideo>,
    val code: String,
    val responseMessage: String,
    val followFLag: Boolean,
    val poolFlag: Boolean

) {
    // property forms the callers use
    val challengeVideo: List<ChallengeVideo> @JvmName("challengeVideoOf") get() = ChallengeVideo
    /**
     * JvmName avoids a JVM clash, since each capitalized constructor property already generates a
     * matching getChallengeVideo-style getter.
     */
    val foodieVideo: List<FoodieVideo> @JvmName("foodieVideoOf") get() = FoodieVideo
    val rifVideo: List<RifVideo> @JvmName("rifVideoOf") get() = RifVideo
    val rioVideo: List<RioVideo> @JvmName("rioVideoOf") get() = RioVideo
}
