/*
 * Pairs a poolId with a responseMessage string in one immutable value.
 */
package com.cynenex.app.model.mainModel

data class PluginModel (val poolId:Int,
                        val responseMessage: String)
