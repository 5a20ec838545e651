/*
 * Gson model for an item with album id, id, title, url and thumbnail url; albumid and thumbnailurl
 * read the camel-cased JSON keys albumId and thumbnailUrl.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataModel(
    @Expose
    @SerializedName("albumId")
    val albumid: Int,
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("title")
    val title: String,
    @Expose
    @SerializedName("url")
    val url: String,
    @Expose
    @SerializedName("thumbnailUrl")
    val thumbnailurl: String
)
