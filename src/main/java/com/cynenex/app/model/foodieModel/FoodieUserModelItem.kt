/*
 * Mutable user record holding profile and account fields plus linked role, Rio and foodie objects,
 * compared by value.
 */
package com.cynenex.app.model.foodieModel

import com.cynenex.app.model.rioModel.T0042Roles
import com.cynenex.app.model.rioModel.T0100Rio
import com.cynenex.app.uidesign.foodie.foodieSignModal.T0700Foodie

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, and the
 * Any-typed fields reject null.
 */
data class FoodieUserModelItem(
    var accountId: Any,
    var active: Boolean,
    var childrenRio: Any,
    var defaultRIO: Any,
    var dob: Long,
    var email: String,
    var emailSent: Boolean,
    var firstName: String,
    var gender: Any,
    var lastName: String,
    var pass: String,
    var t0041Rif: Any,
    var t0042Roles: T0042Roles,
    var t0100Rio: T0100Rio,
    var t0700Foodie: T0700Foodie,
    var token: Any,
    var type: String,
    var user_Id: Long
)
