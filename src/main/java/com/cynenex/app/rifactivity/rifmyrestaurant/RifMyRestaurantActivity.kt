/*
 * Hosts six restaurant tabs in a ViewPager2 and fills them from the paged getRifMyrestaurant
 * endpoint. When a tab calls loadMoreData, getMyPoolMembers runs as long as tempBase is set,
 * tempBase is not marked empty and no request has failed. It merges the reply into the shared
 * mdata model and forwards the requested tab's list to tempBase. Otherwise tempBase gets the
 * stored list from getList if its length differs from the one the tab sent. clickedFavourite posts
 * a favourite change and, on success, resets paging and the stored restaurantList.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.restaurantModels.FavouriteResponse
import com.cynenex.app.model.restaurantModels.RestaurantModelItem
import com.cynenex.app.model.rifModel.resmodel.All
import com.cynenex.app.model.rifModel.resmodel.RifMyRestaurantModel
import com.cynenex.app.rifactivity.rifadapter.MyRestaurantsAdapter
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifMyRestaurantActivity : BaseActivity(), View.OnClickListener, RestaurantListener {
    var stringList: MutableList<String> = ArrayList()
    lateinit var view_pager_offers: ViewPager2
    var adapter: MyRestaurantsAdapter? = null
    lateinit var tab_layout_offers: TabLayout
    /**
     * Page number sent with the next getRifMyrestaurant request; it advances as soon as a request
     * is built, not when the reply arrives.
     */
    var pageIdex =0
    /**
     * Set when a page request fails; after that loadMoreData only serves stored lists. Nothing in
     * this class sets it back to false.
     */
    var disableAll =false
    var tabPos=0
    /**
     * Starts with six empty category lists and two empty strings.
     */
    var mdata = RifMyRestaurantModel(ArrayList(),ArrayList(),ArrayList(),ArrayList(),ArrayList(),ArrayList(),"","")
    /**
     * The fragment that replies are reported to; every use is null-safe, so while it is null,
     * replies still fill mdata but nothing is forwarded.
     */
    var tempBase: MyRestaurantBaseFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_restaurant)
        view_pager_offers=findViewById(R.id.view_pager_offers)
        tab_layout_offers=findViewById(R.id.tab_layout_offers)
        findViewById<ImageView>(R.id.rif_back_img)?.setOnClickListener { onBackPressed() }
        init()


    }

    fun init() {
        // Replaced before the adapter is made, so the adapter and later replies work on the same
        // instance.
        mdata = RifMyRestaurantModel(ArrayList(),ArrayList(),ArrayList(),ArrayList(),ArrayList(),ArrayList(),"","")

        adapter = MyRestaurantsAdapter(this,this,mdata)
        view_pager_offers.adapter = adapter
        // TabLayout and View Pager Tabs Setup..
        stringList = ArrayList()
        // The index in stringList is the tab position and must match the when branches in
        // getMyPoolMembers and getList; for example, position 2 is Plugin requests, backed by
        // plug_Req.
        stringList.add("All")
        stringList.add("Connected")
        stringList.add("Plugin requests")
        stringList.add("Plugin request sent")
        stringList.add("Following")
        stringList.add("Favourites")

        // Titles are read by page index, so each page the adapter reports needs an entry in
        // stringList.
        val tabStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.setText(stringList[position])
        }
        val tabLayoutMediator = TabLayoutMediator(tab_layout_offers, view_pager_offers, tabStrategy)
        tabLayoutMediator.attach()
    }

    override fun onClick(nV: View) {
        when (nV.id) {
            else -> {
            }

        }
    }

    /**
     * isLoading decides whether a progress dialog is shown, position picks which category goes to
     * tempBase, and endCount is sent as pageSize.
     */
    fun getMyPoolMembers(isLoading: Boolean,position:Int,endCount:Int) {
        if(isLoading)
        Utils.showProgress(this@RifMyRestaurantActivity, "Loading...")
        val request = JsonObject()

        request.addProperty("rifId", Appcontroller.instance.rifId)
        request.addProperty("pageSize", endCount)
        // For example, the first call sends pageIndex 0 and leaves pageIdex at 1, and the third
        // call sends 2.
        request.addProperty("pageIndex",pageIdex)
        pageIdex++

        val call: Call<RifMyRestaurantModel> = BaseUrl.getApiService().getRifMyrestaurant(request)
        call.enqueue(object : Callback<RifMyRestaurantModel> {
            override fun onResponse(call: Call<RifMyRestaurantModel>, response: Response<RifMyRestaurantModel>) {
                NotiUtils.stopProgress()
                val res1 = response.body()
                if (res1 != null){
                    // restaurantList is paged and appended to mdata; the other categories come
                    // whole in every reply and replace their lists in mdata. Each !! throws if
                    // that list is null in the body.
                    mdata.restaurantList?.addAll(res1.restaurantList!!)
                    res1.connected?.let { mdata.connected?.clear(); mdata.connected?.addAll(it) }
                    res1.plug_Req?.let { mdata.plug_Req?.clear(); mdata.plug_Req?.addAll(it) }
                    res1.plug_Req_Sent?.let { mdata.plug_Req_Sent?.clear(); mdata.plug_Req_Sent?.addAll(it) }
                    res1.following?.let { mdata.following?.clear(); mdata.following?.addAll(it) }
                    res1.favorites?.let { mdata.favorites?.clear(); mdata.favorites?.addAll(it) }
                    // Only the requested tab's list is forwarded; a position outside 0..5 forwards
                    // nothing but still sets isLoaded.
                    when (position) {
                    0 -> {
                            tempBase?.loadMoreData(res1.restaurantList!!)

                            }
                    1 -> {
                            tempBase?.loadMoreData(res1.connected!!)

                            }
                    2 -> {
                            tempBase?.loadMoreData(res1.plug_Req!!)

                            }
                    3 -> {
                            tempBase?.loadMoreData(res1.plug_Req_Sent!!)

                            }
                    4 -> {
                            tempBase?.loadMoreData(res1.following!!)

                            }
                    5 -> {
                            tempBase?.loadMoreData(res1.favorites!!)
                             }
                   }
               // isLoaded is set only when a body was parsed.
               tempBase?.isLoaded=true

                }
                     else
                    Toast.makeText(this@RifMyRestaurantActivity, "Error", Toast.LENGTH_SHORT).show()
               // The Utils progress dialog is closed only when this call opened it.
               if(isLoading)
                Utils.stopProgress()

            }
            // A failure marks the fragment empty and sets disableAll, so loadMoreData stops asking
            // for pages.
            override fun onFailure(call: Call<RifMyRestaurantModel>, t: Throwable) {
                NotiUtils.stopProgress()
                tempBase?.isEmpty=true
                disableAll=true
               Utils.stopProgress()
            }
        })
    }
    /**
     * Builds the saveFavourite body: favouritesId 0, rioId nested under t0100Rio, rifId under
     * t0041Rif and created_dttm from Appcontroller.
     */
    override fun clickedFavourite(rioId: String,isFav:Boolean) {
        val request = JsonObject()
        request.addProperty("favouritesId", 0)
        val rioJson = JsonObject()
        rioJson.addProperty("rioId", rioId)
        request.add("t0100Rio", rioJson)
        val rifJson = JsonObject()
        rifJson.addProperty("rifId", Appcontroller.instance.rifId)
        request.add("t0041Rif", rifJson)
        val userJson = JsonObject()
        userJson.addProperty("user_Id",Appcontroller.instance.userId_2)
        request.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)

        // The creating user is attached only when isFav is false; with isFav true the body goes
        // without t0040UserCreatedBy.
        if(!isFav)
        request.add("t0040UserCreatedBy", userJson)

        Log.d("status", "request : $request")
        NotiUtils.showProgress(this@RifMyRestaurantActivity, "Making Changes Wait...")
        val call: Call<FavouriteResponse> = BaseUrl.getApiService().saveFavourite(request)
        call.enqueue(object : Callback<FavouriteResponse> {
            override fun onResponse(call: Call<FavouriteResponse>, response: Response<FavouriteResponse>) {
                Log.d("status", "fav response : ${response.body()}")
                NotiUtils.stopProgress()
                // Only an HTTP success counts; the body is logged but not read.
                if(response.isSuccessful){
                    pageIdex
                    // A successful save resets paging and the stored restaurantList, so the next
                    // request starts from page 0.
                    pageIdex=0
                    mdata.restaurantList?.clear()



                }
            }

            override fun onFailure(call: Call<FavouriteResponse>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error in fav : ${t.message}")
                // A failed call shows the throwable's message, or the text null if it has none.
                Toast.makeText(this@RifMyRestaurantActivity, t.message.toString(), Toast.LENGTH_LONG).show()

            }
        })
    }

    /**
     * Called by a tab with its position and the list it currently shows.
     */
    override fun loadMoreData(index: Int, list: List<All>) {

        Log.d("status", index.toString()+" , "+list.size +", "+ tempBase?.isLoaded+" ," + getList(index).size)
        // Fetches the next 30 items when a fragment is set, it is not marked empty and no request
        // has failed. Otherwise, say after a failure, a tab showing 10 items while getList holds
        // 40 receives all 40 through updateAllData.
        if(tempBase!=null && !tempBase?.isEmpty!! && !disableAll)
        getMyPoolMembers(false,index,30)
        else if(list.size!=getList(index).size) {
                tempBase?.updateAllData(getList(index))
        }
    }

    /**
     * Returns the live list from mdata, not a copy, so a caller's changes reach mdata; positions
     * outside 0..5 get a new empty list, and each !! throws if that category is null.
     */
    fun getList(position: Int): ArrayList<All> {
      var list = ArrayList<All>()
        if (position == 0) {
             list = mdata.restaurantList!!
                            } else if (position == 1) {
            list=mdata.connected!!
                            } else if (position == 2) {
            list=mdata.plug_Req!!
                            } else if (position == 3) {
            list=mdata.plug_Req_Sent!!

                            } else if (position == 4) {
            list=mdata.following!!

                            } else if (position == 5) {
            list=mdata.favorites!!
                            }
        return  list
    }

    override fun clickedItem(item: RestaurantModelItem) {
    }

}
