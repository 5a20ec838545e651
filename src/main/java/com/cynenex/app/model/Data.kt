/*
 * Immutable title with its list of SubTitle entries; data-class equality compares both.
 */
package com.cynenex.app.model

data class Data(
    val subTitleList: List<SubTitle>,
    val title: String
)
