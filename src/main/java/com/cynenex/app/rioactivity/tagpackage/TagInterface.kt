/*
 * Callbacks through which tag list rows report deletions and selection changes.
 */
package com.cynenex.app.rioactivity.tagpackage

interface TagInterface {
    fun deleteTag(tagName: String, tagId: String, createted: String)
    fun assignAssosiateTag(tagId: String, selectedTagList: ArrayList<String>)
}
