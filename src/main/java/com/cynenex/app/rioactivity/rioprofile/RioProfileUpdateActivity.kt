/*
 * Shows a business profile header (picture, business ID, name, address, rating, review count)
 * above a tabbed pager, and lets the user replace the picture or hand picked menu documents to tab
 * fragments. Tapping the picture checks storage and camera permissions, opens the Pix picker, and
 * passes the single chosen image to an ImageCropSheet that reports back through onImageCropped or
 * onCancelled. A cropped bitmap goes to whichever companion listener is set; only when none is set
 * is it saved to a file and uploaded as the profile picture. Profile data lives in the
 * Appcontroller singleton: setProfileData reads the cached object and fetchRioProfileData fills it
 * from the server when it is missing.
 */
package com.cynenex.app.rioactivity.rioprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioFoodFoodMenuProfile
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadDrinkMenuInterface
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadFoodMenuInterface
import com.cynenex.app.rioactivity.rioprofile.interfaces.UploadPicturesInterface
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class RioProfileUpdateActivity : BaseActivity(), ImageCroperInterface {

    /**
     * Static listeners shared by every instance. onImageCropped gives the bitmap to the first
     * non-null one, in the order uploadPicture, uploadFoodMenuItem, uploadDrinkMenuItem, and
     * onActivityResult gives copied menu file paths to the food or drink one.
     */
    companion object{
        var uploadPicture: UploadPicturesInterface? = null
        var uploadFoodMenuItem: UploadFoodMenuInterface? = null
        var uploadDrinkMenuItem: UploadDrinkMenuInterface? = null
    }

    /**
     * Path of the copy that getFilePathForN makes in filesDir for the last picked menu document.
     */
    var pathOfSelectedFile: String? = null
    var fileName: String? = null
    lateinit var profile_tab_layout: TabLayout
    /**
     * Tab icon drawables indexed by pager position; the mediator reads stringList[position], so a
     * position of nine or more would throw IndexOutOfBoundsException.
     */
    var stringList : MutableList<Int> = mutableListOf()
    /**
     * Assigned in onImageCropped just before it is read, so it is never read uninitialised there.
     */
    lateinit var moduleName1: String
    var cynenex_Id: TextView? = null
    var businessNameId: TextView? = null
    var businessAddress: TextView? = null
    var ratingBar: RatingBar? = null
    var review: TextView? = null
    var returnValue = arrayListOf<String>()
    var bitmap: Bitmap? = null
    var userId: String? = "0"
    /**
     * Set to "<userId>.jpg" in onCreate and used only in the log line.
     */
    var jps: String? = null
    /**
     * Read from the intent extra, defaulting to false; when true, leaving this screen opens
     * RioHomeActivity first.
     */
    var isFromSignup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_profile_update_view)

        // Header views are nullable fields, so setProfileData fills them through safe calls.
        cynenex_Id = findViewById(R.id.cynenex_Id)
        businessNameId = findViewById(R.id.businessName)
        businessAddress = findViewById(R.id.businessAddress)
        ratingBar = findViewById(R.id.ratingBar)
        review = findViewById(R.id.reviewCount)

        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar) as androidx.appcompat.widget.Toolbar
        setSupportActionBar(toolbar)
        title = ""

        // The order of these icons must match the order of the adapter's pages, because tab
        // position i gets icon i.
        stringList.add(R.drawable.restaurant)
        stringList.add(R.drawable.youtube)
        stringList.add(R.drawable.gallery)
        stringList.add(R.drawable.clock)
        stringList.add(R.drawable.foodinactive)
        stringList.add(R.drawable.fast_food)
        stringList.add(R.drawable.document)
        stringList.add(R.drawable.tax)
        stringList.add(R.drawable.resume)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        isFromSignup = intent.getBooleanExtra("isFromSignup", false)

        val collapsingToolbarLayout = findViewById(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBarLayout = findViewById(R.id.htab_appbar) as AppBarLayout
        // scrollRange is cached from the first callback, and isShow stops the expanded branch from
        // clearing the title on every scroll frame once it is already cleared.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // Fully collapsed when the offset cancels the range: with totalScrollRange 300, an
                // offset of -300 gives 0 and shows "Profile", while -299 clears the title once.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.title = "Profile"
                    title = "Profile"
                    isShow = true
                } else if (isShow) {
                    collapsingToolbarLayout.title = " "
                    isShow = false
                    title = ""
                }
            }
        })
        collapsingToolbarLayout.setContentScrimColor(resources.getColor(R.color.colorPrimary))

        profile_tab_layout  = findViewById(R.id.rio_tab_layout)
        val adapter = RioMEProfileAdapter(this)
        val pager = findViewById<ViewPager2>(R.id.rio_profile_pager)
        pager.adapter = adapter

        // The mediator only sets icons; tab count and content come from RioMEProfileAdapter
        // through the pager.
        TabLayoutMediator(profile_tab_layout,
            pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setIcon(stringList[position])

            }).attach()

        // For example, a rioId of 42 makes jps "42.jpg".
        userId = Appcontroller.getInstance().rioId
        jps = "$userId.jpg"
        Log.e("====","Image Uri is :" + Appcontroller.getInstance().imagePathLoder + "RIO/" + userId + "/" + jps)

        // Fills the header from the cache, or starts a fetch whose success calls setProfileData
        // again.
        setProfileData()

        val imageUpload: ImageView? = findViewById(R.id.rioUserProfileImage)
        imageUpload?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requestGalleryPermission()
            }
        })
    }

    /**
     * Clearing uploadPicture keeps a crop started from the header picture away from the pictures
     * listener; the food and drink listeners are left as they are. Request code 200 is the one
     * onRequestPermissionsResult checks.
     */
    private fun requestGalleryPermission() {
        uploadPicture = null
        val readStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        val writableStorage =
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)

        // 0 is PackageManager.PERMISSION_GRANTED, so the picker opens directly only when all three
        // permissions are already held.
        if (readStorage == 0 && camera == 0 && writableStorage == 0) {
            Log.e("", "")
            startFilePicker()
        } else {
            PermissionUtils.makeRequest(
                this, 200);
        }
    }

    /**
     * Request code 100 is matched in onActivityResult, and a count of 1 means only index 0 of the
     * returned paths is read.
     */
    private fun startFilePicker(){
        var options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT) //Orientaion
            .setPath("/pix/images") //Custom Path For media Storage

        Pix.start(this, options)
    }

    /**
     * An empty grantResults means the request was interrupted, so nothing happens. Otherwise
     * results are checked in order: the first denied one shows a toast and asks again only if a
     * rationale may still be shown, and if none is denied the picker opens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                // A denial asks again only while the permission can still be requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) requestGalleryPermission()
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) requestGalleryPermission()
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) requestGalleryPermission()
            } else {
                startFilePicker()
            }
        }
    }

    /**
     * When the cached profile is present, the picture URL is built from rioId, which must be
     * non-null here or the !! throws.
     */
    private fun setProfileData() {
        if(Appcontroller.getInstance().rioProfileObj != null){
            Glide.with(this)
                .load(Appcontroller.getInstance().getRIOImg(Appcontroller.getInstance().rioId!!))
                .into(findViewById<ImageView>(R.id.rioUserProfileImage))
            cynenex_Id?.text = "Business ID : ${Appcontroller.getInstance().cynenexId}"
            businessNameId?.text = Appcontroller.getInstance().rioProfileObj?.businessName
            businessAddress?.text = Appcontroller.getInstance().rioProfileObj?.address
            val rating = Appcontroller.getInstance().rioProfileObj?.averageRating
            // A null rating leaves the bar showing its previous value.
            if(rating != null) ratingBar?.rating = rating
            review?.text = "${Appcontroller.getInstance().rioProfileObj?.reviewCount} Reviews"

        }else{
            fetchRioProfileData()
        }
    }

    /**
     * The Up button behaves like onBackPressed and returns true to mark the event as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                if(isFromSignup){
                    startActivity(Intent(applicationContext, RioHomeActivity::class.java))
                    finish()
                }else{
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A cancelled crop leaves the picture, the listeners and the server data unchanged.
     */
    override fun onCancelled() {

    }

    /**
     * Handles two kinds of result: a Pix image (request 100, RESULT_OK) is cropped, and any other
     * result carrying a data URI is treated as a menu document while checkValue is "food" or
     * "drink".
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 100){
            val returnValue = data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            // setCount(1) in startFilePicker is why only the first returned path is used.
            val uri: Uri? = Uri.fromFile(File(returnValue!![0]))
            val sheet = uri?.let {
                // The sheet receives this activity as its ImageCroperInterface, so crop results
                // return through onImageCropped and onCancelled.
                ImageCropSheet(it, this)
            }
            sheet?.show(supportFragmentManager, sheet.tag)
        }
        // Only a menu's pick is copied here: the documents tab copies and uploads its own, to the same file.
        else if(data?.data != null && MyRioFoodFoodMenuProfile.checkValue in listOf("food", "drink")){
            val uri3 = data?.data
            // fileName holds the document's display name, not a path.
            fileName = getFilePath(this, uri3)

            pathOfSelectedFile = getFilePathForN(uri3!!, this)
            Log.e("========","Pdf filePath is :" + pathOfSelectedFile)

            // getFilePathForN returns its path even when the copy failed and the file was deleted,
            // so the isFile check keeps failed copies from reaching the listeners.
            if(pathOfSelectedFile != null && File(pathOfSelectedFile!!).isFile){
                if(MyRioFoodFoodMenuProfile.checkValue == "food"){
                    if(uploadFoodMenuItem != null){
                        uploadFoodMenuItem?.onTakeFoodPdf(pathOfSelectedFile!!)
                    }
                }else if(MyRioFoodFoodMenuProfile.checkValue == "drink"){
                    if(uploadDrinkMenuItem != null){
                        uploadDrinkMenuItem?.onTakeDrinkPdf(pathOfSelectedFile!!)
                    }
                }
            }
        }
    }

    /**
     * Only when all three listeners are null is the bitmap treated as a new profile picture.
     */
    override fun onImageCropped(map: Bitmap) {
       if(uploadPicture != null){
           uploadPicture?.onPictureTaken(map)
       }else if(uploadFoodMenuItem != null){
           uploadFoodMenuItem?.onFoodMenuTaken(map)
       }else if(uploadDrinkMenuItem != null){
           uploadDrinkMenuItem?.onDrinkMenuTaken(map)
       }else{
           // The picture is shown before the upload starts, so it stays on screen even if the
           // upload fails.
           val view: View = findViewById(R.id.rioUserProfileImage)
           val img: ImageView = view as ImageView
           img.setImageBitmap(map)
           this.bitmap = map
           val rioId = Appcontroller.getInstance().rioId
           val pkId = rioId.toString()
           moduleName1 = "RIO_DP"

           val fileNameAndPath = bitmapToFile(map) ?: run {
               Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
               return
           }
           // bitmapToFile returns null if writing failed, and nothing is uploaded then.
           val body =
               fileNameAndPath.asRequestBody("multipart/form-data".toMediaTypeOrNull());
           // The multipart field is named "file" and carries the written file's own name.
           val imgFile =
               MultipartBody.Part.createFormData("file", fileNameAndPath.name, body)
           val pKId =
               pkId.toRequestBody("multipart/form-data".toMediaTypeOrNull());
           val moduleName =
               moduleName1.toRequestBody("multipart/form-data".toMediaTypeOrNull());

           // The rioId and the "RIO_DP" module name go as text parts next to the image.
           uploadImageToServer(imgFile, pKId, moduleName)
       }
    }

    /**
     * Writes to a single fixed path in the app's external files directory, so every call
     * overwrites the last picture; any exception makes it return null.
     */
    fun bitmapToFile(bitmap:Bitmap): File?{
        //create a file to write bitmap data
            var file:File? = null
            try {
                file = File(getExternalFilesDir(null).toString()+File.separator+"Profile"+".jpg")
                file.createNewFile()

                //Convert bitmap to byte array
                val bos = ByteArrayOutputStream()
                // The bytes are PNG-encoded; PNG is lossless, so the quality value 0 has no
                // effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0 , bos)
                val bitmapdata = bos.toByteArray()

                //write the bytes in file
                val fos = FileOutputStream(file)
                fos.write(bitmapdata)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
                file = null
            }
        return file
    }

    /**
     * The progress dialog is stopped on every path: success, an unexpected message, and network
     * failure.
     */
    private fun uploadImageToServer(
        imgFile: MultipartBody.Part,
        pkId: RequestBody,
        moduleName: RequestBody
    ){
        Utils.showProgress(this, "Upload the image, please wait")
        BaseUrl.getApiService().imageUpload(imgFile, pkId, moduleName)
            .enqueue(object : Callback<RioImageUploadModel> {
                override fun onResponse(
                    call: Call<RioImageUploadModel>,
                    response: Response<RioImageUploadModel>
                ) {
                    val responseMessage = response.body()?.responseMessage
                    // Only the exact message "Success" counts; a null body or any other message
                    // shows the generic error.
                    if(responseMessage == "Success"){
                        Utils.stopProgress()
                        setProfileData()
                        Toast.makeText(applicationContext,
                            "Response is :$responseMessage",
                            Toast.LENGTH_SHORT).show()
                    }else{
                        Utils.stopProgress()
                        Toast.makeText(applicationContext,
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<RioImageUploadModel>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(applicationContext,
                        t.localizedMessage,
                        Toast.LENGTH_SHORT).show()
                }

            })
    }


    /**
     * Looks up the display name, then copies the content stream into filesDir under that name and
     * returns the copy's path. A second pick with the same name overwrites the earlier copy.
     */
    private fun getFilePathForN(returnUri: Uri, mContext: Context): String {
        val returnCursor = mContext.contentResolver.query(returnUri, null, null, null, null)
        /*
     * Get the column indexes of the data in the Cursor,
     *     * move to the first row in the Cursor, get the data,
     *     * and display it.
     * */
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        val size = returnCursor.getLong(sizeIndex).toString()
        returnCursor.close()
        // File(name).name keeps only the last path segment, so "a/b/menu.pdf" becomes
        // filesDir/menu.pdf.
        val file = File(mContext.filesDir, File(name).name)
        var inputStream: java.io.InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = mContext.contentResolver.openInputStream(returnUri)
            outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable = inputStream!!.available()

            // The buffer is capped at 1 * 1024 * 1024 = 1,048,576 bytes. available() may report 0
            // for content streams; an empty buffer would never advance.
            val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)
            // Reads until read() returns -1 and writes only the read count each time, so a short
            // final read does not write stale buffer bytes.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            Log.e("File Path", "Path " + file.path)
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            Log.e("Exception", e.message ?: e.toString())
            // Deleting the partial copy is what lets the caller's isFile check reject it.
            if (file.isFile) file.delete()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
        // The path is returned whether or not the copy succeeded.
        return file.path
    }


    /**
     * Returns the DISPLAY_NAME column of the first row, or null when the query has no rows; the
     * cursor is closed in finally even on the early return.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {
        var cursor: Cursor? = null
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DISPLAY_NAME
        )
        try {
            cursor = context.contentResolver.query( uri!!, projection, null, null, null )
            if (cursor != null && cursor.moveToFirst() ) {
                val columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.DISPLAY_NAME )
                return cursor.getString( columnIndex )
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Posts a JSON object holding rioId and expects a list of profiles, of which only the first is
     * used.
     */
    private fun fetchRioProfileData() {
        NotiUtils.showHomeProgress(this, "Loading......")
        val `object`: JsonObject = JsonObject()
        `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
        BaseUrl.getApiService().fetchRioUserNew(`object`)
            .enqueue(object : Callback<RioProfileModel> {
                override fun onResponse(
                    call: Call<RioProfileModel>,
                    response: Response<RioProfileModel>
                ) {
                    val res = response.body();
                    if (isFinishing) {
                        NotiUtils.stopHomeProgress()
                    }
                    NotiUtils.stopHomeProgress()

                    // A failed HTTP status, a null body and an empty list all fall through to "No
                    // Record Found".
                    if (response.isSuccessful && !res.isNullOrEmpty()) {
                        NotiUtils.stopHomeProgress()
                        // The cache, cynenexId and rioId are filled before setProfileData runs, so
                        // that call takes the cached branch instead of fetching again.
                        Appcontroller.getInstance().rioProfileObj = res?.get(0)
                        Appcontroller.getInstance().cynenexId = res?.get(0)?.cynenexId.toString()
                        Appcontroller.getInstance().rioId = res!!.get(0)?.rioId!!
                        setProfileData()

                    } else {
                        if (isFinishing) {
                            NotiUtils.stopHomeProgress()
                        }
                        Toast.makeText(
                            this@RioProfileUpdateActivity,
                            "No Record Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@RioProfileUpdateActivity,
                        "Error is ${t.localizedMessage}",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    /**
     * From signup, back opens RioHomeActivity before finishing; otherwise it only finishes.
     */
    override fun onBackPressed() {
        if(isFromSignup){
            startActivity(Intent(applicationContext, RioHomeActivity::class.java))
            finish()
        }else{
            finish()
        }
    }

}
