/*
 * Carries one pool entry's address, rating, names, locCoord, status and counts; the fields match
 * PluginSent except jobName.
 */
package com.cynenex.app.model.mainModel

data class PluginReq (val address:String,
                      val averageRating:Double,
                      val fname:String,
                      val jobName:Any,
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
