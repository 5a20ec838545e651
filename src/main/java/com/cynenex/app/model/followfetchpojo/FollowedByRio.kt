/*
 * Gson maps the JSON keys rioId and businessName onto these fields through @SerializedName.
 */
package com.cynenex.app.model.followfetchpojo

import com.google.gson.annotations.SerializedName

data class FollowedByRio(

	@field:SerializedName("rioId")
	val rioId: Int,

	@field:SerializedName("businessName")
	val businessName: String
)
