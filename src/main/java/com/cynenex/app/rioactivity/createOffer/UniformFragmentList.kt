/*
 * A bottom sheet that shows the image names stored for one rioId/jobId pair and lets the user
 * delete one or start adding one. onCreateDialog reads the pair back from the arguments, wires the
 * cancel and apply buttons to dismiss, and attaches a UniformAdapter that starts empty.
 * getUniformList then fills that adapter from the server. The adapter calls back into
 * clickedRemove, which posts a delete and then fetches the list again, and into clickedAdd, which
 * checks permissions before opening the Pix picker or the app's settings screen. Both the picker
 * and the settings screen are started on the host activity, not on this fragment.
 */
package com.cynenex.app.rioactivity.createOffer

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rioactivity.createOffer.adapters.UniformAdapter
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bottom sheet for the images stored under one rioId/jobId pair; every request sends both with
 * moduleName "RIO_JOB_CUSTOM_IMAGES". The pair is also kept in the arguments, so a sheet the system
 * recreates through the no-arg constructor reads it back in onCreateDialog.
 */
class UniformFragmentList(
    var rioId: String = "",
    var jobId: Int = 0
) : BottomSheetDialogFragment(),
    View.OnClickListener, UniformAdapter.AdapterListener {
    /**
     * This runs on every construction. When the system re-creates the sheet, it sets the saved
     * arguments after construction, so they replace the "" and 0 defaults written here.
     */
    init { arguments = Bundle().apply { putString("rioId", rioId); putInt("jobId", jobId) } }
    var returnValue: ArrayList<String> = ArrayList()
    var apply: TextView? = null
    var cancel: TextView? = null
    var listView: RecyclerView? = null
    var uniformAdapter: UniformAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The !! holds because the init block always writes this key; a sheet built with defaults
        // reads back an empty string.
        rioId = requireArguments().getString("rioId")!!
        jobId = requireArguments().getInt("jobId")
        // The view is inflated with no parent because the dialog provides the container through
        // setContentView.
        val contentView = View.inflate(context, R.layout.uniform_bottom_view, null)
        dialog.setContentView(contentView)
        cancel = contentView.findViewById<View>(R.id.cancel) as TextView?
        if (cancel != null) {
            cancel!!.setOnClickListener(this)
        }
        apply = contentView.findViewById<View>(R.id.apply) as TextView?
        if (apply != null) {
            apply!!.setOnClickListener { dismiss() }
        }
        listView = contentView.findViewById(R.id.list_view)
        // The adapter starts with an empty list that getUniformList fills later, and it receives
        // this fragment as its listener so that row actions reach clickedRemove and clickedAdd.
        uniformAdapter =
            UniformAdapter(requireContext(), jobId, rioId, ArrayList(), this@UniformFragmentList)
        listView!!.adapter = uniformAdapter
        // The fetch must run after uniformAdapter is assigned, because the response handler only
        // writes into a non-null adapter.
        getUniformList()
        return dialog
    }

    /**
     * This public entry point re-fetches the list, for example after a delete or when the host has
     * a new image.
     */
    fun updateList() {
        getUniformList()
    }

    /**
     * Shows a progress dialog and posts a delete with the same rioId, pkId and moduleName as the
     * fetch, plus fileName. The list is refreshed afterwards, whatever the server answered.
     */
    override fun clickedRemove(name: String) {
        Utils.showProgress(requireContext(), "Deleting the image, please wait")
        val input = JsonObject()
        input.addProperty("rioId", rioId)
        input.addProperty("pkId", jobId)
        input.addProperty("moduleName", "RIO_JOB_CUSTOM_IMAGES")
        input.addProperty("fileName", name)
        BaseUrl.getApiService().deleteUniformImages(input).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                val jsonObject = response.body()
                val status = jsonObject?.get("responseMessage")?.asString
                Log.d("status", "responseMessage : $status")
                // Both a plain and a quoted "Success" count as success. A missing body or message
                // makes status null, and null.toString() gives "null", so that case falls to the
                // error toast.
                if (status.toString() == "Success" || status.toString() == "\"Success\"") {
                    Utils.stopProgress()
                } else {
                    Utils.stopProgress()
                    Toast.makeText(requireContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show()
                }
                // The list is refreshed after both outcomes, so it shows what the server now
                // holds.
                updateList();
            }

            // A network failure only closes the progress dialog and shows the error; the list is
            // not re-fetched.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", "responseMessage : " + t.message)
                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()

            }

        })
    }

    /**
     * The picker opens only when storage read, storage write and camera are all granted. Otherwise
     * no runtime request is made; the user is sent to this app's details page in the system
     * settings.
     */
    fun requestGalleryPermission() {

        val result = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val result2 =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        val writeCon = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )


        if (result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
            && writeCon == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("", "")
            startFilePicker()
        } else {

            // This sets a static flag on CreateOfferActivity before leaving for the settings
            // screen.
            CreateOfferActivity.permissonAsked = true

            // Send the user to the app settings screen to grant the permissions
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val uri = Uri.fromParts(
                "package",
                context?.packageName, null
            )
            intent.data = uri

            // This is started from the activity, so the result for REQUEST_PERMISSION_SETTING goes to
            // the activity and not to this fragment.
            requireActivity().startActivityForResult(intent, Utils.REQUEST_PERMISSION_SETTING)
            Log.d("status", "permission denied")


        }
    }

    /**
     * The picker is limited to one picture, starts on the back camera, is locked to portrait and
     * uses request code 100. It is started on the host activity rather than on this fragment.
     */
    fun startFilePicker() {
        val options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restrict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //Set screen orientation
            .setPath("/pix/images") //Custom Path For media Storage
        Pix.start(requireActivity(), options)
    }

    override fun clickedAdd() {
        requestGalleryPermission()
    }

    /**
     * Only cancel is routed here; apply has its own dismiss lambda.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cancel) {
            dismiss()
        }
    }

    /**
     * Sends the same three keys as the delete, without fileName. On a successful response, the
     * returned names replace the adapter's contents.
     */
    private fun getUniformList() {
        val input = JsonObject()
        input.addProperty("rioId", rioId)
        input.addProperty("pkId", jobId)
        input.addProperty("moduleName", "RIO_JOB_CUSTOM_IMAGES")

        Log.d("status", input.toString())
        BaseUrl.getApiService().getUniformImages(input).enqueue(object : Callback<ArrayList<String>> {
            override fun onResponse(
                call: Call<ArrayList<String>?>,
                response: Response<ArrayList<String>?>
            ) {
                Log.d("status", response.toString())
                if (response.isSuccessful) {
                    for (e in response.body()!!) {
                        Log.d("status", e.toString())
                    }
                    if (response.body() != null && uniformAdapter != null) {
                        uniformAdapter?.updateList(response.body()!!)
                    }
                }
                // The progress dialog is closed on every response, successful or not, and again on
                // failure.
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<ArrayList<String>?>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " getUniformList : " + t.message)
            }

        })
    }

}
