/*
 * Loads the current rio's service types from the server and shows them in a list. From there the
 * user can open a per-job sheet to add uniform images or switch a job off. onCreate fetches the
 * data, and the adapter reports a tapped row through onClickServiceName, which stores
 * selectedJobId and selectedAssosiateID and opens a ServiceTypeUniformUpload sheet. Those two ids
 * are shared state that later calls read: the inactive-job submit in removeShift and the
 * cropped-image upload in onImageCropped. A row must therefore be tapped before either of those
 * paths runs. A picked image goes from onActivityResult to ImageCropSheet, then to onImageCropped,
 * which writes it as a PNG file and uploads it as multipart.
 */
package com.cynenex.app.rioactivity.RioSetting.serviceType

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fxn.pix.Pix
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.ImageUploadModel
import com.cynenex.app.model.UpdateProfileModel.SaveRioServiceTypeConfigModel
import com.cynenex.app.model.mainModel.RioServiceAvailabilityModel
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.rioadapter.AddServiceTypeConfigAdapter
import com.cynenex.app.rioactivity.rioprofile.CustomUniformImageUploadSheet
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddServiceName
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddServicePhoto
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.UniformUploadInterface

/**
 * The activity implements four callback interfaces so it can hand itself to the list adapter, the
 * crop sheet and the upload sheet as their listener.
 */
