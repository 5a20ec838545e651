/*
 * Shows draft offers (Utils.DRAFT) in a two-column grid, with a progress indicator while the
 * result loads, and opens EditOffersActivity for a tapped draft. The progress dialog is shown
 * before the request and stopped inside the observer, so it is dismissed on the first emission
 * whether or not that emission carries data. The tapped item reaches the editor only through
 * EditOffersActivity.setItem, and the Intent carries no extras.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.offersAdapter.DraftOffersAdapter
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.EditOffersActivity
import com.cynenex.app.rioactivity.myoffers.MyOfferViewModel
import com.cynenex.app.utils.Utils
import unnamed.BaseFragment

class DraftFragment : BaseFragment(R.layout.rif_active_offers_fragment),OfferFragmentListener {

    var offers_recycler_view: RecyclerView? = null
    var viewModel: MyOfferViewModel? = null
    var adapter: DraftOffersAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EditOffersActivity.setItem(null)

        offers_recycler_view = view.findViewById<RecyclerView>(R.id.offers_recycler_view)
        offers_recycler_view?.layoutManager = GridLayoutManager(activity, 2) // set LayoutManager to RecyclerView
        adapter = DraftOffersAdapter(activity, this, ArrayList())
        viewModel = ViewModelProvider(this)?.get(MyOfferViewModel::class.java!!) as MyOfferViewModel   //于返回 MyOfferViewModel 的实例化对象。
        offers_recycler_view?.adapter = adapter

        if (viewModel != null) {
            // Shown before the request. The stopProgress calls in the observer are its only
            // dismissal here, so if getOffersList never emits, the dialog stays up.
            Utils.showProgress(context, "Please Wait...")
            viewModel!!.getOffersList(this.requireContext(),Utils.DRAFT)
                .observe(viewLifecycleOwner, Observer<OfferList> { offers ->
                    Utils.stopProgress()
                    if (offers != null) {
                        if (adapter != null) {
                            // The cast requires the emitted OfferList to be an ArrayList of
                            // OfferListItem at runtime, otherwise ClassCastException is thrown.
                            adapter!!.updateList(offers as ArrayList<OfferListItem>)
                            Utils.stopProgress()
                        }
                    }
                    Utils.stopProgress()
                })
        }
    }

    override fun clickedItem(item: OfferListItem) {

        // Must run before startActivity, because no offer id is passed in the Intent and setItem
        // is the only hand-over.
        EditOffersActivity.setItem(item)
        startActivity(
            Intent(
                activity,
                EditOffersActivity::class.java
            )
        )
    }

}
