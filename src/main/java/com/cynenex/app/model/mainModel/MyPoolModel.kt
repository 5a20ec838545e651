package com.cynenex.app.model.mainModel

/**
 * Plain class, not data, so equality is by reference; every field stays reassignable.
 */
class MyPoolModel(
    var All: ArrayList<MyPoolModelItem>,
    var Plugin_req: ArrayList<MyPoolModelItem>,
    var Plugin_sent: ArrayList<MyPoolModelItem>,
    var Tagged: ArrayList<MyPoolModelItem>,
    var Untagged: ArrayList<MyPoolModelItem>,
    var poolList: ArrayList<MyPoolModelItem>,
    var code: String? = "",
    var responseMessage: String? = ""
)
