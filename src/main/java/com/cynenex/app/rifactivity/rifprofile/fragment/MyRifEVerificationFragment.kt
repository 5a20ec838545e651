/*
 * Shows two e-verify document lists, notice and poster, each loaded from the server for the
 * current rifId, and lets the user upload to or delete from either one. onViewCreated wires both
 * cards to one shared upload dialog and starts both fetches. The checkButton field remembers which
 * card was tapped, so that a file arriving later through onFileTaken or onPictureTaken goes to the
 * matching upload endpoint. A successful upload or delete fetches that list again and pushes it
 * into its adapter. The image-or-PDF choice lives in a shared field on MyRioFoodFoodMenuProfile,
 * which requestGalleryPermission reads after the dialog sets it.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SaveRifEVerifyDocModel
import com.cynenex.app.model.rifModel.model.EnoticeDeleteModal
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifEVerifyNoticeAdapter
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifEVerifyPosterAdapter
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddEverifyNotice
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddEverifyPoster
import com.cynenex.app.rifactivity.rifprofile.interface_.UploadPicturesInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioFoodFoodMenuProfile
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddFodMenu
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The fragment fills every callback role itself: the adapters' delete clicks, the picture and file
 * upload callbacks, and the add-dialog click. onViewCreated hands `this` to each role before
 * anything uses it.
 */
