/*
 * Holds one entry's address, averageRating, fname, lname and rifId; as a data class, equality
 * compares all five.
 */
package com.cynenex.app.model.mainModel

data class NearestLocationRif (val address:String,
                               val averageRating:Double,
                               val fname:String,
                               val lname:String,
                               val rifId:Int
)
