/*
 * Declares one callback that receives a selected item's integer position.
 */
package com.cynenex.app.rioactivity.faq

public interface FaqInterFace {
    fun onItemSelectedPosition(item:Int)
}
