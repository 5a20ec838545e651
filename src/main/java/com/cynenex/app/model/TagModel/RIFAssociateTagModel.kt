/*
 * Typed ArrayList of RIFAssociateTagModelItem entries, with no members of its own.
 */
package com.cynenex.app.model.TagModel

class RIFAssociateTagModel : ArrayList<RIFAssociateTagModelItem>()
