/*
 * Holds MyPoolModelItem lists under five category keys and, as a data class, compares by value.
 */
package com.cynenex.app.model.mainModel

data class AdvanceFilterPoolModelItem(
    val All: List<MyPoolModelItem>,
    val Plugin_req: List<MyPoolModelItem>,
    val Plugin_sent: List<MyPoolModelItem>,
    val Tagged: List<MyPoolModelItem>,
    val Untagged: List<MyPoolModelItem>
)
