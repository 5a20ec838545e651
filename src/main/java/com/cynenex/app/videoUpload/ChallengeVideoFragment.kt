/*
 * Lets a signed-in user record or pick a video, trim it, upload the file, and then save a
 * challenge-video record tied to a challenge chosen from a spinner. When the view is created, the
 * fragment wires its views, works out the account type and id, and loads the active challenges
 * into the spinner. Tapping the add card runs this chain: permission check, picker dialog, camera
 * or gallery, then the trim screen; the trim result sets videoFullPath and the preview. Submitting
 * posts the file as multipart, and only when the server answers "Success" is the JSON metadata
 * posted with the returned file name. The progress indicator stays up from the upload until the
 * last response or the first failure. Shared state in fields (videoFullPath, challengeModel,
 * loginType, aunthenticateTypeId) links these steps.
 */
package com.cynenex.app.videoUpload

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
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
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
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
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.ui.story.VideoInterface
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import com.cynenex.app.videotrim.trimLibaray.library.utils.CompressOption
import com.cynenex.app.videotrim.trimLibaray.library.utils.LogMessage
import com.cynenex.app.videotrim.trimLibaray.library.utils.TrimVideo

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Implements GalleryPermissionInterface so that the host activity can route permission results
 * back here through onPermissionResult and onPermissionFailed.
 */
class ChallengeVideoFragment : BaseFragment(R.layout.challenge_video_upload_video), GalleryPermissionInterface {
    /**
     * Assigned only in validateUserId; the submit button checks isInitialized before uploading, so
     * reading it elsewhere before that point would throw.
     */
    lateinit var moduleName1: String
    lateinit var pkId: String
    /**
     * Holds the last challenge list response; spinner positions match its indices because the name
     * list is built from it in iteration order.
     */
    var challengeModel: ChallengeModel? = null
    var videoTrimINterface: VideoInterface? = null


    var videoURi: Uri? = null
    var serviceConstraintLayout: ConstraintLayout? = null
    var selcted_video_image: ImageView? = null
    var add_video: CardView? = null


    var contextVoid: Void? = null
    var alertDialog: AlertDialog? = null
    var imageUri: Uri? = null
    var video_tag_text: EditText? = null
    var video_submit_btn: Button? = null
    var challengeStringList = ArrayList<String>()

    var imageName: String? = null
    var galleryPermissionInterface: GalleryPermissionInterface? = null
    var video_desciption_edit: EditText? = null
    lateinit var body: MultipartBody.Part
    /**
     * Null until a trimmed video comes back; the submit button does nothing while it is null.
     */
    var videoFullPath: String? = null
    /**
     * Id of the signed-in account as a string; it is sent as the upload's pkId and is part of
     * photo_Path.
     */
    var aunthenticateTypeId: String = ""
    var loginType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the activity's static callback, so permission results reach this fragment only
        // after makeRequest sets it again.
        galleryPermissionInterface = this
        VideoUploadActivity.galleryPermissionInterface = null
        serviceConstraintLayout = view.findViewById(com.cynenex.R.id.serviceConstraintLayout)
        selcted_video_image = view.findViewById(R.id.selcted_video_image)



        add_video = view.findViewById(com.cynenex.R.id.add_video_card)
        val videoTitle = requireView().findViewById<TextView>(R.id.videoTitle)
        videoTitle.text = "CHALLENGE"


        video_desciption_edit = view.findViewById(R.id.video_desciption_edit)
        video_tag_text = view.findViewById(R.id.video_tag_text)
        video_submit_btn = view .findViewById(R.id.video_submit_btn)

        val openVideoSelector = requireView().findViewById<CardView>(R.id.add_video_card)

        openVideoSelector.setOnClickListener {
            requestGalleryPermission()
        }

