/*
 * A bottom sheet for managing the tags of one RIF, identified by rifId, within the current rio
 * taken from Appcontroller. onCreateDialog wires the views and calls getListTags. When that
 * succeeds it calls getAssociateTags, which passes the tag ids already linked to rifId into the
 * freshly built TagListAdapter, so the adapter must exist before the associations arrive. Adding a
 * tag (onClick, then uploadTagNameList), deleting one (deleteTag, then checkTagAssosiated) and
 * changing links (assignAssosiateTag) each post to the API and, on an exact success message,
 * reload through getListTags or getAssociateTags. Every request shows the shared
 * progress_frame_tag overlay, and its callbacks hide it again.
 */
package com.cynenex.app.rioactivity.tagpackage

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.TagModel.RIFAssociateTagModel
import com.cynenex.app.model.TagModel.RIFAssociateTagModelItem
import com.cynenex.app.model.TagModel.TagListModel
import com.cynenex.app.model.TagModel.TagListModelItem
import com.cynenex.app.model.TagModel.TagUpdateModel
import com.cynenex.app.rioactivity.discoverrif.RefreshProfile
import com.cynenex.app.rioactivity.mypool.RifPoolActivity
import com.cynenex.app.rioactivity.tagpackage.adapter.TagListAdapter
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * rifId picks the RIF whose associations are read and written. refresh.refresh() runs each time
 * the sheet is closed by either of its buttons.
 */
class TagHomeActivity (var rifId : String, var refresh : RefreshProfile)  : BottomSheetDialogFragment(), View.OnClickListener, TagInterface {

    /**
     * Set to this in onCreateDialog and handed to every adapter with !!, so adapter callbacks
     * reach deleteTag and assignAssosiateTag here. getListTags must not run before this is
     * assigned.
     */
    var tagInterface: TagInterface? = null
    var tag_edit_text: EditText? = null
    var tagListAdapter: TagListAdapter? = null
    private var windowHeight = 0
    var tag_list_recycler: RecyclerView? = null
    /**
     * An empty fallback list given to the adapter when the tag fetch yields no usable body, so the
     * old rows are replaced by an empty list.
     */
    var taglist = ArrayList<TagListModelItem>()
    var apply_tag_text: TextView? = null
    var add_tag_img: ImageView? = null
    var progress_frame_tag: FrameLayout? = null


