/*
 * Declares one callback that receives the new position together with a user type and profile id.
 */
package com.cynenex.app.videoViewPackage.ui.story

interface VideoInterface {
    fun onVideoChanged(position: Int, userType: String, profileID: String)
}
