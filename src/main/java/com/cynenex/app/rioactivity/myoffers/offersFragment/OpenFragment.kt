/*
 * Shows offers with status Utils.OPEN in a two-column grid built from the
 * rif_all_restaurant_fragment layout, and opens OpenOffersActivity when one is tapped. The list is
 * requested from MyOfferViewModel both in onViewCreated and again in every onResume. Each non-null
 * emission replaces the adapter's contents through updateList. The tapped offer goes to
 * OpenOffersActivity through its static setItem, plus offerId and yesMyOffer extras.
 */
package com.cynenex.app.rioactivity.myoffers.offersFragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.offersAdapter.OpenOffersAdapter
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.MyOfferViewModel
import com.cynenex.app.rioactivity.myoffers.OpenOffersActivity
import com.cynenex.app.utils.Utils
import unnamed.BaseFragment

class OpenFragment : BaseFragment(R.layout.rif_all_restaurant_fragment), OfferFragmentListener {

    var all_restaurants_recycler_view: RecyclerView? = null
    var viewModel: MyOfferViewModel? = null
    var adapter:OpenOffersAdapter?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        OpenOffersActivity.setItem(null)

        // This layout's grid uses the all_restaurants_recycler_view id, not offers_recycler_view.
        all_restaurants_recycler_view =
            view.findViewById<RecyclerView>(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager = GridLayoutManager(
            activity,
            2
        ) // set LayoutManager to RecyclerView
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes but is separate from instances held by other fragments.
        viewModel = ViewModelProvider(this)?.get(
            MyOfferViewModel::class.java!!
        ) as MyOfferViewModel

        adapter = OpenOffersAdapter(activity, this, ArrayList())
        all_restaurants_recycler_view?.adapter = adapter

        viewModel?.getOffersList(this.requireContext(),Utils.OPEN)?.observe(viewLifecycleOwner, { offers ->
            if (offers != null) {
                if (adapter != null) {
                    adapter?.updateList(offers as ArrayList<OfferListItem>)
                }
            }
        })

    }

    override fun clickedItem(item: OfferListItem) {
        OpenOffersActivity.setItem(item)
        startActivity(
            Intent(
                activity,
                OpenOffersActivity::class.java
            ).putExtra("offerId", item.offerId)
                .putExtra("yesMyOffer", true)
        )
    }

   override fun onResume() {
        super.onResume()
       // Each resume calls getOffersList again and attaches another observer bound to
       // viewLifecycleOwner. Each such observer is removed when the view is destroyed.
       viewModel?.getOffersList(this.requireContext(),Utils.OPEN)?.observe(viewLifecycleOwner, { offers ->
           if (offers != null) {
               if (adapter != null) {
                   adapter?.updateList(offers as ArrayList<OfferListItem>)
               }
           }
       })
    }

}
