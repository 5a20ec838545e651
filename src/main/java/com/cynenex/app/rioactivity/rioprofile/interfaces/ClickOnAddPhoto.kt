/*
 * Callbacks for a photo tap and a delete keyed by a string position.
 */
package com.cynenex.app.rioactivity.rioprofile.interfaces

interface ClickOnAddPhoto {
    fun onPhotoClick()
    fun onDeleteClick(position: String)
}
