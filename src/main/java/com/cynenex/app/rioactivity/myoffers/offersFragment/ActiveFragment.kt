/*
 * Shows the user's offers with status Utils.STARTED in a two-column grid and opens a details
 * screen when one is tapped. onViewCreated builds the grid and an empty adapter, and onResume asks
 * MyOfferViewModel for the list and pushes each non-null result into the adapter. A tap stores the
 * chosen item through ActiveOfferDetialsActivity.setItem before starting that activity, so the
 * item is set before startActivity runs.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.offersAdapter.ActiveOffersAdapter
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.ActiveOfferDetialsActivity
import com.cynenex.app.rioactivity.myoffers.MyOfferViewModel
import com.cynenex.app.utils.Utils
import unnamed.BaseFragment

class ActiveFragment : BaseFragment(R.layout.rif_active_offers_fragment),OfferFragmentListener {

    var offers_recycler_view: RecyclerView? = null
    var viewModel: MyOfferViewModel? = null
    var adapter: ActiveOffersAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Resets the item held by the details activity to null so no item from an earlier tap is
        // left there.
        ActiveOfferDetialsActivity.setItem(null)
        ActiveOfferDetialsActivity.setItem(null)

        offers_recycler_view = view.findViewById<RecyclerView>(R.id.offers_recycler_view)
        offers_recycler_view?.layoutManager = GridLayoutManager(
            activity,
            2
        ) // set LayoutManager to RecyclerView
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // kept across configuration changes.
        viewModel = ViewModelProvider(this)?.get(
            MyOfferViewModel::class.java!!
        ) as MyOfferViewModel   //于返回 MyOfferViewModel 的实例化对象。

        adapter = ActiveOffersAdapter(activity, this, ArrayList())
        offers_recycler_view?.adapter = adapter

    }

    override fun clickedItem(item: OfferListItem) {

       ActiveOfferDetialsActivity.setItem(item)
        startActivity(
            Intent(
                activity,
                ActiveOfferDetialsActivity::class.java
            ).putExtra("offerId", item.offerId)
                .putExtra("yesMyOffer", true)
        )
    }

    override fun onResume() {
        super.onResume()
        // The list is requested here, not in onViewCreated, so it is fetched on first display and
        // again on every resume. The observer is tied to viewLifecycleOwner, so it stops receiving
        // once the view is destroyed.
        viewModel?.getOffersList(this.requireContext(),Utils.STARTED)?.observe(viewLifecycleOwner, { offers ->
            if (offers != null) {
                if (adapter != null) {
                    adapter?.updateList(offers as ArrayList<OfferListItem>)
                }
            }
        })

    }
}
