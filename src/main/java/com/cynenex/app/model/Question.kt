/*
 * An immutable pairing of a question string with its answer string.
 */
package com.cynenex.app.model

data class Question(val answer: String, val question: String)
