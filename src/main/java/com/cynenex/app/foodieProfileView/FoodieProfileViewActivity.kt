/*
 * Shows another user's foodie profile: a collapsing header with photo, name, address and about
 * text, a three-tab pager for that foodie's content, and a follow button. The target id lives in
 * the companion object and must be set before the activity starts, because onCreate reads it for
 * the pager, the photo URL and every request. onCreate fires up to three asynchronous Retrofit
 * calls: the profile fetch, the follow-status check and a view-count record. followStatus and
 * followingId are shared between the status check, the follow toggle and the button styling, and
 * the button always reads followStatus when it repaints.
 */
package com.cynenex.app.foodieProfileView

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodieProfileView.adapter.FoodieViewProfileAdapter
import com.cynenex.app.modal.Followresponse
import com.cynenex.app.model.followfetchpojo.folowfetchresponseItem
import com.cynenex.app.model.foodieModel.FetchFoodieModel
import com.cynenex.app.model.mainModel.CountModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoodieProfileViewActivity : BaseActivity() {
    /**
     * Starts false, so the button shows FOLLOW until the server reports a follow; it is changed
     * only by a server response, never by the click alone.
     */
    var followStatus = false
    var followingId = "0"
    lateinit var foodie_profile_tab_layout: TabLayout
    companion object {
       /**
        * Static, so every instance of this activity shares one value; it stays "0" unless a caller
        * sets it before launch.
        */
       var foodieId: String? = "0"
       /**
        * Renamed for the JVM so Java callers use foodieIdTo rather than the setFoodieId name
        * Kotlin would generate for the property.
        */
       @JvmName("foodieIdTo") fun setFoodieId(value: String?) { foodieId = value }
    }


    /**
     * Requests the profile of foodieId and fills the header texts from the first entry of
     * foodieList; the progress dialog opened here is closed in both callbacks.
     */
    fun fetchFoodieData() {
        NotiUtils.showProgress(this, "Fetching Foodie Profile... Please Wait")
        val jsonObject = JsonObject()
        jsonObject.addProperty("foodieId", foodieId)
        val apiService = BaseUrl.getApiService()
        apiService!!.fetchFoodie(jsonObject)
            .enqueue(object : Callback<FetchFoodieModel> {
                override fun onResponse(
                    call: Call<FetchFoodieModel>,
                    response: Response<FetchFoodieModel>
                ) {
                    NotiUtils.stopProgress()
                    val responseData = response.body()
                    // A null body (for example an error status) leaves the header texts as they
                    // were, with no message.
                    if (responseData != null) {
                        var foodieusername: TextView = findViewById(R.id.otheraddress)
                        foodieusername.setText(responseData.foodieList[0]!!.address)
                        var foodieaddress: TextView = findViewById(R.id.otherusername)
                        foodieaddress.setText(responseData.foodieList[0]!!.fName + " " + responseData.foodieList[0]!!.lName)
                        var foodieabout: TextView = findViewById(R.id.textView206)
                        foodieabout.setText(responseData.foodieList[0]!!.aboutUs)

                    }
                }

                override fun onFailure(call: Call<FetchFoodieModel>, t: Throwable) {
                    Toast.makeText(this@FoodieProfileViewActivity, "Profile  error", Toast.LENGTH_SHORT).show()
                    NotiUtils.stopProgress()
                }
            })

    }

    /**
     * Every menu item, including the toolbar's up arrow, is treated as back; returning true marks
     * the selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        onBackPressed();
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foodie_profile_view)
        var toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Clears the default title so nothing shows over the expanded header; the offset listener
        // below sets it once the bar fully collapses.
        setTitle("");
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true);
        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.htab_collapse_toolbar)

        val appBarLayout = findViewById<AppBarLayout>(R.id.htab_appbar)

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // isShow records whether the title is currently showing, so leaving the collapsed
            // state clears it once instead of on every scroll step.
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The total scroll range is read lazily on the first callback, because layout has
                // finished by then.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 (expanded) down to -scrollRange (collapsed); with a
                // range of 400, an offset of -400 gives 0 and shows "Profile", while -399 clears
                // it.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Profile")// Collapsing toolbar text
                    setTitle("Profile")
                    isShow = true
                } else if (isShow) {
                    // A single space rather than an empty string is set as the collapsing title.
                    collapsingToolbar.setTitle(" ")
                    isShow = false
                    setTitle("")
                }
            }
        })
        //tablayout

        foodie_profile_tab_layout = findViewById<TabLayout>(R.id.foodie_view_tab_layout)

        // Tab icons are picked by page position, so position 0 gets the photo icon, 1 the video
        // icon and 2 the menu icon; the order here must match the adapter's page order.
        val list: MutableList<Int> = mutableListOf()
        list.add(R.drawable.photoiconinactive)
        list.add(R.drawable.youtubeicon)
        list.add(R.drawable.ham_burger)

        val viewPager: ViewPager2 = findViewById(R.id.foodie_view_profile_pager)

        // The adapter receives the foodieId value read at this moment, so it must be set before
        // onCreate runs.
        val adapter = FoodieViewProfileAdapter(
            this,
            foodieId
        )

        viewPager.setAdapter(adapter)

        TabLayoutMediator(
            foodie_profile_tab_layout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                // Set the icon of the tab

                tab.setIcon(list.get(position))

            }).attach()

        val foodieprofile: ImageView = findViewById(R.id.userimg)


        // Builds the photo URL from the image base path, for example id 12 gives base +
        // "FOODIE/12/12.jpg"; the placeholder shows while loading and stays if the load fails.
        Picasso.get().load(
            Appcontroller.getInstance().imagePathLoder
                    + "FOODIE/"
                    + foodieId
                    + "/"
                    + foodieId
                    + ".jpg"
        ).placeholder(R.drawable.noimage).into(foodieprofile)
        fetchFoodieData()
        // Follow status is only checked when userId_2 is not "0"; otherwise the button keeps its
        // initial FOLLOW state.
        if (Appcontroller.getInstance().userId_2 != "0") {
            checkFollowStatus()
        }
        // Records one profile view per onCreate, attributed to the viewer's role; other role
        // values record nothing.
        if (Appcontroller.getInstance().type == "RIO") {


            updateRioCount()


        } else if (Appcontroller.getInstance().type == "RIF") {

            updateRifCount()


        }
        val followcard: MaterialCardView = findViewById(R.id.foodie_follow_card)
            // The click sends the opposite of the current followStatus; both roles take the same
            // path, and any other role value does nothing on click.
            followcard.setOnClickListener {
                if (Appcontroller.getInstance().type == "RIO") {
                    if (!followStatus) {
                        applyFollowStatus(true)
                    } else {
                        applyFollowStatus(false)
                    }
                } else if (Appcontroller.getInstance().type == "RIF") {
                    if (!followStatus) {
                        applyFollowStatus(true)
                    } else {
                        applyFollowStatus(false)
                    }
                }
            }

    }

    /**
     * Asks the server whether the current RIO or RIF user follows foodieId, sending the viewer
     * under a role-specific key; with any other role no viewer object is added.
     */
    private fun checkFollowStatus() {
        NotiUtils.showProgress(this, "Loading......")
        val jsonObject = JsonObject()
        val object1 = JsonObject()
        object1.addProperty("foodieId", foodieId)
        jsonObject.add("followedByFoodie", object1)
        jsonObject.addProperty("requestedBy", "FOODIE")

        // The !! means a null role throws here instead of falling through both branches.
        if (Appcontroller.getInstance().type!! == "RIO") {
            val object2 = JsonObject()

            object2.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject.add("t0100_RioObj", object2)
        } else if (Appcontroller.getInstance().type!! == "RIF") {
            val object3 = JsonObject()
            object3.addProperty("rifId", Appcontroller.getInstance().rifId)
            jsonObject.add("t0041_RifObj", object3)
        }

        val call = BaseUrl.getApiService().getFollowStatus(jsonObject)
        call!!.enqueue(object : Callback<List<folowfetchresponseItem>> {

            override fun onResponse(
                call: Call<List<folowfetchresponseItem>>,
                response: Response<List<folowfetchresponseItem>>

            ) {
                NotiUtils.stopProgress()
                // Returns early when the body is null, the list is empty, or the first item has no
                // followId, leaving followStatus and the button unchanged; the progress dialog is
                // already closed by then.
                var check = response.body()?.firstOrNull()?.followId ?: return

                followingId = response.body()?.firstOrNull()?.followId.toString()
                // Any followId other than "0" counts as following, so a returned id of 57 sets
                // followStatus true and the button to UNFOLLOW.
                followStatus = (check.toString() != "0")
                applyFollowStatus()
            }

            override fun onFailure(call: Call<List<folowfetchresponseItem>>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.v("clickview--------------", "notsaved")
            }

        })
    }


    /**
     * Sends a follow (true) or unfollow (false) request; followStatus and followingId change only
     * after the server confirms, so a failed call leaves the button as it was.
     */
    private fun applyFollowStatus(status: Boolean) {
        NotiUtils.showProgress(this, "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("active", status)
        jsonObject.addProperty("requestedBy", Appcontroller.getInstance().type)


        val object1 = JsonObject()
        object1.addProperty("foodieId", foodieId)
        jsonObject.add("t0700_FoodieObj", object1)
        // created_dttm comes from Appcontroller's simpleDate, in whatever format that property
        // produces.
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)


        if (Appcontroller.getInstance().type!! == "RIO") {
            val object2 = JsonObject()

            object2.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject.add("followedByRio", object2)
        } else if (Appcontroller.getInstance().type!! == "RIF") {
            val object3 = JsonObject()
            object3.addProperty("rifId", Appcontroller.getInstance().rifId)
            jsonObject.add("followedByRif", object3)
        }

        // The logged-in user id is sent as the creator of the follow record, alongside the
        // role-specific follower object.
        val objectuserid = JsonObject()

        objectuserid.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", objectuserid)

        val call = BaseUrl.getApiService().applyFollowStatus(jsonObject)
        call!!.enqueue(object : Callback<Followresponse> {

            override fun onResponse(call: Call<Followresponse>, response: Response<Followresponse>) {
                NotiUtils.stopProgress()
                // Success is detected by exact text match of responseMessage; any other message,
                // or a null body, is treated as not saved.
                if (response.body()?.responseMessage?.contentEquals("Record saved successfully") == true) {

                    // A null followId becomes the string "null" through toString.
                    followingId = response.body()?.followId.toString()
                    followStatus = status
                    applyFollowStatus()
                    Log.v(ContentValues.TAG, "sucesss")
                } else {
                    Log.v("clickview", "not saved")
                }

            }

            override fun onFailure(call: Call<Followresponse>, t: Throwable) {
                NotiUtils.stopProgress()
            }

        })
    }

    /**
     * Repaints the button from followStatus alone: blue with UNFOLLOW when following, primary
     * colour with FOLLOW otherwise; it makes no network call and is safe to call repeatedly.
     */
    fun applyFollowStatus() {
        if (followStatus) {
            findViewById<ConstraintLayout>(R.id.followaction).setBackgroundResource(R.color.blueImg)
            var followtext: TextView = findViewById(R.id.followtextchange)
            followtext.text="UNFOLLOW"
        } else {
            findViewById<ConstraintLayout>(R.id.followaction).setBackgroundResource(R.color.colorPrimary)
            var followtext: TextView = findViewById(R.id.followtextchange)
            followtext.text="FOLLOW"
        }
    }

    /**
     * Records that a RIO user viewed this foodie; viewsId 0 is sent for the new record, and the
     * same timestamp property fills viewed, created and updated times.
     */
    private fun updateRioCount() {
        var jsonObject = JsonObject()

        jsonObject.addProperty("viewsId", 0)
        jsonObject.addProperty("viewedDttm",Appcontroller.getInstance().currentTimestamp)
        jsonObject.addProperty("viewedBy","RIO")
        jsonObject.addProperty("createdDttm",Appcontroller.getInstance().currentTimestamp)
        jsonObject.addProperty("updatedDttm",Appcontroller.getInstance().currentTimestamp)

        var jsonObjects = JsonObject()
        jsonObjects.addProperty("foodieId", foodieId)
        jsonObject.add("t0700FoodieObj", jsonObjects)
        var objRioId = JsonObject()
        objRioId.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.add("viewedByRioId", objRioId)
        // The same user id is sent as both creator and updater of the view record.
        var updatedBy=JsonObject()
        updatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy",updatedBy )

        var updatedBy1=JsonObject()
        updatedBy1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserUpdatedBy",updatedBy1 )

        val apiService = BaseUrl.getApiService()
        // No progress dialog is shown for this call; the response is only logged and never shown
        // or stored.
        apiService!!.updateCount(jsonObject).enqueue(object : Callback<CountModel> {

            override fun onResponse(call: Call<CountModel>, response: Response<CountModel>) {

                Log.e("", response.body().toString())
            }

            override fun onFailure(call: Call<CountModel>, t: Throwable) {
                Log.v("pluginclickview", t.toString())
                Toast.makeText(applicationContext, "Status check request error", Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    /**
     * Same as updateRioCount but for a RIF viewer: viewedBy is "RIF" and the viewer goes under
     * viewedByRifId with rifId.
     */
    private fun updateRifCount() {
        var jsonObject = JsonObject()

        jsonObject.addProperty("viewsId", 0)
        jsonObject.addProperty("viewedDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObject.addProperty("viewedBy", "RIF")
        jsonObject.addProperty("createdDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObject.addProperty("updatedDttm", Appcontroller.getInstance().currentTimestamp)

        var jsonObjects = JsonObject()
        jsonObjects.addProperty("foodieId", foodieId)
        jsonObject.add("t0700FoodieObj", jsonObjects)
        var objRioId = JsonObject()
        objRioId.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObject.add("viewedByRifId", objRioId)
        var updatedBy = JsonObject()
        updatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", updatedBy)

        var updatedBy1 = JsonObject()
        updatedBy1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserUpdatedBy", updatedBy1)

        val apiService = BaseUrl.getApiService()
        // Failure shows a toast with the same text as the RIO path; success only logs the body.
        apiService!!.updateCount(jsonObject).enqueue(object : Callback<CountModel> {

            override fun onResponse(call: Call<CountModel>, response: Response<CountModel>) {

                Log.e("", response.body().toString())
            }

            override fun onFailure(call: Call<CountModel>, t: Throwable) {
                Log.v("pluginclickview", t.toString())
                Toast.makeText(applicationContext, "Status check request error", Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }



}
