/*
 * Holds one response that groups community lists, a challenge and home videos, and adds a
 * lowercase alias for the Rio list.
 */
package com.cynenex.app.model.VideoModel

import com.cynenex.app.model.SignupModel.FoodieViewModelItem
import com.cynenex.app.model.mainModel.NearestLocationRif
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.model.rioModel.RioCommunityModelItem

data class CommunityModel(
    val Rio_community: ArrayList<RioCommunityModelItem>,
    val challange_community: ChallengeModel,
    val discover_rif: ArrayList<NearestLocationRif>,
    val discover_rio: ArrayList<RioCommunityModelItem>,
    val foodie_community: ArrayList<FoodieViewModelItem>,
    val home_video: List<HomeVideo>,
    val profile_information: Any,
    val response: String,
    val rif_community: ArrayList<NearestLocationRif>
) {
    val rio_community: ArrayList<RioCommunityModelItem> @JvmName("rio_communityOf") get() = Rio_community
}
