// Stand-in for the kotlinx.android.synthetic views of layout rif_applied_offer_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_applied_offer_adapter.view

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.watch_shift_title_name: TextView get() = findViewById<TextView>(R.id.watch_shift_title_name)
val View.adapter_shift_restaurant_name: TextView get() = findViewById<TextView>(R.id.adapter_shift_restaurant_name)
val View.shift_job_type_img: ImageView get() = findViewById<ImageView>(R.id.shift_job_type_img)
val View.watch_list_average_text: TextView get() = findViewById<TextView>(R.id.watch_list_average_text)
val View.addressView: TextView get() = findViewById<TextView>(R.id.addressView)
val View.rate_hour_view: TextView get() = findViewById<TextView>(R.id.rate_hour_view)
val View.adapter_shift_restauran_applied: TextView get() = findViewById<TextView>(R.id.adapter_shift_restauran_applied)
val View.dateView: TextView get() = findViewById<TextView>(R.id.dateView)
