// Stand-in for the kotlinx.android.synthetic views of layout pool_type_filter_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.pool_type_filter_adapter.view

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.sign_image: ImageView get() = findViewById<ImageView>(R.id.sign_image)
val View.restaurant_type_textview: TextView get() = findViewById<TextView>(R.id.restaurant_type_textview)
val View.constartint_lay: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constartint_lay)
