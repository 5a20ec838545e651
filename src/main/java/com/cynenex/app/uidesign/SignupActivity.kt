/*
 * Shows the signup entry screen, where three click handlers start the RIO, freelancer or foodie
 * signup flows, and wipes the form values those flows keep in class-level fields so that a new
 * signup starts blank. The wipe runs in onCreate and again in every onResume, so coming back here
 * from a half-finished flow also discards what was entered. onResume also resets the login
 * identifiers and account type held on Appcontroller.instance. Nothing is read back here: the
 * screen only writes defaults into state owned by the other signup classes.
 */
package com.cynenex.app.uidesign

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.rioactivity.RIOSingup.RioSingThree
import com.cynenex.app.rioactivity.RIOSingup.RioSingup
import com.cynenex.app.uidesign.foodie.FoodieSingup
import com.cynenex.app.uidesign.freelancer.FreeelancerSingupNext
import com.cynenex.app.uidesign.freelancer.FreelanceSingup

class SignupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.singup_laout)


        val button = findViewById<ImageView>(R.id.back_img_sing)
        // The back image calls onBackPressed, so tapping it behaves the same as the system back
        // action.
        button.setOnClickListener { onBackPressed() }
        // These RIO address and business fields are reached through the class name, not an
        // instance, so they outlive the activities that fill them and would otherwise prefill a
        // new attempt with an earlier one's entries. Coordinates are reset to null here, while the
        // freelancer coordinates below are reset to 0.0.
        RioNextLevelSingup.map_address = ""
        RioNextLevelSingup.map_state = ""
        RioNextLevelSingup.map_line_one = ""
        RioNextLevelSingup.map_line_two = ""
        RioNextLevelSingup.map_city = ""
        RioNextLevelSingup.map_country = ""
        RioNextLevelSingup.map_zip = ""
        RioNextLevelSingup.map_locCoord = ""
        RioNextLevelSingup.map_latitude = null
        RioNextLevelSingup.map_longitude = null
        RioNextLevelSingup.business_name_str = ""
        RioNextLevelSingup.business_description_str = ""
        RioNextLevelSingup.business_owner_name_str = ""
        RioNextLevelSingup.business_phone_number_str = ""
        RioNextLevelSingup.business_website_str = ""
        RioNextLevelSingup.business_address_str = ""
        RioNextLevelSingup.map_county_str = ""
        RioNextLevelSingup.lastChar = ""
        RioNextLevelSingup.temp_number = ""


        // Restaurant type, franchise, cuisine and employee-count choices are stored as id/value
        // pairs, and both halves are blanked together so that no id is left behind without its
        // label.
        RioSingThree.restaurant_type_id_str = ""
        RioSingThree.restaurant_type_value_str = ""
        RioSingThree.franchise_id_str = ""
        RioSingThree.franchise_value_str = ""
        RioSingThree.cuisine_type_id_str = ""
        RioSingThree.cuisine_type_value_str = ""
        RioSingThree.no_of_employee_id_str = ""
        RioSingThree.no_of_employee_value_str = ""
        RioSingThree.contact_person_name_str = ""
        RioSingThree.contact_person_number = ""
        RioSingThree.business_email_str = ""
        RioSingThree.lastChar = ""
        RioSingThree.newContactPhoneNumber = ""


        // The freelancer reset also returns both toggles to false, the seekbar value to 0 and the
        // foodie-upgrade flag to false, alongside the address and name strings.
        FreeelancerSingupNext.map_address = ""
        FreeelancerSingupNext.map_state = ""
        FreeelancerSingupNext.map_line_one = ""
        FreeelancerSingupNext.map_line_two = ""
        FreeelancerSingupNext.map_city = ""
        FreeelancerSingupNext.map_country = ""
        FreeelancerSingupNext.map_zip = ""
        FreeelancerSingupNext.map_locCoord = ""
        FreeelancerSingupNext.map_latitude = 0.0
        FreeelancerSingupNext.map_longitude = 0.0
        FreeelancerSingupNext.map_county_str = ""
        FreeelancerSingupNext.lastChar = ""
        FreeelancerSingupNext.rif_phone_str = ""
        FreeelancerSingupNext.gender_str = ""
        FreeelancerSingupNext.language_str = ""
        FreeelancerSingupNext.us_citizin_toggel = false
        FreeelancerSingupNext.legal_work_toggel = false
        FreeelancerSingupNext.fname_str = ""
        FreeelancerSingupNext.lname_str = ""
        FreeelancerSingupNext.seekbarVlaue = 0
        FreeelancerSingupNext.yesFoodieupgrade = false


    }


    /**
     * Takes a View so it can be bound as an onClick handler from the layout; the view itself is
     * not used.
     */
    fun rioSingup(view: View) {
        // Started from applicationContext rather than the activity, and this screen stays on the
        // back stack beneath the new one.
        startActivity(Intent(applicationContext, RioSingup::class.java))
    }

    fun freeLancerClick(view: View) {
        startActivity(Intent(applicationContext, FreelanceSingup::class.java))
    }

    fun foodieSingupClick(view: View) {
        startActivity(Intent(applicationContext, FoodieSingup::class.java))
    }

    /**
     * onResume runs right after onCreate and again each time the screen returns to the front, so
     * this repeats the onCreate wipe for users who back out of a flow partway through.
     */
    override fun onResume() {
        super.onResume()
        RioNextLevelSingup.map_address = ""
        RioNextLevelSingup.map_state = ""
        RioNextLevelSingup.map_line_one = ""
        RioNextLevelSingup.map_line_two = ""
        RioNextLevelSingup.map_city = ""
        RioNextLevelSingup.map_country = ""
        RioNextLevelSingup.map_zip = ""
        RioNextLevelSingup.map_locCoord = ""
        RioNextLevelSingup.map_latitude = null
        RioNextLevelSingup.map_longitude = null
        RioNextLevelSingup.business_name_str = ""
        RioNextLevelSingup.business_description_str = ""
        RioNextLevelSingup.business_owner_name_str = ""
        RioNextLevelSingup.business_phone_number_str = ""
        RioNextLevelSingup.business_website_str = ""
        RioNextLevelSingup.business_address_str = ""
        RioNextLevelSingup.map_county_str = ""
        RioNextLevelSingup.lastChar = ""
        RioNextLevelSingup.temp_number = ""


        RioSingThree.restaurant_type_id_str = ""
        RioSingThree.restaurant_type_value_str = ""
        RioSingThree.franchise_id_str = ""
        RioSingThree.franchise_value_str = ""
        RioSingThree.cuisine_type_id_str = ""
        RioSingThree.cuisine_type_value_str = ""
        RioSingThree.no_of_employee_id_str = ""
        RioSingThree.no_of_employee_value_str = ""
        RioSingThree.contact_person_name_str = ""
        RioSingThree.contact_person_number = ""
        RioSingThree.business_email_str = ""
        RioSingThree.lastChar = ""
        RioSingThree.newContactPhoneNumber = ""


        FreeelancerSingupNext.map_address = ""
        FreeelancerSingupNext.map_state = ""
        FreeelancerSingupNext.map_line_one = ""
        FreeelancerSingupNext.map_line_two = ""
        FreeelancerSingupNext.map_city = ""
        FreeelancerSingupNext.map_country = ""
        FreeelancerSingupNext.map_zip = ""
        FreeelancerSingupNext.map_locCoord = ""
        FreeelancerSingupNext.map_latitude = 0.0
        FreeelancerSingupNext.map_longitude = 0.0
        FreeelancerSingupNext.map_county_str = ""
        FreeelancerSingupNext.lastChar = ""
        FreeelancerSingupNext.rif_phone_str = ""
        FreeelancerSingupNext.gender_str = ""
        FreeelancerSingupNext.language_str = ""
        FreeelancerSingupNext.us_citizin_toggel = false
        FreeelancerSingupNext.legal_work_toggel = false
        FreeelancerSingupNext.fname_str = ""
        FreeelancerSingupNext.lname_str = ""
        FreeelancerSingupNext.seekbarVlaue = 0
        FreeelancerSingupNext.yesFoodieupgrade = false


        // The ids become the string "0", the same value that Splash treats as "no logged-in user"
        // when it checks user_id, while type becomes an empty string.
        Appcontroller.instance.rifId = 0.toString()
        Appcontroller.instance.rioId = 0.toString()
        Appcontroller.instance.foodieId = 0.toString()
        Appcontroller.instance.userId = 0.toString()
        Appcontroller.instance.type = ""


    }
}
