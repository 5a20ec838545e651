/*
 * Shows the RIF user's profile screen, with a collapsing header, a tabbed pager and a picture that
 * can be replaced. Tapping the picture clears the shared uploadPicture callback, checks storage
 * and camera permissions and opens the Pix picker. The chosen path goes to ImageCropSheet, which
 * reports back through onImageCropped. When uploadPicture is null, the cropped bitmap is written
 * to a file, posted as a multipart upload, and the header is then reloaded; otherwise the bitmap
 * goes to that callback. Header fields come from the profile cached in Appcontroller, which is
 * fetched from the server first when absent.
 */
package com.cynenex.app.rifactivity.rifprofile

import android.Manifest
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
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.RifPictureUploadModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.rifactivity.rifprofile.interface_.UploadPicturesInterface
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.PermissionUtils
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.io.ByteArrayOutputStream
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

/**
 * Implements ImageCroperInterface so ImageCropSheet can hand results back through onImageCropped
 * and onCancelled. The annotation silences warnings for deprecated calls used here, such as
 * Resources.getColor(int) and onActivityResult.
 */
@Suppress("DEPRECATION")
class RifProfileUpdateActivity : BaseActivity(), ImageCroperInterface {
    /**
     * Holds the last cropped bitmap taken for the profile upload; it is assigned only in
     * onImageCropped.
     */
    var bitmap: Bitmap? = null
    /**
     * Read from the intent extra in onCreate; it decides whether Back and Up go to RioHomeActivity
     * or simply leave.
     */
    var isFromSignup: Boolean = false
    /**
     * Assigned "RIF_DP" just before it is read in onImageCropped; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var moduleName1: String
    lateinit var profile_tab_layout: TabLayout

    var rifProfileImage: ImageView? = null
    var updateProfile: TextView? = null
    /**
     * TabLayoutMediator reads the entry at each tab position, so the list needs at least as many
     * icons as the adapter has pages.
     */
    var stringList: MutableList<Int> = ArrayList()
    /**
     * Passed as the pre-selected paths in openGallery; the result handling declares its own local
     * of the same name.
     */
    var returnValue = ArrayList<String>()

