/*
 * Shows a pool screen: a ViewPager2 of PoolTagAdapter pages under a TabLayout whose five labels
 * carry counts from getRIOPoolCount, plus a filter sheet and a horizontal strip of labels for the
 * active filters. onCreate resets the filter state shared through RioFilterSheet's static fields
 * and Appcontroller's lists. It then calls getPoolCount, which builds the labels and calls init to
 * bind an empty MyPoolModel. RioFilterSheet reports back through FilterInterface: applyFilter
 * turns the shared state into a request for getAdavancedPoolMemebr and binds the result, while
 * clearFilters reloads counts and rebinds the empty model. Labels live in stringList, which each
 * mediator reads when it configures a tab, and attachTabs keeps one mediator attached at a time.
 */
package com.cynenex.app.rioactivity.mypool

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.mainModel.AdvanceFilterPoolModel
import com.cynenex.app.model.mainModel.MyPoolModel
import com.cynenex.app.model.mainModel.PoolCountModel
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.RioFilterSheet
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.PoolTagAdapter

class RifPoolActivity : BaseActivity(), View.OnClickListener, FilterInterface {
    var filter_icon: ImageView? = null
    /**
     * Horizontal strip of filter labels, shown by applyFilter and hidden by clearFilters.
     */
    var rif_filter_recycler_view: RecyclerView? = null
    /**
     * Holds this activity as a FilterInterface once onCreate has run.
     */
    var filterInterface: FilterInterface? = null
    /**
     * Tab labels indexed by tab position; it must hold at least as many entries as the adapter has
     * pages, because onConfigureTab indexes it directly. It is replaced with a new list rather
     * than edited, and the mediator callbacks read the field each time, so they always see the
     * latest list.
     */
    var stringList: MutableList<String> = ArrayList()
    var adapter: PoolTagAdapter? = null
     var tabPos: Int = 0
    var tempBase: MyPoolBaseFragment? = null
    /**
     * Empty model of six empty lists and two empty strings; init replaces it with a fresh empty
     * model, and clearFilters rebinds it to show the unfiltered state.
     */
    var mdata: MyPoolModel = MyPoolModel(
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        "",
        ""
    )

    companion object {
        // Shared by every instance of the activity; it gates the count refresh in updateCountData
        // on resume.
        var yesRefersh = true
    }

     /**
      * Assigned in onCreate before getPoolCount starts, so the async callbacks that reach init can
      * use it.
      */
     lateinit var tab_view_pager_pool: ViewPager2
    lateinit var tab_layout_pool: TabLayout
    /**
     * The mediator that is currently attached, or null before the first attach.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_pool_activity_layout)
        // Back arrow acts like the system back action.
        findViewById<ImageView>(R.id.rif_pool_back_img).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        this@RifPoolActivity.onBackPressed()
                    }
                })
        filter_icon = findViewById(R.id.filter_icon)
        rif_filter_recycler_view = findViewById(R.id.rif_filter_recycler_view)
       rif_filter_recycler_view?.layoutManager =LinearLayoutManager(applicationContext,LinearLayoutManager.HORIZONTAL,
           false)
       filter_icon?.setOnClickListener(this)
        filterInterface = this
        // onCreate already calls getPoolCount, so clearing the flag keeps the onResume that
        // follows creation from sending a second count request.
        yesRefersh = false
        tab_view_pager_pool = findViewById(R.id.tab_view_pager_pool)
        tab_layout_pool = findViewById(R.id.tab_layout_pool)
        // Resets RioFilterSheet's static selections so a new screen starts unfiltered; applyFilter
        // reads these same fields.
        RioFilterSheet.hideTagdata = true
        RioFilterSheet.filter_rating = ""
        RioFilterSheet.filter_gender = ""
        RioFilterSheet.filter_distance = 0
        RioFilterSheet.other_spinner_index = 0
        RioFilterSheet.jobtypespint = 0
        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.filter_experience = ""
        RioFilterSheet.isseekerstarted = false
        // Empty lists rather than null, since applyFilter dereferences each of them with !! and
        // would throw on null.
        Appcontroller.instance.rifFilterJob = ArrayList()
        Appcontroller.instance.restaurantTypeFilter = ArrayList()
        Appcontroller.instance.frachiseTypeFilter = ArrayList()
        Appcontroller.instance.cuisineTypeFilter = ArrayList()
        Appcontroller.instance.tagTypeFilter = ArrayList()
        // Replaces the listener set a few lines above; both open the same RioFilterSheet with this
        // activity as its host.
        filter_icon?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val raFragment = RioFilterSheet(this@RifPoolActivity)
                raFragment.show(
                    supportFragmentManager,
                    raFragment.tag
                )
            }
        })

        // The request is asynchronous, so tabs and pages appear only once its response arrives.
        getPoolCount()
    }

    /**
     * Opens the filter sheet for filter_icon and ignores any other view id.
     */
    override fun onClick(v: View) {
      when (v.id){
          R.id.filter_icon -> {
              val raFragment = RioFilterSheet(this)
              raFragment.show(
                  this.supportFragmentManager,
                  raFragment.tag
              )
          }
      }
    }

