/*
 * Shows a list of Challenge items in a RecyclerView, each row with a server image, name, view
 * count and a relative end date. Rows are inflated from challenge_adapter and bound by position
 * straight from the item list, so changes to that list need a notify call before the view
 * refreshes. Tapping a row writes the challenge id and video count into static fields of
 * ChallengeVideoComunity. It then either starts that activity or, when the count is zero, only
 * shows a toast.
 */
package com.cynenex.app.community.searchAdapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.community.ChallengeVideoComunity
import com.cynenex.app.community.communityModel.Challenge

class ChallengeSearchAdapter(var mCon: Context?, var item: List<Challenge>) :
    RecyclerView.Adapter<ChallengeSearchAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.challenge_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The image path repeats the challenge id as both folder and file name, so id 7 gives
        // .../CHALLENGE/7/7.jpg; noimage is shown until the load finishes.
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/CHALLENGE/" + item[position].challengeId + "/" + item[position].challengeId  + ".jpg")
            .placeholder(R.drawable.noimage)
            .into(holder.chellange_adapter_img)
        holder.chellange_name_text?.text = item[position].challengeName
        holder.chellange_total_view_text?.text = item[position].noOfViews.toString() + " Views"
        holder.challenge_time_text?.text = Appcontroller.instance.getDaysAgoDate(item[position].endDate)

    }

    override fun getItemCount(): Int {
        return item.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chellange_adapter_img: ImageView? = itemView.findViewById(R.id.chellange_adapter_img)
        var chellange_name_text: TextView? = itemView.findViewById(R.id.chellange_name_text)
        var challenge_time_text: TextView? = itemView.findViewById(R.id.challenge_time_text)
        var chellange_total_view_text: TextView? = itemView.findViewById(R.id.chellange_total_view_text)

        init {
            itemView.setOnClickListener {
                // The values travel through static fields rather than Intent extras, so they must
                // be set before startActivity; they are written even when the zero-video toast is
                // all that follows.
                ChallengeVideoComunity.chellage_model_id = item[adapterPosition].challengeId.toString()
                ChallengeVideoComunity.noOfVideoes = item[adapterPosition].noOfVideoes.toString()
                if (item[adapterPosition].noOfVideoes == 0){
                    Toast.makeText(mCon, " No videos found", Toast.LENGTH_LONG).show()
                }else{
                    mCon?.run {
                        startActivity(
                            Intent(mCon, ChallengeVideoComunity::class.java)
                        )
                    }
                }
            }
        }
    }
}
