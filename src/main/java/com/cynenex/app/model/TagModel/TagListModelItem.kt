/*
 * One tag's id, name, description and T0100Rio, plus a response message.
 */
package com.cynenex.app.model.TagModel

data class TagListModelItem(
    val t0100Rio: T0100Rio,
    val tagDesc: String,
    val tagName: String,
    val tagsId: Int,
    val responseMessage:String
)
