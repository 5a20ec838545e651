/*
 * Binds a growable list of payment transactions to RecyclerView rows, each showing a counterparty
 * image and name, notes, date, time, transaction id, status and a signed, colored amount. The
 * counterparty comes from the first payment detail of each item: a RIF person when its RIF object
 * is set, otherwise a RIO business. addItem appends to the same list instance the adapter was
 * built with, then redraws all rows.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.mmodel.PaymentTransactionModelItem
import com.cynenex.app.utils.Utils

class PaymentTransactionAdapter(mCon: Context?, list: ArrayList<PaymentTransactionModelItem>) :
    RecyclerView.Adapter<PaymentTransactionAdapter.ViewHolder>() {
    /**
     * Backing list; addItem appends to this same instance, so a list held by the caller grows
     * along with the adapter.
     */
    var list = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.payment_transaction_adapter, parent, false)
        return ViewHolder(v)
    }
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends data at the end and redraws every row through notifyDataSetChanged, with no per-item
     * change ranges.
     */
    fun addItem(data: ArrayList<PaymentTransactionModelItem>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up and every field is reassigned on each bind, so a recycled row shows no
     * values from its previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first payment detail is read, so each item needs at least one entry; a null RIF
        // object selects the RIO branch, a non-null one the RIF branch.
        if (list[position].paymentDetailList[0].t0041_RifObj==null) {
            // Image URL comes from the RIO id through the app controller, while the name comes
            // from the business name.
            Picasso.get().load(Appcontroller.getInstance().getRIOImg(list[position].paymentDetailList[0].t0100_RioObj.rioId))
                .into(holder.itemView.findViewById<View>(R.id.payment_tran_profile_img) as RoundedImageView)
            var textView = holder.itemView.findViewById(R.id.payment_tran_name) as TextView
            textView.text = list[position].paymentDetailList[0].t0100_RioObj.businessName
            textView = holder.itemView.findViewById(R.id.payment_tran_notes_text) as TextView
            textView.text = list[position].notes
            textView = holder.itemView.findViewById(R.id.payment_tran_date_text) as TextView
            textView.text = Utils.getFormalDateOnly(list[position].paymentDate)
            textView = holder.itemView.findViewById(R.id.payment_tran_time_text) as TextView
            textView.text = Utils.getFormalTime(list[position].paymentDate)
            textView = holder.itemView.findViewById(R.id.payment_tran_payment_text) as TextView
            textView.text = "$ " + list[position].amountPaid
            textView = holder.itemView.findViewById(R.id.payment_transaction_id_text) as TextView
            textView.text = list[position].transactionId
        } else {
            // The !! here and below rests on the null check of the if above.
            Picasso.get().load(Appcontroller.getInstance().getRIFImg(list[position].paymentDetailList[0].t0041_RifObj!!.rifId))
                .into(holder.itemView.findViewById<View>(R.id.payment_tran_profile_img) as RoundedImageView)
            var textView = holder.itemView.findViewById(R.id.payment_tran_name) as TextView
            // First and last name are joined with one space, e.g. "Ann" and "Lee" give "Ann Lee".
            textView.text =
                list[position].paymentDetailList[0].t0041_RifObj!!.fname + " " + list[position].paymentDetailList[0].t0041_RifObj!!.lname
            textView = holder.itemView.findViewById(R.id.payment_tran_notes_text) as TextView
            textView.text = list[position].notes
            textView = holder.itemView.findViewById(R.id.payment_tran_date_text) as TextView
            textView.text = Utils.getFormalDateOnly(list[position].paymentDate)
            textView = holder.itemView.findViewById(R.id.payment_tran_time_text) as TextView
            textView.text = Utils.getFormalTime(list[position].paymentDate)
            textView = holder.itemView.findViewById(R.id.payment_tran_payment_text) as TextView
            textView.text = "$ " + list[position].amountPaid
            textView = holder.itemView.findViewById(R.id.payment_transaction_id_text) as TextView
            textView.text = list[position].transactionId
        }
        // Status and the amount's final signed text and color are set after the branch, shared by
        // both counterparty kinds.
        var textView = holder.itemView.findViewById(R.id.payment_tran_status_text) as TextView
        textView.text = list[position].status

        // Payments received by the current user type are shown as "+", all others as "-"
        if(list[position].payeeName == Appcontroller.getInstance().type){
            // For amountPaid 25, a match gives "+$ 25" in green.
            textView = holder.itemView.findViewById(R.id.payment_tran_payment_text) as TextView
            textView.text="+$ " + list[position].amountPaid
            holder.itemView.findViewById<TextView>(R.id.payment_tran_payment_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
        }
        else{
            // Otherwise 25 gives "- $ 25" in red; the color is set in both branches so a recycled
            // row never keeps the other branch's color.
            textView = holder.itemView.findViewById(R.id.payment_tran_payment_text) as TextView
            textView.text="- $ " + list[position].amountPaid
            holder.itemView.findViewById<TextView>(R.id.payment_tran_payment_text).setTextColor(Color.RED)
        }

    }

    /**
     * The holder keeps no view references; onBindViewHolder finds them on every bind, and itemView
     * must be non-null.
     */
    inner class ViewHolder(itemView: View?) :  RecyclerView.ViewHolder(itemView!!)
}
