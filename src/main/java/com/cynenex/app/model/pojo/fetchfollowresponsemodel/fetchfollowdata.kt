/*
 * ArrayList type whose elements are fetchfollowdataItem values; it declares no members of its own.
 */
package com.cynenex.app.model.pojo.fetchfollowresponsemodel

class fetchfollowdata : ArrayList<fetchfollowdataItem>()
