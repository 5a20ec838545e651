// Stand-in for the kotlinx.android.synthetic views of layout tag_list_adapter (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.tag_list_adapter.view

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import android.view.View
import com.cynenex.app.R

val View.tag_list_name: TextView get() = findViewById<TextView>(R.id.tag_list_name)
val View.tag_llist_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.tag_llist_constraint)
