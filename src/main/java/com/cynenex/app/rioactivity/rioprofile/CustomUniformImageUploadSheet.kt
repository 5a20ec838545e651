/*
 * Lets the user pick one photo, crop it and upload it as a custom image for the signed-in user.
 * Control runs in a fixed order: a permission check for camera and storage, then the Pix picker,
 * then onActivityResult, which opens ImageCropSheet with this activity as its callback.
 * onImageCropped then writes the bitmap to a file and uploads it. The lateinit ids are filled in
 * onImageCropped just before they are wrapped into multipart parts. Every upload outcome shows a
 * toast and finishes the activity.
 */
package com.cynenex.app.rioactivity.rioprofile

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioCustomImageModel
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomUniformImageUploadSheet :BaseActivity() , ImageCroperInterface {

    /**
     * Assigned only in onImageCropped from Appcontroller; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pkId: String
    lateinit var subId: String
    lateinit var moduleName1: String
    var imageUri: Uri? = null
    var imageCroperInterface: ImageCroperInterface? = null
    var imagePath: String? = null
    var imageName: String? = null
    var imageNameList: List<String>? = null
    /**
     * Passed to the picker as preselected paths; nothing here adds to it, so the picker opens with
     * nothing preselected.
     */
    var returnValue = ArrayList<String>()
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private val PERMISSION_REQUEST_CODE = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_upload_activity)
        imageNameList = ArrayList<String>()
        imageCroperInterface = this

        // Check if permission already granted
        if (checkPersmission()) {
            // The picker opens at once only when both permissions are already held; otherwise it
            // waits for the permission callback.
            openFilePicker()
        } else {
            requestPermission()
        }
    }

    // Check READ_EXTERNAL_STORAGE & CAMERA permission
    private fun checkPersmission(): Boolean {
        // Both must be granted; if either one is missing, both are requested again.
        val camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        return camera && storage
    }

    // Request permission
    private fun requestPermission() {
        // Storage comes first and camera second, so grantResults index 0 is storage and index 1 is
        // camera.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }

    private fun openFilePicker() {
        // Request code 100 must match the check in onActivityResult; a count of 1 means only the
        // first returned path is ever used.
        val options = Options.init()
            .setRequestCode(100)
            .setCount(1)
            .setFrontfacing(false)
            .setPreSelectedUrls(returnValue)
            .setSpanCount(1)
            .setMode(Options.Mode.Picture)
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setPath("/pix/images")
        Pix.start(this, options)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The picker opens only if storage and camera are both granted.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker()
            } else {
                // On denial the activity stays open with no picker and no way to retry except
                // relaunching.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or any other request code is ignored and leaves the activity showing
        // its layout.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // get the first returned path
            val pathList = data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            val imagePath = pathList!![0]
            val fileUri = Uri.fromFile(File(imagePath))

            if (fileUri != null) {
                // open the crop sheet
                val sheet = ImageCropSheet(fileUri, this)
                sheet.show(supportFragmentManager, sheet.tag)
            }
        }
    }

    /**
     * Parameter order is module name, pk id, rio id, then file part, and onImageCropped passes
     * them in that order.
     */
    private fun uploadImageToServer(
        moduleName1: RequestBody, pkId: RequestBody,
        rioId: RequestBody, body: MultipartBody.Part
    ) {
        // Shown before enqueue; each callback path below stops it before finishing.
        NotiUtils.showProgress(this@CustomUniformImageUploadSheet, "Upload the image, please wait")
        val call = BaseUrl.apiService.customUniformImageUpload(moduleName1,pkId,rioId,body)
        call.enqueue(object : Callback<RioCustomImageModel> {
            override fun onResponse(
                call: Call<RioCustomImageModel?>,
                response: Response<RioCustomImageModel?>
            ) {

                // Retrofit gives a null body for non-2xx responses, so the toast then reads
                // "null".
                val responseMessage=response.body()?.responseMessage


                // Both branches act the same way: stop progress, show the message and close the
                // activity.
                if (response.isSuccessful) {

                    NotiUtils.stopProgress()
                    Toast.makeText(
                        applicationContext,
                        responseMessage.toString(),
                        Toast.LENGTH_SHORT
                    ).show()


                    finish()
                } else {
                    NotiUtils.stopProgress()

                    Toast.makeText(
                        applicationContext,
                        responseMessage.toString(),
                        Toast.LENGTH_SHORT
                    ).show()

                    finish()
                }
            }

            // Runs on network or conversion errors; the server is never reached, or its reply
            // could not be parsed.
            override fun onFailure(call: Call<RioCustomImageModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()

                finish()
            }
        })
    }

    override fun onImageCropped(map: Bitmap) {
        Log.e("","")
        Log.e("========","Appcontroller.instance.userId === "+Appcontroller.instance.userId_2)
          // Read fresh from the Appcontroller singleton on each crop, so the upload uses whatever
          // ids are current at that moment.
          pkId= Appcontroller.instance.userId_2
          subId= Appcontroller.instance.rioId
          moduleName1 = "RIO_JOB_CUSTOM_IMAGES"


        // A null result means the write failed; nothing is uploaded, no progress is shown and the
        // activity stays open.
        val file=bitmapToFile(map) ?: return
        val reqFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)
        // The server receives the image under the form field "file", with the file name
        // Profile.jpg.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, reqFile)

        // Each text field goes out as its own part with a multipart/form-data media type.
        val userPkId: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pkId)
        val userSubId: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), subId)
        val userModuleName1: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), moduleName1)

        uploadImageToServer(userModuleName1,userPkId,userSubId, body)
    }


    @SuppressLint("LogNotTimber")
    fun bitmapToFile(bitmap: Bitmap): File? {
        //create a file to write bitmap data
        var file: File? = null
        return try {
            // The path is always the app's external files directory plus Profile.jpg, so each crop
            // overwrites the previous file.
            file = File(this@CustomUniformImageUploadSheet.applicationContext?.getExternalFilesDir(null).toString() + File.separator.toString() + "Profile" + ".jpg")
            // Returns false if the file already exists; the FileOutputStream below truncates it
            // anyway.
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument has no effect, and the bytes are PNG
            // despite the .jpg name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            // use closes the stream even if write or flush throws.
            fos.use {
                fos.write(bitmapdata)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly written file is removed so that a failed write leaves nothing behind.
            file?.delete()
            null
        }
    }

    /**
     * Cancelling the crop uploads nothing and leaves the activity open.
     */
    override fun onCancelled() {

    }
}
