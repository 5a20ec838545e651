/*
 * Shows the current foodie's uploaded pictures in a four-column grid and lets the user add or
 * delete them. When the view is created, the grid is bound to a PicturesAdapter, and the picture
 * names are fetched from the server by foodieId and the module "FOODIE_IMAGES". The adapter
 * reaches this fragment through the PhotosAdapterListener methods clickedAdd, clickedRemove and
 * openView. Adding checks the storage and camera permissions, stores this fragment in
 * RioHomeActivity.foodieVideoUpload and opens the Pix picker. Both upload methods write a Bitmap
 * to a file and post it as multipart form data. A successful upload or delete refetches the list
 * so the grid matches the server.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodie.PhotosAdapterListener
import com.cynenex.app.globalAdapter.PicturesAdapter
import com.cynenex.app.imageViewer.ImageViewerActivity
import com.cynenex.app.model.UpdateProfileModel.RioDeleteImageModel
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.interfaces.FoodieVideoUpload
import com.cynenex.app.utils.Utils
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
import unnamed.BaseFragment

class FoodiePhotosFragment : BaseFragment(R.layout.foodie_pictures), PhotosAdapterListener,
    FoodieVideoUpload {

    var adapter: PicturesAdapter? = null
    var photos_recycler_view: RecyclerView? = null
    var foodieVideoUpload: FoodieVideoUpload? = null
    /**
     * The ArrayList given to the adapter when it is built. The fetch passes its own response list
     * to adapter.updateList and never adds to this field.
     */
    var list: ArrayList<String> = ArrayList<String>()

    /**
     * These are static, so they are shared by every instance and outlive the fragment.
     * FoodiePhotosListFragment reads both in its onCreate, and nothing in this class assigns them.
     */
    companion object {
        var index = 0
        var selList: ArrayList<String> = ArrayList<String>()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater!!.inflate(R.layout.foodie_pictures, container, false)

        // The fragment itself is passed as the PhotosAdapterListener, so the adapter's callbacks
        // land in clickedAdd, clickedRemove and openView below.
        adapter = PicturesAdapter(list, this)


        photos_recycler_view = v.findViewById<View>(R.id.photos_recycler_view) as RecyclerView?
        photos_recycler_view?.layoutManager = GridLayoutManager(activity, 4)
        photos_recycler_view?.setAdapter(adapter)
        // The fetch runs on every onCreateView, so a recreated view loads the list from the server
        // again.
        getPhotosList()

        return v
    }

    private fun getPhotosList() {
        // Each callback below stops this progress indicator, so exactly one stop follows this
        // show.
        Utils.showProgress(requireContext(), "Getting Photos")
        var jsonObject = JsonObject()
        // foodieId is added here in its own type, while clickedRemove and the upload send it
        // through toString().
        jsonObject.addProperty("pkId", Appcontroller.getInstance().foodieId)
        jsonObject.addProperty("moduleName", "FOODIE_IMAGES")

        BaseUrl.getApiService().getFoodiePhotos(jsonObject)
            .enqueue(object : Callback<ArrayList<String>?> {
                override fun onResponse(
                    call: Call<ArrayList<String>?>,
                    response: Response<ArrayList<String>?>
                ) {
                    // This local shadows the field. Retrofit gives a null body for a non-2xx
                    // response, and in that case the adapter keeps its current contents while the
                    // progress still stops.
                    val list = response.body()
                    if (list != null) {
                        adapter?.updateList(list)
                    }
                    Utils.stopProgress()
                    Log.d("status", " e:" + list)
                }

                override fun onFailure(call: Call<ArrayList<String>?>, t: Throwable) {
                    Utils.stopProgress()
                    // Progress is stopped before this check so it closes even after the fragment
                    // is detached. requireContext would throw once the fragment is no longer
                    // added.
                    if (!isAdded) return
                    Log.d("status", " e:" + t.message)
                    Toast.makeText(requireContext(), t.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }


    private fun requestGalleryPermission() {
        RioProfileUpdateActivity.uploadPicture = null
        val result = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val result1 = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val camera = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        )

        // The picker starts only when all three permissions are already granted. Otherwise they
        // are requested with code 200, the same code onRequestPermissionsResult handles.
        if (result == PackageManager.PERMISSION_GRANTED &&
            camera == PackageManager.PERMISSION_GRANTED &&
            result1 == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("", "")
            startFilePicker()
        } else {
            PermissionUtils.makeRequest(requireActivity(), 200)
        }

    }

    private fun startFilePicker() {
        Log.d("status", "file picker")
        // The picker also uses 200, but activity results and permission results come back through
        // separate callbacks.
        val options = Options.init().setRequestCode(200)  //Request code for activity results
            .setCount(1) //Number of images to restict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT) //Orientation

            .setPath("/pix/images") //Custom Path For media Storage
        // Sets the static RioHomeActivity.foodieVideoUpload to this fragment before the picker
        // opens. This fragment implements FoodieVideoUpload through the two upload methods below.
        RioHomeActivity.foodieVideoUpload = this
        Pix.start(requireActivity(), options)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is read by position 0, 1 and 2. A denial calls requestGalleryPermission
        // again while the permission can still be requested.
        when (requestCode) {
            200 -> {
                // Android delivers an empty array when the permission request is cancelled, so
                // handling ends here.
                if (grantResults.isEmpty()) return
                // Checks stop at the first denied slot. The picker starts only in the final
                // branch, when none of the three results is a denial.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(requireActivity(), "camera permission granted", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[0])) requestGalleryPermission()
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[1])) requestGalleryPermission()
                } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[2])) requestGalleryPermission()
                } else {
                    startFilePicker()
                }

            }

        }
    }

    override fun clickedAdd() {
        requestGalleryPermission()
    }

    /**
     * The server identifies the file to delete by module, foodie id and the file name the adapter
     * reports.
     */
    override fun clickedRemove(name: String) {
        val params = JsonObject()
        params.addProperty("moduleName", "FOODIE_IMAGES")
        params.addProperty("pkId", Appcontroller.getInstance().foodieId.toString())
        params.addProperty("fileName", name)

        BaseUrl.getApiService().deleteUploadedImage(params).enqueue(object : Callback<RioDeleteImageModel> {
            override fun onResponse(
                call: Call<RioDeleteImageModel>?,
                response: Response<RioDeleteImageModel>
            ) {
                // Checked before the body is read, because every branch below needs
                // requireContext.
                if (!isAdded) return

                val responseStatus = response.body()?.responseMessage

                // responseStatus is nullable, and Kotlin's String?.equals returns false for null.
                // A missing body therefore shows "Bad Request" rather than throwing.
                if (responseStatus.equals("Success")) {
                    Toast.makeText(
                        requireContext(),
                        "Photo delete :" + responseStatus.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Refetches the whole list instead of removing one entry locally, so the grid
                    // matches the server.
                    getPhotosList()
                } else {
                    Toast.makeText(requireContext(), "Bad Request", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onFailure(call: Call<RioDeleteImageModel>?, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(requireContext(), "Exception is :" + t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    /**
     * The list and position go to ImageViewerActivity through its static fields. They are set
     * before startActivity so they are already in place when the activity is created.
     */
    override fun openView(list: ArrayList<String>, index: Int) {
        Log.e("", "")
        ImageViewerActivity.list = list
        ImageViewerActivity.selectedPostion = index

        startActivity(Intent(requireActivity(), ImageViewerActivity::class.java))
    }


    /**
     * A null from bitmapToFile ends the call with no upload and no message. Otherwise the request
     * sends foodie.jpg as part "file", plus pkId and the module name as text parts.
     */
    override fun uploadFoodProfileImage(map: Bitmap) {

        val filePath = bitmapToFile(map) ?: return
        val imgName = filePath!!.name
        val requestBody: RequestBody = filePath.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imageToUpload = MultipartBody.Part.createFormData("file", imgName, requestBody)
        val pkId =
            Appcontroller.getInstance().foodieId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val userName = "FOODIE_IMAGES".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadImageToServer(imageToUpload, pkId, userName)
    }

    /**
     * Builds the same request as uploadFoodProfileImage, so both entry points produce identical
     * uploads.
     */
    override fun uploadFoodieImage(map: Bitmap) {
        val filePath = bitmapToFile(map) ?: return
        val imgName = filePath!!.name
        val requestBody: RequestBody = filePath.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imageToUpload = MultipartBody.Part.createFormData("file", imgName, requestBody)
        val pkId =
            Appcontroller.getInstance().foodieId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val userName = "FOODIE_IMAGES".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadImageToServer(imageToUpload, pkId, userName)
    }

    /**
     * Every call writes to the same foodie.jpg in the app's external files directory, replacing
     * the previous picture. On any exception the file is deleted and null is returned.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        //create a file to write bitmap data
        var file: File? = null
        return try {
            file = File(requireActivity().getExternalFilesDir(null).toString() + File.separator + "foodie.jpg")
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapData = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream even when write throws. The catch below then deletes the
            // partial file.
            fos.use {
                fos.write(bitmapData)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            file?.delete()
            null
        }
    }

    private fun uploadImageToServer(
        fileName: MultipartBody.Part?,
        pkId: RequestBody?,
        moduleName: RequestBody?
    ) {
        // Every callback path stops this progress indicator before its isAdded check, so the
        // indicator never stays open after a detach.
        Utils.showProgress(requireActivity(), "Upload the image, please wait")
        // Both callers build pkId and moduleName from non-null values, so these assertions hold on
        // those paths.
        BaseUrl.getApiService().imageUpload(fileName, pkId!!, moduleName!!)
            .enqueue(object : Callback<RioImageUploadModel> {
                override fun onResponse(
                    call: Call<RioImageUploadModel>?,
                    response: Response<RioImageUploadModel>
                ) {
                    val responseStatus = response.body()?.responseMessage
                    // As in clickedRemove, a null body gives a null status, which fails this
                    // comparison and falls through to "Something Went Wrong".
                    if (responseStatus.equals("Success")) {

                        Utils.stopProgress()
                        if (!isAdded) return
                        getPhotosList()

                        Toast.makeText(
                            requireActivity(),
                            "Response is :" + responseStatus.toString(),
                            Toast.LENGTH_SHORT
                        ).show()

                    } else {
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(requireActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<RioImageUploadModel>?, t: Throwable) {
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), t.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })
    }


}
