// Stand-in for the kotlinx.android.synthetic views of layout rif_community_list_layout (the Kotlin Android Extensions plugin is not served): Activity extension properties that look the views up by id.

package kotlinx.android.synthetic.main.rif_community_list_layout

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.cynenex.app.R

val Activity.rio_search_list: TextView get() = findViewById<TextView>(R.id.rio_search_list)
val Activity.list_of_user_list: RecyclerView get() = findViewById<RecyclerView>(R.id.list_of_user_list)
val Activity.rio_list_back_img: ImageView get() = findViewById<ImageView>(R.id.rio_list_back_img)
val Activity.statrting_rio_nearest_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.statrting_rio_nearest_constraint)
val Activity.nearest_recycler_rif: RecyclerView get() = findViewById<RecyclerView>(R.id.nearest_recycler_rif)
val Activity.most_popular_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.most_popular_recycler)
