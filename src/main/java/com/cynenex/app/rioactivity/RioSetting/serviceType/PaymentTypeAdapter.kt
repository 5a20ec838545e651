/*
 * Shows payment types in a RecyclerView, and each row has the item's lookup label, an icon matched
 * to that label, and a checkbox. The chosen row is kept in selectedPosition as a string index,
 * shared by every bound row. While no row is chosen, each checkbox follows its item's active flag.
 * Tapping a row toggles that choice, reports new choices through SelectedPaymentInterface, and
 * rebinds all rows.
 */
package com.cynenex.app.rioactivity.RioSetting.serviceType

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.serviceModel.PaytypemodelresponseItem

import java.util.ArrayList

class PaymentTypeAdapter (
    val mCon: Context?,
    var Paytypearray: ArrayList<PaytypemodelresponseItem>,
    var interFace: SelectedPaymentInterface
) : RecyclerView.Adapter<PaymentTypeAdapter.ViewHolder>() {
    /**
     * Holds the chosen row index as text, and an empty string means no choice. For example,
     * tapping row 2 stores "2".
     */
    var selectedPosition:String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.paymenttype_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = Paytypearray[position]
        holder.activeofferratetext.text = item.paymentObj.lookupValue

        // Without a user selection, the item's own active flag decides the check state
        if (selectedPosition.isNullOrEmpty()){
            holder.checkBox.isChecked = item.active
        }
        else{
            // Once a choice exists, the active flags are ignored: with "2" stored, only row 2 is
            // checked and the other rows are unchecked.
            holder.checkBox.isChecked = selectedPosition == position.toString()
        }

        // The label must match exactly, including case. Any other label gets the bank transfer
        // icon.
        if(item.paymentObj.lookupValue == "PayPal") {
            holder.directbanktransferimage.setImageResource(R.drawable.paypa_paymenttype)
        }
        else if(item.paymentObj.lookupValue == "Cash") {
            holder.directbanktransferimage.setImageResource(R.drawable.cashpayment)
        }
        else
        {
            holder.directbanktransferimage.setImageResource(R.drawable.directbanktransfer)
        }

        // Tapping the selected item clears the selection, tapping another selects it
        holder.itemView.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // Compares against the position captured when this row was last bound.
                if (selectedPosition == position.toString()) {
                    // Clearing the choice does not call the interface, so the listener is not told
                    // that the row was deselected.
                    selectedPosition = ""
                }
                else
                {
                    selectedPosition = position.toString()
                    interFace.onSelectedPayment(position)
                }
                // A full refresh rebinds the previously checked row so it unchecks, and the new
                // row so it checks.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return  Paytypearray.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var directbanktransferimage : ImageView
        var activeofferratetext : TextView
        var checkBox : CheckBox
        var itemlayout : ConstraintLayout

        init {

            directbanktransferimage = itemView.findViewById(R.id.direct_bank_transfer_image)
            activeofferratetext = itemView.findViewById(R.id.active_offer_rate_text)
            checkBox = itemView.findViewById(R.id.checkBox)
            itemlayout = itemView.findViewById(R.id.itemlayout)

        }
    }
}
