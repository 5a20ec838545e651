/*
 * Callback pair: one to apply filters, one to clear them.
 */
package com.cynenex.app.rioactivity

interface FilterInterface {
    fun applyFilter()
    fun clearFilters()
}
