/*
 * Binds a list of RifCertification records to rows that show a thumbnail, the certification name,
 * the organization name and a date range, plus edit and delete icons. Picasso loads each thumbnail
 * from a URL built by Appcontroller.instance from the certification id and thumbnail name. The
 * edit and delete icons pass the row's record back through CertiInterface, so the caller decides
 * how the list changes.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.model.RifCertification
import com.cynenex.app.rifactivity.rifprofile.CertiInterface
import com.cynenex.app.utils.Utils

@SuppressLint("InflateParams")
class MyRifMyCertificationAdapter(
    var mCon: Context?,
    var list: List<RifCertification>,
    var interFace: CertiInterface
) : RecyclerView.Adapter<MyRifMyCertificationAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_rif_my_certification_row_items, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val imageName = list[position].certificationId.thumbnailImage ?: ""

        Picasso.get().load(
            Appcontroller.instance.getRifCertificateImage(
                list[position].certificationId.certificationId,
                imageName
            )
        ).placeholder(R.drawable.splash_bg)
            .into(holder.itemView.findViewById<ImageView>(R.id.certificate_image_view))

        holder.itemView.findViewById<TextView>(R.id.certi_rif_name).text = list[position].certificationId.name

        holder.itemView.findViewById<TextView>(R.id.certi_provider_name).text =
            list[position].organizationId.name

        // Both the certification date and the expiry date go through Utils.getCertificationDate
        // and are joined by a hyphen to read as start-end.
        holder.itemView.findViewById<TextView>(R.id.certi_issued_date).text = Utils.getCertificationDate(list[position].certificationDate)+"-"+ Utils.getCertificationDate(list[position].expiryDate)


        // These listeners are set again on every bind, so a recycled row's icons act on the record
        // it now shows, not the one it showed before.
        holder.itemView.findViewById<ImageView>(R.id.certi_image_edit).setOnClickListener {
            interFace.onEditCertificate(list[position])
        }
        holder.itemView.findViewById<ImageView>(R.id.deleteImage).setOnClickListener {
            interFace.onDeleteCertificate(list[position])
        }

    }
}
