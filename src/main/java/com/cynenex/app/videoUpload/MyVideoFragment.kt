/*
 * Lets the user record or pick a video, trim it, preview it, and then upload it with a title,
 * description and tags in two server calls. Tapping the add card checks permissions, opens a
 * picker dialog, and launches a camera or gallery intent through takeOrSelectVideoResultLauncher.
 * That result goes to the trim screen, whose result arrives in videoTrimResultLauncher and stores
 * the trimmed file in videoFullPath. On submit, validateUserId fills the id fields from
 * Appcontroller's login type, uploadVideoActivty posts the file, and only a "Success" reply leads
 * to saveVideoDetails posting the JSON metadata. The fields videoFullPath, aunthenticateTypeId,
 * loginType and moduleName1 carry state between these steps, so they must be set in that order.
 */
package com.cynenex.app.videoUpload

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.VideoUploadModel
import com.cynenex.app.model.VideoUploadResponse
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import com.cynenex.app.videotrim.trimLibaray.library.utils.CompressOption
import com.cynenex.app.videotrim.trimLibaray.library.utils.LogMessage
import com.cynenex.app.videotrim.trimLibaray.library.utils.TrimVideo

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class MyVideoFragment : BaseFragment(R.layout.my_video_upload),GalleryPermissionInterface {
    var add_video: CardView? = null
    var video_title_text: EditText? = null
    var video_tag_text: EditText? = null
    var video_desciption_edit: EditText? = null
    var selcted_video_image: ImageView? = null

    var galleryPermissionInterface: GalleryPermissionInterface? = null
    var imageUri: Uri? = null
    var alertDialog: AlertDialog? = null
    var videoURi: Uri? = null
    var imageName: String? = null
    var voidContext: Void? = null
    lateinit var takeOrSelectVideoResultLauncher: ActivityResultLauncher<Intent>
    lateinit var videoTrimResultLauncher: ActivityResultLauncher<Intent>
    var serviceConstraintLayout: ConstraintLayout? = null

    var video_submit_btn: Button? = null
    var videoFullPath: String? = null
    var aunthenticateTypeId = ""
    lateinit var pkId: String
    lateinit var moduleName1: String
    lateinit var body: MultipartBody.Part
    var loginType = ""


    /**
     * Both launchers are registered in the initializer because AndroidX requires
     * registerForActivityResult to be called before the fragment is created; registering later in
     * onViewCreated would throw.
     */
    init {

        takeOrSelectVideoResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    // A cancelled camera or picker returns a non-OK code or no data, so that case
                    // only logs and nothing changes.
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        val uri = result.data!!.data
                        if (uri != null) {
                            LogMessage.v("Video path:: $uri")
                            // The content or file Uri is passed as a string to the trim library,
                            // so both the camera and gallery paths end up in the same trim flow.
                            openTrimActivity(result.data!!.data.toString())
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "video uri is null",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        LogMessage.v("takeVideoResultLauncher data is null")
                    }
                }
            }
        )


        videoTrimResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        // The parsed Uri is used only for the log lines below; the raw path string
                        // is what gets stored and uploaded.
                        val uri =
                            Uri.parse(TrimVideo.getTrimmedVideoPath(result.data))
                        videoFullPath = TrimVideo.getTrimmedVideoPath(result.data);
                        Log.d("VideoTrimActivty.TAG", "Trimmed path:: $uri");
                        val requestOption = RequestOptions()

                        val mActivity: Activity? = requireActivity()
                        if (mActivity != null) {
                            // Glide decodes a frame of the local trimmed video into the preview.
                            // This relies on onViewCreated having already bound
                            // selcted_video_image.
                            Glide.with(mActivity)
                                .load(videoFullPath)
                                .apply(requestOption)
                                .thumbnail(Glide.with(mActivity).load(videoFullPath))
                                .into(selcted_video_image!!)
                        }
                        // This logs the size in kilobytes by integer division, for example
                        // 2,097,152 bytes / 1024 = 2048.
                        Log.d(
                            "VideoTrimActivty.TAG",
                            "Video size:: " + File(uri.toString()).length() / 1024
                        );


                    } else {
                        LogMessage.v("videoTrimResultLauncher data is null")
                    }
                }
            }
        )
    }

    /**
     * The trim screen is started with a default CompressOption, and its result comes back to
     * videoTrimResultLauncher.
     */
    private fun openTrimActivity(data: String) {
        TrimVideo.activity(data).setCompressOption(CompressOption()).start(this, videoTrimResultLauncher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared activity slot is cleared here and filled again only in makeRequest. It
        // therefore holds this fragment only while one of its permission requests is pending.
        VideoUploadActivity.galleryPermissionInterface=null
        galleryPermissionInterface=this
        selcted_video_image = view.findViewById(R.id.selcted_video_image)
        add_video = view.findViewById(R.id.add_video_card)

        video_title_text = view.findViewById(R.id.video_title_text)
        video_desciption_edit = view.findViewById(R.id.video_desciption_edit)
        video_tag_text = view.findViewById(R.id.video_tag_text)
        video_submit_btn = view.findViewById(R.id.video_submit_btn)

        // This looks up the same card as add_video by id; a tap always goes through the permission
        // check before any picker opens.
        requireView().findViewById<CardView>(R.id.add_video_card).setOnClickListener {

           requestGalleryPermission()
        }

        video_submit_btn?.setOnClickListener {

            // Submit is ignored until a trimmed video exists, so a tap before trimming does
            // nothing.
            if(videoFullPath!= null){

                validateUserId()
                // moduleName1 is lateinit and is assigned only for the three known login types.
                // The isInitialized check skips the upload instead of throwing for any other or
                // null type. Once set, it keeps its value across later taps.
                if (::moduleName1.isInitialized) uploadVideoActivty()


            }

        }

        serviceConstraintLayout = view.findViewById(R.id.serviceConstraintLayout)

        view.setOnClickListener {
            requireActivity().hideSoftKeyboard();
        }

    }

    /**
     * Maps the login type to an id, a login label and a module name by exact, case-sensitive
     * match. For example, "RIO" gives rioId, "RIO" and "RIO_VIDEOS". An unknown type leaves all
     * three unchanged, with the two strings still empty on the first call.
     */
    fun validateUserId(){

        val type = Appcontroller.getInstance().type

        if (type != null) {

            if (type.equals("RIF")) {
                aunthenticateTypeId = Appcontroller.getInstance().rifId.toString()
                loginType = "RIF"
                moduleName1 = "RIF_VIDEOS"
            } else if (type.equals("RIO")) {
                aunthenticateTypeId = Appcontroller.getInstance().rioId.toString()
                loginType = "RIO"
                moduleName1 = "RIO_VIDEOS"
            } else if (type.equals("FOODIE")) {
                aunthenticateTypeId = Appcontroller.getInstance().foodieId.toString()
                loginType = "FOODIE"
                moduleName1 = "FOODIE_VIDEOS"
            }

        }
      }



    /**
     * All three permissions must already be granted before the picker shows. If any one is
     * missing, all three are requested together with request code 200.
     */
    private fun requestGalleryPermission() {
        val permission1 = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val permission2 = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val camera = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA)


        if (permission1 != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED || permission2!= PackageManager.PERMISSION_GRANTED) {
            makeRequest(200)
        } else {
            Log.e("","")
            showAlerDialogPicker()
        }

    }

    /**
     * ActivityCompat.requestPermissions is called on the activity, so the result is delivered to
     * the hosting activity and not to this fragment. This fragment is stored in
     * VideoUploadActivity's shared field just before the request.
     */
    fun makeRequest(requestId: Int) {

        VideoUploadActivity.galleryPermissionInterface = this
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            requestId
        )
    }


    private fun showAlerDialogPicker() {
        // The dialog layout is inflated against the content root with attachToRoot false, so its
        // layout params resolve but it is not added to the screen.
        val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.pick_gallery_video_alert, rootView, false)
        val cancelButton = view.findViewById<Button>(R.id.button2)
        cancelButton.setOnClickListener {
            // alertDialog always holds the dialog created last, so each option closes the current
            // dialog before acting.
            if (alertDialog != null) {
                alertDialog!!.cancel()
            }
        }
        val gallerycard = view.findViewById<CardView>(R.id.gallery_picker_card)
        gallerycard.setOnClickListener {
            if (alertDialog != null) {
                alertDialog!!.cancel()
            }
            // PICK FROM GALLERY
            openVideo()
        }
        val cameraPickerCard = view.findViewById<CardView>(R.id.camera_picker_card)
        cameraPickerCard.setOnClickListener {
            if (alertDialog != null) {
                alertDialog!!.cancel()
            }
            // PICK FROM CAMERA

            captureVideo()
        }
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
        // A new dialog is built on every call and replaces the reference in alertDialog.
        alertDialog = builder.create()
        if (alertDialog != null)
            (alertDialog as AlertDialog).show()
    }

    fun captureVideo(){
        try {
            // EXTRA_DURATION_LIMIT is given in seconds, so recording stops at 60 seconds. Launch
            // errors, such as having no camera app, are printed and otherwise ignored.
            val nexttIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            nexttIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,60);
            takeOrSelectVideoResultLauncher.launch(nexttIntent);

        }catch (e: java.lang.Exception){

            e.printStackTrace();

        }
    }

    private fun openVideo() {
        try {
            val intent = Intent()
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT
            takeOrSelectVideoResultLauncher.launch(
                Intent.createChooser(
                    intent,
                    "Select Video"
                )

            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun uploadVideoActivty(){

        // pkId is copied from the id that validateUserId chose just before this call.
        pkId = aunthenticateTypeId

        val file = File(videoFullPath!!)

        // The file and both text values are sent as multipart parts. The file part is named "file"
        // and keeps the trimmed file's own name.
        val requestBody: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val fileToUpload = MultipartBody.Part.createFormData("file", file.name, requestBody)


        val id1: RequestBody =
            pkId.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val modulename: RequestBody = moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull())

        uploadVideoToServer(fileToUpload,id1,modulename,requireContext())

    }

    fun uploadVideoToServer( body: MultipartBody.Part , pkId:RequestBody , moduleName:RequestBody , context: Context) {

        // The progress indicator started here is stopped on every path of this call except
        // success. On success, saveVideoDetails stops it after the second request finishes.
        NotiUtils.showProgress(requireActivity(), "Loading....")

        var apiService: Call<VideoUploadModel>?
        apiService = BaseUrl.getApiService().videoUpload(body, pkId, moduleName)

        apiService.enqueue(object : Callback<VideoUploadModel?> {
            override fun onResponse(
                call: Call<VideoUploadModel?>,
                response: Response<VideoUploadModel?>
            ) {

                val videoUpload = response.body()
                // The safe call sends a null body, such as from an error response, and any message
                // other than exactly "Success" to the failure branch.
                if (videoUpload?.responseMessage == "Success") {

                    // The server's returned file name, not the local one, is used to build the
                    // stored path.
                    saveVideoDetails(videoUpload.fileName)

                   } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                }

            }
            override fun onFailure(call: Call<VideoUploadModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.e("===", "Response is :" + t.localizedMessage)
                Toast.makeText(context, "Exception is : " + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun saveVideoDetails(fileName: String?) {

        // Builds the metadata record. With loginType "RIF", id "12" and file name "a.mp4",
        // photo_Path becomes "RIF/12/VIDEOS/a.mp4". photo_Id is sent as 0 and publishFlag as true.
        var object1 = JsonObject()
        object1.addProperty("photo_Id",0)
        object1.addProperty("photo_Path",loginType + "/" + aunthenticateTypeId + "/VIDEOS/" + fileName)
        object1.addProperty("type","VIDEOS")
        object1.addProperty("title",video_title_text?.text.toString())
        object1.addProperty("description",video_desciption_edit?.text.toString())
        object1.addProperty("addTags",video_tag_text?.text.toString())
        object1.addProperty("moduleType","MY_VIDEO")
        object1.addProperty("loginType",loginType)
        object1.addProperty("publishFlag",true)
        object1.addProperty("created_dttm",Appcontroller.getInstance().currentTimestamp)

        // Only the object matching the login type is nested, under its own key. An unmatched type
        // sends no owner object, only the creator below.
        if(loginType.equals("RIF"))  {
            var object2 = JsonObject()
            object2.addProperty("rifId",aunthenticateTypeId)
            object1.add("t0041RifId", object2)
        }
        else if(loginType.equals("RIO"))  {
            var object2 = JsonObject()
            object2.addProperty("rioId",aunthenticateTypeId)
            object1.add("t0100RioId", object2)
        }
        else if(loginType.equals("FOODIE"))  {
            var object2 = JsonObject()
            object2.addProperty("foodieId",aunthenticateTypeId)
            object1.add("t0700FoodieId", object2)
        }


        // The creator is always attached, using the user id held in Appcontroller.
        var object2 = JsonObject()
        object2.addProperty("user_Id",Appcontroller.getInstance().userId_2)
        object1.add("t0040UserCreatedBy", object2)


        Log.e("video object",object1.toString())

        var apiService: Call<VideoUploadResponse>? = null
        apiService = BaseUrl.getApiService()?.saveVideoInformation(object1)

        apiService!!.enqueue(object : Callback<VideoUploadResponse?> {
            override fun onFailure(call: Call<VideoUploadResponse?>, t: Throwable) {

                // The callback can run after the fragment has detached, so the toast is shown only
                // while an activity is attached.
                activity?.let { Toast.makeText(it,"Error ",Toast.LENGTH_SHORT).show() }
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<VideoUploadResponse?>,
                response: Response<VideoUploadResponse?>
            ) {

                NotiUtils.stopProgress()

                val body1 = response.body()


                // Kotlin's nullable equals returns false for a null body. Only the exact saved
                // message closes the hosting activity; any other reply just stops the progress
                // with no message.
                if(body1?.responseMessage.equals("Record saved successfully")){
                    activity?.finish()

                }
            }
        })

   }

    /**
     * The extension checks the receiver activity's focused view but gets the system service
     * through requireActivity(). When nothing has focus, it does nothing.
     */
    fun Activity.hideSoftKeyboard() {
        currentFocus?.let {
            val inputMethodManager = ContextCompat.getSystemService(
                requireActivity(),
                InputMethodManager::class.java
            )!!

            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                0
            )
        }
    }

    /**
     * Re-runs the permission check when this is called. If all three permissions are now granted
     * the picker opens; otherwise they are requested again.
     */
    override fun onPermissionResult() {

        requestGalleryPermission()
    }

    override fun onPermissionFailed() {

    }

}
