/*
 * Typed ArrayList of TagListModelItem entries, with no members of its own.
 */
package com.cynenex.app.model.TagModel

class TagListModel : ArrayList<TagListModelItem>()
