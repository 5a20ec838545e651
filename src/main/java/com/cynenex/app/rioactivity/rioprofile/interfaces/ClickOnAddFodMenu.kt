/*
 * Callbacks for adding a food menu and deleting a PDF by its name.
 */
package com.cynenex.app.rioactivity.rioprofile.interfaces

interface ClickOnAddFodMenu {
    fun onAddFoodMenuClick()
    fun clickOnDeletePdf(pdfName: String)
}
