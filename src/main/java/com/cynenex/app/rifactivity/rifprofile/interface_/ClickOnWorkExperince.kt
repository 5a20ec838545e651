/*
 * Two callbacks: delete by a nullable id, and edit with a whole GetRifWorkExperinceModelItem.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

import com.cynenex.app.modal.GetRifWorkExperinceModelItem

interface ClickOnWorkExperince {
    fun clickOnDelete(workExperinceId: Int?)
    fun clickOnEdit(item: GetRifWorkExperinceModelItem)
}
