/*
 * Immutable data class for one video list entry, with nested FoodieObj and RioObj values; like and
 * view counts are held as strings, not numbers.
 */
package com.cynenex.app.model

data class ChallengeVideoListModelLatestItem(
    val description: String,
    val foodieObj: FoodieObj,
    val logStringype: String,
    val moduleType: String,
    val noOfLikes: String,
    val noOfViews: String,
    val photo_Id: String,
    val publishFlag: Boolean,
    val rioObj: RioObj,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: String
)
