/*
 * Pairs a business name with an integer rio id as an immutable value.
 */
package com.cynenex.app.model.notiModel

data class ToT0100RioObj(val businessName: String, val rioId : Int)
