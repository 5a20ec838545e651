/*
 * Response that groups pool items into separate mutable lists under capitalized properties, with a
 * nullable code and message that both default to empty strings.
 */
package com.cynenex.app.model.mainModel

class MyPoolModel(
    var All: ArrayList<MyPoolModelItem>,
    var Plugin_req: ArrayList<MyPoolModelItem>,
    var Plugin_sent: ArrayList<MyPoolModelItem>,
    var Tagged: ArrayList<MyPoolModelItem>,
    var Untagged: ArrayList<MyPoolModelItem>,
    var poolList: ArrayList<MyPoolModelItem>,
    var code: String? = "",
    var responseMessage: String? = ""
) {
    // property forms the callers use
    val all: ArrayList<MyPoolModelItem> @JvmName("allOf") get() = All
    val plugin_req: ArrayList<MyPoolModelItem> @JvmName("plugin_reqOf") get() = Plugin_req
    val plugin_sent: ArrayList<MyPoolModelItem> @JvmName("plugin_sentOf") get() = Plugin_sent
    val tagged: ArrayList<MyPoolModelItem> @JvmName("taggedOf") get() = Tagged
    val untagged: ArrayList<MyPoolModelItem> @JvmName("untaggedOf") get() = Untagged
}
