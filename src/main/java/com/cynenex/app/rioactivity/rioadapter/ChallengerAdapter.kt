/*
 * Lists challenges from a ChallengeModel, showing each one's image, name, view count and remaining
 * time. The image is fetched with Picasso from a path built from the challenge id. A tap copies
 * the tapped challenge's model, id, video count and title into static fields on
 * ChallengeVideoComunity, then starts that activity. The activity therefore gets its data through
 * shared static state that is set before the intent fires, not through intent extras. A challenge
 * with zero videos shows a toast instead of opening the screen.
 */
package com.cynenex.app.rioactivity.rioadapter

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
import com.cynenex.app.R
import com.cynenex.app.community.ChallengeVideoComunity
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.utils.Utils

class ChallengerAdapter(
    var mCon: Context?,
    var item: ChallengeModel
) : RecyclerView.Adapter<ChallengerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.challenge_adapter, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chellange_adapter_img: ImageView? = itemView.findViewById(R.id.chellange_adapter_img)
        var chellange_name_text: TextView? = itemView.findViewById(R.id.chellange_name_text)
        var challenge_time_text: TextView? = itemView.findViewById(R.id.challenge_time_text)
        var chellange_total_view_text: TextView? = itemView.findViewById(R.id.chellange_total_view_text)

        /**
         * The listener is attached once per holder and reads adapterPosition at click time, so it
         * follows whatever row the holder is currently bound to.
         */
        init {

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View){
                    ChallengeVideoComunity.chellage_model_information = item[adapterPosition]
                    ChallengeVideoComunity.chellage_model_id = item[adapterPosition].challengeId.toString()
                    ChallengeVideoComunity.noOfVideoes = item[adapterPosition].noOfVideoes.toString()
                    ChallengeVideoComunity.chellangeTitle =
                        item[adapterPosition].challengeName

                    // The static fields are already overwritten even when this branch only shows
                    // the toast.
                    if (item[adapterPosition].noOfVideoes == 0) {
                        Toast.makeText(mCon, " No videos found", Toast.LENGTH_LONG).show()
                    } else {
                        // With a null context nothing is started, and the tap has no visible
                        // effect.
                        mCon?.let {
                            val intent =
                                Intent(it, ChallengeVideoComunity::class.java)
                            it.startActivity(intent)

                        }
                    }
                }

            })

        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The id appears twice in the path. For id 42, the request is BASE_URL followed by
        // api/cynenexAssets/CHALLENGE/42/42.jpg.
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/CHALLENGE/" + item[position].challengeId + "/" + item[position].challengeId + ".jpg").into(holder.chellange_adapter_img)
        holder.chellange_name_text?.text=item[position].challengeName.toString()
        // A count of 120 is shown as "120 Views".
        holder.chellange_total_view_text?.text=item[position].noOfViews.toString()+" Views"
        holder.challenge_time_text?.text= Utils.getDaysTime(item[position].endDate)

    }

    override fun getItemCount(): Int {
        return item.size

    }

}
