/*
 * Immutable user account record combining identity, contact, login and status fields; equality
 * compares all twelve properties.
 */
package com.cynenex.app.model.rifModel

data class UserObj(val accountId:String, val active:Boolean, val dob:String, val email:String, val emailSent:Boolean,
                   val firstName:String, val gender:String, val lastName:String, val pass:String, val type:String,
                   val user_Id:Int, val token:String)
