/*
 * Shows the user's restaurants as a horizontal list and lets the user choose one as the default.
 * On creation it wires the back and confirm buttons, then requests the list from the server using
 * the user id. The response fills a SwitchRestaurantAdapter, whose row taps come back through
 * selectedInterface into selectedData. Pressing the confirm button after a row is chosen opens a
 * yes/no dialog. Yes stores the chosen rioId in the app controller, starts RioHomeActivity and
 * finishes every activity in the task, so back cannot return here.
 */
package com.cynenex.app.rioactivity.riowsitchrestaurant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SwitchRestaurant.RestaurantSwitchModel
import com.cynenex.app.model.SwitchRestaurant.SubRio
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.utils.CustomAlertUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SwitchRestaurantActivity : BaseActivity(), RestaurantSwitch {

    /**
     * Holds the last restaurant reported by the adapter; the confirm button does nothing while it
     * is null.
     */
    var selectedData : SubRio? =null
    var button8 : Button? =null

    var recyclerView_switch_restaurant : RecyclerView? =null
    var interFace : RestaurantSwitch? =null
     override fun onCreate(savedInstanceState: Bundle?) {

         super.onCreate(savedInstanceState)
         this.setContentView(R.layout.activity_switch_restaurant)

         // The activity is its own adapter callback; fetSubList dereferences this field with !!,
         // so it must be set before the request is sent.
         interFace = this

         val back_img = findViewById<ImageView>(R.id.switch_back_img)
         back_img.setOnClickListener(object : View.OnClickListener{
             override fun onClick(v: View?) {
                 onBackPressed()
             }
         })

         button8 = findViewById(R.id.button8)
         recyclerView_switch_restaurant = findViewById(R.id.recyclerView_switch_restaurant)

         // Rows scroll sideways, one restaurant per item.
         recyclerView_switch_restaurant?.layoutManager = LinearLayoutManager(
             this,
             RecyclerView.HORIZONTAL,
             false
         )
        button8?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // No dialog is shown until a row has been tapped.
                if( selectedData != null){
                    CustomAlertUtils.showCustomDialog(this@SwitchRestaurantActivity,R.drawable.tick,
                        "Switch Restaurant",
                        "Do you want to set it default restaurant",
                        getString(R.string.yes),
                        getString(R.string.no),
                        false, object : View.OnClickListener {
                            override fun onClick(flag: View?) {

                                CustomAlertUtils.mdialog!!.dismiss()
                                // Saves the chosen restaurant id before starting the home screen;
                                // finishAffinity then closes this activity and all others below it
                                // in the task.
                                Appcontroller.getInstance().setRioId(selectedData!!.rioId)
                                startActivity(Intent(applicationContext,RioHomeActivity::class.java))
                                finishAffinity()
                            }
                        }, object : View.OnClickListener {
                            override fun onClick(flag: View?) {
                                CustomAlertUtils.mdialog!!.dismiss()

                            }
                        })
                }

            }

        })
         fetSubList()

    }

    private fun fetSubList()
    {
        val jsonObjectFetSubList = JsonObject()
        // The request body is a JSON object with one property, the user id.
        jsonObjectFetSubList.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        BaseUrl.apiService.switchRestaurant(jsonObjectFetSubList).enqueue(object : Callback<RestaurantSwitchModel> {
            override fun onResponse(call: Call<RestaurantSwitchModel>, response: Response<RestaurantSwitchModel>)
            {
                val restaurantSwitchModel: RestaurantSwitchModel? = response.body()
                // A response that is not successful sets no adapter, so the list stays blank.
                if (response.isSuccessful)
                {
                    // Any other message still installs an adapter, but with an empty list, so the
                    // screen shows no rows.
                    if (restaurantSwitchModel!!.getResponseMessage().equals("sucess"))
                    {
                        recyclerView_switch_restaurant?.adapter =
                            SwitchRestaurantAdapter(restaurantSwitchModel.getSubRioList(),interFace!!)

                    }
                    else
                    {
                        recyclerView_switch_restaurant?.adapter = SwitchRestaurantAdapter(ArrayList<SubRio>(),
                            interFace!!)
                    }

                }
            }

            override fun onFailure(call: Call<RestaurantSwitchModel>, t: Throwable) {

            }
        })
    }

    /**
     * The adapter calls this on each row tap; only a non-null value replaces selectedData.
     */
    override fun selectedInterface(dData: SubRio?) {
                if(dData != null){
                    selectedData = dData
                }
    }


}