class MyRifEVerificationFragment : BaseFragment(R.layout.rif_e_verification_fragment),
    ClickOnAddEverifyNotice,
    ClickOnAddEverifyPoster, UploadPicturesInterface, ClickOnAddFodMenu {
    /**
     * Request code given to startActivityForResult for the PDF chooser; the result arrives with
     * this value, 55.
     */
    private val PDF_SELECTION_CODE = 55
    var returnValue: ArrayList<String> = ArrayList()
    /**
     * Holds the upload-choice dialog built by onAddFoodMenuClick. Its cancel button, both choice
     * cards and a finished poster upload all close it through this field.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Either "E_VERIFY_NOTICE" or "E_VERIFY_POSTER", set by the card that was tapped. While it is
     * still null, onFileTaken uploads nothing.
     */
    private var checkButton: String? = null
    /**
     * Created empty in onViewCreated. Each fetch first clears the current list and, on success,
     * swaps in the list from the server.
     */
    private var e_VerifyNoticeNameList: ArrayList<String>? = null
    private var e_VerifyPosterNameList: ArrayList<String>? = null
    private var e_VerifyNoticeRecyclerview: RecyclerView? = null
    private var e_VerifyPosterRecyclerview: RecyclerView? = null
    var noticeAdapterr: MyRifEVerifyNoticeAdapter? = null
    var postetAdapter: MyRifEVerifyPosterAdapter? = null
    /**
     * Points at this fragment. requestGalleryPermission stores it in
     * RifProfileUpdateActivity.uploadPicture before any picker or permission prompt opens.
     */
    var uploadEverifyPicture: UploadPicturesInterface? = null
    /**
     * Both lateinit fields are assigned at the start of onViewCreated, before the adapters are
     * built from them. Reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var deleteEVerifyPosterDoc: ClickOnAddEverifyPoster
    private lateinit var deleteEverifyNoticeDoc: ClickOnAddEverifyNotice

    /**
     * Each successful fetch that returns a non-empty list appends those names here.
     */
    var filenamesPoster: ArrayList<String> = ArrayList()
    var filenamesNotice: ArrayList<String> = ArrayList()

    /**
     * Order matters. The listener fields and empty lists are set before the adapters are built.
     * The adapters exist before getRifEverifyPoster and getRifEverifyNotice run, and both of those
     * dereference them with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deleteEverifyNoticeDoc = this
        deleteEVerifyPosterDoc = this
        uploadEverifyPicture = this
        e_VerifyNoticeNameList = ArrayList()
        e_VerifyPosterNameList = ArrayList()

        // Both cards open the same dialog. Only the checkButton value set here tells the later
        // upload which module the file belongs to.
        requireView().findViewById<CardView>(R.id.noticeCardView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkButton = "E_VERIFY_NOTICE"
                onAddFoodMenuClick()
            }
        })
        requireView().findViewById<CardView>(R.id.e_VerifyPoster).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkButton = "E_VERIFY_POSTER"
                onAddFoodMenuClick()
            }
        })

        e_VerifyNoticeRecyclerview = view.findViewById(R.id.everifyNoticeRecyclerview)
        e_VerifyNoticeRecyclerview?.layoutManager = LinearLayoutManager(requireContext())

        e_VerifyPosterRecyclerview = view.findViewById(R.id.everifyPosterRecyclerview)
        e_VerifyPosterRecyclerview?.layoutManager = LinearLayoutManager(requireContext())

        postetAdapter = MyRifEVerifyPosterAdapter(requireContext(), deleteEVerifyPosterDoc, e_VerifyNoticeNameList)
        noticeAdapterr = MyRifEVerifyNoticeAdapter(requireContext(), deleteEverifyNoticeDoc, e_VerifyNoticeNameList)
        e_VerifyPosterRecyclerview?.adapter = postetAdapter
        e_VerifyNoticeRecyclerview?.adapter = noticeAdapterr
        // Both requests run together. Each shows and stops the Utils progress indicator on its
        // own.
        getRifEverifyPoster()
        getRifEverifyNotice()

    }

    /*
    * get RIF e_verify poster documents
    * */
    private fun getRifEverifyPoster() {
        // Clearing the list and pushing it to the adapter blanks the view while the request runs.
        // A failed request, or one returning no entries, leaves the view blank.
        e_VerifyPosterNameList!!.clear()
        postetAdapter!!.update(e_VerifyPosterNameList!!)
        Utils.showProgress(requireContext(), "Loading.....")

        // Example body: {"moduleName":"E_VERIFY_POSTER","pkId":<rifId>}.
        var jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "E_VERIFY_POSTER")
        jsonObject.addProperty("pkId", Appcontroller.getInstance().rifId)

        // enqueue sends the request in the background, and Retrofit on Android delivers onResponse
        // or onFailure on the main thread. By that time the fragment may already be detached.
        BaseUrl.apiService.getRifEVerifyPoster(jsonObject)
            .enqueue(object : Callback<ArrayList<String>> {
                override fun onResponse(
                    call: Call<ArrayList<String>>,
                    response: Response<ArrayList<String>>
                ) {
                    val getSuccessResponse = response.body()
                    // The indicator stops before the success check, so an HTTP error also ends it,
                    // with no toast shown.
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        // The field now points at the response list itself (an empty list when the
                        // body is missing), so later clears act on it.
                        e_VerifyPosterNameList = getSuccessResponse ?: ArrayList()
                        // An empty or missing list skips the adapter update, so the view stays
                        // blank from the clear done before the request.
                        if (e_VerifyPosterNameList!!.size > 0) {
                            Log.e("=========", "Poster doc is :${e_VerifyPosterNameList?.size}")
                            filenamesPoster.addAll(e_VerifyPosterNameList!!)
                            if (postetAdapter != null) {
                                postetAdapter!!.update(e_VerifyPosterNameList!!)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
                    Utils.stopProgress()
                    // isAdded guards requireContext, which throws once the fragment is detached.
                    // stopProgress still runs before the guard.
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(),
                        t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /*
    * this is e_verify notice
    * */
    private fun getRifEverifyNotice() {
        // Same flow as getRifEverifyPoster, but with module "E_VERIFY_NOTICE" and a separate
        // endpoint. The list is blanked first and refilled only when the server returns entries.
        e_VerifyNoticeNameList!!.clear()
        noticeAdapterr!!.update(e_VerifyNoticeNameList!!)
        Utils.showProgress(requireContext(), "Loading......")

        var jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "E_VERIFY_NOTICE")
        jsonObject.addProperty("pkId", Appcontroller.getInstance().rifId)

        BaseUrl.apiService.getRifE_VerifyNotice(jsonObject)
            .enqueue(object : Callback<ArrayList<String>> {
                override fun onResponse(
                    call: Call<ArrayList<String>>,
                    response: Response<ArrayList<String>>
                ) {
                    val getSuccessResponse = response.body()
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        e_VerifyNoticeNameList = getSuccessResponse ?: ArrayList()
                        if (e_VerifyNoticeNameList!!.size > 0) {
                            filenamesNotice.addAll(e_VerifyNoticeNameList!!)
                            Log.e(
                                "=========",
                                "Notice doc is :${e_VerifyNoticeNameList?.size}"
                            )
                            if (noticeAdapterr != null) {
                                noticeAdapterr!!.update(e_VerifyNoticeNameList!!)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })

    }

    /**
     * The notice adapter's delete click lands here. A null name throws at !! before any request is
     * sent.
     */
    override fun clickOnDeleteEVerifyNotice(imageName: String?) {
        onDeleteCertificate(imageName!!, false)
    }

    /**
     * Success depends only on the body's response message equalling "Success" exactly. A null body
     * or an HTTP error gives null, which shows the toast "Error is null ".
     */
    private fun uploadRifE_VerifyNoticeToServer(
        body: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody
    ) {
        Utils.showProgress(requireContext(), "Loading.....")
        BaseUrl.apiService.uploadRifE_VerifyNotice(body, pkId, moduleName)
            .enqueue(object : Callback<SaveRifEVerifyDocModel> {
                override fun onResponse(
                    call: Call<SaveRifEVerifyDocModel>,
                    response: Response<SaveRifEVerifyDocModel>
                ) {
                    // Unlike the fetches, the progress indicator stops inside each branch below,
                    // after the message is checked.
                    val message = response.body()?.getResponseMessage()
                    if (message == "Success") {
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT)
                            .show()
                        // The list is fetched again rather than having the uploaded name appended,
                        // so the view matches the server's list.
                        getRifEverifyNotice()
                    } else {
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(
                            requireContext(),
                            "Error is $message ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<SaveRifEVerifyDocModel>, t: Throwable) {
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(),
                        "Exception is :${t.localizedMessage}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }


    /**
     * Unlike the notice upload, this shows no toast on success and cancels the stored dialog on
     * any response. onFailure leaves the dialog as it is.
     */
    private fun uploadRifE_VerifyPosterToServer(
        body: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody
    ) {
        Utils.showProgress(requireContext(), "Loading.....")
        BaseUrl.apiService.uploadRifEVerifyPoster(body, pkId, moduleName)
            .enqueue(object : Callback<SaveRifEVerifyDocModel> {
                override fun onResponse(
                    call: Call<SaveRifEVerifyDocModel>,
                    response: Response<SaveRifEVerifyDocModel>
                ) {
                    val message = response.body()?.getResponseMessage()
                    if (message == "Success") {
                        alertDialog?.cancel()
                        Utils.stopProgress()
                        if (!isAdded) return
                        getRifEverifyPoster()
                    } else {
                        alertDialog?.cancel()
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(
                            requireContext(),
                            "Error is $message ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<SaveRifEVerifyDocModel>, t: Throwable) {
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(),
                        "Exception is :${t.localizedMessage}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * The poster adapter's delete click lands here. The true flag makes onDeleteCertificate use
     * the poster module and reload the poster list.
     */
    override fun clickOnDeleteEVerifyPoster(imageName: String?) {

        onDeleteCertificate(imageName!!, true)
    }


    /**
     * Both lists share one delete endpoint, and the module names here carry an RIF_ prefix that
     * the fetch and upload calls do not use. Progress goes through NotiUtils instead of Utils.
     * Example: deleting "a.pdf" from posters sends
     * {"moduleName":"RIF_E_VERIFY_POSTER","pkId":<rifId>,"fileName":"a.pdf"}.
     */
    fun onDeleteCertificate(name: String, isPoster: Boolean) {
        val jsonObject1 = JsonObject()
        if (isPoster) {
            jsonObject1.addProperty("moduleName", "RIF_E_VERIFY_POSTER")
        } else {
            jsonObject1.addProperty("moduleName", "RIF_E_VERIFY_NOTICE")
        }
        jsonObject1.addProperty("pkId", Appcontroller.getInstance().rifId)
        jsonObject1.addProperty("fileName", name)
        NotiUtils.showProgress(
            requireActivity(),
            "Loading......"
        )
        val call: Call<EnoticeDeleteModal> = BaseUrl.apiService.onDeleteEverify(jsonObject1)
        call.enqueue(object : Callback<EnoticeDeleteModal?> {
            override fun onFailure(call: Call<EnoticeDeleteModal?>, t: Throwable) {
                if (isAdded) Toast.makeText(
                    requireActivity(),
                    "certification list error",
                    Toast.LENGTH_SHORT
                ).show()
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<EnoticeDeleteModal?>,
                response: Response<EnoticeDeleteModal?>
            ) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                if (response.body() != null) {
                    val body = response.body()
                    // The check uses contains, not equality, so any message that includes
                    // "Success" counts. A null message becomes the string "null" and fails. The
                    // early return skips the error toast below.
                    if (body!!.getResponseMessage().toString().contains("Success")) {
                        if (isPoster) {
                            getRifEverifyPoster()
                        } else {
                            getRifEverifyNotice()
                        }
                        return
                    }
                }
                // Reached when the body is null or its message lacks "Success".
                Toast.makeText(
                    requireActivity(),
                    "delete response error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Set in onFileTaken just before they become request parts. Reading them before the first
     * upload throws UninitializedPropertyAccessException.
     */
    lateinit var pkId1: String
    lateinit var moduleName1: String


    /**
     * A picked and cropped picture is written to a file and uploaded as onFileTaken does.
     */
    override fun onPictureTaken(bitMap: Bitmap) {
        // When writing fails, bitmapToFile returns null, and then nothing is uploaded and no
        // message is shown.
        bitmapToFile(bitMap)?.let { onFileTaken(it) }
    }

    /**
     * The two branches differ only in module name and endpoint. The file is sent as a part named
     * "file" under its own file name, and pkId and the module name go as multipart/form-data text
     * parts. Example: tapping the poster card and then supplying photo.jpg sends "file"/photo.jpg,
     * the rifId and "E_VERIFY_POSTER" to uploadRifEVerifyPoster. Any other checkButton value,
     * including null, uploads nothing.
     */
    override fun onFileTaken(file: File) {
        pkId1 = Appcontroller.getInstance().rifId
        if (checkButton == "E_VERIFY_NOTICE") {
            moduleName1 = "E_VERIFY_NOTICE"
            val requestFile = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                file
            )
            val body = MultipartBody.Part.createFormData(
                "file", file.name,
                requestFile
            )


            val pkId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pkId1)
            val moduleName =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), moduleName1)
            uploadRifE_VerifyNoticeToServer(body, pkId, moduleName)
        } else if (checkButton == "E_VERIFY_POSTER") {
            moduleName1 = "E_VERIFY_POSTER"
            val requestFile = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                file
            )
            val body = MultipartBody.Part.createFormData(
                "file",
                file.name,
                requestFile
            )


            val pkId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pkId1)
            val moduleName =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), moduleName1)
            uploadRifE_VerifyPosterToServer(body, pkId, moduleName)
        }

    }


    /**
     * Writes to the app's own external files directory under the name Profile_<current
     * millis>.jpg. Two calls within the same millisecond would get the same name.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            val time = System.currentTimeMillis()
            Log.e("=======", "=====Image name is :$time")
            file = File(
                (requireContext().getExternalFilesDir(null)
                    .toString() + File.separator).toString()
                        + "Profile_" + time
                        + ".jpg"
            )
            file.createNewFile()


            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // The bitmap is compressed into memory first, so the whole byte array is ready before
            // the file is opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream even if write throws. That exception then reaches the catch,
            // which deletes the partial file and returns null.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file?.delete()
            file = null
        }

        return file
    }


    /*
    * create camera and write external storage dialog
    * */

    private fun requestGalleryPermission() {
        // This is stored before the permission check, so the activity holds this fragment whether
        // the picker opens now or after a permission prompt.
        RifProfileUpdateActivity.uploadPicture = uploadEverifyPicture
        val cameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        );
        val writeexternal = ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        val cameraiopermission = ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.CAMERA
        );
        // The picker opens only when all three permissions are granted; otherwise request code 200
        // is sent. The PDF option asks through this fragment and is answered in
        // onRequestPermissionsResult; the image option is answered by RifProfileUpdateActivity,
        // which opens Pix.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
            cameraiopermission == PackageManager.PERMISSION_GRANTED && writeexternal == PackageManager.PERMISSION_GRANTED
        ) {
            // checkType, set by the dialog card, picks the picker. Any other value opens neither.
            if (MyRioFoodFoodMenuProfile.checkType == "image") {
                startFilePicker()
            } else if (MyRioFoodFoodMenuProfile.checkType == "pdf") {
                openFilePicker()
            }
            Log.e("", "")

        } else if (MyRioFoodFoodMenuProfile.checkType == "pdf") {
            PermissionUtils.makeRequest(this, 200)
        } else {

            PermissionUtils.makeRequest(requireActivity(), 200)
        }
    }


    /**
     * ACTION_GET_CONTENT with type application/pdf and CATEGORY_OPENABLE limits the chooser to
     * PDFs that can be opened as a stream. The choice comes back with request code
     * PDF_SELECTION_CODE.
     */
    private fun openFilePicker() {
        Toast.makeText(requireActivity(), "Select pdf ", Toast.LENGTH_SHORT).show()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("application/pdf")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), PDF_SELECTION_CODE)
    }

    /**
     * ACTION_PICK over the internal media store's images, wrapped in a chooser. Its result comes
     * back with request code 101.
     */
    private fun startFilePicker() {
        Toast.makeText(activity, "Select image", Toast.LENGTH_SHORT).show()
        startActivityForResult(
            Intent.createChooser(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI
                ), "Select Image"
            ),
            101
        )
    }


    /**
     * Only request code 200 is handled. Results are read by position 0, 1 and 2, and the first
     * denied one decides the outcome. Example: [GRANTED, DENIED, GRANTED] reaches the second
     * branch, shows the toast and asks again only if a rationale may be shown for permissions[1].
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                // Android returns an empty result array when the request was interrupted, so
                // nothing is done.
                if (grantResults.isEmpty()) return
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        requireContext(),
                        "camera permission denied",
                        Toast.LENGTH_LONG
                    ).show()
                    // A denial asks for the permissions again through requestGalleryPermission,
                    // unless that permission can no longer be asked for.
                    if (shouldShowRequestPermissionRationale(permissions[0])) requestGalleryPermission()
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        requireContext(),
                        "camera permission denied",
                        Toast.LENGTH_LONG
                    ).show()
                    if (shouldShowRequestPermissionRationale(permissions[1])) requestGalleryPermission()
                } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        requireContext(),
                        "camera permission denied",
                        Toast.LENGTH_LONG
                    ).show()
                    if (shouldShowRequestPermissionRationale(permissions[2])) requestGalleryPermission()
                } else {
                    // Only the PDF option's request is answered here, so a grant opens the PDF
                    // picker.
                    openFilePicker()
                }
                return
            }

            else -> {}
        }
    }

    override fun clickOnDeletePdf(pdfName: String) {

    }

    /*
    * create image and pdf upload alert dialog
    * */
    override fun onAddFoodMenuClick() {
        // Shared field on MyRioFoodFoodMenuProfile, set to "drink" each time the dialog opens.
        MyRioFoodFoodMenuProfile.checkValue = "drink"
        // The content view is used as the parent only so the layout params inflate correctly.
        // Passing false leaves attaching the view to the dialog.
        val viewGroup = activity?.findViewById<ViewGroup>(android.R.id.content)
        val dialogView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.upload_pic_document_alert, viewGroup, false)
        val button: Button = dialogView.findViewById(R.id.button2)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Toast.makeText(requireActivity(), "Cancel Button", Toast.LENGTH_SHORT).show()
                alertDialog?.cancel()
            }
        })
        val imageUploadCardview: CardView = dialogView.findViewById(R.id.imageUploadCardview)
        imageUploadCardview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // checkType is written before requestGalleryPermission, which reads it to choose
                // the image or PDF path. The dialog is closed first so the picker or permission
                // prompt shows alone.
                MyRioFoodFoodMenuProfile.checkType = "image"
                alertDialog?.cancel()

                requestGalleryPermission()
            }
        })
        val pdfUploadCardview: CardView = dialogView.findViewById(R.id.pdfUploadCardview)
        pdfUploadCardview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MyRioFoodFoodMenuProfile.checkType = "pdf"
                alertDialog?.cancel()
                requestGalleryPermission()
            }
        })
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        // Each call replaces the field with a new dialog. An older dialog that is still showing
        // can no longer be closed through alertDialog.
        alertDialog = builder.create()
        alertDialog?.show()
    }


}
