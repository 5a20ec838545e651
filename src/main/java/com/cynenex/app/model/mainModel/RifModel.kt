/*
 * Gives a list of RifModelItem its own class name without adding any members.
 */
package com.cynenex.app.model.mainModel

class RifModel : ArrayList<RifModelItem>()
