/*
 * Lists work-experience entries in a RecyclerView, with one row per item in experience and no
 * offset rows. Each row shows the job type, the restaurant name and a formatted start–end date
 * range. Edit and delete taps go to the nullable ClickOnWorkExperince listener. Delete sends only
 * the entry's id, while edit sends the whole item.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.modal.GetRifWorkExperinceModelItem
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnWorkExperince
import com.cynenex.app.utils.Utils

class MyRifWorkExperinceAdapter(var mCon: Context?,
                                var onDelteClick: ClickOnWorkExperince?,
                                var experience: ArrayList<GetRifWorkExperinceModelItem>) : RecyclerView.Adapter<MyRifWorkExperinceAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRifWorkExperinceAdapter.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.my_rif_work_experince_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyRifWorkExperinceAdapter.ViewHolder, position: Int) {
        holder.work_jobName.text = experience[position].t0044JobTypeObj.jobType
        holder.work_resta_name.text = experience[position].restaurant_Name
        // Both dates go through Utils.getCertificationDate and are joined with a spaced dash,
        // giving "start  -  end".
        var startDate = Utils.getCertificationDate(experience!![position].startDate)
        var endDate = Utils.getCertificationDate(experience!![position].endDate)
        holder.work_start_end_date.text = "$startDate" + "  -  " + "$endDate"
        // The click lambdas use the position from bind time. When onDelteClick is null, tapping
        // either icon does nothing.
        holder.deleteImage.setOnClickListener {
            onDelteClick?.let { it.clickOnDelete(experience[position].workExperienceId) }
        }
        holder.edit_work_experience.setOnClickListener {
            onDelteClick?.let {
                it.clickOnEdit(experience[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return experience.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var edit_work_experience: ImageView
        var deleteImage: ImageView
        var work_jobName: TextView
        var work_resta_name: TextView
        var work_start_end_date: TextView
        var work_experince_cardView: CardView
        var work_experince: TextView

        init {
            edit_work_experience = itemView.findViewById(R.id.edit_work_experience)
            // This id is looked up through com.cynenex.R, while the other views in this holder use
            // com.cynenex.app.R.
            deleteImage = itemView.findViewById(com.cynenex.R.id.deleteImage)
            work_jobName = itemView.findViewById(R.id.work_jobName)
            work_resta_name = itemView.findViewById(R.id.work_resta_name)
            work_start_end_date = itemView.findViewById(R.id.work_start_end_date)
            work_experince_cardView = itemView.findViewById(R.id.work_experince_cardView)
            work_experince = itemView.findViewById(R.id.work_experince)
        }
    }
}
