/*
 * Shows a profile's food and drink menu files in two horizontal lists and lets the user add or
 * delete them through Retrofit calls. On view creation it fetches both file-name lists for the
 * app-wide rioId and builds an adapter for each, passing the fragment itself as the add and delete
 * callbacks. An add click records food or drink in the shared checkValue and opens a dialog whose
 * cards record image or pdf in checkType. Storage and camera permissions are then checked before a
 * photo picker or a PDF chooser starts. A bitmap or PDF path handed back through the upload
 * callbacks is sent as a multipart request, and a successful upload or delete re-fetches the
 * affected list; because checkValue and checkType live in the companion object, the add click must
 * come before the picker and the upload callback for a file to reach the right list.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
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

import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioDeleteIDrinkMenuPdfModel
import com.cynenex.app.model.UpdateProfileModel.RioDeleteIFoodMenuPdfModel
import com.cynenex.app.model.UpdateProfileModel.UploadFoodMenuModel
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.rioadapter.MyRioDrinkMenuAdapter
import com.cynenex.app.rioactivity.rioadapter.MyRioFoodMenuAdapter
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddDrinkMenu
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddFodMenu
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadDrinkMenuInterface
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadFoodMenuInterface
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
 * Implements its own add, delete and upload callback interfaces so the one instance can be handed
 * to both adapters and to RioProfileUpdateActivity's static upload fields.
 */
