/*
 * Presents a bottom sheet for one job's service type. It shows the job name and the hourly and
 * shift rates it was given, and lists the job's uploaded custom images through a UniformAdapter.
 * On creation it builds the views, attaches the adapter with an empty list, and fetches the image
 * names, which it then hands to the adapter. The adapter calls back into clickedAdd, which runs
 * the permission flow and then the Pix picker on the host activity, and into clickedRemove, which
 * deletes an image and then refetches the list. Apply checks both rate fields and posts a
 * one-element JSON array; only the exact success message dismisses the sheet and notifies the
 * UniformUploadInterface.
 */
package com.cynenex.app.rioactivity.RioSetting.serviceType

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.SaveRioServiceTypeConfigModel
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.createOffer.adapters.UniformAdapter
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.UniformUploadInterface

/**
 * rioId and JobId key every image request. JobId must parse as an integer for the adapter.
 * shiftRate and hourRate fill the rate fields, and rifAssosiateID and jobName feed the save
 * payload and the title.
 */
class ServiceTypeUniformUpload(

    var rioId: String,
    var JobId: String,
    var shiftRate: String,
    var hourRate: String,
    var rifAssosiateID: String,
    var uniformInteface: UniformUploadInterface,
    var status: Boolean,
    var jobName: String

) : BottomSheetDialogFragment(), View.OnClickListener, UniformAdapter.AdapterListener {

    var cancel: TextView? = null
    var apply: TextView? = null
    var listView: RecyclerView? = null
    var uniformAdapter: UniformAdapter? = null
    var returnValue = java.util.ArrayList<String>()
    var service_type_remove_btn: Button? = null
    var service_name_text_sheet: TextView? = null
    var hourly_rate_uniform_text: TextView? = null
    var shift_rate_custom_uniform: TextView? = null
    /**
     * Set on the first permission request, so a later tap with permissions still missing opens the
     * settings page instead of asking again.
     */
    private var permissionRequested = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast holds and the content
        // view replaces its default body.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.service_type_uniform_sheet, null)
        dialog.setContentView(contentView)
        cancel = contentView.findViewById(R.id.cancel)
        cancel?.setOnClickListener(this)
        apply = contentView.findViewById(R.id.apply)
        service_name_text_sheet = contentView.findViewById(R.id.service_name_text_sheet)
        service_name_text_sheet!!.text = jobName
        service_type_remove_btn =
            contentView.findViewById(R.id.service_type_remove_btn)
        // The sheet is dismissed before removeShift is called, so the host reacts after the sheet
        // is already closing.
        service_type_remove_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                uniformInteface.removeShift()
            }
        })

        apply?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitServiceDetails()
            }
        })

        listView = contentView.findViewById(R.id.list_view)
        hourly_rate_uniform_text =
            contentView.findViewById(R.id.hourly_rate_uniform_text)
        // Only the exact text "0" counts as unset. For example, hourRate "0" leaves the field
        // blank with hint 0, so Apply fails validation until a value is typed, while "0.0" is
        // shown as text.
        if (hourRate.equals("0")) {
            hourly_rate_uniform_text?.setText("")
            hourly_rate_uniform_text?.hint = "0"
        } else {
            hourly_rate_uniform_text?.setText(hourRate)
        }
        shift_rate_custom_uniform =
            contentView.findViewById(R.id.shift_rate_custom_uniform)
        if (shiftRate.equals("0")) {
            shift_rate_custom_uniform?.setText("")
            shift_rate_custom_uniform?.hint = "0"
        } else {
            shift_rate_custom_uniform?.setText(shiftRate)
        }
        // JobId.toInt() throws NumberFormatException for non-numeric ids. The adapter starts empty
        // and is filled once getUniformList answers.
        uniformAdapter = UniformAdapter(
            requireContext(),
            JobId.toInt(),
            rioId,
            ArrayList<String>(),
            this
        )
        listView!!.adapter = uniformAdapter
        // Runs while the dialog is being built, so the list can arrive before or after the sheet
        // is shown.
        getUniformList()
        return dialog
    }

    /**
     * Public hook for refetching; clickedRemove calls it after every server reply.
     */
    fun updateList() {
        getUniformList();
    }

    override fun clickedRemove(name: String) {
        // Every callback below stops this progress, and the refetch that follows also calls
        // stopProgress when it returns.
        Utils.showProgress(requireContext(), "Deleting the image, please wait")

        val params = JsonObject()
        params.addProperty("rioId", rioId)
        params.addProperty("pkId", JobId)
        // The same rioId, pkId and moduleName as getUniformList, so the delete acts on the same
        // image set that is listed.
        params.addProperty("moduleName", "RIO_JOB_CUSTOM_IMAGES")
        params.addProperty("fileName", name)


        BaseUrl.getApiService().deleteUniformImages(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {

                val status = response.body()?.get("responseMessage")?.asString
                Log.d("status", "responseMessage : $status")
                // Both the bare and the quoted form of Success are accepted. A missing body or
                // responseMessage makes status null, whose toString is "null", so it takes the
                // error branch.
                if (status.toString() == "Success" || status.toString() == "\"Success\"") {
                    Utils.stopProgress()

                } else {
                    Utils.stopProgress()
                    Toast.makeText(requireContext(), "Something Went Wrong", Toast.LENGTH_SHORT)
                        .show()
                }
                // Refetches after any reply, success or not, so the list shows the server's state.
                // A network failure in onFailure does not refetch.
                updateList()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                Utils.stopProgress()
                Log.d("status", "responseMessage : ${t.message}")

                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()

            }
        })
    }

    fun requestGalleryPermission() {
        val permission1 = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val permission2 = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permission3 = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
        // All three permissions must be granted before the picker opens; missing any one of them
        // leads to a request or to settings.
        if (permission1 == PackageManager.PERMISSION_GRANTED &&
            permission3 == PackageManager.PERMISSION_GRANTED &&
            permission2 == PackageManager.PERMISSION_GRANTED
        ) {

            Log.e("", "")
            startFilePicker();
        } else if (!permissionRequested) {
            permissionRequested = true
            // This request runs once per sheet while permissions are missing. Request code 200 is
            // sent to the host activity, not to this fragment.
            ActivityCompat.requestPermissions(
                (requireActivity()), arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), 200
            )
        } else {
            // Opens the app's settings page so the user can grant the missing permissions
            CreateOfferActivity.permissonAsked = true
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val uri = Uri.fromParts("package", context?.packageName, null)
            intent.data = uri
            // Started on the host activity, so the settings result arrives there under
            // Utils.REQUEST_PERMISSION_SETTING, not in this fragment.
            requireActivity().startActivityForResult(intent, Utils.REQUEST_PERMISSION_SETTING)
            Log.d("status", "permission denied")
        }
    }

    /**
     * Allows one portrait picture per pick. Pix.start receives the activity, so the chosen image
     * comes back to that activity under request code 100; this class has no result handler of its
     * own.
     */
    fun startFilePicker() {
        val options = Options.init()
            .setRequestCode(100)                                           //Request code for activity results
            .setCount(1)                                                   //Number of images to restict selection count
            .setFrontfacing(false)                                         //Front Facing camera on start
            .setSpanCount(1)                                             //Span count for gallery
            .setMode(Options.Mode.Picture)                                     //Option to select only pictures or videos or both
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)              //Orientaion
            .setPath("/pix/images");                                       //Custom Path For media Storage
        Pix.start(requireActivity(), options);
    }

    /**
     * The adapter's add action starts with the permission check, which goes on to startFilePicker
     * when everything is granted.
     */
    override fun clickedAdd() {
        requestGalleryPermission();
    }

    /**
     * Only the cancel view is registered with this listener; apply and remove use their own
     * anonymous listeners.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel -> {
                dismiss()

            }
        }

    }

    /**
     * On a successful response with a body, the adapter's list is replaced with the returned
     * names. A failed or empty response leaves the current list as it is, and progress is stopped
     * either way.
     */
    private fun getUniformList() {
        val params = JsonObject()
        params.addProperty("rioId", rioId)
        params.addProperty("pkId", JobId)
        params.addProperty("moduleName", "RIO_JOB_CUSTOM_IMAGES")
        Log.d("status", params.toString())
        BaseUrl.getApiService().getUniformImages(params).enqueue(object : Callback<ArrayList<String>> {
            override fun onResponse(
                call: Call<ArrayList<String>>,
                response: Response<ArrayList<String>>
            ) {
                Log.d("status", response.toString())

                if (response.isSuccessful) {

                    val names = response.body();
                    for (i in names.orEmpty()) {
                        Log.d("status", i.toString())
                    }
                    if (response.body() != null) {
                        if(uniformAdapter!=null) {
                            uniformAdapter?.updateList(response.body()!!)
                        }
                    }
                }
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {

                Utils.stopProgress()
                Log.d("status", " getUniformList : ${t.message}")

            }
        })
    }

    private fun submitServiceDetails() {
        // Only emptiness is checked, hourly rate first, so at most one field shows an error per
        // tap. Any non-empty text is sent unchanged as a string.
        if (hourly_rate_uniform_text!!.text.toString().length == 0) {
            hourly_rate_uniform_text?.error = "Enter Hourly Rate"
        } else if (shift_rate_custom_uniform!!.text.toString().length == 0) {
            shift_rate_custom_uniform?.error = "Enter Shift Rate"
        } else {
            NotiUtils.showProgress(
                requireActivity() as Context,
                "Submitting Data"
            )
            // The body nests jobId under jobObj, rioId under rioObj and the creator's user id
            // under t0040UserCreatedBy, beside flat rate and timestamp fields.
            var param = JsonObject()

            param.addProperty("rjAssocId", rifAssosiateID)

            var jobObj = JsonObject()
            jobObj.addProperty("jobId", JobId)
            param.add("jobObj", jobObj)

            var rioObj = JsonObject()
            // Uses the app-wide rioId from Appcontroller, not the constructor rioId that keys the
            // image calls.
            rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
            param.add("rioObj", rioObj)

            param.addProperty("jobActive", true)
            param.addProperty("hourlyPayment", hourly_rate_uniform_text!!.text.toString())
            param.addProperty("shiftPayment", shift_rate_custom_uniform!!.text.toString())
            param.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

            var user2Obj = JsonObject()
            user2Obj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
            param.add("t0040UserCreatedBy", user2Obj)

            // The single config object is wrapped in a one-element array for
            // saveServiceTypeConfig.
            var jsonArray = JsonArray()
            jsonArray.add(param)

            Log.e("======", "JsonArray is :" + jsonArray)

            BaseUrl.getApiService().saveServiceTypeConfig(jsonArray)
                .enqueue(object : Callback<SaveRioServiceTypeConfigModel> {

                    override fun onResponse(
                        call: Call<SaveRioServiceTypeConfigModel>,
                        response: Response<SaveRioServiceTypeConfigModel>
                    ) {

                        var saveResponseMsg: String? = response.body()?.responseMessage

                        // Both messages are matched exactly and case-sensitively. Only the success
                        // text dismisses the sheet and calls finishUploadData; a null message or
                        // any other text falls through to the generic toast.
                        if (saveResponseMsg.equals("Record saved successfully", ignoreCase = false)) {
                            NotiUtils.stopProgress()
                            dismiss()
                            Toast.makeText(
                                requireActivity() as Context,
                                saveResponseMsg.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                            uniformInteface.finishUploadData()
                        } else if (saveResponseMsg.equals("Record save failed !", ignoreCase = false)) {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                requireActivity() as Context,
                                saveResponseMsg.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                requireActivity() as Context,
                                "Something Went Wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Progress stops and the sheet stays open, so the entered rates remain for
                    // another try.
                    override fun onFailure(call: Call<SaveRioServiceTypeConfigModel>, t: Throwable) {
                        NotiUtils.stopProgress()

                        Toast.makeText(
                            requireActivity() as Context,
                            "Error is :" + t.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })

        }
    }
}
