/*
 * Declares a single no-argument callback for a pool click.
 */
package com.cynenex.app.rioactivity.myoffers

interface PoolClick {
    fun onPoolClick();
}
