/*
 * Shows the videos of one challenge and filters them by name as the user types. The challenge
 * comes from companion-object fields that other code sets before starting the activity. onCreate
 * shows the title, then getChellangesVideoList fetches all videos for chellage_model_id. Each edit
 * either runs performSearch or, once the field is emptied, reloads the full list. Every accepted
 * reply installs a new ChallengeVideoCommunityAdapter.
 */
package com.cynenex.app.community

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.globalAdapter.ChallengeVideoCommunityAdapter
import com.cynenex.app.model.mainModel.VideoChallangeListModel
import com.cynenex.app.model.rioModel.ChallengeModelItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChallengeVideoComunity : BaseActivity() {

    /**
     * Static fields shared by every instance. They outlive the activity and keep the last
     * challenge chosen until they are overwritten.
     */
    companion object {
        var noOfVideoes:String?=null
        var chellangeTitle:String?=null
        var  chellage_model_id:String?=null
        var  chellage_model_information:ChallengeModelItem?=null

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_video_challenge_view_layout)
        // The title is shown only when a challenge model has been set, even though the text itself
        // comes from chellangeTitle.
        if(chellage_model_information!=null){
            findViewById<TextView>(R.id.text_explore)?.text=chellangeTitle
        }
        findViewById<ImageView>(R.id.chellenge_back_img).setOnClickListener {
            onBackPressed()
        }
        findViewById<RecyclerView>(R.id.video_challenges_recyler)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        getChellangesVideoList()

        // There is no debounce, so every edit sends a request; performSearch discards replies for
        // text that has since changed.
        findViewById<EditText>(R.id.community_video_search_edit_text)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    performSearch(s.toString())
                } else {
                    getChellangesVideoList()
                }

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    hideKeyboard(this)
    }

    /**
     * Asks for videos of module type CHALLENGE_VIDEO, with the challenge id nested inside a
     * t0600ChallengeObj object. A null body or a failure leaves the current list in place.
     */
    fun getChellangesVideoList(){
        val json = JsonObject()
        json.addProperty("moduleType", "CHALLENGE_VIDEO")
        val t0600ChallengeObj = JsonObject()
        t0600ChallengeObj.addProperty("challengeId",chellage_model_id)
        json.add("t0600ChallengeObj", t0600ChallengeObj)
        BaseUrl.apiService?.getChallengeVideoList(json)?.enqueue(object : Callback<VideoChallangeListModel> {
            override fun onFailure(call: Call<VideoChallangeListModel>, t: Throwable) {
                Toast.makeText(this@ChallengeVideoComunity, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: Call<VideoChallangeListModel>, response: Response<VideoChallangeListModel>) {
                if (response.body() != null) {
                    val list=response.body()!!
                    // A non-null responseMessage on the first item marks a reply that carries a
                    // message instead of videos, so the adapter is left as it is.
                    if(list[0].responseMessage==null){
                        findViewById<RecyclerView>(R.id.video_challenges_recyler)?.layoutManager = LinearLayoutManager(this@ChallengeVideoComunity, LinearLayoutManager.VERTICAL, false)
                        findViewById<RecyclerView>(R.id.video_challenges_recyler)?.adapter = ChallengeVideoCommunityAdapter(this@ChallengeVideoComunity, response.body()!!)

                    }

                }


            }
        })
    }

    /**
     * Sends searchName together with the same nested challenge id that the full-list request uses.
     */
    fun performSearch(string: String){

        val json = JsonObject()
        json.addProperty("searchName", string)

        val t0600ChallengeObj = JsonObject()
        t0600ChallengeObj.addProperty("challengeId",chellage_model_id)
        json.add("t0600ChallengeObj", t0600ChallengeObj)

        BaseUrl.apiService?.getSearchVideoChallenge(json)?.enqueue(object : Callback<VideoChallangeListModel> {
            override fun onFailure(call: Call<VideoChallangeListModel>, t: Throwable) {
                Toast.makeText(this@ChallengeVideoComunity, "Restaurant list error", Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: Call<VideoChallangeListModel>, response: Response<VideoChallangeListModel>) {
                // Applies the reply only if the field still holds the query it was sent for.
                // Example: typing "ru" then "run" sends two searches; if the "ru" reply arrives
                // after "run" is typed, the texts differ and the reply is dropped.
                if (response.body() != null && findViewById<EditText>(R.id.community_video_search_edit_text)?.text?.toString() == string) {
                    findViewById<RecyclerView>(R.id.video_challenges_recyler)?.layoutManager = LinearLayoutManager(this@ChallengeVideoComunity, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.video_challenges_recyler)?.adapter = ChallengeVideoCommunityAdapter(this@ChallengeVideoComunity, response.body()!!)

                }


            }
        })
    }
    /**
     * Same keyboard hiding as the list screen, run once onCreate has finished its setup.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