    override fun onResume() {
        super.onResume()
      // Sends a request only when yesRefersh is true at this moment.
      updateCountData()
    }
    /**
     * Sends the same count request as getPoolCount, but on success it only rebuilds the tab labels
     * and reattaches a mediator. It does not replace the pager's adapter, so the pages and any
     * filtered data stay as they were.
     */
    fun updateCountData(){
        if (yesRefersh) {
            tab_view_pager_pool = findViewById(R.id.tab_view_pager_pool)
            tab_layout_pool = findViewById(R.id.tab_layout_pool)
            val object1 = JsonObject()
            object1.addProperty("rioId", Appcontroller.instance.getRioId())
            Log.d("status", " getPoolCount : ")
            val call = BaseUrl.getApiService().getRIOPoolCount(object1)
            call.enqueue(object : Callback<PoolCountModel> {
                override fun onResponse(
                    call: Call<PoolCountModel>,
                    response: Response<PoolCountModel>
                ) {
                    // Dismisses any progress dialog before the result is handled.
                    NotiUtils.stopProgress()
                    // Retrofit gives a null body for non-2xx responses, so those reach the else
                    // branch below.
                    val model = response.body()
                    if (model != null) {
                        stringList = ArrayList()
                        // With all = 12 and tagged = 5 the first labels read "All (12)" and
                        // "Tagged (5)".
                        stringList.add("All (" + (model.all) + ")")
                        stringList.add("Tagged (" + (model.tagged).toString() + ")")
                        stringList.add("Untagged (" + (model.untagged).toString() + ")")
                        stringList.add("Plugin Requests (" + (model.plugin_Requests).toString() + ")")
                        stringList.add("Plugin Sent (" + (model.plugin_Sent).toString() + ")")
                        if (tab_layout_pool != null && tab_view_pager_pool != null) {
                            val tabLayoutMediator = TabLayoutMediator(
                                tab_layout_pool!!,
                                tab_view_pager_pool!!,
                                object : TabLayoutMediator.TabConfigurationStrategy {
                                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                                        if (stringList != null) {
                                            tab.text = stringList[position]
                                        }
                                    }
                                })
                            // Attaching builds the tabs again from the pager's current adapter and
                            // calls onConfigureTab for each position.
                            attachTabs(tabLayoutMediator)
                        }
                    } else {
                        Toast.makeText(
                            this@RifPoolActivity,
                            "null error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Reached on network or conversion failures; the current tabs and pages are kept.
                override fun onFailure(call: Call<PoolCountModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@RifPoolActivity,
                        "Error :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
        }
    }
    /**
     * Called from onCreate and clearFilters; when the request succeeds it rebuilds the labels and
     * then calls init, which replaces both the adapter and the mediator.
     */
    fun getPoolCount(){
        val object1 = JsonObject()
        object1.addProperty("rioId", Appcontroller.instance.getRioId())
        Log.d("status", " getPoolCount : ")
        val call = BaseUrl.getApiService().getRIOPoolCount(object1)
        call.enqueue(object : Callback<PoolCountModel> {
            override fun onResponse(
                call: Call<PoolCountModel>,
                response: Response<PoolCountModel>
            ) {
                NotiUtils.stopProgress()
                val model = response.body()
                if (model != null) {
                    stringList = ArrayList()

                    stringList.add("All (" + (model.all) + ")")
                    stringList.add("Tagged (" + (model.tagged).toString() + ")")
                    stringList.add("Untagged (" + (model.untagged).toString() + ")")
                    stringList.add("Plugin Requests (" + (model.plugin_Requests).toString() + ")")
                    stringList.add("Plugin Sent (" + (model.plugin_Sent).toString() + ")")
                        // init must run after stringList is filled, because attaching the mediator
                        // labels each tab from it.
                        init()
                }else{
                    Toast.makeText(
                        this@RifPoolActivity,
                        "null error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<PoolCountModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    this@RifPoolActivity,
                    "Error :" + t.localizedMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        })
    }

    /**
     * Binds a new, empty MyPoolModel to a new adapter and then attaches a mediator. The adapter
     * has to be set on the ViewPager2 first, since TabLayoutMediator.attach throws if the pager
     * has no adapter.
     */
    fun init() {
         mdata = MyPoolModel(
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            "",
            ""
        )
        // Passes false as the third argument here, while the adapters built from filter results in
        // applyFilter pass true.
        adapter = PoolTagAdapter(this, mdata!!,false)
        tab_view_pager_pool.adapter = adapter
        val tabLayoutMediator = TabLayoutMediator(
            tab_layout_pool,
            tab_view_pager_pool,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = stringList[position]
                }
            })
        attachTabs(tabLayoutMediator)
    }

    /** Detaches the mediator attached before, so only the new one drives the tabs. */
    private fun attachTabs(mediator: TabLayoutMediator) {
        tabMediator?.detach()
        // The mediator is stored after attaching so that the next call detaches it.
        mediator.attach()
        tabMediator = mediator
    }

    /**
     * Hides the filter labels and rebinds mdata at once, so filtered pages disappear before the
     * count response arrives. When that response comes, init replaces the adapter again. The
     * shared filter fields in RioFilterSheet and Appcontroller are left as they are.
     */
    override fun clearFilters() {
        Log.d("status", " clearFilters : ")
        rif_filter_recycler_view?.visibility = View.INVISIBLE
        getPoolCount()

        adapter = PoolTagAdapter(this, mdata!!,false)
        tab_view_pager_pool.adapter = adapter
    }

    /**
     * Called after the filter sheet has updated the shared state. It builds the display labels and
     * a comma-separated id list for each category, sets count-free tab labels, posts the request
     * and binds the first model of the response.
     */
    override fun applyFilter() {

        rif_filter_recycler_view?.visibility = View.VISIBLE
        // Labels are added in this order: job types, restaurant types, franchises, cuisines,
        // gender, rating, job experience, experience, and finally tag names inside the tag loop
        // below.
        val filterList: ArrayList<String> = ArrayList()
        for (listItem in Appcontroller.instance.rifFilterJob!!) {
            filterList.add(listItem.jobType)
        }
        for (listItem in Appcontroller.instance.restaurantTypeFilter!!) {
            filterList.add(listItem.restaurantType)
        }
        for (listItem in Appcontroller.instance.frachiseTypeFilter!!) {
            filterList.add(listItem.name)
        }
        for (listItem in Appcontroller.instance.cuisineTypeFilter!!) {
            filterList.add(listItem.name)
        }
        if (RioFilterSheet.filter_gender.length > 0) {
            filterList.add(RioFilterSheet.filter_gender)
        }
        if (RioFilterSheet.filter_rating.length > 0) {
            filterList.add(RioFilterSheet.filter_rating)
        }
        val jsonObject = JsonObject()
        // A value of "0 Year" or an empty string adds no label and no jobYearsCount entry.
        if (!RioFilterSheet.filter_job_type_experience.equals("0 Year")) {
            if (RioFilterSheet.filter_job_type_experience.toString().length > 0) {
                filterList.add(RioFilterSheet.filter_job_type_experience.toString())
                jsonObject.addProperty(
                    "jobYearsCount",
                    RioFilterSheet.filter_job_type_experience
                )
            }
        }
        // Same rule as above for the experience field and expYearsCount.
        if (!RioFilterSheet.filter_experience.equals("0 Year")) {
            if (RioFilterSheet.filter_experience!!.length > 0) {
                filterList.add(RioFilterSheet.filter_experience.toString())
                jsonObject.addProperty(
                    "expYearsCount",
                    RioFilterSheet.filter_experience
                )
            }
        }

        // Build comma-separated id lists; the item matching the last entry gets no trailing comma
        val filterPositionValueOfJobType = Appcontroller.instance.rifFilterJob!!.size - 1;
        var jobTypeIds: String = ""
        for (listItem in Appcontroller.instance.rifFilterJob!!) {
            // The last item is matched by its id, not its position, to decide that no comma
            // follows. For ids [3, 7, 9] this gives "3,7,9". With an empty list the loop never
            // runs, so the index of -1 is never read and the result is "".
            if (Appcontroller.instance.rifFilterJob!![filterPositionValueOfJobType].jobId == listItem.jobId) {
                jobTypeIds += listItem.jobId.toString()
            } else {
                jobTypeIds += listItem.jobId.toString() + ","
            }
        }
        val filterPositionValueOfRestaurantType =
            Appcontroller.instance.restaurantTypeFilter!!.size - 1;
        var restaurantTypeIds: String = ""
        for (listItem in Appcontroller.instance.restaurantTypeFilter!!) {
            if (Appcontroller.instance.restaurantTypeFilter!![filterPositionValueOfRestaurantType].restaurantTypeId == listItem.restaurantTypeId) {
                restaurantTypeIds += listItem.restaurantTypeId.toString()
            } else {
                restaurantTypeIds += listItem.restaurantTypeId.toString() + ","
            }
        }


        val filterPositionValueOfFranchiseType =
            Appcontroller.instance.frachiseTypeFilter!!.size - 1;
        var franchiseTypeIds: String = ""
        for (listItem in Appcontroller.instance.frachiseTypeFilter!!) {
            if (Appcontroller.instance.frachiseTypeFilter!![filterPositionValueOfFranchiseType].franchiseId == listItem.franchiseId) {
                franchiseTypeIds += listItem.franchiseId.toString()
            } else {
                franchiseTypeIds += listItem.franchiseId.toString() + ","
            }
        }

        val filterPositionValueOfCuisineType =
            Appcontroller.instance.cuisineTypeFilter!!.size - 1
        var cuisineTypeIds: String = ""
        for (listItem in Appcontroller.instance.cuisineTypeFilter!!) {
            if (Appcontroller.instance.cuisineTypeFilter!![filterPositionValueOfCuisineType].cuisineId == listItem.cuisineId) {
                cuisineTypeIds += listItem.cuisineId.toString()
            } else {
                cuisineTypeIds += listItem.cuisineId.toString() + ","
            }
        }

        val filterPositionValueOfTagType =
            Appcontroller.instance.tagTypeFilter!!.size - 1;

        var tagIds: String = ""
        for (listItem in Appcontroller.instance.tagTypeFilter!!) {
            // Tag names are added to the labels inside the id loop, so they always come last.
            filterList.add(listItem.tagName)
            if (Appcontroller.instance.tagTypeFilter!![filterPositionValueOfTagType].tagsId == listItem.tagsId) {
                tagIds += listItem.tagsId.toString()
            } else {
                tagIds += listItem.tagsId.toString() + ","
            }
        }

        // The label strip is rebuilt from scratch on each apply.
        rif_filter_recycler_view?.adapter = RifFilterAdapter(applicationContext, filterList)
        // Filtered tab labels show no counts; the new list is picked up by the mediator attached
        // just below.
        stringList = ArrayList()
        stringList.add("All ")
        stringList.add("Tagged ")
        stringList.add("Untagged ")
        stringList.add("Plugin Requests ")
        stringList.add("Plugin Sent ")
        if (tab_layout_pool != null) {
            if (tab_view_pager_pool != null) {
                val tabLayoutMediator = TabLayoutMediator(
                    tab_layout_pool!!,
                    tab_view_pager_pool!!,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            if (stringList != null) {
                                tab.text = stringList[position]
                            }
                        }
                    })
                attachTabs(tabLayoutMediator)

                // The request body is filled only when both tab views are present, which is also
                // the only case in which the request is sent.
                jsonObject.addProperty("filterAppliedFrom", "POOL")
                jsonObject.addProperty("restaurantIds", restaurantTypeIds)
                jsonObject.addProperty("cuisineIds", cuisineTypeIds)
                jsonObject.addProperty("franchiseIds", franchiseTypeIds)
                jsonObject.addProperty("jobTypeIds", jobTypeIds)
                jsonObject.addProperty("rioId", Appcontroller.instance.getRioId())
                jsonObject.addProperty("minLimit", 0)
                jsonObject.addProperty("maxLimit", 120)
                // Gson's JsonObject keeps one value per key, so these two writes replace any
                // experience strings added earlier. The request therefore carries the spinner
                // indexes held by RioFilterSheet.
                jsonObject.addProperty("jobYearsCount", RioFilterSheet.jobtypespint)
                jsonObject.addProperty("expYearsCount", RioFilterSheet.other_spinner_index)
                jsonObject.addProperty("tagIds", tagIds)
                jsonObject.addProperty("rating", RioFilterSheet.filter_rating)
                jsonObject.addProperty("gender", RioFilterSheet.filter_gender)
                jsonObject.addProperty("distance", RioFilterSheet.filter_distance)
                Log.d("status", "request : " + jsonObject)

                // Both callbacks below dismiss this dialog.
                NotiUtils.showProgress(this, "Loading....")
                val call = BaseUrl.getApiService()?.getAdavancedPoolMemebr(jsonObject)
                call!!.enqueue(object : Callback<AdvanceFilterPoolModel> {
                    override fun onResponse(
                        call: Call<AdvanceFilterPoolModel>,
                        response: Response<AdvanceFilterPoolModel>
                    ) {
                        NotiUtils.stopProgress()
                        // A null body skips model handling, shows a toast and leaves the current
                        // adapter in place.
                        if (response.body() != null) {
                            // Only the first element of the response, a MyPoolModel, is used.
                            val model: MyPoolModel = response.body()!![0]
                            if (model.responseMessage != null) {
                                // The message "No Record Found" binds an empty model that carries
                                // the same message, and the return skips binding the response
                                // model.
                                if (model.responseMessage?.equals("No Record Found") == true) {
                                    Toast.makeText(
                                        this@RifPoolActivity,
                                        "No Record Found",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    val emptyModel = MyPoolModel(
                                        ArrayList(),
                                        ArrayList(),
                                        ArrayList(),
                                        ArrayList(),
                                        ArrayList(),
                                        ArrayList(),
                                        "",
                                        "No Record Found"
                                    )
                                    adapter = PoolTagAdapter(
                                        this@RifPoolActivity,
                                        emptyModel,
                                        true
                                    )
                                    tab_view_pager_pool.adapter = adapter
                                    return
                                }
                            }
                            // Any other message, or a null one, binds the returned model directly.
                            adapter = PoolTagAdapter(this@RifPoolActivity, model, true)
                            tab_view_pager_pool.adapter = adapter
                        } else {
                            MyPoolModel(
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                "",
                                "No Record Found"
                            )
                            // The pager keeps whatever adapter it had before this request.
                            Toast.makeText(
                                applicationContext,
                                "No Records found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // On failure the toast is shown and the current pages are left unchanged.
                    override fun onFailure(call: Call<AdvanceFilterPoolModel>, t: Throwable) {
                        Toast.makeText(
                            applicationContext,
                            " list error",
                            Toast.LENGTH_SHORT
                        ).show()
                        NotiUtils.stopProgress()
                    }
                })
            }
        }
    }
}
