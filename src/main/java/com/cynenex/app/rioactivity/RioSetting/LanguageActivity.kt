/*
 * Shows the language picker under the business profile header and lets the user switch between
 * English ("en") and Spanish ("es"). onCreate reads the stored language code from AppPreference
 * and applies it to the resources before the layout is inflated. It then fills the header from
 * Appcontroller and highlights the card for the stored language. Tapping a card saves the new code
 * in AppPreference and Appcontroller and raises the hasLanguageChanged flags of three other
 * screens. It then finishes and relaunches this activity so that onCreate runs again with the new
 * locale.
 */
package com.cynenex.app.rioactivity.RioSetting

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rifactivity.RifSetting.RifSettingsActivity
import com.cynenex.app.rioactivity.RioMenuActivity

import com.bumptech.glide.Glide

import java.util.ArrayList
import java.util.Locale

class LanguageActivity : BaseActivity() {
    lateinit var profile_tab_layout: TabLayout


    var businessNameId: TextView? = null
    var businessAddress: TextView? = null
    var cynenex_Id: TextView? = null
    var ratingBar: RatingBar? = null
    var review: TextView? = null
    var profile_update_back_img: ImageView? = null
    lateinit var moduleName1: String
    /**
     * Renames the generated JVM getter to getUserId_2, while Kotlin code still reads and writes
     * userId; it starts as "0".
     */
    @get:JvmName("getUserId_2")
    var userId: String? = "0"
    var jps: String? = null
    var bitmap: Bitmap? = null
    var fileName: String? = null
    var pathOfSelectedFile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The locale must be applied before setContentView, so that the inflated layout and later
        // getString calls resolve in the stored language; a stored "es", for example, becomes
        // Locale("es").
        val config: android.content.res.Configuration = resources.configuration
        var lang: String = AppPreference(this).myLanguage
        config.setLocale(Locale(lang))

        resources.updateConfiguration(config, resources.displayMetrics)
        setContentView(R.layout.activity_language)

