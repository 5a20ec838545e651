/*
 * A fragment screen that lets a restaurant profile resubmit its TIN number and upload PDF
 * documents against rows of a document list held on the server. On view creation it fills the TIN
 * field from the shared Appcontroller profile, wires the save button to post the whole profile as
 * JSON, and loads the document list into a RecyclerView. That list's adapter calls back into
 * uploadDocument, which records the row's document id and opens a PDF picker. onActivityResult
 * copies the picked file into app storage and sends it as multipart form parts. A successful
 * upload reloads the list, so the rows show what the server now holds.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.DocumentAdapterModel
import com.cynenex.app.model.UpdateProfileModel.RioSaveUserNewModel
import com.cynenex.app.model.UpdateProfileModel.UploadResturantDocumentModel
import com.cynenex.app.rioactivity.rioprofile.adapter.DocumentUploadAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.File
import java.io.FileOutputStream

import kotlin.math.min

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The fragment is its own DocumentUploadInterface, so adapter rows reach uploadDocument through
 * the documentInterface reference set in onViewCreated.
 */
class MyRioRestaurantDocument : BaseFragment(R.layout.restaurant_document_layout),DocumentUploadInterface {
    private lateinit var firstPdfImageBtn: ImageView
    private lateinit var firstPdfdocView: TextView
    private lateinit var secondPdfImageBtn: ImageView
    private lateinit var secondPdfDocView: TextView
    /**
     * Filled from Appcontroller only when a pick returns; because it is lateinit, reading it
     * before a successful onActivityResult would throw.
     */
    private lateinit var rioId: String
    private var fileName: String? = null
    /**
     * Path of the private copy made by getFilePathForN, not of the picked document itself; it is
     * set again on each successful pick.
     */
    private lateinit var pathOfSelectedFile: String
    private var moduleName: String? = null
    /**
     * Guards the upload in onActivityResult: a picked file is sent only when this holds
     * "firstButton", the value uploadDocument sets.
     */
    private var checkButton: String? = null
    /**
     * Document id of the adapter row whose upload button was tapped. It is stored before the
     * picker opens because the result arrives in a separate callback, and it is sent as the docId
     * part. It stays empty until the first tap.
     */
    var selectedDocumentId = ""
    companion object {
        /**
         * Request code that ties the picker started in openGallery to the branch in
         * onActivityResult; results with any other code are ignored there.
         */
        private const val PDF_SELECTION_CODE = 99
    }
    /**
     * Set in onViewCreated and read with !! in getDocumentList's callback, so the list must not be
     * loaded before the view exists.
     */
    var document_recycler_upload: RecyclerView? = null
    var documentInterface: DocumentUploadInterface? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before getDocumentList runs below, because its callback passes
        // documentInterface!! to every adapter it builds.
        documentInterface = this
        document_recycler_upload = view.findViewById(R.id.document_recycler_upload)
        // The layout manager is attached once here; each later load only swaps the adapter.
        document_recycler_upload!!.layoutManager = LinearLayoutManager(requireActivity())
        setTinNumber()
        requireView().findViewById<ImageView>(R.id.saveRioData).setOnClickListener {
            // The TIN field is judged by length alone. An empty field shows a field error, exactly
            // 9 characters submits, and anything else gets a toast. For example, "12345678" gives
            // "Tin Number not valid", while "123456789" is sent unchanged.
            if (requireView().findViewById<EditText>(R.id.editTinNo).text.toString().isEmpty()) {
                requireView().findViewById<EditText>(R.id.editTinNo).error = "Enter Tin No"
            } else if(requireView().findViewById<EditText>(R.id.editTinNo).text.toString().length == 9) {
                NotiUtils.showProgress(requireActivity(), "Submitting the information...Please Wait")
                // The request body is rebuilt from the cached rioProfileObj plus the edited TIN,
                // so every other profile field goes back as it was loaded. The !! reads mean that
                // object must be present before the button is pressed.
                val jsonObject = JsonObject()
                // rioId is taken from Appcontroller itself rather than from the profile object.
                jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
                jsonObject.addProperty(
                    "offerPostingEnabled",
                    Appcontroller.instance.rioProfileObj?.offerPostingEnabled
                )
                jsonObject.addProperty(
                    "tinNumber",
                    requireView().findViewById<EditText>(R.id.editTinNo).text.toString()
                )
                jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
                jsonObject.addProperty(
                    "businessName",
                    Appcontroller.instance.rioProfileObj!!.businessName
                )
                jsonObject.addProperty("address", Appcontroller.instance.rioProfileObj!!.address)
                jsonObject.addProperty("desc", Appcontroller.instance.rioProfileObj!!.desc)
                jsonObject.addProperty("owner", Appcontroller.instance.rioProfileObj!!.owner)
                jsonObject.addProperty(
                    "phoneNumber",
                    Appcontroller.instance.rioProfileObj!!.phoneNumber
                )
                jsonObject.addProperty("active", Appcontroller.instance.rioProfileObj!!.active)
                jsonObject.addProperty(
                    "contactPersonName",
                    Appcontroller.instance.rioProfileObj!!.contactPersonName
                )
                jsonObject.addProperty(
                    "contactPersonNumber",
                    Appcontroller.instance.rioProfileObj!!.contactPersonNumber
                )
                jsonObject.addProperty("locCoord", Appcontroller.instance.rioProfileObj!!.locCoord)
                jsonObject.addProperty("line1", Appcontroller.instance.rioProfileObj!!.line1)
                jsonObject.addProperty("line2", Appcontroller.instance.rioProfileObj!!.line2)
                jsonObject.addProperty("city", Appcontroller.instance.rioProfileObj!!.city)
                jsonObject.addProperty("state", Appcontroller.instance.rioProfileObj!!.state)
                jsonObject.addProperty("country", Appcontroller.instance.rioProfileObj!!.country)
                jsonObject.addProperty("county", Appcontroller.instance.rioProfileObj!!.county)
                jsonObject.addProperty("zip", Appcontroller.instance.rioProfileObj!!.zip)
                jsonObject.addProperty(
                    "websiteUrl",
                    Appcontroller.instance.rioProfileObj!!.websiteUrl
                )
                jsonObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
                jsonObject.addProperty("updated_dttm", Appcontroller.instance.simpleDate)

                // userCreatedBy
                val userupdatedBy = JsonObject()
                userupdatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
                jsonObject.add("t0040UserCreatedBy", userupdatedBy)

                // userupdatedby
                val userupdated = JsonObject()
                userupdated.addProperty("user_Id", Appcontroller.instance.userId_2)
                jsonObject.add("t0040UserUpdatedBy", userupdated)

                // JobApplication
                val jobObject = JsonObject()
                // The job-application lookup uses values held directly on Appcontroller, not
                // values from rioProfileObj.
                jobObject.addProperty("lookupCode", Appcontroller.instance.lookupCode)
                jobObject.addProperty("lookupId", Appcontroller.instance.lookupId)
                jobObject.addProperty("lookupValue", Appcontroller.instance.lookupValue)
                jsonObject.add("t0001JobApplicationObj", jobObject)

                // SubscriptionObject
                val subscriptionObj = JsonObject()
                subscriptionObj.addProperty(
                    "description",
                    Appcontroller.instance.rioProfileObj?.t0051subscriptionObj?.description
                )
                subscriptionObj.addProperty(
                    "subscriptionId",
                    Appcontroller.instance.rioProfileObj?.t0051subscriptionObj?.subscriptionId
                )
                jsonObject.add("t0051subscriptionObj", subscriptionObj)

                // Restaurant type Obj
                val restAurantTypeObj = JsonObject()
                restAurantTypeObj.addProperty(
                    "restaurantTypeId",
                    Appcontroller.instance.rioProfileObj!!.t0045RestaurantTypeObj.restaurantTypeId
                )
                restAurantTypeObj.addProperty(
                    "restaurantType",
                    Appcontroller.instance.rioProfileObj!!.t0045RestaurantTypeObj.restaurantType
                )
                jsonObject.add("t0045RestaurantTypeObj", restAurantTypeObj)

                // cuisine Type Obj
                val cuisineObj = JsonObject()
                cuisineObj.addProperty(
                    "cuisineId",
                    Appcontroller.instance.rioProfileObj!!.t0047CuisineTypeObj.cuisineId
                )
                cuisineObj.addProperty(
                    "name",
                    Appcontroller.instance.rioProfileObj!!.t0047CuisineTypeObj.name
                )
                jsonObject.add("t0047CuisineTypeObj", cuisineObj)

                // Employees Count obj
                val employeesCountObj = JsonObject()
                employeesCountObj.addProperty(
                    "lookupId",
                    Appcontroller.instance.rioProfileObj!!.noOfEmployees.lookupId
                )
                // The lookup code is the fixed string "EMPLOY_COUNT"; only the other two members
                // are read from the profile.
                employeesCountObj.addProperty("lookupCode", "EMPLOY_COUNT")
                employeesCountObj.addProperty(
                    "lookupValue",
                    Appcontroller.instance.rioProfileObj!!.noOfEmployees.lookupCode
                )
                jsonObject.add("noOfEmployees", employeesCountObj)

                // franchize Obj
                val franchiseobj = JsonObject()
                franchiseobj.addProperty(
                    "name",
                    Appcontroller.instance.rioProfileObj!!.t0046FranchiseListObj.name
                )
                franchiseobj.addProperty(
                    "franchiseId",
                    Appcontroller.instance.rioProfileObj!!.t0046FranchiseListObj.franchiseId
                )
                jsonObject.add("t0046FranchiseListObj", franchiseobj)
                jsonObject.addProperty(
                    "emailAddress",
                    Appcontroller.instance.rioProfileObj!!.emailAddress
                )
                jsonObject.addProperty("cynenexId", Appcontroller.instance.cynenexId)
                // The language is always sent as "ENGLISH", whatever the profile holds.
                jsonObject.addProperty("preferredLanguage", "ENGLISH")
                jsonObject.addProperty(
                    "offerPostingEnabled",
                    Appcontroller.instance.rioProfileObj?.offerPostingEnabled
                )
                jsonObject.addProperty(
                    "payPalAccount",
                    Appcontroller.instance.rioProfileObj?.payPalAccount
                )
                jsonObject.addProperty(
                    "averageRating",
                    Appcontroller.instance.rioProfileObj?.averageRating
                )
                jsonObject.addProperty("docApproval", Appcontroller.instance.rioProfileObj?.docApproval)

                // Retrofit runs the call off the main thread and delivers these callbacks on the
                // Android main thread, so the toasts below may touch the UI.
                BaseUrl.getApiService().saveRioUserNew(jsonObject)
                    .enqueue(object : Callback<RioSaveUserNewModel?> {
                        override fun onResponse(
                            @NonNull call: Call<RioSaveUserNewModel?>,
                            @NonNull response: Response<RioSaveUserNewModel?>
                        ) {
                            // A missing body gives a null message, which falls to the generic
                            // branch. Only these two exact, case-sensitive strings are echoed to
                            // the user. Each branch stops the progress shown before the call.
                            val responseMessage = response.body()?.responseMessage
                            if (responseMessage == "Record saved successfully") {
                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    requireActivity(),
                                    responseMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (responseMessage == "Tin already exists") {
                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    requireActivity(),
                                    responseMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    requireActivity(),
                                    "Something Went Wrong",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onFailure(
                            @NonNull call: Call<RioSaveUserNewModel?>,
                            @NonNull t: Throwable
                        ) {
                            // Network and conversion errors land here, so the progress started on
                            // submit is still cleared.
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                requireActivity(),
                                "Error  is :" + t.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }else{
                Toast.makeText(
                    requireActivity(),
                    "Tin Number not valid",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        getDocumentList()
    }

    private fun openGallery() {
        Toast.makeText(activity, "Select Pdf", Toast.LENGTH_SHORT).show()
        // ACTION_GET_CONTENT with the PDF type and CATEGORY_OPENABLE asks only for content that
        // can be opened as a stream, which getFilePathForN depends on. The chooser lets the user
        // pick the providing app.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The result returns to this fragment's onActivityResult under PDF_SELECTION_CODE.
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), PDF_SELECTION_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a different request code or a missing intent all leave the fields
        // untouched and send nothing.
        if (requestCode == PDF_SELECTION_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val fileUri: Uri? = data.data
            rioId = Appcontroller.instance.rioId
            fileName = getFilePath(requireActivity(), fileUri)
            // The content URI is copied to a real file because asRequestBody needs a File;
            // fileUri!! throws if the picker returned no URI.
            pathOfSelectedFile = getFilePathForN(fileUri!!, requireActivity())
            val file = File(pathOfSelectedFile)
            // Checking exists after the copy means nothing is sent when the copy failed, because
            // getFilePathForN deletes the file in that case.
            if (checkButton == "firstButton" && file.exists()) {
                moduleName = "RIO_DOCUMENTS"
                // Every part, the text values included, is built with the multipart/form-data
                // type. The file part uses the field name "file" and the copy's file name.
                val requestFile: RequestBody =
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                // pkId carries the rioId read from Appcontroller when the result arrived, and
                // docId carries the row id saved earlier by uploadDocument.
                val pkId = rioId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val moduleNameBody = "RIO_DOCUMENTS".toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val docId = selectedDocumentId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                // validateFrom and createdOn each call currentTimeMillis separately, so they can
                // differ by a millisecond or so; validateTill comes from Appcontroller as a ready
                // string.
                val validateFrom: RequestBody =
                    "${System.currentTimeMillis()}".toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val validateTill: RequestBody =
                    Appcontroller.instance.oneMonthAfter.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val createdBy: RequestBody =
                    Appcontroller.instance.userId_2.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                val createdOn: RequestBody =
                    "${System.currentTimeMillis()}".toRequestBody("multipart/form-data".toMediaTypeOrNull())
                uploadRestaurantDocumentToServer(
                    body,
                    pkId,
                    moduleNameBody,
                    docId,
                    validateFrom,
                    validateTill,
                    createdBy,
                    createdOn,
                )
            }
        }
    }

    /**
     * Shows progress, then posts the eight parts in the order the API method takes them. On
     * "Success" the progress is left to getDocumentList, which shows its own and stops it in its
     * callback. Other messages and outright failures stop it here.
     */
    private fun uploadRestaurantDocumentToServer(
        body: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody,
        docId: RequestBody,
        validateFrom: RequestBody,
        validateTill: RequestBody,
        createdBy: RequestBody,
        createdOn: RequestBody,
    ) {
        NotiUtils.showProgress(requireActivity(), "Uploading Restaurant Document... Please Wait")
        BaseUrl.getApiService().uploadRestaurantDocument(
            body,
            pkId,
            moduleName,
            docId,
            validateFrom,
            validateTill,
            createdBy,
            createdOn
        )
            .enqueue(object : Callback<UploadResturantDocumentModel?> {
                override fun onResponse(
                    @NonNull call: Call<UploadResturantDocumentModel?>,
                    @NonNull response: Response<UploadResturantDocumentModel?>
                ) {
                    val responseMessage = response.body()?.responseMessage
                    // This is an exact-case match: this call expects "Success", while the list
                    // call expects "success".
                    if (responseMessage == "Success") {
                        Toast.makeText(requireActivity(), "Document upload is successful", Toast.LENGTH_SHORT).show();
                        // Reloading pulls the updated rows from the server rather than patching
                        // the adapter locally.
                        getDocumentList();
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            requireActivity(),
                            "Error is $responseMessage",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(
                    @NonNull call: Call<UploadResturantDocumentModel?>,
                    @NonNull t: Throwable
                ) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        requireActivity(),
                        "Exception is :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Copies the picked content URI into the app's filesDir under its display name and returns
     * that path, because the multipart body needs a real File. A later pick with the same display
     * name overwrites the earlier copy. If the copy throws, the exception is logged, the copy is
     * deleted and the user is told.
     */
    private fun getFilePathForN(uri: Uri, context: Context): String {
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and get the data.
         */
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        val size = returnCursor.getLong(sizeIndex).toString()
        returnCursor.close()
        // File(name).name keeps only the last path segment, so a display name such as "a/b.pdf" is
        // written as "b.pdf" directly under filesDir.
        val file = File(context.filesDir, File(name).name)
        var inputStream: java.io.InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream!!.available()

            // available() may report 0 for content streams; an empty buffer would never advance
            val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)
            // read returns the number of bytes it filled, or -1 at the end, and only that count is
            // written. For example, with a 1 MB buffer a 2.5 MB file takes reads of 1 MB, 1 MB and
            // 0.5 MB. When available() reports 300 KB, the buffer is 300 KB and the loop just runs
            // more times.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            Log.e("File Path", "Path " + file.path)
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
            file.delete()
            Toast.makeText(context, "Unable to read the selected file", Toast.LENGTH_SHORT).show()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
        // The path is returned even after a failed copy; the exists check in onActivityResult then
        // finds no file there.
        return file.path
    }

    private lateinit var body: MultipartBody.Part
    private lateinit var pkId: RequestBody

    @SuppressLint("Range")
    private fun getFilePath(context: Context, uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME)
        context.contentResolver.query(uri!!, projection, null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
            }
        }
        return null
    }

    /**
     * Fills the TIN field from the cached profile. It reads the inflated view, so it must run
     * after onCreateView, as it does from onViewCreated.
     */
    private fun setTinNumber() {
        val tinNumber: String? = Appcontroller.instance.rioProfileObj?.tinNumber
        requireView().findViewById<EditText>(R.id.editTinNo).setText(tinNumber)
    }
    /**
     * Posts the rioId and rebuilds the adapter from the answer. It is called on view creation and
     * after each successful upload.
     */
    fun getDocumentList() {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        BaseUrl.getApiService().getDocumentList(jsonObject)
            .enqueue(object : Callback<DocumentAdapterModel?> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(
                    @NonNull call: Call<DocumentAdapterModel?>,
                    @NonNull response: Response<DocumentAdapterModel?>,
                ) {
                    // Progress is stopped before the isAdded check, so a response that arrives
                    // after the fragment has left still clears it. The early return avoids
                    // requireActivity, which throws once the fragment is detached.
                    NotiUtils.stopProgress()
                    if (!isAdded) {
                        return
                    }
                    val responseMessage = response.body()
                    // Only the exact lowercase "success" fills the list. A null document list,
                    // another message or a missing body each install an empty adapter, so old rows
                    // are cleared rather than kept.
                    if (response.body()?.responseMessage == "success") {
                        if (responseMessage?.rioDocumentList != null) {
                            document_recycler_upload!!.adapter = DocumentUploadAdapter(
                                requireActivity(),
                                responseMessage.rioDocumentList,
                                documentInterface!!
                            )
                        } else {
                            document_recycler_upload!!.adapter = DocumentUploadAdapter(
                                requireActivity(),
                                arrayListOf(),
                                documentInterface!!
                            )
                        }
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        document_recycler_upload!!.adapter = DocumentUploadAdapter(
                            requireActivity(),
                            arrayListOf(),
                            documentInterface!!
                        )
                    }
                }
                override fun onFailure(
                    @NonNull call: Call<DocumentAdapterModel?>,
                    @NonNull t: Throwable
                ) {
                    // When the call fails outright, the adapter is left as it was and only a toast
                    // is shown.
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        requireActivity(),
                        "Error  is :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * This is called from an adapter row with that row's document id. Before Android 10, when the
     * storage permission is not held, this path only issues the request with code 1 and does not
     * open the picker.
     */
    override fun uploadDocument(docId: String) {
        // The id and the flag must be set before the picker opens, because onActivityResult reads
        // both after the user returns.
        selectedDocumentId = docId
        checkButton = "firstButton"
        // A document's pick: the profile screen hands a picked file to a menu only after a menu's button.
        MyRioFoodFoodMenuProfile.checkValue = ""
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val grant = ContextCompat.checkSelfPermission(requireActivity(), permission)
        // The SDK check comes first, so on Android 10 and above the grant result is ignored and
        // the picker always opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && grant != PackageManager.PERMISSION_GRANTED) {
            val permissionList = arrayOfNulls<String>(1)
            @Suppress("DEPRECATION")
            permissionList[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE
            ActivityCompat.requestPermissions(requireActivity(), permissionList, 1)
        } else {
            openGallery()
        }
    }
}
