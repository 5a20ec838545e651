/*
 * Immutable pair of business name and integer id, compared by value.
 */
package com.cynenex.app.model.rifModel

data class T0100RioObj(val businessName:String, val rioId:Int)
