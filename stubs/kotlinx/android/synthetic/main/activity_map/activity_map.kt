// Stand-in for the kotlinx.android.synthetic views of layout activity_map (the Kotlin Android Extensions plugin is not served): Activity extension properties that look the views up by id.

package kotlinx.android.synthetic.main.activity_map

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.cynenex.app.R

val Activity.address_line_two_edit_Text: EditText get() = findViewById<EditText>(R.id.address_line_two_edit_Text)
val Activity.backBtn: ImageView get() = findViewById<ImageView>(R.id.backBtn)
val Activity.confirmAddress: TextView get() = findViewById<TextView>(R.id.confirmAddress)
val Activity.liveLoca: ImageButton get() = findViewById<ImageButton>(R.id.liveLoca)
