/*
 * Holds five integer counts and exposes each one again through a lowercase read-only property.
 */
package com.cynenex.app.model.mainModel

data class PoolCountModel(
    val All: Int,
    val Plugin_Requests: Int,
    val Plugin_Sent: Int,
    val Tagged: Int,
    val Untagged: Int
) {
    /**
     * Each lowercase property would compile to the same JVM getter name as its capitalised twin,
     * for example getAll, so JvmName renames it to avoid the clash.
     */
    val all: Int @JvmName("allOf") get() = All
    val plugin_Requests: Int @JvmName("plugin_RequestsOf") get() = Plugin_Requests
    val plugin_Sent: Int @JvmName("plugin_SentOf") get() = Plugin_Sent
    val tagged: Int @JvmName("taggedOf") get() = Tagged
    val untagged: Int @JvmName("untaggedOf") get() = Untagged
}
