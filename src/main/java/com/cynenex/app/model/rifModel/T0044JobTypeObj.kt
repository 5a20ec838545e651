/*
 * Immutable pair of an integer job id and its type text.
 */
package com.cynenex.app.model.rifModel

data class T0044JobTypeObj(val jobId:Int,val jobType:String)
