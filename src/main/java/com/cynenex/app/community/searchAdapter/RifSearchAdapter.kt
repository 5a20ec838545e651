/*
 * Shows a list of Rif records in a RecyclerView, one row per record, and opens the profile screen
 * for the row that is tapped. onCreateViewHolder inflates each row and keeps the parent's context
 * in mContext, which the click handler set in onBindViewHolder later uses to start RifProfileView.
 * The chosen id is passed through the static RifProfileView.rifID rather than an Intent extra, so
 * it is written just before the activity starts.
 */
package com.cynenex.app.community.searchAdapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.community.communityModel.Rif
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class RifSearchAdapter(private var rifdiscoverlist1: List<Rif>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mcontext: Context

    lateinit var mContext: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Stored so the click listener can start an activity; because the field is lateinit,
        // reading it before any row has been created would throw.
        mContext = parent.context

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.vertical_rif_list_adapter, parent, false)
        return ItemViewHolder(view)

    }

    /**
     * A plain holder that caches no views, so onBindViewHolder looks up each child view by id on
     * every bind.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount() = rifdiscoverlist1.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.apply {
            itemView.apply {

                Picasso.get()
                    .load(
                        Appcontroller.instance.getRIFImg(
                            rifdiscoverlist1[position].rifId
                        )
                    )
                    .placeholder(R.drawable.noimage).into(findViewById<ImageView>(R.id.rif_profile_image_adapter))

                val rif_name_: TextView = findViewById(R.id.rif_comunity_adapter_name_text)
                // Joins first and last name with one space; for example, "Ann" and "Lee" give "Ann
                // Lee".
                rif_name_.text =
                    rifdiscoverlist1[position].fname + " " + rifdiscoverlist1[position].lname

                val rif_location: TextView = findViewById(R.id.rif_comunity_adapter_location_text)
                rif_location.text = rifdiscoverlist1[position].address

                val rif_rating: RatingBar = findViewById(R.id.rif_comunity_adapter_rating)
                rif_rating.rating = rifdiscoverlist1[position].averageRating.toFloat()

                setOnClickListener {
                    Log.e("clicked ","ckejdk jandnadsnjasndja jandk")
                   // The position is captured when the row is bound, and the listener reads the
                   // list at that index when the row is tapped.
                   RifProfileView.rifID = rifdiscoverlist1[position].rifId.toString()
                    mContext.startActivity(Intent(mContext,RifProfileView::class.java))

                }

            }
        }
    }
}
