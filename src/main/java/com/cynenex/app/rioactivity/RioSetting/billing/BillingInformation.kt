/*
 * Loads the signed-in account's billing record, fills the form, checks the user's edits and posts
 * them back to the server. onViewCreated wires the map and save handlers and calls
 * getBillinginfoPlan, whose response goes to setData. setData fills the fields and copies the
 * address parts into the companion object's map fields. saveInfo builds the request from the form
 * plus those shared map fields, and after a reply reloads the account's RIO or RIF profile held in
 * Appcontroller. Which id and nested object go into each request depends on whether
 * Appcontroller's type is "RIO"; other values are treated as RIF when building requests.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.BillingModel.BillingInfo
import com.cynenex.app.model.BillingModel.BillinginfoModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.rioactivity.RIOSingup.MapActivity
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class BillingInformation()  : BaseFragment(R.layout.fragment_billing_information) {
    /**
     * Both this icon and the address label open MapActivity with plain startActivity, so no result
     * is read back here; any new address reaches this screen only through the shared map fields.
     */
    var blling_map_icon: ImageView? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         blling_map_icon = view.findViewById<ImageView>(R.id.blling_map_icon)
        blling_map_icon!!.setOnClickListener {
            val i = Intent(requireActivity(), MapActivity::class.java)
            startActivity(i)
        }
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener(View.OnClickListener {
           // Checks run top to bottom and stop at the first failure, each with its own toast.
           // First name, last name and email must be non-blank after trimming, and the email must
           // pass isValidEmail. The PayPal email must then pass isValidEmail before saveInfo runs.
           if(requireView().findViewById<EditText>(R.id.fNameEdit).text.toString().trim().length==0){
               Toast.makeText(requireContext(), "Enter the first name", Toast.LENGTH_LONG).show()
           } else if(requireView().findViewById<EditText>(R.id.lNameEdit).text.toString().trim().length==0){
               Toast.makeText(requireContext(), "Enter the last name", Toast.LENGTH_LONG).show()
           } else if(requireView().findViewById<EditText>(R.id.emailEdit).text.toString().trim().length==0){
               Toast.makeText(requireContext(), "Enter the email", Toast.LENGTH_LONG).show()
           } else if(!Appcontroller.getInstance().isValidEmail(requireView().findViewById<EditText>(R.id.emailEdit).text.toString().trim())){
               Toast.makeText(requireContext(), "Email is invalid", Toast.LENGTH_LONG).show()
           }else if(Appcontroller.getInstance().isValidEmail(requireView().findViewById<EditText>(R.id.emailEdit).text.toString())){
               if(Appcontroller.getInstance().isValidEmail(requireView().findViewById<EditText>(R.id.payByEdit).text.toString())){
                   saveInfo(isLoading = true)
               } else{
                   Toast.makeText(requireContext(), "Enter valid PayPal email", Toast.LENGTH_LONG).show()
               }
           } else{
               Toast.makeText(requireContext(), "Enter valid  email", Toast.LENGTH_LONG).show()
           }

        })

        // The label starts with the cached profile address; the !! needs rioProfileObj or
        // rifProfileObj to be loaded before this fragment is shown. Any type other than "RIO"
        // reads the RIF profile.
        if (Appcontroller.getInstance().type.equals("RIO")) {
            requireView().findViewById<TextView>(R.id.billing_address_text).setText(Appcontroller.getInstance().rioProfileObj!!.address)
        } else {
            requireView().findViewById<TextView>(R.id.billing_address_text).setText(Appcontroller.getInstance().rifProfileObj!!.address)
        }
        requireView().findViewById<TextView>(R.id.billing_address_text).setOnClickListener(View.OnClickListener {
            val i = Intent(requireActivity(), MapActivity::class.java)
            startActivity(i)
        })

        // Sent after the listeners are in place; its response may later overwrite the label with
        // the stored billing address through setData.
        getBillinginfoPlan(isLoading = true)
    }

    /**
     * Holds the record loaded by getBillinginfoPlan; until that arrives it is null, so saveInfo
     * then sends a null billingInfoId.
     */
    var item: BillingInfo? = null

    /**
     * Builds the save request from the text fields and the companion object's map fields, sends it
     * asynchronously and handles the reply in the callback. isLoading controls whether Utils'
     * progress dialog is shown here and stopped in the callbacks.
     */
    fun saveInfo(isLoading: Boolean) {
        if (isLoading) {
            Utils.showProgress(requireContext(), "Loading...")
        }
        val mainJsonObj = JsonObject()



        mainJsonObj.addProperty("billingInfoId", item?.billingInfoId)
        if (Appcontroller.getInstance().type.equals("RIO")) {
            var objJsonObj = JsonObject()
            objJsonObj.addProperty("rioId", Appcontroller.getInstance().rioId)
            mainJsonObj.add("rioObj", objJsonObj)

            // Before sending, the label is reset to the cached profile address.
            requireView().findViewById<TextView>(R.id.billing_address_text).setText(Appcontroller.getInstance().rioProfileObj!!.address)
        } else {
            var objJsonObj = JsonObject()
            objJsonObj.addProperty("rifId", Appcontroller.getInstance().rifId)
            mainJsonObj.add("rifObj", objJsonObj)

            requireView().findViewById<TextView>(R.id.billing_address_text).setText(Appcontroller.getInstance().rifProfileObj!!.address)
        }

        mainJsonObj.addProperty("firstName", requireView().findViewById<EditText>(R.id.fNameEdit).text.toString())
        mainJsonObj.addProperty("lastName",  requireView().findViewById<EditText>(R.id.lNameEdit).text.toString())
        mainJsonObj.addProperty("email",  requireView().findViewById<EditText>(R.id.emailEdit).text.toString())
        // Address parts come from the shared map fields, not from the label, so they hold whatever
        // setData or another writer of those fields stored last.
        mainJsonObj.addProperty("addressLine1", map_line_one)
        mainJsonObj.addProperty("addressLine2", map_line_two)
        mainJsonObj.addProperty("city", map_city)
        mainJsonObj.addProperty("state", map_state)
        mainJsonObj.addProperty("county", map_county)
        mainJsonObj.addProperty("country", map_country)
        mainJsonObj.addProperty("postalCode", map_zip)
        mainJsonObj.addProperty("locationCoord", map_locCoord)
        mainJsonObj.addProperty("fullAddress", map_address)


        mainJsonObj.addProperty("paypalEmail", requireView().findViewById<EditText>(R.id.payByEdit).text.toString())
        // Both timestamps take the current value at save time, for new and existing records alike.
        mainJsonObj.addProperty("createdTs", Appcontroller.getInstance().currentTimestamp)
        mainJsonObj.addProperty("updatedTs", Appcontroller.getInstance().currentTimestamp)


        var objJsonObj = JsonObject()
        // The creating user is sent as a nested object holding userId_2.
        objJsonObj.addProperty("user_Id",Appcontroller.getInstance().userId_2)
        mainJsonObj.add("t0040UserCreatedBy",objJsonObj)

        // Both callbacks run after this method returns; requireContext and requireActivity inside
        // them throw if the fragment has been detached by then.
        BaseUrl.apiService.saveBillingInfo(mainJsonObj).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                NotiUtils.stopProgress()
                val dt = response.body()
                // Kotlin's toString on a null value yields "null", so a missing body or missing
                // responseMessage still opens the dialog, showing that text.
                val msg = dt?.get("responseMessage").toString()
                CustomAlertUtils.showCustomDialog(
                    requireActivity(),
                    R.drawable.tick,
                    "",
                    msg,
                    getString(R.string.yes),
                    null, false,
                    { // on yes click
                        CustomAlertUtils.mdialog!!.dismiss()
                    }, { // on no click
                        CustomAlertUtils.mdialog!!.dismiss()

                    })
                // The cached profile is reloaded after the dialog opens, so later uses such as
                // onViewCreated's address label see fresh data; a type other than "RIO" or "RIF"
                // reloads nothing.
                if(Appcontroller.getInstance().type!!.equals("RIO")){
                    fetchRioProfileData()
                }else if(Appcontroller.getInstance().type!!.equals("RIF")){
                    fetchRifData()
                }
                if (isLoading) {
                    Utils.stopProgress()
                }

            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                NotiUtils.stopProgress()
                if (isLoading) {
                    Utils.stopProgress()
                }
                Log.d("status", "Error : " + t.localizedMessage)
                // Shows the failure's localized message; no retry is made.
                Toast.makeText(requireContext(), "Error :" + t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()

            }
        })
    }

    fun setData(item: BillingInfo) {
        this.item = item
         requireView().findViewById<EditText>(R.id.fNameEdit).setText(item.firstName)
        requireView().findViewById<EditText>(R.id.lNameEdit).setText(item.lastName)
        requireView().findViewById<EditText>(R.id.emailEdit).setText(item.email)
        requireView().findViewById<TextView>(R.id.billing_address_text).setText(item.fullAddress)


        // Replaces the fullAddress text set just above with the joined parts. For example, "12 Oak
        // Rd", "", "Pune", "MH" and "411001" give "12 Oak Rd   Pune MH  411001"; a null part
        // appears as "null".
        requireView().findViewById<TextView>(R.id.billing_address_text)?.setText(item.addressLine1+" "+item.addressLine2+"  "+item.city+" "+item.state+"  "+item.postalCode)
           var payByEdit= requireView().findViewById<EditText>(R.id.payByEdit)
         // The !! requires paypalEmail to be present; a record without it throws here.
         payByEdit.setText(toEditable(item.paypalEmail!!) )
        map_locCoord = item.fullAddress
        // fullAddress holds coordinates as "latitude/longitude"
        if (map_locCoord != null) {
            val list: List<String>
            list = map_locCoord!!.split("/")
            if (list.size == 2) {
                map_latitude = list[0].toDouble()
                 map_longitude = list[1].toDouble()
                map_address = item.fullAddress
                map_state =  item.state
                map_line_one =  item.addressLine1
                map_line_two =  item.addressLine2
                 map_city = item.city
                 map_country = item.country
                 map_county =  item.county
                 map_zip =  item.postalCode


                 // The same values are mirrored into RioNextLevelSingup's shared fields so that
                 // screen sees this location too.
                 RioNextLevelSingup.map_latitude = list[0].toDouble()
                 RioNextLevelSingup.map_longitude = list[1].toDouble()
                 RioNextLevelSingup.map_address = item.fullAddress
                 RioNextLevelSingup.map_state =  item.state
                 RioNextLevelSingup.map_line_one =  item.addressLine1
                 RioNextLevelSingup.map_line_two ==  item.addressLine2
                 map_city = item.city
                 map_country = item.country
                 map_county =  item.county
                 map_zip =  item.postalCode

            }
        }

    }
    fun toEditable(value: String): Editable {
        val editable: Editable = Editable.Factory.getInstance().newEditable(value)
        return editable
    }
    /**
     * Asks the server for the account's billing record, keyed by rioId inside "rioObj" or by rifId
     * inside "rifObj". Only the first entry of the returned list is used; a null body or an empty
     * list shows "data not found".
     */
    fun getBillinginfoPlan(isLoading: Boolean) {
        if (isLoading) {
            Utils.showProgress(requireContext(), "Loading...")
        }
        var jsonObj = JsonObject()
        if(Appcontroller.getInstance().type!!.equals("RIO")){
            var rioObj=JsonObject()
            rioObj.addProperty("rioId",Appcontroller.getInstance().rioId)
            jsonObj.add("rioObj",rioObj)
        }else{
            var rioObj=JsonObject()
            rioObj.addProperty("rifId",Appcontroller.getInstance().rifId)
            jsonObj.add("rifObj",rioObj)
        }

        BaseUrl.apiService.getBillingInformation(jsonObj).enqueue(object : Callback<BillinginfoModel> {
            override fun onResponse(call: Call<BillinginfoModel>, response: Response<BillinginfoModel>) {

                // NotiUtils' progress is stopped on every reply, while Utils' dialog is stopped
                // only when this call opened it.
                NotiUtils.stopProgress()
                val billingInfo: BillinginfoModel? = response.body()

                if (billingInfo != null && !billingInfo!!.billingInfoList.isNullOrEmpty()) {
                    setData(billingInfo!!.billingInfoList.get(0))
                    Log.d("status", " size " + billingInfo!!.billingInfoList!!.size)
                } else {
                    Toast.makeText(requireContext(), "data not found", Toast.LENGTH_LONG).show()
                }
                if (isLoading) {
                    Utils.stopProgress()
                }
            }

            override fun onFailure(call: Call<BillinginfoModel>, t: Throwable) {
                NotiUtils.stopProgress()
                if (isLoading) {
                    Utils.stopProgress()
                }
                Log.d("status", "Error : " + t.localizedMessage)
                Toast.makeText(requireContext(), "Error :" + t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Runs on every return to the fragment, including coming back from MapActivity, and rebuilds
     * the label from the shared map fields with the same joining as setData. Before any data is
     * loaded those fields are empty strings, so the label becomes only spaces.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<TextView>(R.id.billing_address_text) != null) {
            requireView().findViewById<TextView>(R.id.billing_address_text)?.setText(map_line_one+" "+map_line_two+"  "+map_city+" "+map_state+"  "+map_zip)

        }
    }


    /**
     * Process-wide state shared by every instance of this fragment and kept after it is destroyed;
     * setData writes it, while saveInfo and onResume read it. The strings start empty and the
     * coordinates start null.
     */
    companion object {
        var map_latitude: Double? = null
        var map_longitude: Double? = null
        var map_address:String?  = ""
        var map_state:String?  = ""
        var map_line_one:String?  = ""
        var map_line_two :String?= ""
        var map_city:String?  = ""
        var map_country:String?  = ""
        var map_county:String?  = ""
        var map_zip:String?  = ""
        var map_locCoord:String?  = ""
    }

    /**
     * Reloads the RIO profile by rioId. On a successful response it replaces Appcontroller's
     * rioProfileObj, cynenexId and rioId with values from the first entry; the !! on rioId throws
     * when the body or that entry is null. The home progress indicator is stopped on every path.
     */
    private fun fetchRioProfileData() {
        var jsonObject = JsonObject()
        jsonObject.addProperty("rioId",Appcontroller.getInstance().rioId)


        BaseUrl.apiService.fetchRioUserNew(jsonObject).enqueue(object : Callback<RioProfileModel> {

            override fun onResponse(
                call: Call<RioProfileModel>,
                response: Response<RioProfileModel>
            ) {

                val res = response.body()

                if (requireActivity()!=null && isAdded()) {
                    NotiUtils.stopHomeProgress()
                }
                NotiUtils.stopHomeProgress()


                if (response.isSuccessful()) {
                    NotiUtils.stopHomeProgress()
                    Appcontroller.getInstance().rioProfileObj = res?.get(0)
                    Appcontroller.getInstance().cynenexId = res?.get(0)?.cynenexId.toString()
                    Appcontroller.getInstance().rioId = res?.get(0)?.rioId!!

                } else {
                    if (requireActivity()!=null && isAdded()) {
                        NotiUtils.stopHomeProgress()
                    }



                }
            }

            override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {

                NotiUtils.stopHomeProgress()

            }
        })
    }


    /**
     * Does the same refresh for RIF accounts, taking cynenexId from the first entry's
     * userObj.accountId. An unsuccessful response shows "No Record Found", and a failure shows its
     * localized message.
     */
    private fun fetchRifData() {
        var jsonObject = JsonObject()
        jsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        BaseUrl.apiService.fetchRifData(jsonObject).enqueue(object : Callback<RifProfileModel> {
            override fun onResponse(
                call: Call<RifProfileModel>,
                response: Response<RifProfileModel>
            ) {

                val res = response.body()

                if (response.isSuccessful()) {
                    NotiUtils.stopHomeProgress()

                    Appcontroller.getInstance().rifProfileObj = res?.get(0)
                    Appcontroller.getInstance().cynenexId =
                        res?.get(0)?.userObj?.accountId
                    Appcontroller.getInstance().rifId = res?.get(0)?.rifId!!

                } else {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RifProfileModel>, t: Throwable) {

                NotiUtils.stopHomeProgress()
                NotiUtils.stopHomeProgress()
                Toast.makeText(requireActivity(), "Error is " + t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }



}
