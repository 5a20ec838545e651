/*
 * Callback contract for a bare profile click and for setting a favourite flag on a rioId.
 */
package com.cynenex.app.rioactivity.discoverrif

interface RifClick {
    fun onProfileClick()
    fun onSaveFavourite(rioId: String, favourite: Boolean)
}
