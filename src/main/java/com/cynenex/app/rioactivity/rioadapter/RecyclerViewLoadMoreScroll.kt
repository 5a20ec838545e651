/*
 * Watches downward scrolling of a RecyclerView and raises a loading flag once the last visible
 * item comes within a threshold of the end of the list. One constructor exists per supported
 * layout manager. The flag stays raised until setLoaded clears it, and getLoaded exposes its
 * current state.
 */
package com.cynenex.app.rioactivity.rioadapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerViewLoadMoreScroll : RecyclerView.OnScrollListener {
    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    private var isLoading = false
    /**
     * Base threshold in items. The grid constructors multiply it by the span count, so a 3-span
     * grid uses 15.
     */
    private var visibleThreshold = 5
    private var lastVisibleItem = 0
    private var totalItemCount = 0

    constructor(layoutManager: GridLayoutManager)  {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.getSpanCount()
    }

    constructor(layoutManager: LinearLayoutManager)  {
        mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.getSpanCount()
    }

    fun setLoaded() {
        isLoading = false
    }

    fun getLoaded(): Boolean {
        return isLoading
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // only react to scrolling down
        if (dy <= 0) return

        totalItemCount = mLayoutManager.getItemCount()
        // StaggeredGridLayoutManager is checked first, and GridLayoutManager before
        // LinearLayoutManager because GridLayoutManager extends LinearLayoutManager.
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions =
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItem = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItem = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // With 40 items, a last visible position of 25 and a threshold of 15, 40 <= 40 holds and
        // the flag is raised. While it is raised, further scrolling changes nothing.
        if (!isLoading && totalItemCount <= lastVisibleItem+visibleThreshold) {
            isLoading = true
        }
    }

    /**
     * Returns the largest position reported across the spans, for example 19 for [17, 19, 18]. An
     * empty array gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }
}
