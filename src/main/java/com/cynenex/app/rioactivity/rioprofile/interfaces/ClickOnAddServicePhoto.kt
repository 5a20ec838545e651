package com.cynenex.app.rioactivity.rioprofile.interfaces

/**
 * Single callback fired to start adding a service photo.
 */
interface ClickOnAddServicePhoto {
    fun onAddServicePhoto()
}
