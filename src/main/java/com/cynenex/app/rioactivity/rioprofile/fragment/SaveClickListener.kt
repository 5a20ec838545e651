/*
 * Reads the profile form of a MyRioBasicProfile fragment into that class's static fields, checks
 * them in a fixed order, and posts one JSON object to saveRioUserNew once all checks pass. Typed
 * fields come from the fragment's current view. Restaurant type, cuisine, employee count,
 * franchise, the new phone numbers and the map parts must already be in MyRioBasicProfile's
 * statics. The payload also copies values from Appcontroller's cached rioProfileObj and its user
 * ids. A progress dialog is shown just before the request, and the SaveUserCallback it passes
 * itself to handles the reply.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.videoViewPackage.utils.NotiUtils

/**
 * The fragment is a public property so SaveUserCallback can reach it through this listener. Every
 * view lookup goes through requireView(), which throws IllegalStateException if the fragment has
 * no view when the click arrives.
 */
class SaveClickListener(val profile: MyRioBasicProfile) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each form value is copied into the statics before any check, so a save that fails
        // validation still leaves the latest text there for any other code that reads those
        // fields.
        MyRioBasicProfile.business_name_str = profile.requireView().findViewById<EditText>(R.id.editBusinessName)!!.text.toString()
        MyRioBasicProfile.business_description_str = profile.requireView().findViewById<EditText>(R.id.editBusinessDescription)!!.text.toString()
        // The address is a TextView, not an EditText, so its check below shows a toast instead of
        // a field error.
        MyRioBasicProfile.map_address = profile.requireView().findViewById<TextView>(R.id.editBusinessAddressPro)!!.text.toString()
        MyRioBasicProfile.business_owner_name_str = profile.requireView().findViewById<EditText>(R.id.editBusinessOwnerName)!!.text.toString()
        MyRioBasicProfile.business_phone_no_str = profile.requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber)!!.text.toString()
        MyRioBasicProfile.business_email_str = profile.requireView().findViewById<EditText>(R.id.editBusinessEmail)!!.text.toString()
        MyRioBasicProfile.contact_person_name_str = profile.requireView().findViewById<EditText>(R.id.editContactPersonName1)!!.text.toString()
        MyRioBasicProfile.contact_person_phone_str = profile.requireView().findViewById<EditText>(R.id.editContactPersonPhone1)!!.text.toString()
        MyRioBasicProfile.contact_website_address_str = profile.requireView().findViewById<EditText>(R.id.rio_website_address_text)!!.text.toString()
        // Validate the fields in order and stop at the first one that is missing or invalid
        if (MyRioBasicProfile.business_name_str!!.isEmpty()) {
            // setError marks the field and requestFocus moves the cursor there, so the user lands
            // on the first empty field; fields after it are not checked until it is filled.
            profile.requireView().findViewById<EditText>(R.id.editBusinessName).setError("Enter Business Name")
            profile.requireView().findViewById<EditText>(R.id.editBusinessName).requestFocus()
        } else if (MyRioBasicProfile.business_description_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editBusinessDescription).setError("Enter Business Description")
            profile.requireView().findViewById<EditText>(R.id.editBusinessDescription).requestFocus()
        } else if (MyRioBasicProfile.map_address!!.isEmpty()) {
            Toast.makeText(profile.requireContext(), "Enter Location Address", Toast.LENGTH_SHORT).show()
        } else if (MyRioBasicProfile.business_owner_name_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editBusinessOwnerName).setError("Enter Business Owner Name")
            profile.requireView().findViewById<EditText>(R.id.editBusinessOwnerName).requestFocus()
        } else if (MyRioBasicProfile.business_phone_no_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).setError("Enter Business Phone")
            profile.requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).requestFocus()
        } else if (MyRioBasicProfile.business_email_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editBusinessEmail).setError("Enter Business Email")
            profile.requireView().findViewById<EditText>(R.id.editBusinessEmail).requestFocus()
        } else if (!Appcontroller.getInstance().isValidEmail(MyRioBasicProfile.business_email_str)) {
            Toast.makeText(profile.requireContext(), "Enter Valid Mail", Toast.LENGTH_SHORT).show()
        } else if (MyRioBasicProfile.restaurant_type_value_str!!.isEmpty()) {
            Toast.makeText(profile.requireContext(), "Select Restaurant Type", Toast.LENGTH_SHORT).show()
        } else if (MyRioBasicProfile.cuisine_type_value_str!!.isEmpty()) {
            Toast.makeText(profile.requireContext(), "Select Cuisine Type", Toast.LENGTH_SHORT).show()
        } else if (MyRioBasicProfile.no_of_employee_value_str!!.isEmpty()) {
            Toast.makeText(profile.requireContext(), "Select Employee No", Toast.LENGTH_SHORT).show()
        } else if (MyRioBasicProfile.contact_person_name_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editContactPersonName1).setError("Enter Contact Persone Name")
            profile.requireView().findViewById<EditText>(R.id.editContactPersonName1).requestFocus()
        } else if (MyRioBasicProfile.contact_person_phone_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.editContactPersonPhone1).setError("Enter Contact Persone Phone")
            profile.requireView().findViewById<EditText>(R.id.editContactPersonPhone1).requestFocus()
        } else if (MyRioBasicProfile.contact_website_address_str!!.isEmpty()) {
            profile.requireView().findViewById<EditText>(R.id.rio_website_address_text).setError("Enter Website")
            profile.requireView().findViewById<EditText>(R.id.rio_website_address_text).requestFocus()
        } else if (!profile.isValidWebsite()) {
            Toast.makeText(profile.requireContext(), "Enter Valid Website", Toast.LENGTH_SHORT).show()
        } else {
            // Progress is shown only on the branch that sends a request, so no validation failure
            // above leaves a dialog to close.
            NotiUtils.showProgress(profile.requireContext(), "Submiting...Please Wait")
            val `object` = JsonObject()
            // Gson's addProperty stores a null value as JSON null, so fields from a missing
            // rioProfileObj are still sent under their keys.
            `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
            `object`.addProperty("businessName", MyRioBasicProfile.business_name_str)
            `object`.addProperty("address", MyRioBasicProfile.map_address)
            `object`.addProperty("desc", MyRioBasicProfile.business_description_str)
            `object`.addProperty("owner", MyRioBasicProfile.business_owner_name_str)
            // Both phone numbers sent come from newBusinessPhoneNumber and newContactPhoneNumber,
            // not from the texts checked above, so those statics must be filled before a click.
            `object`.addProperty("phoneNumber", MyRioBasicProfile.newBusinessPhoneNumber)
            `object`.addProperty("active", Appcontroller.getInstance().rioProfileObj?.active)
            `object`.addProperty("tinNumber", Appcontroller.getInstance().rioProfileObj?.tinNumber)
            `object`.addProperty("contactPersonName", MyRioBasicProfile.contact_person_name_str)
            `object`.addProperty("contactPersonNumber", MyRioBasicProfile.newContactPhoneNumber)
            `object`.addProperty("locCoord", MyRioBasicProfile.map_locCoord)
            `object`.addProperty("line1", MyRioBasicProfile.map_line_one)
            `object`.addProperty("line2", MyRioBasicProfile.map_line_two)
            `object`.addProperty("city", MyRioBasicProfile.map_city)
            `object`.addProperty("state", MyRioBasicProfile.map_state)
            `object`.addProperty("country", MyRioBasicProfile.map_country)
            `object`.addProperty("county", MyRioBasicProfile.map_county_str)
            `object`.addProperty("zip", MyRioBasicProfile.map_zip)
            `object`.addProperty("websiteUrl", MyRioBasicProfile.contact_website_address_str)
            // created_dttm passes the fragment's createdTs through unchanged, while updated_dttm
            // is stamped with the current date from Appcontroller.
            `object`.addProperty("created_dttm", profile.createdTs)
            `object`.addProperty("updated_dttm", Appcontroller.getInstance().getSimpleDate())
            val object2 = JsonObject()
            // The same user id fills both the creator object and the updater object.
            object2.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
            `object`.add("t0040UserCreatedBy", object2)
            val object3 = JsonObject()
            object3.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
            `object`.add("t0040UserUpdatedBy", object3)
            // The job application object is added only when the cached profile has one, whereas
            // the subscription object below is always added, with null members if the profile or
            // subscription is missing.
            if (Appcontroller.getInstance().rioProfileObj?.t0001JobApplicationObj != null) {
                val object5 = JsonObject()
                object5.addProperty("lookupCode", Appcontroller.getInstance().rioProfileObj?.t0001JobApplicationObj!!.lookupCode)
                object5.addProperty("lookupId", Appcontroller.getInstance().rioProfileObj?.t0001JobApplicationObj!!.lookupId)
                object5.addProperty("lookupValue", Appcontroller.getInstance().rioProfileObj?.t0001JobApplicationObj!!.lookupValue)
                `object`.add("t0001JobApplicationObj", object5)
            }
            val object6 = JsonObject()
            object6.addProperty("description", Appcontroller.getInstance().rioProfileObj?.t0051subscriptionObj?.description)
            object6.addProperty("subscriptionId", Appcontroller.getInstance().rioProfileObj?.t0051subscriptionObj?.subscriptionId)
            `object`.add("t0051subscriptionObj", object6)
            val object7 = JsonObject()
            object7.addProperty("restaurantTypeId", MyRioBasicProfile.restaurant_type_id_str)
            object7.addProperty("restaurantType", MyRioBasicProfile.restaurant_type_value_str)
            `object`.add("t0045RestaurantTypeObj", object7)
            val object8 = JsonObject()
            object8.addProperty("cuisineId", MyRioBasicProfile.cuisine_type_id_str)
            object8.addProperty("name", MyRioBasicProfile.cuisine_type_value_str)
            `object`.add("t0047CuisineTypeObj", object8)
            // The employee count is sent as a lookup entry whose code is fixed to EMPLOY_COUNT,
            // with its id and value taken from the statics.
            val object9 = JsonObject()
            object9.addProperty("lookupId", MyRioBasicProfile.no_of_employee_id_str)
            object9.addProperty("lookupCode", "EMPLOY_COUNT")
            object9.addProperty("lookupValue", MyRioBasicProfile.no_of_employee_value_str)
            `object`.add("noOfEmployees", object9)
            // Franchise name and id are sent as they are, with no check above.
            val object10 = JsonObject()
            object10.addProperty("name", MyRioBasicProfile.franchise_value_str)
            object10.addProperty("franchiseId", MyRioBasicProfile.franchise_id_str)
            `object`.add("t0046FranchiseListObj", object10)
            // The email is read again from the view; after the checks above it matches
            // business_email_str, since nothing in between changes the field.
            `object`.addProperty("emailAddress", profile.requireView().findViewById<EditText>(R.id.editBusinessEmail)!!.text.toString())
            `object`.addProperty("cynenexId", Appcontroller.getInstance().getCynenexId())
            `object`.addProperty("preferredLanguage", "ENGLISH")
            `object`.addProperty("offerPostingEnabled", Appcontroller.getInstance().rioProfileObj?.offerPostingEnabled)
            `object`.addProperty("docApproval", Appcontroller.getInstance().rioProfileObj?.docApproval)
            `object`.addProperty("payPalAccount", Appcontroller.getInstance().rioProfileObj?.payPalAccount)
            `object`.addProperty("averageRating", Appcontroller.getInstance().rioProfileObj?.averageRating)
            // The request runs asynchronously, and this listener is passed so the callback can
            // reach the fragment through profile when the reply arrives.
            BaseUrl.getApiService().saveRioUserNew(`object`).enqueue(
                SaveUserCallback(
                    this@SaveClickListener
                )
            )
        }
    }

}
