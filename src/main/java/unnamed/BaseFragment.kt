/*
 * Base fragment that takes its layout ID in the constructor and pads its root view under the top
 * system bar. In onCreate it creates a progress dialog that cannot be cancelled by back or outside
 * touch. It dismisses that dialog in onDestroy if it is still showing.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.cynenex.app.videoViewPackage.utils.CustomProgressDialog

open class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    /**
     * Null until onCreate runs.
     */
    var customProgressDialog: CustomProgressDialog? = null

    // Java-form accessor, as some callers write it
    @JvmName("customProgressDialogOf") fun getCustomProgressDialog(): CustomProgressDialog? = customProgressDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding follows the inset; left, right and bottom keep the view's current
        // padding. The insets are then consumed, so the system window values are not passed on
        // further.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(v.paddingLeft, insets.systemWindowInsetTop ,v.paddingRight, v.paddingBottom)
            insets.consumeSystemWindowInsets()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customProgressDialog = CustomProgressDialog(activity)
        customProgressDialog!!.setCancelable(false)
        customProgressDialog!!.setCanceledOnTouchOutside(false)

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (customProgressDialog != null) {
            if (customProgressDialog!!.isShowing) customProgressDialog!!.dismiss()
        }
    }
}
