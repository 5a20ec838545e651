/*
 * Franchise entry with a numeric id; name is typed Any, so any non-null value fits.
 */
package com.cynenex.app.community.communityModel

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: Any
)
