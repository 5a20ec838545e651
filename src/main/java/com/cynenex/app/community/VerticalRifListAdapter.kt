/*
 * Binds a list of NearestLocationRif entries to RecyclerView rows, each showing a remote profile
 * image, full name, address and average rating. addItem swaps in a whole new list and redraws
 * everything. onCreateViewHolder keeps the parent's context, which the row click handler needs
 * later. Tapping a row passes that entry's rifId to RifProfileView and then starts that activity.
 */
package com.cynenex.app.community

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.model.mainModel.NearestLocationRif
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import kotlinx.android.synthetic.main.vertical_rif_list_adapter.view.*

class VerticalRifListAdapter(private var rifdiscoverlist1: ArrayList<NearestLocationRif>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Set in onCreateViewHolder, so it holds a value only after at least one row holder has been
    // created, which is always before any click can happen.
    lateinit var mContext: Context

    fun addItem(list: ArrayList<NearestLocationRif>) {
        // Replaces the whole list reference; notifyDataSetChanged then rebinds every visible row
        // because no per-item change is reported.
        this.rifdiscoverlist1 = list

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        this.mContext = parent.context

        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vertical_rif_list_adapter,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return rifdiscoverlist1.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.itemView.run {
            // The image path uses rifId twice, as folder and as file name; for example, rifId 7
            // gives BASE_URL + "api/cynenexAssets/RIF/7/7.jpg". The noimage drawable shows until
            // the image loads.
            Picasso.get().load(
                BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + rifdiscoverlist1[position].rifId + "/" + rifdiscoverlist1[position].rifId+".jpg"
            ).placeholder(R.drawable.noimage)
                .into(findViewById(R.id.rif_profile_image_adapter) as ImageView)

            rif_comunity_adapter_name_text.text =
                rifdiscoverlist1[position].fname + " " + rifdiscoverlist1[position].lname
            rif_comunity_adapter_location_text.text = rifdiscoverlist1[position].address
            rif_comunity_adapter_rating.rating = rifdiscoverlist1[position].averageRating.toFloat()
            holder.itemView.setOnClickListener {
                Log.e("clicked ", "ckejdk jandnadsnjasndja jandk")
                // The id is given to RifProfileView through a call on the class itself before
                // startActivity, so the new screen can read it when it opens.
                RifProfileView.setRifID(rifdiscoverlist1[position].rifId.toString());
                mContext.startActivity(Intent(mContext, RifProfileView::class.java))
            }
        }

    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