    companion object {
        // Static callback shared through the companion, so it outlives any single activity
        // instance. When non-null, crop results and picked files go to it instead of the profile
        // picture upload.
        var uploadPicture: UploadPicturesInterface? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared on each creation so cropping starts in profile-picture mode until something
        // assigns the callback.
        uploadPicture = null;
        isFromSignup = intent.getBooleanExtra("isFromSignup", false)
        setContentView(R.layout.rif_profile_update_view)

        rifProfileImage = findViewById(com.cynenex.R.id.rifProfileImage)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Keeps the toolbar title empty while the header is expanded; the offset listener sets it
        // once collapsed.
        title = ""
        // These nine icons map to tab positions 0 to 8 in this order.
        stringList.add(R.drawable.restaurant)
        stringList.add(R.drawable.gallery)
        stringList.add(R.drawable.youtube)
        stringList.add(R.drawable.clock)
        stringList.add(R.drawable.foodinactive)
        stringList.add(R.drawable.fast_food)
        stringList.add(R.drawable.document)
        stringList.add(R.drawable.tax)
        stringList.add(R.drawable.resume)
        // setSupportActionBar has just run, so the action bar is present here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val collapsingToolbarLayout =
            findViewById<View>(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBar = findViewById<View>(R.id.htab_appbar) as AppBarLayout
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isShow: Boolean = true
            // A value of -1 means the range has not been read yet; it is read on the first
            // callback, once layout has measured the bar.
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The offset runs from 0 when expanded down to minus the scroll range when
                // collapsed. With a range of 400, an offset of -400 sums to 0, so the collapsed
                // title "Profile" is shown.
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

        // The scrim colour fills the header while it is collapsed.
        collapsingToolbarLayout.setContentScrimColor(resources.getColor(R.color.colorPrimary))
        profile_tab_layout = findViewById(com.cynenex.R.id.rio_tab_layout)
        val adapter = RifProfileUpdateAdapter(this)
        val pager = findViewById<ViewPager2>(R.id.rio_profile_pager)
        pager.adapter = adapter
        // Links the tabs to the pager; each tab's icon is taken from stringList at that tab's
        // position.
        TabLayoutMediator(
            profile_tab_layout, pager
        ) { tab, position -> tab.setIcon(stringList[position]) }.attach()
        rifProfileImage?.setOnClickListener {
            // Resets the callback so this tap's crop result uploads as the profile picture.
            uploadPicture = null;
            requestGalleryPermission()
        }
        setRifUserInformation()
    }

    /**
     * Same picker setup as startFilePicker, except that returnValue is passed as already selected.
     */
    private fun openGallery() {
        val options = Options.init()
            .setRequestCode(100)
            .setCount(1)
            .setFrontfacing(false)
            .setPreSelectedUrls(returnValue)
            .setSpanCount(1)
            .setMode(Options.Mode.Picture)
            .setScreenOrientation(1)
            .setPath("/pix/images")
        Pix.start(this, options)
    }

    /**
     * Opens the picker at once only when read, write and camera are all granted. Otherwise it asks
     * with request code 200, which onRequestPermissionsResult handles.
     */
    private fun requestGalleryPermission() {
        val permissionCheck: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionCheckWr: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionCheckCamera: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheckCamera == PackageManager.PERMISSION_GRANTED && permissionCheckWr == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "")
            startFilePicker()
        } else {
            PermissionUtils.makeRequest(
                this,
                200

            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Each re-request below goes back through requestGalleryPermission, which checks all three
        // permissions again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // grantResults is read at indexes 0 to 2, so the request must cover three permissions.
            // An empty result, as on a cancelled request, is ignored. A denial asks again only
            // while the permission can still be requested.
            if (grantResults.isEmpty()) return
            // Only the first denied index is reported, so one denial gives one toast and one
            // re-request.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) requestGalleryPermission()
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) requestGalleryPermission()
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) requestGalleryPermission()
            } else {
                // All three were granted, so the picker opens.
                startFilePicker()
            }
        }
    }

    private fun startFilePicker() {
        // Request code 100 is the value onActivityResult checks to recognise a Pix result.
        val options = Options.init()
            .setRequestCode(100) //Request code for activity results
            .setCount(1) //Number of images to restict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setSpanCount(1) //Span count for gallery
            .setMode(Options.Mode.Picture) //Option to select only pictures or videos or both
            .setScreenOrientation(1) //Orientaion
            .setPath("/pix/images") //Custom Path For media Storage

        Pix.start(this, options)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        // Code 100 marks a Pix result; any other OK result that carries data is treated as a
        // content Uri in the next branch.
        if (resultCode == RESULT_OK && requestCode == 100) {
            val returnValue = imageReturnedIntent?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            // Expects at least one returned path; a missing extra or an empty list throws here.
            val path = returnValue!![0]
            val imageUri = Uri.fromFile(File(path))
            imageUri?.let {
                // The sheet is given this activity as its callback, so the cropped bitmap returns
                // through onImageCropped.
                var imageCropSheet =
                    ImageCropSheet(it, this as ImageCroperInterface);
                imageCropSheet.show(supportFragmentManager, imageCropSheet.tag)
            }
        } else if (resultCode == RESULT_OK && imageReturnedIntent != null) {
            val selectedImage = imageReturnedIntent.data
            if (selectedImage != null) {
                var filePath = getFilePath(this, selectedImage)
                // Copies the content into app storage and returns the copy's path; on a failed
                // copy no file is left there, so the isFile check below fails.
                filePath = getFilePathForN(selectedImage, this)
                val imageFile = File(filePath)
                // This branch needs uploadPicture to be set; the !! throws when it is null.
                if (imageFile.isFile) uploadPicture!!.onFileTaken(imageFile)
                else Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onImageCropped(map: Bitmap) {
        if (uploadPicture != null) {
            // Hands the bitmap to the assigned callback; nothing is uploaded from this activity in
            // that case.
            uploadPicture?.onPictureTaken(map)
        } else {
            rifProfileImage?.setImageBitmap(map)
            bitmap = map
            // Sent as the module name form field with the upload.
            moduleName1 = "RIF_DP"
            val file = bitmapToFile(map) ?: run {
                Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                return
            }
            // bitmapToFile returns null if writing failed, and nothing is uploaded then.
            val reqBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The file is sent under the multipart part name "file", together with the rifId and
            // module name parts.
            val imageFileBody = MultipartBody.Part.createFormData("file", file.name, reqBody)
            val pkId =
                Appcontroller.getInstance().rifId.toString().toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
            val modName = moduleName1.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
            uploadImageToServer(
                imageFileBody, pkId, modName
            )
        }
    }

    // Writes the bitmap to Profile.jpg in the app's external files directory
    fun bitmapToFile(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            file = File("${getExternalFilesDir(null)}${File.separator}" + "Profile.jpg")
            // createNewFile does nothing if the file already exists; the FileOutputStream below
            // truncates it, so each crop replaces the previous image.
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // The bytes are PNG-encoded, whatever the .jpg name says.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            // The whole encoded image is held in memory before a single write.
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

    private fun uploadImageToServer(
        imageFileBody: MultipartBody.Part, pkId: RequestBody, modName: RequestBody
    ) {
        // The progress dialog stays up until one of the callbacks below stops it; every path
        // through them does so.
        Utils.showProgress(
            this, "Update Profile, please wait"
        )
        BaseUrl.getApiService().updateRifUserProfileImage(imageFileBody, pkId, modName)
            .enqueue(object : Callback<RifPictureUploadModel> {
                override fun onResponse(
                    call: Call<RifPictureUploadModel>, response: Response<RifPictureUploadModel>
                ) {
                    var responseMessage = response.body()?.responseMessage
                    // String?.equals returns false for null, so a missing body or message takes
                    // the failure branch; the match with "Success" is exact and case-sensitive.
                    if (responseMessage.equals("Success")) {
                        Utils.stopProgress()
                        Toast.makeText(
                            this@RifProfileUpdateActivity.applicationContext,
                            "Response is :" + responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Reloads the header, which fetches the new picture with caching turned
                        // off.
                        setRifUserInformation()
                    } else {
                        Utils.stopProgress()
                        Toast.makeText(
                            this@RifProfileUpdateActivity.applicationContext,
                            "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(
                    call: Call<RifPictureUploadModel>, t: Throwable
                ) {
                    Utils.stopProgress()
                    Toast.makeText(
                        this@RifProfileUpdateActivity.applicationContext,
                        t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * A cancelled crop leaves the picture and all fields unchanged.
     */
    override fun onCancelled() {
    }

    /**
     * Fills the header from the cached profile. When no profile is cached, it fetches one, and
     * fetchRifData calls this method again after caching it.
     */
    private fun setRifUserInformation() {
        if (Appcontroller.getInstance().rifProfileObj != null) {
            Picasso.get()
                .load(
                    Appcontroller.getInstance()
                        .getRIFImg(Appcontroller.getInstance().rifId)
                )
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(rifProfileImage)
            val tv_rif_cynenex_Id = findViewById<TextView>(R.id.rif_cynenex_Id)
            tv_rif_cynenex_Id.text = Appcontroller.getInstance().rifProfileObj?.userObj?.accountId
            val rif_name_tv = findViewById<TextView>(R.id.rif_name_tv)
            rif_name_tv.text =
                "${Appcontroller.getInstance().rifProfileObj?.userObj?.firstName} ${Appcontroller.getInstance().rifProfileObj?.userObj!!.lastName}"
            val rif_address = findViewById<TextView>(R.id.rif_address)
            rif_address.text = Appcontroller.getInstance().rifUserAddress
            val rif_ratingBar = findViewById<RatingBar>(R.id.rif_ratingBar)
            rif_ratingBar.rating =
                Appcontroller.getInstance().rifProfileObj?.averageRating!!.toFloat()
            val rif_review = findViewById<TextView>(R.id.rif_review)
            // A reviewCount of 5, for example, shows as "5 Reviews".
            rif_review.text =
                "${Appcontroller.getInstance().rifProfileObj!!.reviewCount} " + "Reviews"
            // Same view id as rif_address above, so this later assignment replaces the
            // rifUserAddress text with the profile's address.
            val rif_address_ = findViewById<TextView>(R.id.rif_address)
            rif_address_?.text = Appcontroller.getInstance().rifProfileObj?.address
        } else {
            // If the fetch fails or returns nothing, only a toast is shown and the fields stay
            // empty.
            fetchRifData()
        }

    }

    /**
     * Up mirrors onBackPressed: coming from signup it opens RioHomeActivity, otherwise it goes
     * back normally.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            android.R.id.home -> {
                if (isFromSignup) {
                    val intent = Intent(applicationContext, RioHomeActivity::class.java)
                    startActivity(intent)
                    // finishAffinity also finishes the activities below this one in the task, so
                    // Back from home cannot return to them.
                    finishAffinity()
                } else {
                    super.onBackPressed()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun fetchRifData() {
        NotiUtils.showHomeProgress(
            this, "Loading......"
        )
        val jsonObject = JsonObject()
        // Sends a JSON body with the single property rifId.
        jsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        BaseUrl.getApiService().fetchRifData(jsonObject)
            .enqueue(object : Callback<RifProfileModel> {
                override fun onResponse(
                    call: Call<RifProfileModel>,
                    response: Response<RifProfileModel>
                ) {
                    val rifProfileModel = response.body()
                    // The body is handled as a list; only its first element is used.
                    if (response.isSuccessful && !rifProfileModel.isNullOrEmpty()) {
                        NotiUtils.stopHomeProgress()
                        //Here rif Profile Json parsing done
                        Appcontroller.getInstance()
                            .setRifProfileObj(rifProfileModel?.get(0))
                        Appcontroller.getInstance()
                            .setCynenexId(rifProfileModel?.get(0)?.userObj?.accountId)
                        Appcontroller.getInstance()
                            .rifId = rifProfileModel?.get(0)?.rifId!!
                        setRifUserInformation()
                    } else {
                        NotiUtils.stopHomeProgress()
                        Toast.makeText(
                            this@RifProfileUpdateActivity, "No Record Found", Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(
                    call: Call<RifProfileModel>,
                    t: Throwable
                ) {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@RifProfileUpdateActivity,
                        "Error is" + " " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Returns the DISPLAY_NAME column of the first row, not a path, or null when the query gives
     * no row. The cursor is closed on every path, and any exception is rethrown.
     */
    private fun getFilePath(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        val projection = arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME)
        try {
            cursor =
                context.getContentResolver().query(uri, projection, null, null, null)
            if (cursor == null || !cursor.moveToFirst()) {
                cursor?.close()
                return null
            }
            val columnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val fileName = cursor.getString(columnIndex)
            cursor.close()
            return fileName
        } catch (e: Throwable) {
            cursor?.close()
            throw e
        }
    }

    private fun getFilePathForN(
        uri: Uri, context: Context
    ): String {
        // The provider must return a cursor with at least one row; a null cursor throws at the !!
        // below.
        val returnCursor: Cursor? = uri?.let {
            context.contentResolver.query(
                it, null, null, null, null
            )
        }
/*
* Get the column indexes of the data in the Cursor,
* move to the first row in the Cursor and get the data.
* */
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        // Taking File(...).name keeps only the last segment; a display name of "a/b.png" becomes
        // "b.png".
        val name = File(returnCursor.getString(nameIndex)).name
        val size = returnCursor.getLong(sizeIndex).toString()
        returnCursor.close()
        // The copy goes into internal storage under that name, so an earlier copy with the same
        // name is overwritten.
        val file = File(context.filesDir, name)
        try {
            // Rejects names that resolve outside filesDir. For "..", the canonical path is
            // filesDir's parent, which fails the startsWith check, so a SecurityException is
            // thrown and then caught below.
            if (!file.canonicalPath.startsWith(context.filesDir.canonicalPath + File.separator)) {
                throw SecurityException("Invalid file name: $name")
            }
            val inputStream = context.contentResolver.openInputStream(uri!!)
            val outputStream = FileOutputStream(file)
            var read = 0
            // Caps the buffer at 1 MiB, which is 1,048,576 bytes.
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream?.available()!!

            // available() may report 0, which would leave an empty buffer and never reach end of stream
            val bufferSize =
                if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)
            // Writes only the bytes actually read on each pass, until read returns -1 at the end
            // of the stream.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            Log.e("File Path", "Path " + file.path)
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            var msg = e.message
            Log.e("Exception", msg ?: e.toString())
            // On any failure, including the name check, the exception is logged and a partly
            // written file is removed.
            if (file.isFile) file.delete()
        }
        // The path is returned even when the copy threw; a partly written file is deleted first, so
        // no file is left at that path.
        return file.path
    }

    override fun onBackPressed() {
        // Coming from signup, Back goes to RioHomeActivity and clears the task instead of
        // returning to the previous screen.
        if (isFromSignup) {
            val intent = Intent(applicationContext, RioHomeActivity::class.java)
            startActivity(intent)
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

}
