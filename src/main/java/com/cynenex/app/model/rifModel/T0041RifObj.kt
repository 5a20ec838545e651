/*
 * Immutable value holder wrapping one integer id, with value-based equality.
 */
package com.cynenex.app.model.rifModel

data class T0041RifObj(val rifId:Int)
