// Stand-in for the kotlinx.android.synthetic views of layout rif_grid_list_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_grid_list_adapter.view

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.discover_rif_adapater_profile_img: ImageView get() = findViewById<ImageView>(R.id.discover_rif_adapater_profile_img)
val View.discover_rif_adapater_user_name_text: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_user_name_text)
val View.discover_rif_adapater_ri_address: TextView get() = findViewById<TextView>(R.id.discover_rif_adapater_ri_address)
val View.total_reviews_get_rif_adapter: TextView get() = findViewById<TextView>(R.id.total_reviews_get_rif_adapter)
val View.rif_grid_connected_img: ImageView get() = findViewById<ImageView>(R.id.rif_grid_connected_img)
val View.taag_status_view: View get() = findViewById<View>(R.id.taag_status_view)
val View.jobs_completed_rif_grid_text: TextView get() = findViewById<TextView>(R.id.jobs_completed_rif_grid_text)
