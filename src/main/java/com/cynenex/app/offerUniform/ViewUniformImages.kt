/*
 * Bottom sheet that asks the server for a job's custom image names and shows them in a horizontal
 * list through ViewUniformAdapter. onCreateDialog inflates the sheet, sets up the RecyclerView and
 * starts getUniformList. That request's callback attaches the adapter later, once the response
 * arrives. The close image dismisses the sheet.
 */
package com.cynenex.app.offerUniform

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewUniformImages(var rioId: String, var jobId: Int) : BottomSheetDialogFragment(), View.OnClickListener {

    var uniformAdapter: ViewUniformAdapter? = null

    var custom_uniform_recycler_view: RecyclerView? = null

    var apply: TextView? = null
    var cancel: TextView? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.custom_uniform_image_sheet, null)

        dialog.setContentView(view)

        custom_uniform_recycler_view = view.findViewById(R.id.custom_uniform_recycler_view)
        // The layout manager is set before the request starts, so the list can render as soon as
        // the callback assigns an adapter.
        custom_uniform_recycler_view!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        getUniformList()

        var close_iamge_view = view.findViewById<ImageView>(R.id.uniform_close_img)
        close_iamge_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        return dialog
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.cancel) {
            dismiss()
        }
    }

    private 
    /**
     * Sends rioId, jobId (as pkId) and a fixed module name, and expects a list of strings back.
     * Retrofit's enqueue on Android runs the callback on the main thread, so views can be touched
     * directly inside it.
     */
    fun getUniformList() {

        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", rioId)
        jsonObject.addProperty("pkId", jobId)
        jsonObject.addProperty("moduleName", "RIO_JOB_CUSTOM_IMAGES")

        Log.d("status", jsonObject.toString())

        BaseUrl.apiService.getUniformImages(jsonObject).enqueue(object : Callback<ArrayList<String>?> {
            override fun onResponse(call: Call<ArrayList<String>?>, response: Response<ArrayList<String>?>) {
                Log.d("status", response.toString())
                // isAdded guards against the sheet being dismissed before the reply, since
                // requireContext would throw then. An unsuccessful response or an empty body
                // leaves the list without an adapter.
                if (isAdded && response.isSuccessful && response.body() != null) {

                    uniformAdapter = ViewUniformAdapter(requireContext(), jobId, rioId
                            ,response.body()!!)

                    custom_uniform_recycler_view!!.adapter = uniformAdapter
                }
                // Progress is stopped on every outcome, whether or not an adapter was attached.
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<ArrayList<String>?>, t: Throwable) {
                Utils.stopProgress()
            }
        })
    }

}
