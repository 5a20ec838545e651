/*
 * Callback contract taking one string, removst, and returning nothing.
 */
package com.cynenex.app.rioactivity.discoverrif

interface Removefilter {
    fun removefilter(removst: String)
}
