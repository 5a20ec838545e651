/*
 * Callback that a plan adapter uses to report which Subscription row was tapped.
 */
package com.cynenex.app.payment

import com.cynenex.app.model.Subscription

interface PlanClickedListener {
    fun onPlanClicked(bitMap: Subscription)
}
