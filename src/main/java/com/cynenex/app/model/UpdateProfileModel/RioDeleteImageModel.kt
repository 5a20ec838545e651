/*
 * Carries one response message string, readable under two property names.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioDeleteImageModel(val ResponseMessage: String) {
    /**
     * JvmName stops this getter clashing with ResponseMessage's getResponseMessage on the JVM.
     */
    val responseMessage: String @JvmName("responseMessageOf") get() = ResponseMessage
}
