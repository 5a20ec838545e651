/*
 * Callbacks for follower screens: a profile tap passes an Int, other taps pass the list entry.
 */
package com.cynenex.app.rioactivity.message

import com.cynenex.app.model.FollowersParser

interface OnFollowersClickListener {
    fun onProfileClick(item: Int)
    fun onFollowingsClick(item: FollowersParser.FollowingList)
    fun onFollowersClick(item:FollowersParser.FollowersList)
}
