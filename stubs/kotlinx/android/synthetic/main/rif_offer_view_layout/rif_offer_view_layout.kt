// Stand-in for the kotlinx.android.synthetic views of layout rif_offer_view_layout (the Kotlin Android Extensions plugin is not served): Activity extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_offer_view_layout

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.cynenex.app.R

/**
 * Each access runs findViewById again and throws NullPointerException if the id is absent, because
 * the type is non-null; the plugin caches an Activity's views and gives them platform types, which
 * lets null through.
 */
val Activity.per_slot_time_rate_edit: TextView get() = findViewById<TextView>(R.id.per_slot_time_rate_edit)
val Activity.send_plugin_request_offer_btn: Button get() = findViewById<Button>(R.id.send_plugin_request_offer_btn)
val Activity.request_offer_btn: Button get() = findViewById<Button>(R.id.request_offer_btn)
val Activity.accept_offer_btn: Button get() = findViewById<Button>(R.id.accept_offer_btn)
val Activity.decline_offer_btn: Button get() = findViewById<Button>(R.id.decline_offer_btn)
val Activity.offer_heart_img: ImageView get() = findViewById<ImageView>(R.id.offer_heart_img)
val Activity.offer_view_back_img: ImageView get() = findViewById<ImageView>(R.id.offer_view_back_img)
val Activity.offer_view_title_text: TextView get() = findViewById<TextView>(R.id.offer_view_title_text)
val Activity.offer_view_address_text: TextView get() = findViewById<TextView>(R.id.offer_view_address_text)
val Activity.offer_view_job_text: TextView get() = findViewById<TextView>(R.id.offer_view_job_text)
val Activity.offer_view_price_text: TextView get() = findViewById<TextView>(R.id.offer_view_price_text)
val Activity.offer_view_payment_type_text: TextView get() = findViewById<TextView>(R.id.offer_view_payment_type_text)
val Activity.offer_view_description_text: TextView get() = findViewById<TextView>(R.id.offer_view_description_text)
val Activity.offer_view_date_text: TextView get() = findViewById<TextView>(R.id.offer_view_date_text)
val Activity.offer_view_time_text: TextView get() = findViewById<TextView>(R.id.offer_view_time_text)
val Activity.offer_provider_name_text: TextView get() = findViewById<TextView>(R.id.offer_provider_name_text)
val Activity.offer_provider_rating: RatingBar get() = findViewById<RatingBar>(R.id.offer_provider_rating)
val Activity.offer_average_review_text: TextView get() = findViewById<TextView>(R.id.offer_average_review_text)
val Activity.offer_view_uniform_text: TextView get() = findViewById<TextView>(R.id.offer_view_uniform_text)
