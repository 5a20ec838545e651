/*
 * A typed list of CommunitySearchModelItem, so a search response can be handled as a list
 * directly. Each override only calls the matching ArrayList method with the same argument and
 * returns its result unchanged.
 */
package com.cynenex.app.community.communityModel

class CommunitySearchModel : ArrayList<CommunitySearchModelItem>() {
    override fun contains(element: CommunitySearchModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: CommunitySearchModelItem): Int {
        return super.indexOf(element)
    }

    override val size: Int get() = super.size

    override fun lastIndexOf(element: CommunitySearchModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): CommunitySearchModelItem {
        return super.removeAt(index)
    }

    override fun remove(element: CommunitySearchModelItem): Boolean {
        return super.remove(element)
    }
}
