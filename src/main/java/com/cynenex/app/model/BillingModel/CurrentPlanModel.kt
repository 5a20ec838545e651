/*
 * Gives a list of current-plan items its own named type.
 */
package com.cynenex.app.model.BillingModel

/**
 * Adds no members, so it behaves exactly as a mutable ArrayList.
 */
class CurrentPlanModel : ArrayList<CurrentPlanModelItem>()
