/*
 * Groups a mutable question list under one subtitle; copy() shares it.
 */
package com.cynenex.app.model

data class SubTitle(
    val questionList: MutableList<Question>,
    val subTitle: String
)
