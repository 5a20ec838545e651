// Stand-in for the kotlinx.android.synthetic views of layout vertical_rif_list_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.vertical_rif_list_adapter.view

import android.widget.RatingBar
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.rif_comunity_adapter_name_text: TextView get() = findViewById<TextView>(R.id.rif_comunity_adapter_name_text)
val View.rif_comunity_adapter_location_text: TextView get() = findViewById<TextView>(R.id.rif_comunity_adapter_location_text)
val View.rif_comunity_adapter_rating: RatingBar get() = findViewById<RatingBar>(R.id.rif_comunity_adapter_rating)
