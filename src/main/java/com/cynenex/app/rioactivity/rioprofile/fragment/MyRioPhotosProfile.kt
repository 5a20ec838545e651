/*
 * Shows the photos stored for the current Rio id in a three-column grid and lets the user add or
 * delete them. onViewCreated stores this fragment in companion fields as the photo and delete
 * callbacks. getImagestInList then fetches the file names and either fills the grid with
 * MyRioPhotoAdapter or reveals the add-photo card. Adding goes through requestGalleryPermission,
 * which either opens the Pix picker or asks for storage and camera permissions, and a fully
 * granted result in onRequestPermissionsResult opens the picker. A picture arriving in
 * onPictureTaken is written to a file and uploaded as multipart, and both a successful upload and
 * a successful delete call getImagestInList again to redraw the grid.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioDeleteImageModel
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.rioadapter.MyRioPhotoAdapter
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddPhoto
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadPicturesInterface
import com.cynenex.app.utils.Utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Implements ClickOnAddPhoto for the grid's add and delete taps and UploadPicturesInterface for
 * the returned picture, and the same instance is stored as each of these callbacks.
 */
class MyRioPhotosProfile : BaseFragment(R.layout.my_rio_photo_profile),ClickOnAddPhoto,UploadPicturesInterface{

  /**
   * Companion fields are shared by every instance and outlive the view; onViewCreated overwrites
   * them whenever a view is created, and the network callbacks read recyclerView,
   * add_phot_cardview1 and imageList from here rather than from the current view.
   */
  companion object{
      private var recyclerView: RecyclerView?=null
      lateinit var onPhotoClick: ClickOnAddPhoto
      lateinit var  onDeleteClick: ClickOnAddPhoto
      var rioId:String?=null
      var moduleName:String?=null
      var add_phot_cardview1: CardView?=null
      var imageList:ArrayList<String>?=null
  }
    /**
     * Set by onPictureTaken to the module name sent with an upload.
     */
    var moduleName1:String?=null
    /**
     * Holds this fragment; requestGalleryPermission copies it into
     * RioProfileUpdateActivity.uploadPicture.
     */
    var uploadPicture:UploadPicturesInterface?=null

    /**
     * The callbacks are assigned before getImagestInList runs, so the adapter built in its
     * response receives this fragment; the add card starts hidden until the response shows the
     * list is empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
          onDeleteClick = this
          onPhotoClick = this
          uploadPicture =this
          // Starts empty; the response of getImagestInList replaces it with the response body.
          imageList = ArrayList<String>()
          recyclerView = view.findViewById<RecyclerView>(R.id.myRioPhotoRecyclerView)
          add_phot_cardview1 = view.findViewById<CardView>(com.cynenex.R.id.add_phot_cardview)
          recyclerView?.setLayoutManager(GridLayoutManager(activity, 3))
          val add_phot_cardview: CardView? = requireView().findViewById(R.id.add_phot_cardview)
          add_phot_cardview?.visibility = View.GONE

          getImagestInList()

          add_phot_cardview?.setOnClickListener {
              requestGalleryPermission()
          }
      }

    /**
     * Called through ClickOnAddPhoto, the interface handed to MyRioPhotoAdapter as onPhotoClick;
     * it runs the same permission flow as the add card.
     */
    override fun onPhotoClick() {
      requestGalleryPermission()
    }

