/*
 * Shows a list of invoices in a RecyclerView and, when a row is tapped, asks the server for that
 * invoice's PDF and opens it in an external viewer. The rows come from invoicehistorylist, which
 * updateList replaces and addList extends, and both then redraw every row. onBindViewHolder reads
 * the invoice at a position to fill in the row's amount, first item name, formatted date and
 * invoice number. The click handler in ViewHolder reads the same list by adapterPosition to get
 * invoiceHeaderId. The reply's invoicepdf value has its quotes stripped and is passed through
 * Appcontroller to build the URI that is opened.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.BillingModel.Invoice
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InvoiceHistoryAdapter(var mCon: Context) :
    RecyclerView.Adapter<InvoiceHistoryAdapter.ViewHolder>() {

    /**
     * Backing list shared by binding and the click handler; updateList swaps in a new copy, while
     * addList appends to the current one in place.
     */
    var invoicehistorylist = arrayListOf<Invoice>()


    @SuppressLint("NotifyDataSetChanged")
    fun updateList(invoicehistorylist: List<Invoice>) {
        // Copies the given list, so later changes to the caller's list do not change the rows
        // without a notify.
        this.invoicehistorylist = ArrayList(invoicehistorylist)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addList(invoicehistorylist: List<Invoice>) {
        this.invoicehistorylist.addAll(invoicehistorylist)
        notifyDataSetChanged()
    }


    /**
     * A JSON string value turned into text with toString keeps its surrounding quotes, so a value
     * printed as "inv.pdf" comes back as inv.pdf before it goes into the URL.
     */
    fun removeDoubleQuotes(request: String): String {
        return request.replace("\"", "")
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.invoice_history_row_items, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val currentItem = invoicehistorylist[position]
        holder.amount?.text = "${currentItem.balanceAmount}"
        // Only the first detail's itemName is shown, so whenever the array is present the row
        // expects it to hold at least one entry.
        if (currentItem.invoiceDetailArray != null) {
            holder.payment_info_text!!.text = currentItem.invoiceDetailArray!![0].itemName
        }

        // invoiceDate is treated as epoch milliseconds and formatted in the device's zone and
        // locale; for example, 0 gives January 01, 1970 in UTC.
        val simpleDateFormat = SimpleDateFormat("MMMM dd, yyyy")
        var dateString = simpleDateFormat.format(Date(currentItem.invoiceDate!!))

        // Shows two decimals after a dollar sign, so a totalAmount of 12.5 shows as $12.50. This
        // replaces the balanceAmount text set above.
        holder.amount!!.text = "$"+String.format("%.2f", currentItem.totalAmount)
        holder.date?.text = "$dateString"
        holder.invoicenumber?.text = "Invoice #: ${currentItem.invoiceNumber}"



    }

    override fun getItemCount(): Int {
        return invoicehistorylist.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var date: TextView? = itemView.findViewById(R.id.notification_date_text)
        var username: TextView? = itemView.findViewById(R.id.textView130)
        var amount: TextView? = itemView.findViewById(R.id.doller_Textview)
        var payment_info_text: TextView? = itemView.findViewById(R.id.textView86)
        var invoicenumber: TextView? = itemView.findViewById(R.id.textView150)

        init {
            // Fetches the selected invoice's PDF and opens it in an external viewer
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Ignores taps on a row that is being removed or repositioned, because
                    // indexing the list with NO_POSITION would fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) return

                    var jsonObject = JsonObject()
                    jsonObject.addProperty(
                        "invoiceHeaderId",
                        invoicehistorylist[adapterPosition].invoiceHeaderId
                    )


                    // The request body carries only invoiceHeaderId. Retrofit delivers the reply
                    // on the main thread, so the toast and the activity start can run directly in
                    // the callback.
                    BaseUrl.getApiService().getPartuclarInvoiceHistory(jsonObject)
                        .enqueue(object : Callback<JsonObject?> {
                            override fun onResponse(
                                call: Call<JsonObject?>,
                                response: Response<JsonObject?>
                            ) {
                                // Hides the progress indicator whatever the reply holds.
                                NotiUtils.stopProgress()
                                val respobject = response.body()

                                var invoice_url = respobject?.get("invoicepdf").toString()
                                val responseMessage = respobject?.get("responseMessage").toString()

                                if (invoice_url.equals("No Records Found")) {
                                    Toast.makeText(mCon, invoice_url, Toast.LENGTH_SHORT).show()
                                } else {


                                    val pdfIntent = Intent(Intent.ACTION_VIEW)
                                    pdfIntent.setData(Uri.parse(Appcontroller.getInstance().getParticularInvoice(removeDoubleQuotes(invoice_url))))
                                    mCon.startActivity(pdfIntent)

                                }


                            }

                            // On a network or parsing failure, the throwable's message is shown as
                            // a toast.
                            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {

                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    mCon,
                                    "Error :" + t.localizedMessage,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()

                            }
                        })

                }


            })
        }

    }
}
