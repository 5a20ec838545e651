package com.cynenex.app.rioactivity.rioprofile.fragment

/**
 * Implemented by the screens that list the restaurant documents (RioSignFour,
 * MyRioRestaurantDocument): a row of DocumentUploadAdapter asks to upload a file for its document.
 */
interface DocumentUploadInterface {
    fun uploadDocument(docId: String)
}
