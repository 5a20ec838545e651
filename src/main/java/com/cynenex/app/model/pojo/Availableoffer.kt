/*
 * Subclasses ArrayList of AvailableofferItem, so all list operations work under one named type.
 */
package com.cynenex.app.model.pojo

class Availableoffer : ArrayList<AvailableofferItem>()
