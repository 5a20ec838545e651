// Stand-in for the kotlinx.android.synthetic views of layout rif_adapter_list_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_adapter_list_adapter.view

import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.discover_rif_adapater_profile_img: ImageView get() = findViewById<ImageView>(R.id.discover_rif_adapater_profile_img)
val View.discover_rif_adapater_user_name_text: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_user_name_text)
val View.discover_rif_adapater_ri_address: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_ri_address)
val View.discover_rif_adapater_job_type_one: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_job_type_one)
val View.discover_rif_adapater_rating: RatingBar get() = findViewById<RatingBar>(R.id.discover_rif_adapater_rating)
val View.total_reviews_get_rif_list_adapter: TextView get() = findViewById<TextView>(R.id.total_reviews_get_rif_list_adapter)
val View.jobs_completed_rif_horizontal_text: TextView get() = findViewById<TextView>(R.id.jobs_completed_rif_horizontal_text)
val View.rif_hori_connected_img: ImageView get() = findViewById<ImageView>(R.id.rif_hori_connected_img)