        // inits marks the initial selection before setupEvents attaches the card click handlers.
        inits()
        setupEvents()
    }

    /**
     * Binds the header views and the back button, fills the profile header, then paints the
     * selected language card from the stored preference.
     */
    private fun inits() {
        profile_update_back_img = findViewById(R.id.profile_update_back_img)

        profile_update_back_img?.setOnClickListener {
            onBackPressed()
        }
        cynenex_Id = findViewById(R.id.cynenex_Id)
        businessNameId = findViewById(R.id.businessName)
        businessAddress = findViewById(R.id.businessAddress)
        ratingBar = findViewById(R.id.ratingBar)
        review = findViewById(R.id.reviewCount)
        setProfileData()

        // Only the exact code "en" selects English; any other stored value, not just "es", shows
        // Spanish as selected.
        if (AppPreference(this).myLanguage.equals("en")) {
            doEnClickTask()
        } else {
            doSpanishClickTask()
        }
    }



    /**
     * Both cards follow the same steps: repaint, save the code, tell Appcontroller, flag the
     * settings and menu screens so their onResume rebuilds them, then relaunch this screen.
     */
    private fun setupEvents() {
        findViewById<RelativeLayout>(R.id.card_en)!!.setOnClickListener {
            doEnClickTask()
            // The preference is written before the relaunch because the new instance's onCreate
            // reads it to choose the locale.
            AppPreference(this).myLanguage="en"
            Appcontroller.getInstance().setlanguage("en")
            if (RifSettingsActivity.Companion != null)
                RifSettingsActivity.hasLanguageChanged = true
            if (RioSettingActivity.Companion != null)
                RioSettingActivity.hasLanguageChanged = true
            if (RioMenuActivity.Companion != null)
                RioMenuActivity.hasLanguageChanged = true
            // finish plus startActivity with the same intent replaces this instance, so it
            // inflates again under the new configuration.
            finish()
            startActivity(intent)

        }
        findViewById<RelativeLayout>(R.id.card_span)!!.setOnClickListener {
            doSpanishClickTask()
            AppPreference(this).myLanguage="es"
            Appcontroller.getInstance().setlanguage("es")
            if (RifSettingsActivity.Companion != null)
                RifSettingsActivity.hasLanguageChanged = true
            if (RioSettingActivity.Companion != null)
                RioSettingActivity.hasLanguageChanged = true
            if (RioMenuActivity.Companion != null)
                RioMenuActivity.hasLanguageChanged = true
            finish()
            startActivity(intent)

        }
    }

    /**
     * Selects the Spanish card and gives it the blue tick and button color, and returns the
     * English card to the plain tick and text color.
     */
    private fun doSpanishClickTask() {

        findViewById<RelativeLayout>(R.id.card_en)!!.isSelected = false
        findViewById<RelativeLayout>(R.id.card_span)!!.isSelected = true
        findViewById<ImageView>(R.id.img_en)!!.setImageResource(R.drawable.ic_single_tick)
        findViewById<TextView>(R.id.text_en)!!.setTextColor(ContextCompat.getColor(this,R.color.textColor))
        findViewById<ImageView>(R.id.img_span)!!.setImageResource(R.drawable.ic_single_tick_blue)
        findViewById<TextView>(R.id.text_en)!!.text=getString(R.string.english)
        findViewById<TextView>(R.id.text_span)!!.text=getString(R.string.spanish)
        findViewById<TextView>(R.id.text_span)!!.setTextColor(ContextCompat.getColor(this,R.color.buttonColor))

    }

    /**
     * Selects the English card with the blue tick and button color and returns the Spanish card to
     * the plain look.
     */
    private fun doEnClickTask() {

        findViewById<ImageView>(R.id.img_en)!!.setImageResource(R.drawable.ic_single_tick_blue)
        findViewById<TextView>(R.id.text_en)!!.setTextColor(ContextCompat.getColor(this,R.color.buttonColor))
        findViewById<ImageView>(R.id.img_span)!!.setImageResource(R.drawable.ic_single_tick)
        findViewById<RelativeLayout>(R.id.card_en)!!.isSelected = true
        findViewById<TextView>(R.id.text_en)!!.text=getString(R.string.english)
        findViewById<TextView>(R.id.text_span)!!.text=getString(R.string.spanish)
        findViewById<RelativeLayout>(R.id.card_span)!!.isSelected = false
        findViewById<TextView>(R.id.text_span)!!.setTextColor(ContextCompat.getColor(this,R.color.textColor))


        // These labels are reloaded from resources so they show text for the locale currently in
        // effect.
        findViewById<TextView>(R.id.text_lang)!!.text=getString(R.string.language)
        findViewById<TextView>(R.id.text_setting)!!.text=getString(R.string.settings)

    }


    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    var fName: String? = ""
    var lName: String? = ""
    var email: String? = ""
    var dob: String? = ""
    var gender: String? = ""


    var returnValue = ArrayList<String>()
    var stringList: List<Int> = ArrayList<Int>()



    /**
     * Fills the header from the profile of the current account type: type "RIO" reads
     * rioProfileObj and the RIO image, and any other type reads rifProfileObj and the RIF image.
     * The id passed to the image lookup uses !!, so a null id throws here.
     */
    private fun setProfileData() {
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            Glide.with(this).load(Appcontroller.getInstance().getRIOImg(Appcontroller.getInstance().getRioId()!!))
                .into(findViewById(R.id.rioUserProfileImage))

            cynenex_Id?.let { s -> s.text = "Business ID : " + Appcontroller.getInstance().getCynenexId() }
            businessNameId?.let { s -> s.text = Appcontroller.getInstance().rioProfileObj?.businessName }
            businessAddress?.let { s -> s.text = Appcontroller.getInstance().rioProfileObj?.address }
            // The rating is set only when averageRating is non-null; otherwise the RatingBar keeps
            // its layout value.
            Appcontroller.getInstance().rioProfileObj?.averageRating?.let { s -> ratingBar?.let { it.rating = s } }
            review?.let { s -> s.text = Appcontroller.getInstance().rioProfileObj?.reviewCount.toString() + " Reviews" }

        } else {
            Glide.with(this).load(Appcontroller.getInstance().getRIFImg(Appcontroller.getInstance().getRifId()!!))
                .into(findViewById(R.id.rioUserProfileImage))
            cynenex_Id?.let { s -> s.text = "Business ID : " + Appcontroller.getInstance().getCynenexId() }
            // For this account type the business-name field shows the first and last name joined
            // by one space.
            businessNameId?.let { s -> s.text = Appcontroller.getInstance().rifProfileObj?.fname + " " + Appcontroller.getInstance().rifProfileObj?.lname }
            businessAddress?.let { s -> s.text = Appcontroller.getInstance().rifProfileObj?.address }
            // This average is a Double and is converted to Float for the RatingBar; a null average
            // leaves the bar unchanged.
            val averageR: Double? = Appcontroller.getInstance().rifProfileObj?.averageRating
            if (averageR != null) {
                ratingBar?.let { s -> s.rating = averageR.toFloat() }
            }
            review?.let { s -> s.text = Appcontroller.getInstance().rifProfileObj?.reviewCount.toString() + " Reviews" }

        }

    }


}
