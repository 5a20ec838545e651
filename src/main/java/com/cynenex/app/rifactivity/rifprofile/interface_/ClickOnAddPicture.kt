/*
 * Two callbacks: one for adding pictures, one for deleting by a non-null image name.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

interface ClickOnAddPicture {
    fun clickOnAddPictures()
    fun clickOnDeletePicture(imageName: String)
}
