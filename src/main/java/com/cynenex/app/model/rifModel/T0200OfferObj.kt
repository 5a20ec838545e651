/*
 * Immutable offer record grouping payment, location text, target and a shift window held as two
 * Long values.
 */
package com.cynenex.app.model.rifModel

data class T0200OfferObj(val addInfo:String, val locCoord:String, val locationCoor:String, val offerId:Int,
                         val paymentMethodType:String, val paymentType:String, val paymentValue:Double, val shiftFrom:Long,
                         val shiftTo:Long, val target:String, val title:String, val uniformProvided:Boolean)
