/*
 * Immutable wrapper holding a single integer user_Id value.
 */
package com.cynenex.app.model.pojo.pluginrequestdatamodel

data class T0040UserCreatedBy(
        val user_Id: Int
)