    /**
     * tagInterface is assigned before getListTags starts, because the fetch callback dereferences
     * it with !!. The dialog is returned at once, and rows appear later when the asynchronous
     * fetch answers.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.tag_home_alert_dialog_sheet, null)
        dialog.setContentView(view)
        tagInterface = this
        tag_edit_text = view.findViewById(R.id.tag_edit_text)
        add_tag_img = view.findViewById(R.id.add_tag_img)
        add_tag_img?.setOnClickListener(this)

        progress_frame_tag = view.findViewById(R.id.progress_frame_tag)

        val tag_cancel_btn = view.findViewById<TextView>(R.id.tag_cancel_btn)

        // The cancel and apply buttons behave the same way: both let the caller reload before the
        // sheet closes.
        tag_cancel_btn.setOnClickListener {
            refresh.refresh()
            dismiss()
        }

        apply_tag_text = view.findViewById(R.id.apply_tag_text)

        apply_tag_text?.setOnClickListener {
            refresh.refresh()
            dismiss()
        }

        tag_list_recycler = view.findViewById(R.id.tag_list_recycler)
        tag_list_recycler?.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        getListTags()

        return dialog
    }


    /**
     * Sends {"t0100Rio":{"rioId":...}} and rebuilds the adapter from the result. It runs at
     * startup and again after a tag is created or deleted.
     */
    private fun getListTags() {

        val jsonObject = JsonObject()
        progress_frame_tag?.visibility = View.VISIBLE

        val internalObject = JsonObject()
        internalObject.addProperty("rioId", Appcontroller.getInstance().rioId)


        jsonObject.add("t0100Rio", internalObject)

        BaseUrl.getApiService().getAllTagList(jsonObject)
            .enqueue(object : Callback<TagListModel> {
                override fun onResponse(
                    call: Call<TagListModel>,
                    response: Response<TagListModel>
                ) {

                    progress_frame_tag?.visibility = View.GONE
                    val tagListModel: TagListModel? = response.body()

                    // The response can arrive after the fragment has been detached, and
                    // requireActivity() would then throw IllegalStateException. Such responses are
                    // therefore ignored, apart from hiding the overlay above.
                    if (this@TagHomeActivity.isAdded) {
                        requireActivity()?.runOnUiThread {

                            // Success means a non-null body whose first item has no
                            // responseMessage. A filled responseMessage on the first item is
                            // treated as the server reporting no records.
                            if (tagListModel != null && tagListModel[0].responseMessage == null) {

                                // The adapter starts with an empty selection. The selected ids are
                                // filled in later by getAssociateTags through addAssociatedData.
                                tagListAdapter = TagListAdapter(
                                    requireActivity(),
                                    tagListModel,
                                    arrayListOf<String>(),
                                    this@TagHomeActivity.tagInterface!!
                                )

                                tag_list_recycler?.adapter = tagListAdapter

                                // Chained here so the association ids are applied to the adapter
                                // that was just created, not to an older one.
                                getAssociateTags()

                            } else {
                                NotiUtils.stopProgress()

                                tagListAdapter = TagListAdapter(
                                    requireActivity(),
                                    taglist,
                                    arrayListOf<String>(),
                                    this@TagHomeActivity.tagInterface!!
                                )
                                tag_list_recycler?.adapter = tagListAdapter

                                Toast.makeText(
                                    requireActivity(),
                                    "No Record Found",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }
                }

                // A failed fetch keeps whatever adapter is already attached and shows no message.
                override fun onFailure(call: Call<TagListModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    progress_frame_tag?.visibility = View.GONE
                }
            })

    }

    /**
     * Posts {"rioObj":{"rioId":...},"rifObj":{"rifId":rifId}}. It runs after each list load and
     * after each successful association save.
     */
    internal fun getAssociateTags() {

        progress_frame_tag?.visibility = View.VISIBLE

        val jsonObject = JsonObject()
        val rioObj = JsonObject()
        rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)

        val rifObject = JsonObject()
        rifObject.addProperty("rifId", rifId)

        jsonObject.add("rioObj", rioObj)
        jsonObject.add("rifObj", rifObject)

        BaseUrl.getApiService().getAssosciateTags(jsonObject)
            .enqueue(object : Callback<RIFAssociateTagModel> {
                override fun onResponse(
                    call: Call<RIFAssociateTagModel>,
                    response: Response<RIFAssociateTagModel>
                ) {
                    val tagListModel: RIFAssociateTagModel? = response.body()

                    progress_frame_tag?.visibility = View.GONE

                    if (tagListModel != null) {

                        var selectedTag = ArrayList<String>()

                        // Collects unique tag ids as strings. For example, items with tagsId 5, 7,
                        // 5 give ["5","7"].
                        for (rifobj: RIFAssociateTagModelItem in tagListModel) {
                            if (!selectedTag.contains(rifobj.tagObj.tagsId.toString())) {
                                selectedTag.add(rifobj.tagObj.tagsId.toString())
                            }
                        }

                        tagListAdapter?.addAssociatedData(selectedTag)

                    } else {
                        NotiUtils.stopProgress()
                        // A null body clears the adapter's selection rather than leaving the
                        // previous one in place.
                        tagListAdapter?.addAssociatedData(arrayListOf<String>())


                    }

                }

                override fun onFailure(call: Call<RIFAssociateTagModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    progress_frame_tag?.visibility = View.GONE
                    // The overlay is hidden even when the fragment is detached, but the toast
                    // needs an attached activity.
                    if (!this@TagHomeActivity.isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    override fun onClick(v: View) {

        when (v.id) {
            // Empty input is ignored. The length is checked without trimming, so a name made only
            // of spaces is still sent.
            R.id.add_tag_img ->
                if (tag_edit_text?.text.toString().length > 0) {
                    uploadTagNameList(tag_edit_text?.text.toString())
                }

            R.id.my_pool_card_view -> {
                startActivity(Intent(activity, RifPoolActivity::class.java))
            }
        }

    }

    /**
     * Creates a new tag. tagsId 0 together with moduleName "save" is the create request on the
     * same endpoint that checkTagAssosiated uses for deletion.
     */
    private fun uploadTagNameList(tagName: String) {

        progress_frame_tag?.visibility = View.VISIBLE
        val jsonObject = JsonObject()

        val rioObj = JsonObject()
        rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)

        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)

        jsonObject.add("t0100Rio", rioObj)
        jsonObject.add("t0040UserCreatedBy", userObj)
        jsonObject.addProperty("tagsId", 0)
        jsonObject.addProperty("tagName", tagName)
        jsonObject.addProperty("moduleName", "save")
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

        BaseUrl.getApiService().updateTagName(jsonObject)
            .enqueue(object : Callback<TagUpdateModel> {
                override fun onResponse(
                    call: Call<TagUpdateModel>,
                    response: Response<TagUpdateModel>
                ) {
                    progress_frame_tag?.visibility = View.GONE
                    val tagUpdateResponse: TagUpdateModel? = response.body()

                    // The match is exact and case-sensitive. On success the input is cleared, and
                    // getListTags reloads both the list and the associations.
                    if (tagUpdateResponse != null && tagUpdateResponse.responseMessage.equals("save saved successfully")) {
                        tag_edit_text?.setText("")
                        getListTags()
                    } else if (this@TagHomeActivity.isAdded) {
                        Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT)
                            .show()
                    }

                }

                override fun onFailure(call: Call<TagUpdateModel>, t: Throwable) {
                    progress_frame_tag?.visibility = View.GONE
                    if (!this@TagHomeActivity.isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

    }

    /**
     * Deletion takes two steps. checkTagAssosiate returns how many RIFs use the tag. A count of
     * zero deletes at once; otherwise the user must confirm. createted is passed on unchanged as
     * created_dttm.
     */
    override fun deleteTag(tagName: String, tagId: String, createted: String) {

        progress_frame_tag?.visibility = View.VISIBLE

        val jsonObject = JsonObject()
        jsonObject.addProperty("tagsId", tagId)

        BaseUrl.getApiService().checkTagAssosiate(jsonObject)
            .enqueue(object : Callback<TagUpdateModel> {
                override fun onResponse(
                    call: Call<TagUpdateModel>,
                    response: Response<TagUpdateModel>
                ) {
                    progress_frame_tag?.visibility = View.GONE
                    val tagUpdateResponse: TagUpdateModel? = response.body()
                    // The overlay is cleared before the isAdded check, so it is hidden even when
                    // the sheet has already gone.
                    if (!this@TagHomeActivity.isAdded) return

                    if (tagUpdateResponse != null && tagUpdateResponse.responseMessage.equals("Success")) {


                        // The moduleName string chosen here is passed on to the server as given.
                        if (tagUpdateResponse.associationCount == 0) {
                            checkTagAssosiated(tagName, tagId, createted, "deletAll")
                        } else {
                            // A count of 3, for example, shows "You have 3 RIFs tagged". Yes
                            // closes the shared CustomAlertUtils.mdialog and deletes with
                            // "deleteTagWithAssoc". No only closes it.
                            CustomAlertUtils.showCustomDialog(
                                requireActivity(),
                                R.drawable.tick,
                                "You have " + tagUpdateResponse.associationCount + " RIFs tagged  ",
                                "Are you sure you want to delete ?",
                                getString(R.string.yes),
                                getString(R.string.no),
                                false,
                                View.OnClickListener {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                    checkTagAssosiated(
                                        tagName,
                                        tagId,
                                        createted,
                                        "deleteTagWithAssoc"
                                    )
                                },
                                View.OnClickListener {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                })
                        }

                    } else {
                        Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT)
                            .show()
                    }

                }

                override fun onFailure(call: Call<TagUpdateModel>, t: Throwable) {
                    if (!this@TagHomeActivity.isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    progress_frame_tag?.visibility = View.GONE
                }
            })

    }

    /**
     * Sends a delete request through updateTagName. The server action comes from the assosiate
     * argument placed in moduleName. Only the exact reply "Record deleted successfully" triggers
     * getListTags, which rebuilds the list and then its associations.
     */
    fun checkTagAssosiated(tagName: String, tagId: String, createted: String, assosiate: String) {
        progress_frame_tag?.visibility = View.VISIBLE

        val jsonObject = JsonObject()

        val rioObj = JsonObject()
        rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)

        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)

        jsonObject.add("t0100Rio", rioObj)
        jsonObject.add("t0040UserCreatedBy", userObj)
        jsonObject.addProperty("tagsId", tagId)
        jsonObject.addProperty("tagName", tagName)
        jsonObject.addProperty("moduleName", assosiate)
        // Uses the tag's own stored timestamp passed in by the caller, unlike the create and
        // assign requests, which send the current time.
        jsonObject.addProperty("created_dttm", createted)

        BaseUrl.getApiService().updateTagName(jsonObject)
            .enqueue(object : Callback<TagUpdateModel> {
                override fun onResponse(
                    call: Call<TagUpdateModel>,
                    response: Response<TagUpdateModel>
                ) {
                    progress_frame_tag?.visibility = View.GONE
                    val tagUpdateResponse: TagUpdateModel? = response.body()

                    if (tagUpdateResponse != null && tagUpdateResponse.responseMessage.equals("Record deleted successfully")) {
                        getListTags()
                    } else if (this@TagHomeActivity.isAdded) {
                        Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT)
                            .show()
                    }

                }

                override fun onFailure(call: Call<TagUpdateModel>, t: Throwable) {
                    if (!this@TagHomeActivity.isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    progress_frame_tag?.visibility = View.GONE
                }
            })

    }

    /**
     * Builds a JSON array of association records. Each record carries tagObj, rioObj, rifObj, the
     * creating user, moduleName and the current timestamp. A tagId other than "0" adds a "save"
     * record for that tag first.
     */
    override fun assignAssosiateTag(tagId: String, selectedTagList: ArrayList<String>) {

        progress_frame_tag?.visibility = View.VISIBLE

        val jsonObject = JsonArray()

        if (tagId != "0") {
            val jsonObject2 = JsonObject()

            val tagObj = JsonObject()
            tagObj.addProperty("tagsId", tagId)
            jsonObject2.add("tagObj", tagObj)

            val rioObj1 = JsonObject()
            rioObj1.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject2.add("rioObj", rioObj1)

            val rifObj = JsonObject()
            rifObj.addProperty("rifId", rifId)
            jsonObject2.add("rifObj", rifObj)

            val userObj = JsonObject()
            userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
            jsonObject2.add("t0040UserCreatedBy", userObj)
            jsonObject2.addProperty("moduleName", "save")
            jsonObject2.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

            jsonObject.add(jsonObject2)
        }

        // An empty selection sends a single "deleteAll" record carrying tagId. With tagId "0" and
        // [] that is one record with tagsId "0".
        if (selectedTagList.size == 0) {

            val jsonObject2 = JsonObject()

            val tagObj = JsonObject()
            tagObj.addProperty("tagsId", tagId)
            jsonObject2.add("tagObj", tagObj)

            val rioObj1 = JsonObject()
            rioObj1.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject2.add("rioObj", rioObj1)

            val rifObj = JsonObject()
            rifObj.addProperty("rifId", rifId)
            jsonObject2.add("rifObj", rifObj)

            val userObj = JsonObject()
            userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
            jsonObject2.add("t0040UserCreatedBy", userObj)
            jsonObject2.addProperty("moduleName", "deleteAll")
            jsonObject2.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)

            jsonObject.add(jsonObject2)

        } else {
            // One "save" record is added per selected id. Example: tagId "9" with selection
            // ["4","9"] gives three records, save 9, save 4 and save 9, because the leading record
            // is not checked against the list.
            for (tag: String in selectedTagList) {
                val jsonObject2 = JsonObject()

                val tagObj = JsonObject()
                tagObj.addProperty("tagsId", tag)
                jsonObject2.add("tagObj", tagObj)

                val rioObj1 = JsonObject()
                rioObj1.addProperty("rioId", Appcontroller.getInstance().rioId)
                jsonObject2.add("rioObj", rioObj1)

                val rifObj = JsonObject()
                rifObj.addProperty("rifId", rifId)
                jsonObject2.add("rifObj", rifObj)

                val userObj = JsonObject()
                userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
                jsonObject2.add("t0040UserCreatedBy", userObj)
                jsonObject2.addProperty("moduleName", "save")
                jsonObject2.addProperty(
                    "created_dttm",
                    Appcontroller.getInstance().currentTimestamp
                )

                jsonObject.add(jsonObject2)

            }
        }

        BaseUrl.getApiService().assignAssosiateTags(jsonObject)
            .enqueue(object : Callback<TagUpdateModel> {
                override fun onResponse(
                    call: Call<TagUpdateModel>,
                    response: Response<TagUpdateModel>
                ) {
                    progress_frame_tag?.visibility = View.GONE
                    val tagUpdateResponse: TagUpdateModel? = response.body()

                    // Success reloads only the associations through getAssociateTags. The tag list
                    // itself is left as it is.
                    if (tagUpdateResponse != null && tagUpdateResponse.responseMessage.equals("Record saved successfully")) {
                        getAssociateTags()
                    } else {
                        NotiUtils.stopProgress()
                        if (this@TagHomeActivity.isAdded) {
                            Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                // On failure the adapter keeps whatever selection the user changed locally, since
                // nothing is reloaded here.
                override fun onFailure(call: Call<TagUpdateModel>, t: Throwable) {
                    progress_frame_tag?.visibility = View.GONE
                    if (!this@TagHomeActivity.isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }


}
