/*
 * Holds a code, a message and the list of SubRio entries.
 */
package com.cynenex.app.model.SwitchRestaurant

data class RestaurantSwitchModel(
    val code: String,
    val responseMessage: String,
    val subRioList: ArrayList<SubRio>
) {
    /**
     * JvmName keeps these getters from clashing with the generated property getters.
     */
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
    @JvmName("subRioListOf") fun getSubRioList(): ArrayList<SubRio> = subRioList
}