        // With no trimmed video, or an account type that validateUserId does not handle, the tap
        // is ignored and no message is shown.
        video_submit_btn?.setOnClickListener {
            if (videoFullPath != null && ::moduleName1.isInitialized) {
                uploadVideoActivty()
            }
        }
        // Runs synchronously before the user can press submit, so moduleName1 and loginType are
        // already set when the upload reads them.
        validateUserId()
        // Loaded asynchronously; the spinner stays empty until the response arrives.
        getChallengeComunity()
        view.setOnClickListener {
            requireActivity().hideSoftKeyboard()
        }
    }

    fun validateUserId() {

        // moduleName1 is assigned only for these three types. For any other type it stays
        // uninitialized, and submitting does nothing.
        // aunthenticateTypeId and loginType then keep their "" defaults.
        when (Appcontroller.instance.getType()) {
            "RIF" -> {
                aunthenticateTypeId = (Appcontroller.instance.getRifId()).toString()
                loginType = "RIF"
                moduleName1 = "RIF_CHALLENGE_VIDEO"
            }
            "RIO" -> {
                aunthenticateTypeId = (Appcontroller.instance.getRioId()).toString()
                loginType = "RIO"
                moduleName1 = "RIO_CHALLENGE_VIDEO"
            }
            "FOODIE" -> {
                aunthenticateTypeId = (Appcontroller.instance.getFoodieId()).toString()
                loginType = "FOODIE"
                moduleName1 = "FOODIE_CHALLENGE_VIDEO"
            }


        }
    }


    /**
     * Does nothing when no view has focus; otherwise hides the keyboard using the focused view's
     * window token, and it looks up the service through the fragment's activity rather than the
     * receiver.
     */
    fun Activity.hideSoftKeyboard() {
        currentFocus?.let {
            val inputMethodManager =
                ContextCompat.getSystemService(requireActivity(), InputMethodManager::class.java)!!
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }


    /**
     * Requests active challenges with pagination turned off. A non-null body rebuilds the name
     * list in iteration order and replaces the spinner adapter, so index i of the spinner is entry
     * i of challengeModel, which saveVideoDeatails relies on. A null body leaves the spinner
     * unchanged.
     */
    fun getChallengeComunity() {

        val body = JsonObject()
        body.addProperty("fetchType", "active")
        body.addProperty("paginationFlag", false)
        BaseUrl.apiService
            ?.getCommunity(body)
            ?.enqueue(object : Callback<ChallengeModel?> {
                override fun onResponse(
                    call: Call<ChallengeModel?>,
                    response: Response<ChallengeModel?>
                ) {
                    if (response.body() != null) {

                        challengeModel = response.body()
                        // A new list rather than clearing the old one, so a repeated call cannot
                        // add duplicate names.
                        challengeStringList = ArrayList<String>()
                        if (challengeModel != null) {
                            for (categoryList in challengeModel!!) {
                                challengeStringList.add(categoryList.challengeName)


                            }


                            val arrayAdapter = ArrayAdapter<String>(
                                requireActivity(),
                                R.layout.simple_spinner_item, challengeStringList
                            )
                            requireView().findViewById<Spinner>(R.id.challenge_video_spinner)?.adapter =
                                arrayAdapter
                        }


                    }
                }

                override fun onFailure(call: Call<ChallengeModel?>, t: Throwable) {
                    Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Opens the picker only when all three permissions are granted; if any one is missing, all
     * three are requested with code 200, and the host's callback later re-enters this method
     * through onPermissionResult.
     */
    private fun requestGalleryPermission() {
        val permission =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWrite =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionCamera =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        if (permission == PackageManager.PERMISSION_GRANTED && permissionCamera == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "")
            showAlerDialogPicker()
        } else {
            makeRequest(200)
        }
    }

    fun makeRequest(requestId: Int) {
        // Registers this fragment with the activity just before asking, so the activity can
        // forward the result to it.
        VideoUploadActivity.galleryPermissionInterface = this
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            requestId
        )
    }

    /**
     * Inflates the layout with the content view as parent only for layout params (not attached);
     * the dialog is kept in alertDialog so that each button can cancel it before it acts.
     */
    fun showAlerDialogPicker() {
        val dailogView = activity?.findViewById<ViewGroup>(android.R.id.content)
        val dailogBox = LayoutInflater.from(this.requireActivity())
            .inflate(R.layout.pick_gallery_video_alert, dailogView, false)

        val alertGalleryButton = dailogBox.findViewById<Button>(R.id.button2)
        // This button only closes the dialog.
        alertGalleryButton.setOnClickListener { alertDialog?.cancel() }

        val galleryPickerCard = dailogBox.findViewById<CardView>(R.id.gallery_picker_card)
        galleryPickerCard.setOnClickListener {
            alertDialog?.cancel()
            selctGalleryVideo()
        }

        val cameraPickerCard = dailogBox.findViewById<CardView>(R.id.camera_picker_card)
        cameraPickerCard.setOnClickListener {
            alertDialog?.cancel()
            captureVideo()

        }
        val builder = AlertDialog.Builder(
            this.requireActivity()
        )
        builder.setView(dailogBox)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * EXTRA_DURATION_LIMIT asks the camera app to stop at 60 seconds. If no activity can handle
     * the intent, the exception is only printed and the user sees nothing.
     */
    fun captureVideo() {
        try {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
            takeOrSelectVideoResultLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for any video type through a chooser; the result goes to the same launcher as camera
     * capture.
     */
    private fun selctGalleryVideo() {
        try {
            val intent = Intent()
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT
            takeOrSelectVideoResultLauncher.launch(Intent.createChooser(intent, "Select Video"))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Registered in a property initializer, that is, while the fragment is being constructed,
     * because registerForActivityResult must be called before the fragment is created. The
     * returned content Uri is passed to the trimmer as a string. A cancel or an empty result is
     * only logged.
     */
    var takeOrSelectVideoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val data = result.data

                if (data!!.data != null) {
                    val path = data.data.toString()
                    LogMessage.v("Video path:: ${data.data}")
                    openTrimActivity(path)
                } else {
                    Toast.makeText(requireActivity(), "video uri is null", Toast.LENGTH_SHORT)
                        .show()
                }

            } else {
                LogMessage.v("takeVideoResultLauncher data is null")
            }
        }

    /**
     * Uses a default CompressOption; TrimVideo delivers its result to videoTrimResultLauncher.
     */
    private fun openTrimActivity(path: String?) {
        TrimVideo.activity(path)
            .setCompressOption(CompressOption())
            .start(
                this@ChallengeVideoFragment, videoTrimResultLauncher
            )
    }

    /**
     * Reads the trimmed path from the result intent twice, once as a Uri for logging and once into
     * videoFullPath. Glide then loads a frame of that file into the preview, with a second request
     * on the same path as its thumbnail.
     */
    var videoTrimResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val minTo = Uri.parse(
                    TrimVideo.getTrimmedVideoPath(
                        result.data
                    )
                )
                videoFullPath =
                    TrimVideo.getTrimmedVideoPath(
                        result.data
                    )
                Log.d("VideoTrimActivty.TAG", "Trimmed path:: $minTo")
                val requestOptions = RequestOptions()
                requireActivity()?.let {
                    Glide.with(it)
                        .load(videoFullPath)
                        .apply(requestOptions)
                        .thumbnail(it.let { it1 ->
                            Glide.with(it1)
                                .load(videoFullPath)
                        })
                        .into(selcted_video_image!!)
                }
                // Logs the size in KB by integer division, for example 2,048,000 bytes gives 2000;
                // File.length returns 0 if the path does not exist.
                Log.d("VideoTrimActivty.TAG", "Video size:: " + File(minTo.toString()).length() / 1024)
                Log.e("object print ", Appcontroller.instance.getRioId().toString())
            } else {
                LogMessage.v("videoTrimResultLauncher data is null")
            }
        }

    /**
     * Builds three multipart parts: the file under the name "file", the account id, and the module
     * name. For example, a RIO account with id 42 sends pkId "42" and moduleName
     * "RIO_CHALLENGE_VIDEO".
     */
    fun uploadVideoActivty() {

        pkId = aunthenticateTypeId
        Log.e("video upload id", aunthenticateTypeId)
        // videoFullPath is non-null here only because the submit click checks it before calling.
        val file = File(videoFullPath)
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val id = pkId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val moduleName = moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadVideoToServer(body, id, moduleName, requireContext())
    }

    /**
     * Shows progress and posts the parts. Only a response message exactly equal to "Success"
     * passes control to saveVideoDeatails, which then owns stopping the progress. A null body or
     * any other message stops progress and shows a toast, because String?.equals on null returns
     * false.
     */
    fun uploadVideoToServer(
        body: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody,
        context: Context
    ) {

        NotiUtils.showProgress(requireActivity(), "Loading....")
        BaseUrl.apiService.videoUpload(body, pkId, moduleName)
            .enqueue(object : Callback<VideoUploadModel> {

                override fun onResponse(
                    call: Call<VideoUploadModel>,
                    response: Response<VideoUploadModel>
                ) {
                    val uploadResponse: VideoUploadModel? = response.body()
                    val message: String? = uploadResponse?.responseMessage
                    if (message.equals("Success")) {

                        Log.e("===", "Response is :$message")
                        saveVideoDeatails(uploadResponse!!.fileName)
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                    }
                }

                // A network or conversion failure stops progress and shows the exception text.
                override fun onFailure(call: Call<VideoUploadModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Log.e("===", "Response is :" + t.localizedMessage)
                    Toast.makeText(
                        context,
                        "Exception is : " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()

                }

            })
    }

    /**
     * Builds the record JSON with photo_Path in the form loginType/id/CHALLENGE_VIDEO/fileName,
     * for example "RIO/42/CHALLENGE_VIDEO/clip.mp4". If no challenge is selected or the list never
     * loaded, it stops progress and returns; the file upload has already finished by this point.
     */
    private fun saveVideoDeatails(fileName: String?) {
        val body = JsonObject()
        body.addProperty("photo_Id", 0)
        body.addProperty("photo_Path", loginType + "/" + aunthenticateTypeId + "/CHALLENGE_VIDEO/"+fileName)
        body.addProperty("type", "VIDEOS")
        val challengeSpinner = requireView().findViewById<Spinner>(R.id.challenge_video_spinner)
        if (challengeSpinner.selectedItem == null || challengeModel == null || challengeSpinner.selectedItemPosition < 0) {
            NotiUtils.stopProgress()
            Toast.makeText(requireActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show()
            return
        }
        body.addProperty("title", challengeSpinner.selectedItem.toString())
        body.addProperty("description", video_desciption_edit?.text.toString())
        body.addProperty("addTags", video_tag_text?.text.toString())
        body.addProperty("moduleType", "CHALLENGE_VIDEO")
        body.addProperty("loginType", loginType)
        body.addProperty("publishFlag", true)
        // Both fields come from separate calls to the same helper, so they can differ if the clock
        // ticks between the two calls.
        body.addProperty("created_dttm", Appcontroller.instance.getCurrentTimestamp())
        body.addProperty("dateString", Appcontroller.instance.getCurrentTimestamp())
        // Adds one nested owner object keyed by account type; with loginType still "" none of them
        // is added.
        if (loginType == "RIF") {
            val rif = JsonObject()
            rif.addProperty("rifId", aunthenticateTypeId)
            body.add("t0041RifId", rif)
            Log.e("challenge rif id", aunthenticateTypeId)



        } else if (loginType == "RIO") {
            val rio = JsonObject()
            rio.addProperty("rioId", aunthenticateTypeId)
            Log.e("challenge video id", aunthenticateTypeId)
            body.add("t0100RioId", rio)
        } else if (loginType == "FOODIE") {
            val foodie = JsonObject()
            foodie.addProperty("foodieId", aunthenticateTypeId)
            body.add("t0700FoodieId", foodie)
        }

        val commentItem = JsonObject()
        // The spinner position is read again and used directly as an index into challengeModel,
        // which depends on the matching order built in getChallengeComunity.
        val position: Int = requireView().findViewById<Spinner>(R.id.challenge_video_spinner).selectedItemPosition
        commentItem.addProperty("challengeId", challengeModel!!.get(position).challengeId)
        body.add("t0600ChallengeObj", commentItem)



        val userCreateBy = JsonObject()
        userCreateBy.addProperty("user_Id", Appcontroller.instance.getUserId_2())
        body.add("t0040UserCreatedBy", userCreateBy)

        Log.e("object print ", body.toString())

        // Every branch stops progress. The isAdded check keeps requireActivity from throwing when
        // the fragment was detached during the request. On success the host activity finishes;
        // CHALLENGE_EXIST shows a toast; any other message, including null, shows a dialog whose
        // OK button dismisses the shared mdialog.
        BaseUrl.apiService?.saveVideoInformation(body)?.enqueue(object : Callback<VideoUploadResponse> {
            override fun onFailure(call: Call<VideoUploadResponse>, t: Throwable) {
                // activity?.let skips the toast if the fragment has already been detached.
                activity?.let { Toast.makeText(it, "Error ", Toast.LENGTH_SHORT).show() }
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<VideoUploadResponse>,
                response: Response<VideoUploadResponse>
            ) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                if (response?.body()?.responseMessage?.equals("Record saved successfully") == true) {
                    Toast.makeText(requireActivity(), "Uploaded successfully", Toast.LENGTH_SHORT)
                        .show()
                    requireActivity().finish()
                }
                else if(response?.body()?.responseMessage?.equals("CHALLENGE_EXIST") == true) {
                    Toast.makeText(requireActivity(), "Challenge Already Exist", Toast.LENGTH_SHORT)
                        .show()
                }
                else {
                    CustomAlertUtils.showCustomDialog(requireActivity(), R.drawable.tick,"Error", response.body()?.responseMessage,getString(R.string.ok),null,false,View.OnClickListener {
                        CustomAlertUtils.mdialog!!.dismiss()
                    },View.OnClickListener {
                    })

                }
            }

        })
    }

    /**
     * Called by the host after a permission result; it checks again, so permissions that are still
     * denied trigger another request.
     */
    override fun onPermissionResult() {
        requestGalleryPermission()
    }

    /**
     * A denial is ignored, and the user gets no message.
     */
    override fun onPermissionFailed() {
    }

}
