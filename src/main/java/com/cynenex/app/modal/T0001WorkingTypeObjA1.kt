/*
 * Carries only a lookup id, without the code or value fields.
 */
package com.cynenex.app.modal

data class T0001WorkingTypeObjA1(
    val lookupId: Int
)
