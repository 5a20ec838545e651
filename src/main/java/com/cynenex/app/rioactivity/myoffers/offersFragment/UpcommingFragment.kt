/*
 * Lists offers with status Utils.UPCOMING in a two-column grid and opens UpcommingOfferDetials for
 * the tapped offer. onViewCreated resets the details screen's held item, attaches an empty
 * adapter, then observes the view model's list for the lifetime of the view. Every non-null
 * emission is copied into the adapter. A tap stores the offer with setItem and then starts the
 * screen with offerId and yesMyOffer=true extras.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.offersAdapter.UpcomingOffersAdapter
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.MyOfferViewModel
import com.cynenex.app.rioactivity.myoffers.UpcommingOfferDetials
import com.cynenex.app.utils.Utils
import unnamed.BaseFragment

class UpcommingFragment : BaseFragment(R.layout.rif_active_offers_fragment),
    OfferFragmentListener {

    var offers_recycler_view: RecyclerView? = null
    var viewModel: MyOfferViewModel? = null
    var adapter: UpcomingOffersAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UpcommingOfferDetials.setItem(null)
        offers_recycler_view = view.findViewById<RecyclerView>(R.id.offers_recycler_view)
        // Span count 2 lays the cards out in two columns, filled row by row.
        offers_recycler_view?.layoutManager = GridLayoutManager(
            activity,
            2
        ) // set LayoutManager to RecyclerView

        viewModel = ViewModelProvider(this)?.get(
            MyOfferViewModel::class.java!!
        ) as MyOfferViewModel   //于返回 MyOfferViewModel 的实例化对象。

        adapter = UpcomingOffersAdapter(activity, this, ArrayList())
        offers_recycler_view?.adapter = adapter

        // Observing with viewLifecycleOwner ties delivery to the view, so a recreated view
        // registers a fresh observer here. The cast expects an ArrayList of OfferListItem at
        // runtime.
        viewModel?.getOffersList(this.requireContext(),Utils.UPCOMING)?.observe(viewLifecycleOwner, { offers ->
            if (offers != null) {

                if (adapter != null) {
                    adapter?.updateList(offers as ArrayList<OfferListItem>)
                }
            }
        })

    }

    override fun clickedItem(item: OfferListItem) {
        UpcommingOfferDetials.setItem(item)
        startActivity(
            Intent(
                activity,
                UpcommingOfferDetials::class.java
            ).putExtra("offerId", item.offerId)
                .putExtra("yesMyOffer", true)
        )
    }

}
