/*
 * Two callbacks: one for the add action, one for deleting by video name and photo ID.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

interface ClickOnAddMyVideo {
    fun clickOnAddMyVideo()
    fun clickOnDeleteVideo(videoName: String, photoID:String)
}
