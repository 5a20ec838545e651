/*
 * Wraps one integer roleId; two instances are equal when their ids match.
 */
package com.cynenex.app.model.rioModel

data class T0042Roles(
    val roleId: Int
)