class ServiceTypeConfiguration : BaseActivity(), ClickOnAddServicePhoto,
    ClickOnAddServiceName, ImageCroperInterface, UniformUploadInterface {

    var back_screen: ImageView? = null
    var jobName: String? = null
    var imagePath: String? = null

    var jobCheck: Boolean? = null
    var jobValue: Boolean? = null

    private var imageUri: Uri? = null
    var createdTs: String? = null
    var imageList: ArrayList<String>? = null

    var shift = false
    var bartender = false
    var expiditor = false
    var dish_washer = false
    var crew = false
    var prep = false
    var hostess = false
    var food = false
    val chkArray = arrayOfNulls<CheckBox>(8)
    var yesBtn: Button? = null
    var noBtn: ImageButton? = null
    var editShiftRate: EditText? = null
    var editHourly: EditText? = null
    var service_type_RecyclerView: RecyclerView? = null
    var csm_service_type_RecyclerView: RecyclerView? = null
    lateinit var onAddServicePhoto: ClickOnAddServicePhoto
    lateinit var onAddServiceName: ClickOnAddServiceName
    var add_Service_Type_cardview: CardView? = null
    var uniformUpload: ServiceTypeUniformUpload? = null
    var uniformInteface: UniformUploadInterface? = null
    /**
     * Both ids stay empty strings until onClickServiceName runs; submitServiceDetails and
     * onImageCropped send whatever value they hold at that moment.
     */
    var selectedJobId: String = ""
    var selectedAssosiateID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_type_configuration_layout)

        // These must be set before getServiceAvailability, whose response callback passes
        // onAddServiceName to the adapter; reading an unset lateinit would throw.
        onAddServicePhoto = this
        onAddServiceName = this
        uniformInteface = this

        back_screen = findViewById(com.cynenex.R.id.service_back)
        back_screen?.setOnClickListener { onBackPressed() }

        // The layout manager is set once here, while each fetch replaces only the adapter.
        val serviceTypeRecycler: RecyclerView = findViewById(R.id.service_type_confic_recycler)
        serviceTypeRecycler.layoutManager = LinearLayoutManager(applicationContext)
        getServiceAvailability()

    }

    /**
     * Posts {"rioObj":{"rioId":<rioId>}} and, on a successful response with a body, builds a fresh
     * adapter from it. It runs at start, after a confirmed save and from finishUploadData, so each
     * call rebuilds the whole list.
     */
    private fun getServiceAvailability() {
        Utils.showProgress(this, "Fetching Service Availability Information")
        val jsonObject = JsonObject()
        val rioObj = JsonObject()
        rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.add("rioObj", rioObj)
        BaseUrl.getApiService()
            .getRioServiceData(jsonObject)
            .enqueue(object : Callback<RioServiceAvailabilityModel> {
                override fun onResponse(
                    call: Call<RioServiceAvailabilityModel>,
                    response: Response<RioServiceAvailabilityModel>
                ) {
                    // The progress dialog is dismissed before any check, so it closes on every
                    // HTTP result. A non-2xx status or empty body leaves the previous adapter in
                    // place with no message.
                    Utils.stopProgress()
                    val serviceAvailabilityModel = response.body()
                    if (response.isSuccessful) {
                        if (serviceAvailabilityModel != null) {
                            // This local shadows the field of the same name, so the field itself
                            // stays null.
                            val service_type_RecyclerView: RecyclerView? =
                                findViewById(R.id.service_type_confic_recycler)
                            service_type_RecyclerView?.adapter =
                                AddServiceTypeConfigAdapter(
                                    this@ServiceTypeConfiguration,
                                    serviceAvailabilityModel,
                                    onAddServiceName
                                )
                        }
                    }
                }

                // Network or parsing errors only show a toast; the list keeps its previous
                // contents.
                override fun onFailure(call: Call<RioServiceAvailabilityModel>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(
                        applicationContext,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })

    }

    /**
     * Opens the uniform image screen as a separate activity rather than a sheet.
     */
    override fun onAddServicePhoto() {
        Toast.makeText(applicationContext, "Hello Service Photo", Toast.LENGTH_SHORT).show()
        startActivity(Intent(applicationContext, CustomUniformImageUploadSheet::class.java))
    }

    /**
     * Saves the ids the later network calls need, then builds a new sheet on each tap with this
     * activity as its UniformUploadInterface. The status, rates and job name are passed only to
     * the sheet and are not kept here.
     */
    override fun onClickServiceName(
        status: Boolean,
        selectedJobId: String,
        shiftRate: String,
        hourRate: String,
        rifAssosiateID: String,
        jobName: String
    ) {
        this.selectedJobId = selectedJobId
        this.selectedAssosiateID = rifAssosiateID
        uniformUpload = ServiceTypeUniformUpload(
            Appcontroller.getInstance().rioId,
            selectedJobId,
            shiftRate,
            hourRate,
            rifAssosiateID,
            this,
            status,
            jobName
        )
        uniformUpload!!.show(supportFragmentManager, uniformUpload!!.tag)
    }

    /**
     * Builds a single record that marks the selected job/associate pair inactive, with jobActive
     * false, blank hourly and shift payments, the creation time and the creating user. The record
     * is sent as a one-element array.
     */
    private fun submitServiceDetails() {
        NotiUtils.showProgress(this, "Submitting Data")
        val jsonObject = JsonObject()
        jsonObject.addProperty("rjAssocId", selectedAssosiateID)

        val jobObj = JsonObject()
        jobObj.addProperty("jobId", selectedJobId)
        jsonObject.add("jobObj", jobObj)

        val rioObj = JsonObject()
        rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.add("rioObj", rioObj)

        jsonObject.addProperty("jobActive", false)
        jsonObject.addProperty("hourlyPayment", "")
        jsonObject.addProperty("shiftPayment", "")
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

        val usrObj = JsonObject()
        usrObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", usrObj)

        // The endpoint takes an array, so the single record is wrapped. The result has the shape
        // [{"rjAssocId":…,"jobObj":{"jobId":…},"rioObj":{"rioId":…},"jobActive":false,…}].
        val jarray = JsonArray()
        jarray.add(jsonObject)
        Log.e("======", "JsonArray is :$jarray")

        val apiService =
            BaseUrl.getApiService()

        apiService.saveServiceTypeConfig(jarray)
            .enqueue(object : Callback<SaveRioServiceTypeConfigModel> {
                override fun onResponse(
                    call: Call<SaveRioServiceTypeConfigModel>,
                    response: Response<SaveRioServiceTypeConfigModel>
                ) {
                    val SaveRioServiceTypeConfigModel = response.body()
                    val responseMessage = SaveRioServiceTypeConfigModel?.responseMessage
                    // The outcome depends on exact message strings. Only "Record saved
                    // successfully" reloads the list, and "Record save failed !" shows the server
                    // text. Any other text, including a null body, shows a generic error.
                    if (responseMessage == "Record saved successfully") {
                        NotiUtils.stopProgress()
                        getServiceAvailability()
                        Toast.makeText(
                            this@ServiceTypeConfiguration,
                            responseMessage.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (responseMessage == "Record save failed !") {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@ServiceTypeConfiguration,
                            responseMessage.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@ServiceTypeConfiguration,
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

                override fun onFailure(call: Call<SaveRioServiceTypeConfigModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@ServiceTypeConfiguration,
                        "Error is :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

    }

    /**
     * Handles only request code 100 with RESULT_OK and takes just the first returned path. The !!
     * means a result without the Pix extra throws instead of being ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val imagesList =
                        data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
                    val fileName = imagesList!![0]
                    val uri = Uri.fromFile(File(fileName))

                    if (uri != null) {
                        val imageCropSheet = ImageCropSheet(uri, this)
                        imageCropSheet.show(
                            supportFragmentManager,
                            imageCropSheet.getTag()
                        )

                    } else {
                        Log.d("status", "uri null")
                    }


                }
            }
        }
    }

    /**
     * The crop sheet calls this with the final bitmap. It writes the bitmap to disk, stops with a
     * toast if that fails, and then sends four multipart parts: the file, the selected job id as
     * subId, the rio id as pkID and the module name from a string resource.
     */
    override fun onImageCropped(bitmap: Bitmap) {

        imagePath = imageUri?.path

        val module = resources.getString(R.string.rio_job_custom_image)

        val bitmapToFile = bitmapToFile(bitmap)
        if (bitmapToFile == null) {
            Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_SHORT).show()
            return
        }
        val requestFile = bitmapToFile?.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val file = MultipartBody.Part.createFormData("file", bitmapToFile?.name, requestFile!!)
        val jobId = selectedJobId

        // The rio id is turned into text so it can be sent as a plain multipart field.
        val RIOid = Appcontroller.getInstance().rioId.toString()
        val pkID = RIOid.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val subId: RequestBody = jobId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val moduleName = module.toRequestBody("multipart/form-data".toMediaTypeOrNull())


        // Argument order must match uploadImageToServer's parameters (file, subId, pkId,
        // moduleName), since all three text parts share one type and a swap would still compile.
        uploadImageToServer(file, subId, pkID, moduleName)
    }

    /**
     * Writes the bitmap as a lossless PNG into the app's external files directory, named by the
     * current timestamp. On any exception it deletes the partial file and returns null, which the
     * caller treats as failure.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null

        try {
            file = File(
                "${this.getExternalFilesDir(null)}${File.separator}${Appcontroller.getInstance().currentTimestamp}"
            )

            // If a file with this timestamp name already exists, createNewFile returns false, and
            // the stream below overwrites that file.
            file.createNewFile()
//            Get the bitmap in bytes
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitMapData = bos.toByteArray()

            val fos =
                FileOutputStream(file)
            // use closes the stream even when write throws; the exception then reaches the catch
            // below, which removes the file.
            fos.use {
                fos.write(bitMapData)
                fos.flush()
            }
        } catch (e: Exception) {

            e.printStackTrace()
            file?.delete()
            file = null
        }
        return file
    }

    /**
     * Sends the multipart upload and treats only the exact message "Success" as success. Any other
     * message or a null body shows a generic error.
     */
    private fun uploadImageToServer(
        file: MultipartBody.Part,
        subId: RequestBody,
        pkId: RequestBody,
        moduleName: RequestBody
    ) {
        Utils.showProgress(this, "Upload the image, please wait")

        BaseUrl.getApiService().imageCustomUpload(file, subId, pkId, moduleName)
            .enqueue(object : Callback<ImageUploadModel> {
                override fun onResponse(
                    call: Call<ImageUploadModel>,
                    response: Response<ImageUploadModel>
                ) {
                    val imageUploadModel = response.body()
                    val message = imageUploadModel?.responseMessage
                    Log.d("status", "responseMessage : " + imageUploadModel?.responseMessage)
                    if (message == "Success") {
                        Utils.stopProgress()
                        Toast.makeText(
                            applicationContext,
                            "Response is :" + message,
                            Toast.LENGTH_SHORT
                        ).show()

                        // uniformUpload is non-null only once a row has been tapped; the open
                        // sheet then reloads its images through updateList.
                        if (uniformUpload != null) {
                            uniformUpload!!.updateList()
                        }

                    } else {
                        Utils.stopProgress()
                        Toast.makeText(
                            applicationContext,
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // On a transport failure the progress dialog closes and the raw error text is both
                // logged and shown.
                override fun onFailure(call: Call<ImageUploadModel>, t: Throwable) {
                    Utils.stopProgress()

                    Log.d("status", "responseMessage : " + t.message)
                    Toast.makeText(
                        applicationContext,
                        t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Upload-sheet callback; it refetches so the list reflects whatever the sheet changed.
     */
    override fun finishUploadData() {
        getServiceAvailability()
    }

    /**
     * Upload-sheet callback; it submits the inactive record for the job last chosen in
     * onClickServiceName.
     */
    override fun removeShift() {
        submitServiceDetails()
    }

    /**
     * Cancelling the sheet needs no cleanup, since no state is changed until a callback fires.
     */
    override fun onCancelled() {}
}
