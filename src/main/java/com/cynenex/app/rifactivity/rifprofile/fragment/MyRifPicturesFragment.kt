/*
 * A fragment shows the pictures stored on the server for the current RIF record in a three-column
 * grid, and lets the user add or delete them. Loading posts the module name and the record id from
 * Appcontroller, then shows either the adapter grid or the add card, depending on how many names
 * come back. Adding checks permissions, then opens the Pix picker. A bitmap passed to
 * onPictureTaken is written to a file and uploaded as multipart. A successful upload or delete
 * reloads the list. View references and callbacks live in the companion object, and each
 * onViewCreated overwrites them.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.Manifest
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
import com.cynenex.app.model.RiFDeletePicturesModel
import com.cynenex.app.model.RifPictureUploadModel
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifPictureAdapter
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddPicture
import com.cynenex.app.rifactivity.rifprofile.interface_.UploadPicturesInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.utils.Utils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.rif_pitures_fragment.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class MyRifPicturesFragment : BaseFragment(R.layout.rif_pitures_fragment),ClickOnAddPicture, UploadPicturesInterface {

    var returnValue = ArrayList<String>()
       var bitmap: Bitmap? = null
    /**
     * Filled from Appcontroller's rifId in onPictureTaken and sent as the pkId part of the upload.
     */
    var userId:String? = null
    /**
     * Set to this fragment in onViewCreated and handed to RifProfileUpdateActivity whenever a
     * permission check starts.
     */
    var uploadPicture:UploadPicturesInterface? = null
    /**
     * These fields belong to the class, not to one instance, so the network callbacks and the
     * adapter read whatever the latest onViewCreated or list load stored.
     */
    companion object{
        private var recyclerView: RecyclerView?=null
        var add_picture_cardview1: CardView?=null
        /**
         * Both lateinit callbacks must be assigned before getRifPicturesInList builds an adapter,
         * or reading them throws.
         */
        lateinit var onPictureAddClick: ClickOnAddPicture
        lateinit var onPictureDeleteClick:ClickOnAddPicture
        /**
         * Holds the body of the last list response; it is null when that response had no body.
         */
        var imageList:ArrayList<String>? = null
        var moduleName: String?=null
        var rifId:String?=null

    }


    /**
     * The callbacks are assigned before the first list load, because the adapter built in its
     * response reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onPictureAddClick = this
        onPictureDeleteClick = this
        uploadPicture = this
        recyclerView = view.findViewById(R.id.myRifPictureRecyclerView)
        add_picture_cardview1 = view.add_picture_cardview


        recyclerView?.layoutManager = GridLayoutManager(activity, 3)

        // The add card stays hidden until the list response decides whether the card or the grid
        // is shown.
        requireView().add_picture_cardview.visibility = View.GONE

        getRifPicturesInList()



        requireView().add_picture_cardview?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                requestGalleryPermission()
            }

        })
    }

    /**
     * Checks read storage, write storage and camera. The variable names do not match:
     * writePermission holds the camera result and read holds write storage. The picker opens
     * straight away only when all three are granted; otherwise a request with code 200 is made.
     */
    private fun requestGalleryPermission(){
        // The fragment registers itself with the activity before the permission request or the
        // picker starts.
        RifProfileUpdateActivity.uploadPicture = uploadPicture
        var readPermission = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        var read = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )


        var writePermission = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        )

        if(writePermission!= PackageManager.PERMISSION_GRANTED || readPermission!= PackageManager.PERMISSION_GRANTED|| read!= PackageManager.PERMISSION_GRANTED){
        PermissionUtils.makeRequest(requireActivity(),200)

         }else{
         Log.e("","")
        startFilePicker()
         }


    }

    /**
     * Asks Pix for one picture in portrait with the rear camera, under request code 100.
     */
    private fun startFilePicker(){
        val options = Options.init()
            .setRequestCode(100)
            .setCount(1)
            .setFrontfacing(false)
            .setSpanCount(1)
            .setMode(Options.Mode.Picture)
            .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT)
            .setPath("/pix/images")

        Pix.start(requireActivity(), options)
    }



    override fun clickOnAddPictures() {
       requestGalleryPermission()

    }

    /**
     * Deletes one picture by posting the module name, the record id and the file name. If the
     * response message is "Success", the list is reloaded; otherwise the server's message is shown
     * in a toast.
     */
    override fun clickOnDeletePicture(imageName: String) {
        Utils.showProgress(requireActivity(),"Loading......")

        var rifId = Appcontroller.instance.rifId
        var jsonObject = JsonObject()
        jsonObject.addProperty("moduleName","RIF_IMAGES")
        jsonObject.addProperty("pkId",rifId)
        jsonObject.addProperty("fileName",imageName)

        BaseUrl.apiService.deleteRifUploadedPictures(jsonObject).enqueue(object: Callback<RiFDeletePicturesModel> {
            override fun onResponse(call: Call<RiFDeletePicturesModel>, response: Response<RiFDeletePicturesModel>) {
                if(response.body()?.responseMessage.equals("Success")){
                    // The progress dialog is stopped before the isAdded check, so it closes even
                    // when the fragment has been detached in the meantime.
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(),"Picture deleted successfully",Toast.LENGTH_SHORT).show()
                    getRifPicturesInList()
                }else{
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(),response.body()?.responseMessage,
                        Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RiFDeletePicturesModel>, t: Throwable) {
                Utils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(),"Exception is :"+ t.localizedMessage,Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Fetches the picture names for the record and stores the record id and module name in the
     * companion, where the adapter and later requests read them.
     */
    private fun getRifPicturesInList(){
        Utils.showProgress(requireActivity(),"Loading.....")
        rifId = Appcontroller.instance.rifId
        moduleName = "RIF_IMAGES"
        var jsonObject = JsonObject()
        jsonObject.addProperty("moduleName",moduleName)
        jsonObject.addProperty("pkId",rifId)

        BaseUrl.apiService.getRifImagesNameInList(jsonObject).enqueue(object :Callback<ArrayList<String>>{
            override fun onResponse(call: Call<ArrayList<String>>, response: Response<ArrayList<String>>) {
                // The body is stored before the success check, so a failed response also replaces
                // the previous list.
                imageList = response.body()
                Log.e("====","Images List is :"+imageList)
                Utils.stopProgress()
                if (!isAdded) return
                // A response that is not successful leaves the grid and the card as they were;
                // only the progress dialog is closed.
                if(response.isSuccessful){
                    // An empty list hides the grid and shows the add card; a non-empty list gets a
                    // new adapter each time, for example after every upload or delete.
                    if(imageList?.size!! > 0){
                        add_picture_cardview1?.visibility = View.GONE
                        recyclerView?.visibility  = View.VISIBLE
                        recyclerView?.adapter = MyRifPictureAdapter(requireActivity(),
                            onPictureAddClick,onPictureDeleteClick,imageList!!,rifId.toString())
                        Log.e("====","Images List Size is :"+response.body()?.size)

                    }else{
                        recyclerView?.visibility = View.GONE
                        add_picture_cardview1?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
                Utils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(),"Error is: "+t.localizedMessage +" ",Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Turns the bitmap into a file, then builds three multipart parts: the file under "file", the
     * record id and the module name.
     */
    override fun onPictureTaken(bitMap: Bitmap) {
        Log.e("======"," ")
        userId = Appcontroller.instance.rifId.toString()
        moduleName = "RIF_IMAGES"
        // bitmapToFile returns null when writing fails, and nothing is uploaded then.
        var file:File = bitmapToFile(bitMap) ?: return

        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file",file.name,requestFile)

        val user_id = userId!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val module_name = moduleName!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        uploadImageToServer(body,user_id,module_name)

    }

    override fun onFileTaken(file: File) {

    }

    /**
     * Sends the multipart upload. If the response message is "Success", the list is reloaded so
     * the new picture appears; any other message, or a network failure, is shown in a toast.
     */
    private fun uploadImageToServer(body: MultipartBody.Part, pkId: RequestBody, moduleNaMe:RequestBody){
        Utils.showProgress(requireActivity(),"Loading.......")
        BaseUrl.apiService.uploadRifPictures(body,pkId,moduleNaMe).enqueue(object :Callback<RifPictureUploadModel>{
            override fun onResponse(
                call: Call<RifPictureUploadModel>,
                response: Response<RifPictureUploadModel>
            ) {
                // A null body gives a null message, which does not equal "Success", so it takes
                // the error branch.
                var responseMessage = response.body()?.responseMessage
                if(responseMessage.equals("Success")){
                    Utils.stopProgress()
                    if (!isAdded) return
                    getRifPicturesInList()
                }else{
                    Utils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(),"Error is : "+responseMessage,Toast.LENGTH_SHORT).show()
                }

            }

            override fun onFailure(call: Call<RifPictureUploadModel>, t: Throwable) {
                Utils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(),"Exception is : "+t.localizedMessage,Toast.LENGTH_SHORT).show()
            }

        })
    }





     /**
      * Encodes the bitmap as PNG in memory and writes the bytes to a new file in the app's
      * external files directory. The file is named from the current timestamp plus "Profile.jpg",
      * so each call gets a separate name as long as the timestamps differ.
      */
     fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            file =
                File(requireActivity().getExternalFilesDir(null).toString() + File.separator + Appcontroller.instance.currentTimestamp + "Profile.jpg")
            file.createNewFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()
            val fos = FileOutputStream(file)
            // use closes the stream even when the write throws, and the catch below then deletes
            // the partly written file.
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

    /**
     * Only request code 200 is handled; results for any other code are passed to the superclass
     * alone.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            200 -> {

                // If any entry is denied, the check and request run again while the permission can
                // still be requested. The picker opens only when every entry is granted.
                if (grantResults.isEmpty()) return
                // The entries are checked in order, and the first denied one decides. For example,
                // the results GRANTED, DENIED, GRANTED take the second branch and show the toast.
                // The request repeats only if a rationale may still be shown; after "don't ask
                // again", nothing further happens.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[0])) requestGalleryPermission()
                }else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {

                    Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[1])) requestGalleryPermission()
                }else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {

                    Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show()
                    if (shouldShowRequestPermissionRationale(permissions[2])) requestGalleryPermission()
                } else {

                    startFilePicker()
                }
            }
        }
    }

}
