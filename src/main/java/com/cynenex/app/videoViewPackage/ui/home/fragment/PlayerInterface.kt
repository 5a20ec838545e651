/*
 * Declares a single no-argument callback that asks an implementer to reload its player.
 */
package com.cynenex.app.videoViewPackage.ui.home.fragment

interface PlayerInterface {
    fun reloadPlayer()

}
