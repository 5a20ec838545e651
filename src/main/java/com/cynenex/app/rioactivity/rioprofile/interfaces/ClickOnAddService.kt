/*
 * Single callback fired to start adding a video service.
 */
package com.cynenex.app.rioactivity.rioprofile.interfaces

interface ClickOnAddService {
    fun onAddVideoService()
}
