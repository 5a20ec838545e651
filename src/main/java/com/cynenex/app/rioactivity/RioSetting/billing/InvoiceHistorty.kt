/*
 * Shows a paged invoice history and exports a date-bounded invoice spreadsheet. When the view is
 * created it loads page 0. After that it fetches one more page each time a fling starts settling,
 * appending results to InvoiceHistoryAdapter until a page comes back empty or fails. Two date
 * pickers share one onDateSet callback, told apart by isFromDate, and fill in both the display
 * text and the server-format dates that the export request needs. Export posts the chosen range
 * and opens the returned file through an ACTION_VIEW intent.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.BillingModel.BillingHistoryModel
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class InvoiceHistorty  // Required empty public constructor
    : BaseFragment(R.layout.fragment_invoice_history), DatePickerDialog.OnDateSetListener {
    var recyclerView: RecyclerView? = null
    var adapter: InvoiceHistoryAdapter? = null
    // Set after an empty page, a null body or a network failure. While it is true, scrolling
    // requests no further pages; only a non-empty page clears it.
    var fails: Boolean = false
    // True while a page request is in flight, so flings do not send another.
    private var pageLoading: Boolean = false
    // Zero-based page number for the next request; getInvoicehistory sends it and then increments
    // it.
    var index: Int = 0
    // Tells onDateSet which picker opened the dialog: true for the from date, false for the to
    // date.
    var isFromDate: Boolean = false
    var isToDate: Boolean = false
    // Display text of the chosen dates in MM-dd-yyyy form; export refuses to run while either one
    // is empty.
    var isFromDateText: String = ""
    var isToDateText: String = ""
    // Millis of the chosen from date, 0 until one is picked; it gates the to-date picker and
    // serves as that picker's lower bound.
    var shiftFromTime: Long = 0
    var shiftToTime: Long = 0
    // The same dates in yyyy-MM-dd form with the US locale, as sent in the export body.
    var invoiceFromDate: String = ""
    var invoiceToDate: String = ""
    lateinit var Nodatatv: TextView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(R.id.invoice_history_recyclerview)
        Nodatatv = view.findViewById(R.id.No_data)

        adapter = InvoiceHistoryAdapter(requireActivity())
        recyclerView?.adapter = adapter

        // Opens a picker on today's date for the from date, with future days disabled.
        requireView().findViewById<TextView>(R.id.fromDate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                isFromDate = true
                val calender = Calendar.getInstance()
                val date: Int = calender.get(Calendar.DATE)
                val month: Int = calender.get(Calendar.MONTH)
                val year: Int = calender.get(Calendar.YEAR)

                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    this@InvoiceHistorty,
                    year,
                    month,
                    date
                )
                datePickerDialog.datePicker.maxDate = Date().time
                datePickerDialog.show()

            }

        })

        // The to-date picker opens only after a from date is set, and it limits choices to days
        // between the from date and now.
        requireView().findViewById<TextView>(R.id.toDate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                if(shiftFromTime > 0) {
                    isFromDate = false
                    val calender = Calendar.getInstance()
                    val date: Int = calender.get(Calendar.DATE)
                    val month: Int = calender.get(Calendar.MONTH)
                    val year: Int = calender.get(Calendar.YEAR)

                    val datePickerDialog = DatePickerDialog(
                        requireContext(),
                        this@InvoiceHistorty,
                        year,
                        month,
                        date
                    )
                    datePickerDialog.datePicker.maxDate = Date().time
                    datePickerDialog.datePicker.minDate = shiftFromTime
                    datePickerDialog.show()
                }
            }
        })

        // The button passes true, so an export always shows the progress dialog.
        requireView().findViewById<TextView>(R.id.exportBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                exportInvoicehistory(true)
            }

        })


        // Pagination is driven by flings, not by list position: each move into SETTLING asks for
        // the next page, whether or not the end of the list is visible.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll","idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll","settling")
                    // pageLoading blocks a second request while one is in flight, and fails stops
                    // paging once a page came back empty or a request errored.
                    if(!fails && !pageLoading) {
                        getInvoicehistory(false)
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll","dragging")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll","scrolling")

            }
        })
        // The first page loads without the progress dialog.
        getInvoicehistory(false)
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, date: Int) {
        val calender: Calendar = Calendar.getInstance()
        // The picker's month is zero-based, as Calendar expects, so month 2 and day 5 show as
        // 03-05-… and are sent as …-03-05.
        calender.set(year, month, date)

        val selectedDate = calender.time
        // The display format uses the device locale, while the server format is pinned to US
        // digits.
        val dateCHange = SimpleDateFormat("MM-dd-yyyy")
        val dbDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        if (isFromDate) {
            isFromDateText = dateCHange.format(selectedDate)
          requireView().findViewById<TextView>(R.id.fromDate).setText(isFromDateText)


            shiftFromTime = calender.timeInMillis
            // A new from date resets the to date, so the range cannot end before it starts; the
            // user must pick the to date again before exporting.
            shiftToTime = 0
            isToDateText = ""
            requireView().findViewById<TextView>(R.id.toDate).setText("mm/dd/yy")

            invoiceFromDate = dbDate.format(selectedDate)

        } else {
            isToDateText = dateCHange.format(selectedDate)
            requireView().findViewById<TextView>(R.id.toDate).setText(isToDateText)
            shiftToTime = calender.timeInMillis

            invoiceToDate = dbDate.format(selectedDate)
        }

    }

    // Requests one page of 30 invoices for the current RIO or RIF and appends it to the adapter.
    // isLoading only controls the Utils progress dialog, while NotiUtils' progress is stopped on
    // every response and failure regardless.
    fun getInvoicehistory(isLoading: Boolean) {
        if (isLoading)
            Utils.showProgress(requireContext(), "Loading...")

        val json = JsonObject()

        // This is a case-sensitive match: only exactly "RIO" sends rioId under t0100_RioObj, and
        // any other type sends rifId under t0041_RifObj.
        if (Appcontroller.instance.type.equals("RIO", ignoreCase = false)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
            json.add("t0100_RioObj", jsonObject)
        } else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
            json.add("t0041_RifObj", jsonObject)
        }
        json.addProperty("moduleName", "Invoice")
        json.addProperty("pageIndex", index)
        json.addProperty("pageSize", 30)
        // Advanced as soon as the request is built, so consecutive calls send 0, 1, 2 and so on.
        index++
        pageLoading = true
        BaseUrl.apiService!!.saveBillingInvoceHistory(json)!!.enqueue(object :
            Callback<BillingHistoryModel?> {
            override fun onResponse(
                call: Call<BillingHistoryModel?>,
                response: Response<BillingHistoryModel?>
            ) {
                NotiUtils.stopProgress()
                pageLoading = false
                val billingHistory = response.body()
                // A non-empty page is appended and re-enables paging. Anything else sets fails
                // and, if the fragment is still attached, shows a toast.
                if (billingHistory != null && billingHistory.invoiceList.size > 0) {
                    adapter?.addList(billingHistory.invoiceList)
                    fails = false
                    Log.d("status", "invoiceList size " + billingHistory.invoiceList.size)
                } else {
                    fails = true
                    if (isAdded) Toast.makeText(requireContext(), "data not found", Toast.LENGTH_SHORT).show()
                }
                // Visibility depends on the adapter's accumulated list, so an empty later page
                // keeps earlier rows visible; only a history that is empty overall shows the
                // no-data text.
                if (isAdded) {
                    if(adapter?.invoicehistorylist?.size!! > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.data_layout).setVisibility(View.VISIBLE)
                        Nodatatv.setVisibility(View.GONE)
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.data_layout).setVisibility(View.GONE)
                        Nodatatv.setVisibility(View.VISIBLE)
                    }
                    if (isLoading)
                        Utils.stopProgress()
                }
            }

            // A network error stops further scroll loading but leaves existing rows and visibility
            // untouched.
            override fun onFailure(call: Call<BillingHistoryModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                pageLoading = false
                fails = true
                if (isLoading)
                    Utils.stopProgress()
                Log.d("status", "Error : " + t.localizedMessage)
            }
        })
    }

    // Asks the server to build an xls file of invoices between the chosen dates and opens the
    // returned file. Both dates must be picked first; otherwise a toast names the missing one and
    // nothing is sent.
    fun exportInvoicehistory(isLoading: Boolean) {

        if(isFromDateText.isEmpty()){
            Toast.makeText(requireContext(),"Select From date",Toast.LENGTH_SHORT).show()
            return
        }

        if(isToDateText.isEmpty()){
            Toast.makeText(requireContext(),"Select To date",Toast.LENGTH_SHORT).show()
            return
        }

        if (isLoading)
            Utils.showProgress(requireContext(), "Loading...")

        val json = JsonObject()
        json.addProperty("invoiceFromDate", invoiceFromDate)
        json.addProperty("invoiceTodate", invoiceToDate)
        json.addProperty("moduleName","Invoice")
        json.addProperty("fileType","xls")
        // Unlike paging, this puts the id both inside rioObj or rifObj and in a top-level field,
        // using the same case-sensitive "RIO" test.
        if (Appcontroller.instance.type.equals("RIO", ignoreCase = false)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
            json.add("rioObj", jsonObject)
            json.addProperty("rioId", Appcontroller.instance.rioId)

        } else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
            json.add("rifObj", jsonObject)
            json.addProperty("rifId", Appcontroller.instance.rifId)
        }

        BaseUrl.apiService!!.exportInvoceHistory(json)!!.enqueue(object :
            Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                NotiUtils.stopProgress()
                val result = response.body()
                // If the fragment is detached or the body is null, no file is opened; the toast
                // only appears while the fragment is attached.
                if (!isAdded || result == null) {
                    if (isAdded) Toast.makeText(requireContext(), "Export failed", Toast.LENGTH_SHORT).show()
                    if (isLoading)
                        Utils.stopProgress()
                    return
                }
                // toString() of a JSON string element keeps its surrounding quotes
                val fileName = result?.get("fileName").toString()
                val responseMessage = result?.get("responseMessage").toString()
                // The server reports an empty range by returning "No Records Found" as the
                // fileName instead of a file name.
                if(removeDoubleQuotes(fileName).equals("No Records Found")){
                    Toast.makeText(requireContext(),fileName,Toast.LENGTH_SHORT).show()
                }else {
                    val intent = Intent(Intent.ACTION_VIEW)

                    // Appcontroller turns the bare file name into a URL, which is handed to
                    // whatever app handles ACTION_VIEW for it.
                    intent.setData(Uri.parse(Appcontroller.instance.getInvoiceHistory(removeDoubleQuotes(fileName))))
                    startActivity(intent)
                }
                if (isLoading)
                    Utils.stopProgress()
            }

            // On failure only the progress is stopped; the user gets no message.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (isLoading)
                    Utils.stopProgress()

            }
        })
    }

    // Removes every double quote, not only the outer pair, so "\"inv.xls\"" becomes inv.xls.
    fun removeDoubleQuotes(inputString: String): String {
        return inputString.replace("\"", "")
    }

}
