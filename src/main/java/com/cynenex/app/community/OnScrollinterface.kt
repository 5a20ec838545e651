/*
 * Declares a callback that reports a scroll position as an Int.
 */
package com.cynenex.app.community

interface OnScrollinterface
{
    fun onScrollPosition(position:Int)

}
