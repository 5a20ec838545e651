/*
 * Holds just an integer rifId, unlike the same-named class in fetchfollowresponsemodel.
 */
package com.cynenex.app.model.pojo.pluginrequestdatamodel

data class FollowedByRif(
        val rifId: Int
)
