/*
 * Bundles a numeric status with the cuisine, franchise, job, restaurant and tag option lists used
 * for filter settings.
 */
package com.cynenex.app.modal.Filtersetting

import com.cynenex.app.model.rioModel.Filtersetting.JobTypeArrayObj

/**
 * Job types use the class from the rioModel package, not this one.
 */
data class Filtersettingresponse(
    val status : Int,
    val cuisionTypeArrayObj: List<CuisionTypeArrayObj>,
    val franchiseTypeArrayObj: List<FranchiseTypeArrayObj>,
    val jobTypeArrayObj: List<JobTypeArrayObj>,
    val restaurantTypeArrayObj: List<RestaurantTypeArrayObj>,
    val tagsList: List<TagListObj>
)
