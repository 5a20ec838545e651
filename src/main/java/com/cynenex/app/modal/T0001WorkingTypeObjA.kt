/*
 * Unannotated lookup entry, so any JSON mapping follows the property names as written.
 */
package com.cynenex.app.modal

data class T0001WorkingTypeObjA(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
