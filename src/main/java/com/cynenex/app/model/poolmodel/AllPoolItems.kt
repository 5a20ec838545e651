/*
 * Groups pool items into five lists read from the JSON keys All, Tagged, Plugin_sent, Plugin_req
 * and Untagged.
 */
package com.cynenex.app.model.poolmodel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AllPoolItems {
    /**
     * Each list starts empty, so a key absent from the JSON leaves that list empty.
     */
    @SerializedName("All")
    var all: ArrayList<PoolItem> = ArrayList()
    @SerializedName("Tagged")
    var tagged: ArrayList<PoolItem> = ArrayList()
    @SerializedName("Plugin_sent")
    var plugin_sent: ArrayList<PoolItem> = ArrayList()
    @SerializedName("Plugin_req")
    var plugin_req: ArrayList<PoolItem> = ArrayList()
    @SerializedName("Untagged")
    var untagged: ArrayList<PoolItem> = ArrayList()
}
