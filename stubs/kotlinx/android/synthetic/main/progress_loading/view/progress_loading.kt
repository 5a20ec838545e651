// Stand-in for the kotlinx.android.synthetic views of layout progress_loading (the Kotlin Android Extensions plugin is not served): View extension properties that look the views up by id.

package kotlinx.android.synthetic.main.progress_loading.view

import android.widget.ProgressBar
import android.view.View
import com.cynenex.app.R

val View.progressbarlinear: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbarlinear)
