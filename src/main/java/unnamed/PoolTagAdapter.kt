/*
 * Supplies five pool pages to a ViewPager2, in this order: all, tagged, untagged, received
 * requests and sent requests. A page gets its list from the MyPoolModel only when the filter flag
 * is set and that list is non-null and non-empty. Otherwise it gets a new empty list. Every page
 * fragment also receives the flag.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cynenex.app.model.mainModel.MyPoolModel
import com.cynenex.app.rioactivity.mypool.rifpoolfragment.RifAllPoolFragment
import com.cynenex.app.rioactivity.mypool.rifpoolfragment.RifReceivedRequestPoolFragment
import com.cynenex.app.rioactivity.mypool.rifpoolfragment.RifSentReqPoolFragment
import com.cynenex.app.rioactivity.mypool.rifpoolfragment.RifTaggedPoolFragment
import com.cynenex.app.rioactivity.mypool.rifpoolfragment.RifUntagedFragment

class PoolTagAdapter(activity: AppCompatActivity?, data: MyPoolModel, yesFilter: Boolean) :
    FragmentStateAdapter(
        activity!!
    ) {
    var fragmentList = ArrayList<Fragment>()
    private val poolData = data
    private val filter = yesFilter

    init {
        // Builds all five fragments up front through createFragment for positions 0 to 4. The size
        // of this list is what getItemCount reports, so the pager has 5 pages.
        for (position in 0 until 5) fragmentList.add(createFragment(position))
    }

    /**
     * Returns a new instance for this position.
     */
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 to 3 gets the sent-request fragment. Example: with filter
        // false, position 1 gets an empty list even when tagged has entries.
        return when (position) {
            0 -> if (filter && poolData.all != null && poolData.all.size != 0) RifAllPoolFragment(poolData.all, filter) else RifAllPoolFragment(ArrayList(), filter)
            1 -> if (filter && poolData.tagged != null && poolData.tagged.size != 0) RifTaggedPoolFragment(poolData.tagged, filter) else RifTaggedPoolFragment(ArrayList(), filter)
            2 -> if (filter && poolData.untagged != null && poolData.untagged.size != 0) RifUntagedFragment(poolData.untagged, filter) else RifUntagedFragment(ArrayList(), filter)
            3 -> if (filter && poolData.plugin_req != null && poolData.plugin_req.size != 0) RifReceivedRequestPoolFragment(poolData.plugin_req, filter) else RifReceivedRequestPoolFragment(ArrayList(), filter)
            else -> if (filter && poolData.plugin_sent != null && poolData.plugin_sent.size != 0) RifSentReqPoolFragment(poolData.plugin_sent, filter) else RifSentReqPoolFragment(ArrayList(), filter)
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
