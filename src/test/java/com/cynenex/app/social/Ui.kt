package com.cynenex.app.social

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynenex.app.testing.TestBackend

/** What the user can read on a screen. */
object Ui {
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(a: Activity) = texts(a.window.decorView)

    /** Runs the main looper until [text] shows on [a] (fails after a bounded wait). */
    fun waitForText(a: Activity, text: String, timeoutMs: Long = 10000) {
        try {
            TestBackend.waitUntil(timeoutMs) { texts(a).any { it.contains(text) } }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" never showed on ${a.javaClass.simpleName}; it shows ${texts(a)}")
        }
    }
}
