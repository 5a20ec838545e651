/*
 * Named list type that is an ArrayList of UpcomingmodelItem entries and adds no members of its
 * own.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

class Upcomingmodel : ArrayList<UpcomingmodelItem>()