    private fun requestGalleryPermission() {
        // Set before the check so that code reading RioProfileUpdateActivity.uploadPicture reaches
        // this fragment's onPictureTaken.
        RioProfileUpdateActivity.uploadPicture = this.uploadPicture
        // Each result is 0 when granted and -1 when denied, so the sum is 0 only if all three are granted
        if (ContextCompat.checkSelfPermission(requireActivity(), READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(
                requireActivity(),
                WRITE_EXTERNAL_STORAGE
            )
            + ContextCompat.checkSelfPermission(requireActivity(), CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("","")
            startFilePicker()
        } else {
            // Reached when any of the three is missing; for example, storage granted and camera
            // denied gives 0 + 0 + -1 = -1. Request code 200 is the value
            // onRequestPermissionsResult checks for.
            PermissionUtils.makeRequest(requireActivity() as Activity, 200)
        }
    }

    /**
     * Opens the Pix picker for a single picture on the host activity, so requireActivity() throws
     * if the fragment is not attached.
     */
    private fun startFilePicker() {
        val options = Options.init()
            .setRequestCode(100)
            .setCount(1)
            .setFrontfacing(false)
            .setSpanCount(1)
            .setMode(Options.Mode.Picture)
            .setScreenOrientation(1)
            .setPath("/pix/images")
        Pix.start(requireActivity(), options)
    }


    /**
     * Handles only request code 200; the first denied permission in the order 0, 1, 2 decides the
     * branch, and later results are not looked at once one is denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // Indexes 0 to 2 assume the three permissions arrive in the order makeRequest asked
            // for them; a denial asks again, while the permission can still be requested, instead
            // of opening the picker.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(requireActivity(), "camera permission granted", Toast.LENGTH_LONG).show()
                if (shouldShowRequestPermissionRationale(permissions[0])) requestGalleryPermission()
            }
            else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                if (shouldShowRequestPermissionRationale(permissions[1])) requestGalleryPermission()
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                if (shouldShowRequestPermissionRationale(permissions[2])) requestGalleryPermission()
            } else {
              // All three are granted, so the picker opens directly without another permission
              // check.
              startFilePicker()
            }
        }
    }

    /**
     * Posts moduleName RIO_IMAGES and pkId, the current Rio id, as JSON and expects a list of file
     * names back; it also stores both values in the companion's rioId and moduleName. The progress
     * dialog shown here is stopped in each callback branch.
     */
    private fun getImagestInList(){
        Utils.showProgress(requireActivity(), "Getting Rio Photo")
        rioId = Appcontroller.getInstance().rioId
        val moduleName1 = "RIO_IMAGES"
        moduleName = moduleName1

        // Create JSON using JsonObject
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", moduleName)
        jsonObject.addProperty("pkId", rioId)

       BaseUrl.getApiService()?.getImagesNameInList(jsonObject)?.enqueue(object :Callback<ArrayList<String>>{
           override fun onResponse(
               call: Call<ArrayList<String>>,
               response: Response<ArrayList<String>>
           ) {
               // Assigned before isSuccessful is checked, so an error response leaves imageList
               // null, because Retrofit's body() is null for an unsuccessful response.
               imageList = response.body()
                  Utils.stopProgress()
                  if (response.isSuccessful){
                     // A non-empty list shows the grid and hides the add card; an empty list does
                     // the reverse.
                     if (imageList?.size!! > 0){
                         add_phot_cardview1?.visibility = View.GONE
                         recyclerView?.visibility = View.VISIBLE
                         // isAdded guards requireActivity(), which would throw if the response
                         // arrives after the fragment is detached; the visibility changes above
                         // still run on the companion views.
                         if (isAdded) {
                             if (recyclerView != null) {
                                 recyclerView!!.setAdapter(
                                     MyRioPhotoAdapter(
                                         requireActivity(),
                                         onPhotoClick,
                                     onDeleteClick,
                                     imageList!!,
                                         Appcontroller.getInstance().rioId
                                     )
                                 )
                             }
                             Log.e("====", "Images List Size is :" + imageList?.size)
                         }
                     }else{
                         recyclerView?.visibility = View.GONE
                         add_phot_cardview1?.visibility = View.VISIBLE
                     }
                  } else {
                      Utils.stopProgress()
                  }
           }
           // Progress stops before the isAdded check, so the dialog is dismissed even if the
           // fragment has already left.
           override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
               Utils.stopProgress()
               if (!isAdded) return
               Toast.makeText(
                   requireActivity(),
                   "Error is: " + t.localizedMessage + " ",
                   Toast.LENGTH_SHORT
               ).show()
           }
        })
    }

    /**
     * Asks the server to delete photoName from the RIO_IMAGES module for the current Rio id; on
     * success it reloads the list so the grid no longer shows the photo.
     */
    override fun onDeleteClick(photoName:String) {
        val id = Appcontroller.getInstance().rioId
        // Create JSON using JsonObject
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "RIO_IMAGES")
        jsonObject.addProperty("pkId", id)
        jsonObject.addProperty("fileName", photoName)

        BaseUrl.getApiService()?.deleteUploadedImage(jsonObject)?.enqueue(object :
            Callback<RioDeleteImageModel> {
            override fun onResponse(
                call: Call<RioDeleteImageModel>,
                response: Response<RioDeleteImageModel>
            ) {
                val imageDelete = response.body()
                if (!isAdded) return

                // The match is case-sensitive; a null body gives a null responseMessage, which
                // fails the match and goes to the else branch.
                if (imageDelete?.responseMessage.equals("Success", ignoreCase = false)) {
                    Toast.makeText(
                        requireActivity(),
                        "Photo Deleted Successfully",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    getImagestInList()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        imageDelete?.responseMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            override fun onFailure(call: Call<RioDeleteImageModel>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(requireActivity(), "Exception is :" + t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    /**
     * Writes the bitmap to Profile.jpg in the app's external files directory and returns that
     * file. The name is fixed, so each call replaces the previous picture, since FileOutputStream
     * truncates an existing file.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null
        return try {
            file =File(requireActivity().getExternalFilesDir(null).toString() + File.separator.toString() + "Profile.jpg")
            file.createNewFile()
            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitMapData = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream even if write throws, and the exception then reaches the catch
            // below.
            fos.use {
                fos.write(bitMapData)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
             // On an exception the partly written file is deleted and null is returned.
             file?.delete()
             null
        }
    }

    override fun onPictureTaken(bitMap: Bitmap) {
        val pkId = Appcontroller.getInstance().rioId
        val moduleName1 = "RIO_IMAGES"
        this.moduleName1 = moduleName1
        // If the bitmap could not be written, the upload is skipped with no message to the user.
        val fileToUpload: File? = bitmapToFile(bitMap) ?: return
        // The picture goes in the form field named file; pkId and the module name follow as plain
        // parts, in the order imageUpload takes them.
        val filePart1 = MultipartBody.Part.createFormData(
            "file",
            fileToUpload!!.name,
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), fileToUpload)
        )
        val fileToUpload1: MultipartBody.Part = filePart1
        val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pkId)
        val stringBody: RequestBody = requestBody
        val requestBody2: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), moduleName1)
        val stringBody2: RequestBody = requestBody2
        uploadImageToServer(fileToUpload1, stringBody, stringBody2)
    }

    /**
     * Shows a progress dialog that every callback branch stops before its isAdded check, so the
     * dialog is dismissed even when the fragment is gone; a Success reply reloads the list.
     */
    private fun uploadImageToServer(fileToUpload: MultipartBody.Part, requestBody: RequestBody, stringBody1: RequestBody) {
        Utils.showProgress(requireActivity(), "Upload the image, please wait")

            BaseUrl.getApiService()?.imageUpload(fileToUpload,requestBody,stringBody1)?.enqueue(object :Callback<RioImageUploadModel>{
                override fun onResponse(
                    call: Call<RioImageUploadModel>,
                    response: Response<RioImageUploadModel>
                   ) {
                    val uploadModel = response.body()

                    // Uses the same case-sensitive Success match as onDeleteClick; any other
                    // message, or a missing body, shows a generic error.
                    if ( uploadModel?.responseMessage.equals("Success", ignoreCase = false)){
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(
                            requireActivity(),
                            "Response is :" + uploadModel?.responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()

                         getImagestInList()

                    }else{
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(
                            requireActivity(),
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                override fun onFailure(call: Call<RioImageUploadModel>, t: Throwable) {
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }
}
