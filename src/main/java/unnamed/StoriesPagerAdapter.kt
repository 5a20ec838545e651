/*
 * Shows a list of videos in a ViewPager2, with one StoryViewFragment for each VideoModel and a
 * page count equal to the list size.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import com.cynenex.app.videoViewPackage.ui.story.VideoInterface

class StoriesPagerAdapter(
    fragment: Fragment,
    var videoModel: ArrayList<VideoModel>,
    var selectedVideoIndex: Int,

    var videoInterface: VideoInterface
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return videoModel.size
    }


    /**
     * The callback runs each time a page is created, with that page's position, user type and user
     * type ID.
     */
    override fun createFragment(position: Int): Fragment {
        // Notify the listener, then return a new story fragment for the video at this position
        videoInterface.onVideoChanged(position,videoModel[position].userType,videoModel[position].userTypeID)
        return StoryViewFragment.newInstance(videoModel[position])
    }
}
