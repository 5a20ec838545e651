/*
 * Pairs an integer photo id with its path; each fetched item nests one.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

data class T0120Photos(
    val photo_Id: Int,
    val photo_Path: String
)
