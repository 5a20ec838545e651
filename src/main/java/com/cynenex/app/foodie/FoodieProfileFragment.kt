/*
 * Shows the signed-in foodie's profile: a header whose title appears only when collapsed, a
 * three-tab pager, buttons that start two upgrade sign-up flows, an edit button and a logout
 * action. Each time the fragment resumes it requests the profile for the foodieId held in
 * Appcontroller, writes the first returned entry back into Appcontroller (profile object,
 * cynenexId, foodieId) and fills the text views and photo from it. Logout asks for confirmation,
 * posts the login history id, a timestamp and the user id, and on a "Success" reply clears stored
 * ids and returns to RioHomeActivity. Both requests show a NotiUtils progress dialog that every
 * callback branch stops.
 */
package com.cynenex.app.foodie

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LogoutModel
import com.cynenex.app.model.mainModel.FoodieProfileModel
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.uidesign.foodie.FoodieProfileUpdateActivity
import com.cynenex.app.uidesign.foodie.foodieAdapter.FoodieProfileAdapter
import com.cynenex.app.uidesign.freelancer.FreeelancerSingupNext
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.DBhelper
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class FoodieProfileFragment  : BaseFragment(R.layout.foodie_profile_fragment) {
    var sectionsPagerAdapter: FoodieProfileAdapter? = null
    lateinit var profile_tab_layout: TabLayout

    var imagePathLoder: String = BaseUrl.BASE_URL + "api/cynenexAssets/"
    var serverPath: String = BaseUrl.BASE_URL + "api/cynenexAssets/"

    /**
     * Found in onViewCreated and read later by the profile callback, so they are nullable rather
     * than lateinit.
     */
    var foodie_profile_img: ImageView? = null
    var foodie_name_text: TextView? = null
    var foodie_location_text: TextView? = null
    var foodie_about_me_text: TextView? = null
    var rio_menu_current_followers_text: TextView? = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        var toolbar = root.findViewById(R.id.toolbar) as Toolbar
        // The collapsing layout's own title is used instead of this toolbar.
        toolbar.visibility = View.GONE

        // Show the title only when the app bar is fully collapsed.
        var toolBarLayout = root.findViewById(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBarLayout = root.findViewById<View>(R.id.htab_appbar) as AppBarLayout
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // State kept across offset callbacks: scrollRange is -1 until the first callback reads
            // totalScrollRange, and isShow records whether the title is currently set.
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed; with a range of 400, an offset of -400 sums to 0 and shows "Profile",
                // while any other offset blanks the title once and then skips until it collapses
                // again.
                if (scrollRange + verticalOffset == 0) {
                    toolBarLayout.setTitle("Profile")
                    isShow = true
                } else if (isShow) {
                    toolBarLayout.setTitle(" ")
                    isShow = false
                }
            }
        })

        profile_tab_layout = root.findViewById(com.cynenex.R.id.rio_tab_layout)
        sectionsPagerAdapter = FoodieProfileAdapter(requireActivity(), childFragmentManager)
        val viewPager: ViewPager = root.findViewById(R.id.rio_profile_pager)
        val upgradeBtn = root.findViewById<Button>(R.id.button6)
        val upgradeBtn1 = root.findViewById<Button>(R.id.button5)
        val profileeditImg = root.findViewById<ImageView>(R.id.imageView_profile)
        val logoutImage = root.findViewById<ImageView>(R.id.logout_image)
        foodie_profile_img = root.findViewById<ImageView>(R.id.foodei_profile_image)
        foodie_name_text = root.findViewById<TextView>(R.id.foodie_name_text)
        foodie_location_text = root.findViewById<TextView>(R.id.foodie_location_text)
        foodie_about_me_text = root.findViewById<TextView>(R.id.foodie_about_me_text)
        rio_menu_current_followers_text = root.findViewById<TextView>(R.id.rio_menu_current_followers_text)


        viewPager.adapter = sectionsPagerAdapter
        profile_tab_layout.setupWithViewPager(viewPager)
        // The three !! calls need the adapter to supply at least three pages; fewer tabs would
        // throw here.
        profile_tab_layout.getTabAt(0)!!.setIcon(R.drawable.photoiconinactive)
        profile_tab_layout.getTabAt(1)!!.setIcon(R.drawable.youtubeicon)
        profile_tab_layout.getTabAt(2)!!.setIcon(R.drawable.heart)

        // The static upgrade flag is set on the sign-up screen before it starts, in addition to
        // the isUpgrade extra.
        upgradeBtn.setOnClickListener {
            RioNextLevelSingup.setYesFoodieupgrade(true)
            startActivity(
                Intent(activity, RioNextLevelSingup::class.java)
                    .putExtra("isUpgrade", true)
            )
        }

        // Yes dismisses the shared CustomAlertUtils dialog and then calls the logout request; No
        // only dismisses it.
        logoutImage.setOnClickListener {
            CustomAlertUtils.showCustomDialog(
                requireActivity(),
                R.drawable.tick,
                "Logout",
                getString(R.string.logout_string),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                object : View.OnClickListener{
                    override fun onClick(view: View) {
                        CustomAlertUtils.mdialog!!.dismiss()
                        callLogoutApi()
                    }
                },
                object : View.OnClickListener{
                    override fun onClick(view: View) {
                        CustomAlertUtils.mdialog!!.dismiss()
                    }
                }
            )
        }

        profileeditImg.setOnClickListener {
            startActivity(Intent(requireActivity(), FoodieProfileUpdateActivity::class.java))
        }

        // Same pattern as the first upgrade button, but for the freelancer sign-up screen.
        upgradeBtn1.setOnClickListener {
            FreeelancerSingupNext.setYesFoodieupgrade(true)
            startActivity(
                Intent(activity, FreeelancerSingupNext::class.java)
                    .putExtra("isUpgrade", true)
            )
        }

        foodie_profile_img?.setOnClickListener {

        }
    }

    /**
     * Builds the logout body, sends it asynchronously and hands a "Success" reply to doLogoutTask.
     */
    internal fun callLogoutApi() {
        NotiUtils.showProgress(requireActivity(), "Logging out...Please Wait")

        val logoutRequest = JsonObject()
        // The stored login history id is sent, or "0" when none has been saved.
        logoutRequest.addProperty(
            "loginHistoryId",
            Preference.getPreferenceValue(
                requireActivity(),
                "loginHistoryId",
                "0"
            )
        )
        // The time is formatted to minute precision with a literal Z after the minutes.
        logoutRequest.addProperty(
            "logoutDateTime",
            Appcontroller.getInstance().getTheFormattedDate(
                System.currentTimeMillis(),
                0,
                "yyyy-MM-dd'T'HH:mm'Z'"
            )
        )
        logoutRequest.addProperty("moduleName", "LOGOUT")

        // The user id goes in a nested object under t0040_UserObj, taken from userId_2 rather than
        // userId.
        val obj1 = JsonObject()
        obj1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        logoutRequest.add("t0040_UserObj", obj1)

        // The call is queued, so the callbacks below run later and may find the fragment detached.
        val call = BaseUrl.getApiService().logout(logoutRequest)
        call.enqueue(object : Callback<LogoutModel> {
            override fun onResponse(call: Call<LogoutModel>, response: Response<LogoutModel>) {
                if (response.isSuccessful) {
                    val logoutModel = response.body()
                    // The message must equal "Success" exactly; a null body or null message
                    // compares false and falls to the else branch, which shows the server message
                    // or "Logout failed".
                    if (logoutModel?.responseMessage.equals("Success")) {
                        NotiUtils.stopProgress()
                        if (response.body() != null) {
                            doLogoutTask()
                        } else NotiUtils.stopProgress()
                    } else {
                        NotiUtils.stopProgress()
                        // If the fragment has lost its activity, onResponse returns without a
                        // toast.
                        Toast.makeText(
                            activity ?: return,
                            "" + (logoutModel?.responseMessage ?: "Logout failed"),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        activity ?: return,
                        "" + "Logout failed",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            // Network or conversion failures show the throwable's message.
            override fun onFailure(call: Call<LogoutModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    requireActivity(),
                    "" + "Error is :" + t.message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    // sharePref and logout
    private fun doLogoutTask() {
        NotiUtils.stopProgress()

        // Both ids are reset to "0" in preferences and in Appcontroller, so later requests no
        // longer carry the old user.
        Preference.onStorePreference(requireActivity(), DBhelper.FOODIEID, "0")
        Preference.onStorePreference(requireActivity(), DBhelper.USERID, "0")

        AppPreference(requireActivity()).logout()
        Appcontroller.getInstance().userId = "0"
        Appcontroller.getInstance().foodieId = "0"
        Appcontroller.getInstance().type = ""
        // Finishing the host activity first removes it from the back stack before the home screen
        // opens.
        requireActivity().finish()
        startActivity(Intent(requireActivity(), RioHomeActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means returning from the edit screen shows the updated
        // profile.
        getFoodieProfileData()
    }

    private fun getFoodieProfileData() {
        NotiUtils.showProgress(requireActivity(), "Fetching Foodie Profile... Please Wait")
        val getProfileRequestModel = JsonObject()
        // The request is keyed only by the foodieId currently in Appcontroller.
        getProfileRequestModel.addProperty("foodieId", Appcontroller.getInstance().foodieId)

        val call = BaseUrl.getApiService().getFoodieProfileData(getProfileRequestModel)
        call.enqueue(object : Callback<FoodieProfileModel> {
            override fun onResponse(call: Call<FoodieProfileModel>, response: Response<FoodieProfileModel>) {
                val foodieProfileModel = response.body()

                // A successful response must carry a non-null body with at least one list entry; a
                // null body or empty list throws on the next line.
                if (response.isSuccessful) {
                    NotiUtils.stopProgress()
                    Appcontroller.getInstance().foodieProfileObj = foodieProfileModel!!.foodieList[0]
                    Appcontroller.getInstance().cynenexId = foodieProfileModel.foodieList[0].userObj?.accountId
                    // foodieId is overwritten with the server's value, and the image path below is
                    // built from it.
                    Appcontroller.getInstance().foodieId = foodieProfileModel.foodieList[0].foodieId.toString()

                    if (foodie_name_text != null) {
                        foodie_name_text!!.text =
                            Appcontroller.getInstance().foodieProfileObj!!.fName + " " + Appcontroller.getInstance().foodieProfileObj!!.lName
                    }
                    if (foodie_location_text != null) {
                        foodie_location_text!!.text =
                            Appcontroller.getInstance().foodieProfileObj!!.address
                    }
                    // A null or empty aboutUs shows a fixed placeholder sentence instead.
                    if (Appcontroller.getInstance().foodieProfileObj!!.aboutUs.isNullOrEmpty()) {
                        foodie_about_me_text!!.text =
                            "No about me information provided yet"
                    } else {
                        foodie_about_me_text!!.text =
                            Appcontroller.getInstance().foodieProfileObj!!.aboutUs
                    }

                    // With foodieId "42" the path is the Appcontroller image base followed by
                    // "FOODIE/42/42.jpg".
                    val imgPath = Appcontroller.getInstance().imagePathLoder+"FOODIE/"+Appcontroller.getInstance().foodieId+"/"+
                            Appcontroller.getInstance().foodieId+".jpg"
                    // NO_CACHE skips Picasso's memory cache for this load, so a new photo saved
                    // under the same path is fetched again; noimage shows while loading.
                    Picasso.get().load(imgPath).memoryPolicy(
                        MemoryPolicy.NO_CACHE
                    )
                        .placeholder(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .into(foodie_profile_img)
                } else {
                    // Any non-2xx reply is reported as "No Record Found".
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        activity ?: return,
                        "" + "No Record Found",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun onFailure(call: Call<FoodieProfileModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    activity ?: return, "" + "Error is " + t.localizedMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

}
