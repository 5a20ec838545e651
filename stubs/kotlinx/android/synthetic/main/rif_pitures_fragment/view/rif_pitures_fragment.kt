// Stand-in for the kotlinx.android.synthetic views of layout rif_pitures_fragment (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_pitures_fragment.view

import androidx.cardview.widget.CardView
import android.view.View
import com.cynenex.app.R

val View.add_picture_cardview: CardView get() = findViewById<CardView>(R.id.add_picture_cardview)
