/*
 * Holds one question with its answer, faqId, loginType, type and videoUrl.
 */
package com.cynenex.app.model

data class GeneralquestresponsemodelItem(
    val answer: String,
    val faqId: Int,
    val loginType: String,
    val question: String,
    val type: Int,
    val videoUrl: String
)
