/*
 * Holds one JSON record that Gson decodes: paging values, counts and percentages, a photo's id,
 * path and creation time, and text fields such as title, description and tags, plus a publish
 * flag. Each property binds to the key named in its @SerializedName annotation, so renaming a
 * property leaves the mapping intact unless the annotation string also changes. The t0041RifId key
 * decodes into a nested T0041RifId object.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

/**
 * The class has no no-argument constructor. Gson's usual behavior in that case is to build the
 * object without running the constructor, so a key missing from the JSON leaves its field at the
 * JVM default: null for the String and T0041RifId fields despite their non-null types, 0 for Int
 * and Long, and false for Boolean. Data-class equality compares every field, including the nested
 * object.
 */
data class VideoResponse(
    @SerializedName("lazyLoad")
    val lazyLoad: String,
    @SerializedName("emailCriteriaFlag")
    val emailCriteriaFlag: Boolean,
    @SerializedName("pkId")
    val pkId: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("currentPage")
    val currentPage: Int,
    @SerializedName("statusFlag")
    val statusFlag: Boolean,
    @SerializedName("rifId")
    val rifId: Int,
    @SerializedName("rioId")
    val rioId: Int,
    @SerializedName("jobtypeImage")
    val jobtypeImage: Boolean,
    @SerializedName("appSideUser")
    val appSideUser: Boolean,
    @SerializedName("imageCount")
    val imageCount: Int,
    @SerializedName("invoiceNumberExistsFlag")
    val invoiceNumberExistsFlag: Boolean,
    @SerializedName("creditNumberExistsFlag")
    val creditNumberExistsFlag: Boolean,
    @SerializedName("countOfRIO")
    val countOfRIO: Int,
    @SerializedName("countOfRIF")
    val countOfRIF: Int,
    @SerializedName("pageIndex")
    val pageIndex: Int,
    @SerializedName("recordCount")
    val recordCount: Int,
    @SerializedName("paginationFlag")
    val paginationFlag: Boolean,
    @SerializedName("poolflag")
    val poolflag: Boolean,
    @SerializedName("invoiceNumberStatus")
    val invoiceNumberStatus: Int,
    @SerializedName("countOfPlugin")
    val countOfPlugin: Int,
    @SerializedName("countOfUnPlug")
    val countOfUnPlug: Int,
    @SerializedName("rioPercentage")
    val rioPercentage: Int,
    @SerializedName("rifPercentage")
    val rifPercentage: Int,
    @SerializedName("plugPercentage")
    val plugPercentage: Int,
    @SerializedName("unplugPercentage")
    val unplugPercentage: Int,
    @SerializedName("age1")
    val age1: Int,
    @SerializedName("age2")
    val age2: Int,
    @SerializedName("age3")
    val age3: Int,
    @SerializedName("photo_Id")
    val photo_Id: Int,
    @SerializedName("photo_Path")
    val photo_Path: String,
    @SerializedName("created_dttm")
    val created_dttm: Long,
    @SerializedName("t0041RifId")
    val t0041RifId: T0041RifId,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("addTags")
    val addTags: String,
    @SerializedName("moduleType")
    val moduleType: String,
    @SerializedName("loginType")
    val loginType: String,
    @SerializedName("publishFlag")
    val publishFlag: Boolean
)
