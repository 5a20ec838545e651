// Stand-in for the kotlinx.android.synthetic views of layout pick_rif_grid_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.pick_rif_grid_adapter.view

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

/**
 * A missing id throws NullPointerException here because the type is non-null; the plugin's
 * properties have platform types, so null reaches the caller.
 */
val View.discover_rif_adapater_profile_img: ImageView get() = findViewById<ImageView>(R.id.discover_rif_adapater_profile_img)
val View.discover_rif_adapater_user_name_text: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_user_name_text)
val View.discover_rif_adapater_ri_address: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_ri_address)
val View.offer_connected_rif_pic_open: ImageView get() = findViewById<ImageView>(R.id.offer_connected_rif_pic_open)
val View.discover_rif_adapater_job_type_one: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_job_type_one)
val View.total_job_text_pool: TextView get() = findViewById<TextView>(R.id.total_job_text_pool)
val View.discover_rif_adapater_rating: RatingBar get() = findViewById<RatingBar>(R.id.discover_rif_adapater_rating)
val View.total_reviews_get_rif_adapter: TextView get() = findViewById<TextView>(R.id.total_reviews_get_rif_adapter)
val View.main_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.main_layout)
val View.selector: ImageView get() = findViewById<ImageView>(R.id.selector)
