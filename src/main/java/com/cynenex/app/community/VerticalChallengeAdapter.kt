/*
 * Lists challenges as vertical rows that show the image, name, participant count, view count and
 * the time left until the end date. A tap copies the chosen challenge into
 * ChallengeVideoComunity's shared fields. It then either warns that there are no videos or calls
 * the ChallengeInterface, whose implementer opens the video screen. addItem replaces the whole
 * list and redraws all rows.
 */
package com.cynenex.app.community

import com.cynenex.app.Web_service.BaseUrl
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.utils.Utils

/**
 * The suppression covers deprecated calls used here, such as adapterPosition in the click handler.
 */
@Suppress("DEPRECATION")
class VerticalChallengeAdapter(var mCon: Context?, var item: ChallengeModel , var click : ChallengeInterface) : RecyclerView.Adapter<VerticalChallengeAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chellange_adapter_img: ImageView? = itemView.findViewById(R.id.chellange_adapter_img)
        var chellange_name_text: TextView? = itemView.findViewById(R.id.chellange_name_text)
        var challenge_time_text: TextView? = itemView.findViewById(R.id.challenge_time_text)
        var chellange_total_view_text: TextView? = itemView.findViewById(R.id.chellange_total_view_text)
        var challenge_video_end_date : TextView? = itemView.findViewById(R.id.challenge_video_end_date)

        init {
            itemView.setOnClickListener {
               // adapterPosition is NO_POSITION while the row is not tied to an item, for example
               // during a data change, and would not be a valid index into item.
               if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
               val position = item.get(adapterPosition)
                // The shared fields are written before the video count is checked, so they change
                // even when only the toast is shown.
                ChallengeVideoComunity.chellage_model_information = position
                ChallengeVideoComunity.chellage_model_id = position.challengeId.toString()
                ChallengeVideoComunity.noOfVideoes = position.noOfVideoes.toString()
                ChallengeVideoComunity.chellangeTitle = position.challengeName
                // A challenge with noOfVideoes 0 only gets a toast and no screen opens; any other
                // count hands off to click.
                if(item.get(adapterPosition).noOfVideoes == 0) {
                    Toast.makeText(mCon, " No videos found" , Toast.LENGTH_LONG).show()
                } else {
                    click.onClickChallenge()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.vertical_challenge_adapter, parent, false)
        return ViewHolder(view)
    }

    fun addItem(list: ChallengeModel) {
        this.item = list
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: noOfParticipant 12 shows "12 Participants", and noOfViews 300 shows "300 Views
        // " on the line below.
        holder.challenge_time_text?.text = item.get(position).noOfParticipant.toString() + " Participants"
        // For challengeId 7 the image path is api/cynenexAssets/CHALLENGE/7/7.jpg under BASE_URL,
        // and the noimage drawable shows while it loads.
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/" + "CHALLENGE"+"/"+item.get(position).challengeId+"/" +item.get(position).challengeId+".jpg").placeholder(R.drawable.noimage).into(holder.chellange_adapter_img)
        holder.chellange_name_text?.text = item.get(position).challengeName
        holder.chellange_total_view_text?.text = item.get(position).noOfViews.toString() + " Views "

        holder.challenge_video_end_date?.text = " ENDS IN : " + Utils.getDaysTime(item.get(position).endDate)
    }

    override fun getItemCount(): Int {
        return item.size
    }

}
