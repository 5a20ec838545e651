/*
 * Holds just an integer rioId, without the businessName its fetchfollowresponsemodel namesake
 * carries.
 */
package com.cynenex.app.model.pojo.pluginrequestdatamodel

data class T0100RioObj(
        val rioId: Int
)
