/*
 * Carries the same thirteen fields as PluginReq with jobName fixed to String; data-class equality
 * compares all thirteen.
 */
package com.cynenex.app.model.mainModel

data class PluginSent (
    val address:String,
    val averageRating:Double,
    val fname:String,
    val jobName:String,
    val lname:String,
    val locCoord:String,
    val poolId:Int,
    val poolStatus:String,
    val requestedBy:String,
    val reviewCount:Int,
    val rifId:Int,
    val tagFlag:Boolean,
    val totalShiftsCompleted:Int
)
