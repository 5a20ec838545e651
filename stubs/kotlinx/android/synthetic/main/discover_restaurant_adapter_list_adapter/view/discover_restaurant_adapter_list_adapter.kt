// Stand-in for the kotlinx.android.synthetic views of layout discover_restaurant_adapter_list_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.discover_restaurant_adapter_list_adapter.view

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.discover_restaurant_rating_text: TextView get() = findViewById<TextView>(R.id.discover_restaurant_rating_text)
val View.offer_textview: TextView get() = findViewById<TextView>(R.id.offer_textview)
val View.fav_imageview: ImageView get() = findViewById<ImageView>(R.id.fav_imageview)
val View.restaurant_name_textview: TextView get() = findViewById<TextView>(R.id.restaurant_name_textview)
val View.reataurant_imageview: ImageView get() = findViewById<ImageView>(R.id.reataurant_imageview)
val View.restaurant_address_textview: TextView get() = findViewById<TextView>(R.id.restaurant_address_textview)
