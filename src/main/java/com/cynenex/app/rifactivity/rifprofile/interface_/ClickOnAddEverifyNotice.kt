/*
 * Single callback that deletes an entry identified by an image name, which may be null.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

interface ClickOnAddEverifyNotice {
    fun clickOnDeleteEVerifyNotice(imageName: String?)
}
