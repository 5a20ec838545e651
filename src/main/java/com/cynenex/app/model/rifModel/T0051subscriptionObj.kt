/*
 * Immutable subscription record pairing an integer id with Double amount and plugFee values.
 */
package com.cynenex.app.model.rifModel

data class T0051subscriptionObj(val active:Boolean, val amount:Double, val description:String, val plugFee:Double,
                                val subscriptionId:Int, val type:String, val validityMonth:Int)
