/*
 * Callback contract with one method, refresh(), that takes and returns nothing.
 */
package com.cynenex.app.rioactivity.discoverrif

interface RefreshProfile {
    fun refresh()
}
