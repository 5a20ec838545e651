/*
 * Links a RifObj, a RioObj and a TagObj under one integer tagAssocId.
 */
package com.cynenex.app.model.TagModel

data class RIFAssociateTagModelItem(
    val rifObj: RifObj,
    val rioObj: RioObj,
    val tagAssocId: Int,
    val tagObj: TagObj
)
