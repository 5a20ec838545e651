/*
 * Callbacks for adding a drink menu and deleting one by its PDF name.
 */
package com.cynenex.app.rioactivity.rioprofile.interfaces

interface ClickOnAddDrinkMenu {
    fun onAddDrinkMenuClick()
    fun clickOnDeleteDrinkMenu(pdfName: String)
}