class MyRioFoodFoodMenuProfile : BaseFragment(R.layout.my_rio_food_menu_fragment), ClickOnAddFodMenu, ClickOnAddDrinkMenu,
    UploadFoodMenuInterface, UploadDrinkMenuInterface {

    /**
     * All four lateinit callbacks and both upload fields are set to this instance in onCreate,
     * which the fragment lifecycle runs before onViewCreated, so every adapter built after a list
     * request receives an initialised reference.
     */
    lateinit var onAddFodMenu: ClickOnAddFodMenu
    lateinit var onAddDrinkMenu: ClickOnAddDrinkMenu
    /**
     * Typed as the add interface because clickOnDeletePdf is a member of ClickOnAddFodMenu, as its
     * override below shows; the food adapter receives it as a separate argument.
     */
    lateinit var clickOnDeletePdf: ClickOnAddFodMenu
    /**
     * Likewise typed as ClickOnAddDrinkMenu, which declares clickOnDeleteDrinkMenu.
     */
    lateinit var clickOnDeleteDrinkMenu: ClickOnAddDrinkMenu

    /**
     * Nullable; requestGalleryPermission copies these into RioProfileUpdateActivity's static
     * upload fields before any picker starts.
     */
    var uploadFoodMenu: UploadFoodMenuInterface? = null
    var uploadDrinkMenu: UploadDrinkMenuInterface? = null

    /**
     * Holds only the most recently created upload dialog; its cancel button and a successful
     * upload both cancel whatever this refers to at that moment.
     */
    var alertDialog: AlertDialog? = null
    /**
     * recyclerView1 shows the food list and recyclerView2 the drink list; both stay null until
     * onViewCreated, and the safe calls make a late response a no-op before then.
     */
    var recyclerView1: RecyclerView? = null
    var recyclerView2: RecyclerView? = null

    var pathOfSelectedFile: String? = null

    /**
     * Request code the PDF chooser result comes back with; the Pix picker uses 100 and the
     * permission request 200, so the three codes stay distinct.
     */
    private val PDF_SELECTION_CODE = 55
    var fileName: String? = null
    /**
     * Replaced with a fresh empty list at the start of each fetch and then by the response body,
     * which can be null.
     */
    var foodMenuList: ArrayList<String>? = null
    var drinkMenuList: ArrayList<String>? = null
    var foodModuleName : String? = null
    var drinkModuleName : String? = null


    /**
     * Shared by every instance and kept for the life of the process. checkValue holds "food" or
     * "drink" and checkType holds "image" or "pdf"; the permission step and the upload callbacks
     * read them later to choose a picker and a destination. Both start as empty strings, which
     * match neither branch in requestGalleryPermission.
     */
    companion object {
        /**
         * Overwritten from Appcontroller on each list fetch; the delete and upload methods declare
         * locals of the same name that shadow it.
         */
        var rioId : String? = null
        var checkValue : String? = ""
        var checkType : String? = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onAddFodMenu = this
        onAddDrinkMenu = this
        clickOnDeletePdf = this
        clickOnDeleteDrinkMenu = this
        uploadFoodMenu = this
        uploadDrinkMenu = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView1 = view.findViewById(R.id.food_menu_recycler_one)
        recyclerView2 = view.findViewById(R.id.food_menu_recycler_two)
        // Both lists scroll sideways; the first gets the activity and the second the context,
        // which are the same object while the fragment is attached.
        recyclerView1?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView2?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


        // Each fetch replaces its list's adapter when the reply arrives; both are called again
        // after a successful delete or upload of their kind.
        getFoodMenuList_2()
        getDrinkMenuList_2()
    }

    /**
     * Marks the pending add as food, then builds and shows the choice dialog. checkValue has to be
     * set here because the permission step and the later upload callbacks decide the destination
     * from it.
     */
    override fun onAddFoodMenuClick() {
        checkValue = "food"
        // The content view is passed only so the inflated layout gets layout params; attachToRoot
        // is false and the dialog attaches the view through setView.
        val viewGroup: ViewGroup? = activity?.findViewById(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(requireActivity()).inflate(R.layout.upload_pic_document_alert, viewGroup, false)
        val cancelBtn = dialogView.findViewById<Button>(R.id.button2)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(
                    requireActivity(),
                    "Cancel Button",
                    Toast.LENGTH_SHORT
                ).show()
                // Cancels the stored dialog only; checkValue keeps the value set above, so a later
                // upload callback still treats the add as food.
                if (alertDialog != null) {
                    alertDialog!!.cancel()
                }
            }
        })
        val imageCardView = dialogView.findViewById<CardView>(R.id.imageUploadCardview)
        imageCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // checkType picks the picker after the permission check: "image" leads to
                // startFilePicker and "pdf" to openFilePicker.
                checkType = "image"
                requestGalleryPermission()
            }
        })
        val pdfCardView = dialogView.findViewById<CardView>(R.id.pdfUploadCardview)
        pdfCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkType = "pdf"
                requestGalleryPermission()
            }
        })

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        alertDialog = builder.create()
        if (alertDialog != null) {
            alertDialog!!.show()
        }
    }

    /**
     * Asks the server to remove one food menu file by name, posting
     * {"moduleName":"RIO_FOOD_MENU","pkId":rioId,"fileName":pdfName}, with rioId read from
     * Appcontroller at call time rather than from the companion field.
     */
    override fun clickOnDeletePdf(pdfName: String) {
        val rioId = Appcontroller.getInstance().rioId
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "RIO_FOOD_MENU")
        jsonObject.addProperty("pkId", rioId)
        jsonObject.addProperty("fileName", pdfName)
        //api call
        NotiUtils.showProgress(requireActivity(), "Deleting Food Menu....")
        BaseUrl.apiService.deleteFoodMenu(jsonObject).enqueue(object : retrofit2.Callback<RioDeleteIFoodMenuPdfModel> {
            override fun onResponse(
                call: Call<RioDeleteIFoodMenuPdfModel>,
                response: Response<RioDeleteIFoodMenuPdfModel>
            ) {
                val responseModel = response.body()
                val responseMessage = responseModel?.responseMessage
                // Only the exact string "Success" counts. A non-2xx reply gives a null body, so
                // responseMessage is null and the else branch shows Bad Request; on success the
                // food list is fetched again so the deleted entry disappears.
                if (responseMessage == "Success") {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireActivity(), "Food Menu is delete $responseMessage", Toast.LENGTH_SHORT)
                        .show()
                    getFoodMenuList_2()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireActivity(), "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RioDeleteIFoodMenuPdfModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(requireActivity(), "Eception is : ${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Same flow as onAddFoodMenuClick but marks the pending add as drink; the layout and card
     * handlers are identical, so only checkValue tells the two apart.
     */
    override fun onAddDrinkMenuClick() {
        checkValue = "drink"
        val viewGroup: ViewGroup? = activity?.findViewById(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(requireActivity()).inflate(R.layout.upload_pic_document_alert, viewGroup, false)
        val cancelBtn = dialogView.findViewById<Button>(R.id.button2)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(
                    requireActivity(),
                    "Cancel Button",
                    Toast.LENGTH_SHORT
                ).show()
                if (alertDialog != null) {
                    alertDialog!!.cancel()
                }
            }
        })
        val imageCardView = dialogView.findViewById<CardView>(R.id.imageUploadCardview)
        imageCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkType = "image"
                requestGalleryPermission()
            }
        })
        val pdfCardView = dialogView.findViewById<CardView>(R.id.pdfUploadCardview)
        pdfCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkType = "pdf"
                requestGalleryPermission()
            }
        })

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        alertDialog = builder.create()
        if (alertDialog != null) {
            alertDialog!!.show()
        }
    }

    /**
     * Drink counterpart of clickOnDeletePdf, sending moduleName "RIO_DRINK_MENU"; the call is
     * built before the progress indicator appears, but nothing is sent until enqueue.
     */
    override fun clickOnDeleteDrinkMenu(pdfName: String) {
        val rioId = Appcontroller.getInstance().rioId
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "RIO_DRINK_MENU")
        jsonObject.addProperty("pkId", rioId)
        jsonObject.addProperty("fileName", pdfName)
        val responseCall = BaseUrl.apiService.deleteDrinkMenu(jsonObject)
        //api call
        NotiUtils.showProgress(requireActivity(), "Deleting Drink Menu....")
        responseCall.enqueue(object : Callback<RioDeleteIDrinkMenuPdfModel> {
            override fun onResponse(
                call: Call<RioDeleteIDrinkMenuPdfModel>,
                response: Response<RioDeleteIDrinkMenuPdfModel>
            ) {
                // Progress is stopped first for every response; on success the drink list is
                // re-fetched before the toast appears.
                NotiUtils.stopProgress()
                val responseModel = response.body()
                val responseMessage = responseModel?.responseMessage
                if (responseMessage == "Success") {
                    getDrinkMenuList_2()
                    Toast.makeText(requireActivity(), "Drink Menu is delete $responseMessage", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireActivity(), "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RioDeleteIDrinkMenuPdfModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(requireActivity(), "Exception is : ${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Fetches the drink file names for the current rioId by posting
     * {"moduleName":"RIO_DRINK_MENU","pkId":rioId} and rebuilds recyclerView2's adapter from the
     * reply, passing this fragment as both the add and the delete callback.
     */
    private fun getDrinkMenuList_2() {
        drinkMenuList = ArrayList()
        NotiUtils.showProgress(context, "Getting Drink Documents")
        drinkModuleName = "RIO_DRINK_MENU"
        // Also refreshes the shared companion rioId as a side effect.
        rioId = Appcontroller.getInstance().rioId
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", drinkModuleName)
        jsonObject.addProperty("pkId", rioId)
        BaseUrl.apiService.getDrinkMenuList(jsonObject).enqueue(object : Callback<ArrayList<String>> {
            override fun onResponse(
                call: Call<ArrayList<String>>,
                response: Response<ArrayList<String>>
            ) {
                drinkMenuList = response.body()
                Log.e("====", "Drink Menu List is :$drinkMenuList")
                // The progress indicator is stopped on every response. onFailure stops it on
                // network errors.
                NotiUtils.stopProgress()
                // An unsuccessful response leaves the current adapter in place. Each successful
                // branch sets the same kind of adapter, whether the list is non-empty, empty, or
                // null because the body was missing; only the null case also hides recyclerView2.
                if (response.isSuccessful) {
                    if (drinkMenuList != null) {
                        if (drinkMenuList?.size!! > 0) {
                            recyclerView2?.adapter =
                                MyRioDrinkMenuAdapter(context, onAddDrinkMenu, clickOnDeleteDrinkMenu, drinkMenuList)
                            Log.e("====", "Drink Menu  List Size is :" + response.body()?.size)
                            Log.e("====", "Drink Menu  List Size is :$drinkMenuList")
                        } else {
                            recyclerView2?.adapter =
                                MyRioDrinkMenuAdapter(context, onAddDrinkMenu, clickOnDeleteDrinkMenu, drinkMenuList)
                        }
                    } else {
                        recyclerView2?.visibility = View.INVISIBLE
                        recyclerView2?.adapter =
                            MyRioDrinkMenuAdapter(context, onAddDrinkMenu, clickOnDeleteDrinkMenu, drinkMenuList)
                    }
                }
            }

            // A network failure keeps the previous adapter and its contents on screen; only the
            // progress is stopped and the error shown.
            override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(context, "Error is :" + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Food counterpart of getDrinkMenuList_2, posting moduleName "RIO_FOOD_MENU" and filling
     * recyclerView1; unlike the drink version it never changes the list's visibility.
     */
    private fun getFoodMenuList_2() {
        foodMenuList = ArrayList()
        NotiUtils.showProgress(context, "Getting Food Document")
        foodModuleName = "RIO_FOOD_MENU"
        rioId = Appcontroller.getInstance().rioId
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", foodModuleName)
        jsonObject.addProperty("pkId", rioId)
        BaseUrl.apiService.getFoodMenuList(jsonObject).enqueue(object : Callback<ArrayList<String>> {
            override fun onResponse(
                call: Call<ArrayList<String>>,
                response: Response<ArrayList<String>>
            ) {
                foodMenuList = response.body()
                Log.e("====", "Food Menu List is :$foodMenuList")
                NotiUtils.stopProgress()
                // All three branches set the same adapter, so an empty or missing list still
                // replaces what was shown before, while an unsuccessful response changes nothing.
                if (response.isSuccessful) {
                    if (foodMenuList != null) {
                        if (foodMenuList?.size!! > 0) {
                            recyclerView1?.adapter =
                                MyRioFoodMenuAdapter(context, onAddFodMenu, clickOnDeletePdf, foodMenuList)
                        } else {
                            recyclerView1?.adapter =
                                MyRioFoodMenuAdapter(context, onAddFodMenu, clickOnDeletePdf, foodMenuList)
                        }
                    } else {
                        recyclerView1?.adapter =
                            MyRioFoodMenuAdapter(context, onAddFodMenu, clickOnDeletePdf, foodMenuList)
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<String>>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(context, "Error is :" + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Registers this fragment in RioProfileUpdateActivity's static upload field for the pending
     * menu type. It then starts the picker chosen by checkType if READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE and CAMERA are all granted, or else requests permissions with code
     * 200. When checkValue is neither "food" nor "drink", nothing happens at all.
     */
    private fun requestGalleryPermission() {

        if (checkValue == "food") {
            // Only the food field is set here, so uploadDrinkMenuItem keeps whatever an earlier
            // drink add stored in it.
            RioProfileUpdateActivity.uploadPicture = null
            RioProfileUpdateActivity.uploadFoodMenuItem = uploadFoodMenu
            val locationPermissionRead =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
            val locationPermissionWrite =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val locationPermissionCamera =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            // All three must be granted; a single missing one sends the whole flow through
            // PermissionUtils and onRequestPermissionsResult.
            if (locationPermissionRead == PackageManager.PERMISSION_GRANTED &&
                locationPermissionCamera == PackageManager.PERMISSION_GRANTED &&
                locationPermissionWrite == PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("", "")
                // A checkType other than "image" or "pdf" starts nothing, even with every
                // permission granted.
                if (checkType == "image") {
                    startFilePicker()
                } else if (checkType == "pdf") {
                    openFilePicker()
                }
            } else {
                // Asked by the fragment, so its own onRequestPermissionsResult gets the answer.
                PermissionUtils.makeRequest(this, 200)
            }
        } else if (checkValue == "drink") {
            RioProfileUpdateActivity.uploadPicture = null
            // Mirrors the food branch, registering uploadDrinkMenu instead and leaving
            // uploadFoodMenuItem untouched.
            RioProfileUpdateActivity.uploadDrinkMenuItem = uploadDrinkMenu
            val locationPermissionRead_d =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
            val locationPermissionWrite_d =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val locationPermissionCamera_d =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            if (locationPermissionRead_d == PackageManager.PERMISSION_GRANTED &&
                locationPermissionCamera_d == PackageManager.PERMISSION_GRANTED &&
                locationPermissionWrite_d == PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("", "")

                if (checkType == "image") {
                    startFilePicker()
                } else if (checkType == "pdf") {
                    openFilePicker()
                }

            } else {
                PermissionUtils.makeRequest(this, 200)
            }
        }
    }

    /**
     * Opens the system chooser for openable documents of type application/pdf; it is started from
     * the fragment, so the result is delivered with PDF_SELECTION_CODE, 55.
     */
    private fun openFilePicker() {
        Toast.makeText(requireActivity(), "Select pdf ", Toast.LENGTH_SHORT).show()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        startActivityForResult(
            Intent.createChooser(intent, "Select PDF"),
            PDF_SELECTION_CODE
        )
    }


    /**
     * Starts the Pix picker limited to one picture, back camera first, a single-column gallery and
     * portrait orientation. It is started with the activity, so the picked image comes back to the
     * activity's onActivityResult under code 100 rather than to this fragment.
     */
    private fun startFilePicker() {
        val options: Options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restrict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //Orientation
            .setPath("/pix/images") //Custom Path For media Storage

        //Start Pix Activity for result
        Pix.start(requireActivity(), options)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 is handled, the code used by requestGalleryPermission. When any of
        // the first three results is denied, requestGalleryPermission runs again and asks again,
        // unless that permission can no longer be asked for. Otherwise checkType's picker starts.
        when (requestCode) {
            200 -> {
                // The platform delivers empty result arrays when a permission request is
                // interrupted, and that case is ignored.
                if (grantResults.isEmpty()) return
                // Indexes 0 to 2 are read in turn, so the request must cover at least three
                // permissions; the first denied one decides the branch.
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
                    // Anything other than "pdf", including "image" or the initial empty checkType,
                    // opens the Pix picker.
                    if (checkType == "pdf") openFilePicker() else startFilePicker()
                }
            }
        }
    }

    /**
     * Turns a picked bitmap into a file and uploads it. The destination comes from the shared
     * checkValue, not from which callback fired: "drink" uploads as RIO_DRINK_MENU, and anything
     * else, including the initial empty string, as RIO_FOOD_MENU. The request carries a "file"
     * part named after the written file plus rioId and moduleName parts.
     */
    override fun onFoodMenuTaken(bitMap: Bitmap) {
        if (checkValue == "drink") {
            val mRioId = Appcontroller.getInstance().rioId
            // Nothing is uploaded when bitmapToFile returned null.
            val file = bitmapToFile(bitMap) ?: return
            // The file content is read when OkHttp writes the request, after this method has
            // returned.
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)

            // rioId and the module name travel as separate form parts next to the file, each a
            // plain string body.
            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_DRINK_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadDrinkMenuToServer(filePart, rioId, moduleName)
        } else {
            val mRioId = Appcontroller.getInstance().rioId
            val file = bitmapToFile(bitMap) ?: return
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)

            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_FOOD_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadFoodMenuToServer(filePart, rioId, moduleName)
        }
    }

    /**
     * Uploads a PDF from a file-system path, routed by the same checkValue rule as
     * onFoodMenuTaken. The path is wrapped as given; a missing or unreadable file only shows up
     * when OkHttp writes the body, and is then reported through the upload call's onFailure.
     */
    override fun onTakeFoodPdf(pdfPath: String) {
        if (checkValue == "drink") {
            val mRioId = Appcontroller.getInstance().rioId
            val file = File(pdfPath)
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_DRINK_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadDrinkMenuToServer(filePart, rioId, moduleName)
        } else {
            val mRioId = Appcontroller.getInstance().rioId
            val file = File(pdfPath)
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_FOOD_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadFoodMenuToServer(filePart, rioId, moduleName)
        }
    }


    /**
     * Sends the prepared parts with apiService.uploadFoodMenu and, when the message is "Success",
     * closes the upload dialog and re-fetches the food list. Progress stops before the isAdded
     * check so the indicator is dismissed even after the fragment has left its activity; the check
     * then keeps requireActivity from throwing IllegalStateException on a detached fragment.
     */
    private fun uploadFoodMenuToServer(filePart: MultipartBody.Part, rioId: RequestBody, moduleName: RequestBody) {
        NotiUtils.showProgress(requireActivity(), "Uploading Food Menu.. Please Wait")
        val responseCall = BaseUrl.apiService.uploadFoodMenu(filePart, rioId, moduleName)
        responseCall.enqueue(object : Callback<UploadFoodMenuModel> {
            override fun onResponse(
                call: Call<UploadFoodMenuModel>,
                response: Response<UploadFoodMenuModel>
            ) {
                val responseModel: UploadFoodMenuModel? = response.body()
                val responseMessage = responseModel?.responseMessage
                if (responseMessage == "Success") {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), "Response is :$responseMessage", Toast.LENGTH_SHORT).show()
                    alertDialog?.cancel()
                    getFoodMenuList_2()
                } else {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), "Error is $responseMessage", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<UploadFoodMenuModel>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(), "Exception is :${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Uses the same apiService.uploadFoodMenu call and response model as the food upload; what
     * differs is the moduleName part the caller built and that success re-fetches the drink list
     * instead.
     */
    private fun uploadDrinkMenuToServer(filePart: MultipartBody.Part, rioId: RequestBody, moduleName: RequestBody) {
        NotiUtils.showProgress(requireActivity(), "Uploading Drink Menu.. Please Wait")
        val responseCall = BaseUrl.apiService.uploadFoodMenu(filePart, rioId, moduleName)
        responseCall.enqueue(object : Callback<UploadFoodMenuModel> {
            override fun onResponse(
                call: Call<UploadFoodMenuModel>,
                response: Response<UploadFoodMenuModel>
            ) {
                val responseModel: UploadFoodMenuModel? = response.body()
                val responseMessage = responseModel?.responseMessage

                if (responseMessage == "Success") {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), "Response is :$responseMessage", Toast.LENGTH_SHORT).show()
                    alertDialog?.cancel()
                    getDrinkMenuList_2()
                } else {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), "Error is $responseMessage", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<UploadFoodMenuModel>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(), "Exception is :${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Writes the bitmap to a new file in the app's external files directory and returns it; for
     * example, a currentTimeMillis of 1234 gives Profile_1234.jpg. The whole bitmap is compressed
     * to PNG in memory before anything is written to the file.
     */
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            val milliSeconds: Long = System.currentTimeMillis()
            // A failed compress or write is logged, the partly written file is deleted and null
            // is returned.
            file = File(
                requireActivity().getExternalFilesDir(null)
                    .toString() + File.separator + "Profile_" + milliSeconds + ".jpg"
            )
            // The boolean result is ignored; if a file of that name already exists, the
            // FileOutputStream below truncates and overwrites it.
            file.createNewFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bitmapdata = bos.toByteArray()
            val fos = FileOutputStream(file)
            // use closes the stream even when write or flush throws, before the catch below runs.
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
     * Same body as onFoodMenuTaken: checkValue, not the callback, chooses between RIO_DRINK_MENU
     * and RIO_FOOD_MENU, so a bitmap arriving here while checkValue is still "food" goes to the
     * food list.
     */
    override fun onDrinkMenuTaken(bitMap: Bitmap) {
        if (checkValue == "drink") {
            val mRioId = Appcontroller.getInstance().rioId
            val file = bitmapToFile(bitMap) ?: return
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)

            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_DRINK_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadDrinkMenuToServer(filePart, rioId, moduleName)
        } else {
            val mRioId = Appcontroller.getInstance().rioId
            val file = bitmapToFile(bitMap) ?: return
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)

            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_FOOD_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadFoodMenuToServer(filePart, rioId, moduleName)
        }
    }

    /**
     * Same as onTakeFoodPdf; both PDF callbacks route by checkValue and send the file at pdfPath
     * unchanged.
     */
    override fun onTakeDrinkPdf(pdfPath: String) {
        if (checkValue == "drink") {
            val mRioId = Appcontroller.getInstance().rioId
            val file = File(pdfPath)
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_DRINK_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadDrinkMenuToServer(filePart, rioId, moduleName)
        } else {
            val mRioId = Appcontroller.getInstance().rioId
            val file = File(pdfPath)
            val requestBody1: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val rioId = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mRioId)
            val moduleName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "RIO_FOOD_MENU")
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", file.name, requestBody1)
            uploadFoodMenuToServer(filePart, rioId, moduleName)
        }
    }


}
