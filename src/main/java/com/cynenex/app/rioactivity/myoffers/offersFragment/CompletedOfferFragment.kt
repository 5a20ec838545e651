/*
 * Lists offers with status Utils.COMPLETED in a two-column grid and opens CompletedOfferDetails
 * for a tapped offer. onViewCreated clears the held item, wires an empty adapter into the grid,
 * then observes MyOfferViewModel.getOffersList once per created view. Each non-null result
 * replaces the adapter's contents. clickedItem hands the offer over through
 * CompletedOfferDetails.setItem and also puts its offerId and yesMyOffer=true in the Intent.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.offersAdapter.CompletedOfferAdapter
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.CompletedOfferDetails
import com.cynenex.app.rioactivity.myoffers.MyOfferViewModel
import com.cynenex.app.utils.Utils
import unnamed.BaseFragment

class CompletedOfferFragment : BaseFragment(R.layout.rif_active_offers_fragment),OfferFragmentListener {

    var offers_recycler_view: RecyclerView? = null
    var viewModel: MyOfferViewModel? = null
    var adapter: CompletedOfferAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CompletedOfferDetails.setItem(null)

        offers_recycler_view = view.findViewById<RecyclerView>(R.id.offers_recycler_view)
        offers_recycler_view?.layoutManager = GridLayoutManager(
            activity,
            2
        ) // set LayoutManager to RecyclerView
        // Starts empty, so rows appear only after the first non-null emission below.
        adapter = CompletedOfferAdapter(activity, this, ArrayList())
        viewModel = ViewModelProvider(this)?.get(
            MyOfferViewModel::class.java!!
        ) as MyOfferViewModel   //于返回 MyOfferViewModel 的实例化对象。
        offers_recycler_view?.adapter = adapter

        // Runs once per created view and not on resume, so the list is loaded when the view is
        // built. The cast expects the emitted value to be an ArrayList of OfferListItem at
        // runtime, and any other type throws ClassCastException.
        viewModel?.getOffersList(this.requireContext(),Utils.COMPLETED)?.observe(viewLifecycleOwner, { offers ->
            if (offers != null) {
                if (adapter != null) {
                    adapter?.updateList(offers as ArrayList<OfferListItem>)
                }
            }
        })

    }

    override fun clickedItem(item: OfferListItem) {

        CompletedOfferDetails.setItem(item)
        startActivity(
            Intent(
                activity,
                CompletedOfferDetails::class.java
            ).putExtra("offerId", item.offerId)
                .putExtra("yesMyOffer", true)
        )
    }

}
