/*
 * Single-method callback interface; implementers react when onFillterClick is called, and no
 * arguments are passed.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

interface FillterClick {
    fun onFillterClick()
}
