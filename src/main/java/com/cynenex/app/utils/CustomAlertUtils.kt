/*
 * Shows dialogs, toasts and snackbars from a single shared object. Builder-based methods get their
 * builder from getAlertTheme or getBuilder, so every such dialog uses R.style.CustomDialog. The
 * two CustomAlertDialog-based methods first call clearAlert and then store their new dialog in
 * mdialog. Because of that order, only the latest custom dialog is tracked and can be closed
 * through clearAlert or dismiss. Dialogs made through AlertDialog.Builder are never stored, so
 * those two methods do not reach them.
 */
package com.cynenex.app.utils

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.cutsom_alert_dialog.CustomAlertDialog

object CustomAlertUtils {
    var mdialog: AlertDialog? = null
    /**
     * The mdialog property already creates a JVM getter named getMdialog, so this explicit
     * function needs another JVM name to avoid a signature clash; Java callers see it as
     * mdialogOf.
     */
    @JvmName("mdialogOf") fun getMdialog(): AlertDialog? = mdialog
    /**
     * Replaced with a new main-looper Handler on each showToast(context, message) call.
     */
    private var handler: Handler? = null

    /**
     * Generates an Alert dialog with an Ok button.
     *
     * @param context
     * @param message
     * @param positiveListener
     */
    @JvmOverloads
    fun showAlert(
            context: Context?, title: String?, message: String?,
            positiveListener: DialogInterface.OnClickListener? = null,
            showClick: Boolean = true) {
        /*
		 * Create alert dialog builder
		 */
        val mAlertThemeId = getAlertTheme(context!!)
        val builder = AlertDialog.Builder(context, mAlertThemeId)

        /*
		 * Set alert dialog content
		 */
        builder.setMessage(message)
        // With a null title no title is set, so the dialog shows only the message and the OK
        // button.
        if (title != null) {
            builder.setTitle(title)
        }

        /*
		 * There is only a neutral button.
		 */
        builder.setNeutralButton(android.R.string.ok, positiveListener)

        /*
		 * Create the alert and set it to cancellable.
		 */
        val alertDialog = builder.create()
        // Any exception thrown by show() is printed and swallowed, so the caller goes on without a
        // dialog; the other builder-based methods do not catch it.
        alertDialog.setCancelable(true)
        try {
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes only the dialog stored in mdialog, and only while it is showing; the reference stays
     * set and any exception is ignored.
     */
    fun clearAlert() {
        try {
            if (mdialog != null) {
                if (mdialog!!.isShowing) {
                    mdialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The OK and No views are plain TextViews inside the layout, so a click does not close the
     * dialog by itself; the listeners must do that, for example through dismiss().
     */
    fun showCustomAlert(context: Context?, title: String?, message: String?, ClickListener: View.OnClickListener?,
                        noClick: View.OnClickListener?, showClick: Boolean) {
        clearAlert()
        object : CustomAlertDialog(context, R.layout.notification_dialog, false) {
            override fun initView(v: View, dialog: AlertDialog) {
                mdialog = dialog
                val btn_ok = v.findViewById<TextView>(R.id.txt_submit)
                val title_header = v.findViewById<TextView>(R.id.title)
                val imgTemp = v.findViewById<TextView>(R.id.txt_cancel)
                val txtMsg = v.findViewById<TextView>(R.id.txt_message)
                txtMsg.setText(message)
                btn_ok.setText("Ok")
                imgTemp.setText("No")
                // A null title falls back to the app_name string, which again requires a non-null
                // context.
                title_header.text = title ?: context!!.getString(R.string.app_name)
                dialog.show()
                btn_ok.setOnClickListener(ClickListener)
                imgTemp.setOnClickListener(noClick)
            }
        }.show()
    }

    /**
     * Needs a custom dialog to have been shown first; while mdialog is still null the !! throws
     * NullPointerException.
     */
    fun dismiss() {
        mdialog!!.dismiss()
    }

    /**
     * Here showClick becomes the dialog's cancelable flag: false blocks closing by back press or
     * an outside tap, leaving only Yes or No.
     */
    fun showAlert(context: Context?, title: String?, message: String?,
                  ClickListener: DialogInterface.OnClickListener?, noClick: DialogInterface.OnClickListener?, showClick: Boolean) {
        /*
		 * Create alert dialog builder
		 */
        val mAlertThemeId = getAlertTheme(context!!)
        val builder = AlertDialog.Builder(context, mAlertThemeId)

        /*
		 * Set alert dialog content
		 */
        builder.setMessage(message)
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setCancelable(showClick)
        builder.setPositiveButton("Yes", ClickListener)
        builder.setNegativeButton("No", noClick)

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * This method will show an alert with Yes/No buttons
     *
     * @param context
     * @param title
     * @param message
     * @param ClickListener_Yes
     * @param ClickListener_No
     */
    fun showSweetAlertWithYesNo(context: Context?, title: String?, message: String?,
                                ClickListener_Yes: DialogInterface.OnClickListener?, ClickListener_No: DialogInterface.OnClickListener?, isCancelable: Boolean) {
        // Unlike showAlert, the title is set even when null, and Yes and No are fixed English
        // labels.
        val builder = getBuilder(context)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("Yes", ClickListener_Yes)
        builder.setNegativeButton("No", ClickListener_No)
        builder.setCancelable(isCancelable)
        builder.create().show()
    }

    /**
     * Shared by the confirmation methods so they all get the same theme; a null context throws
     * inside getAlertTheme's caller path at the !!.
     */
    fun getBuilder(context: Context?): AlertDialog.Builder {
        val mAlertThemeId = getAlertTheme(context!!)
        return AlertDialog.Builder(context, mAlertThemeId)
    }

    /**
     * Same as showSweetAlertWithYesNo, except that the caller supplies both button labels.
     */
    fun showConfirmationDialogOld(context: Context?, title: String?, message: String?, yesString: String?,
                                  noString: String?, isCancelable: Boolean, ClickListener_Yes: DialogInterface.OnClickListener?,
                                  ClickListener_No: DialogInterface.OnClickListener?) {
        val builder = getBuilder(context)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(yesString, ClickListener_Yes)
        builder.setNegativeButton(noString, ClickListener_No)
        builder.setCancelable(isCancelable)
        builder.create().show()
    }

    /**
     * The icon shows only when drawable is non-zero; any non-zero value displays
     * R.drawable.cynenex_app_logo, not the resource passed in.
     */
    fun showCustomDialog(
            context: Context?, drawable: Int, title: String?, message: String?,
            positiveString: String?, negativeString: String?, isCancelable: Boolean, ClickListener_Yes: View.OnClickListener?,
            ClickListener_No: View.OnClickListener?
    ) {
        clearAlert()
        object : CustomAlertDialog(context, R.layout.notification_dialog, false) {
            override fun initView(v: View, dialog: AlertDialog) {
                mdialog = dialog
                val btn_ok = v.findViewById<TextView>(R.id.txt_submit)
                val title_header = v.findViewById<TextView>(R.id.title)
                val imgTemp = v.findViewById<ImageView>(R.id.info_icon)
                val imgCancel = v
                        .findViewById<TextView>(R.id.txt_cancel)
                val txtMsg = v.findViewById<TextView>(R.id.txt_message)
                val innerLayout = v.findViewById<LinearLayout>(R.id.inner_layout)
                txtMsg.text = message
                btn_ok.text = positiveString
                imgCancel.text = negativeString
                // A null or empty negativeString hides the cancel view, which leaves a one-button
                // dialog.
                if (negativeString == null || negativeString.length == 0) {
                    imgCancel.visibility = View.GONE
                }
                // Sizes are a share of the screen width
                val layoutParams = innerLayout.layoutParams
                // On a 1080-pixel-wide screen the panel becomes 1080*80/100 = 864 px wide, and
                // each button below becomes 1080*25/100 = 270 px; integer division drops any
                // remainder.
                layoutParams.width = Appcontroller.instance.getScreenWidth() * 80 / 100
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                innerLayout.layoutParams = layoutParams
                var layoutParams2 = btn_ok.layoutParams
                layoutParams2.width = Appcontroller.instance.getScreenWidth() * 25 / 100
                layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT
                btn_ok.layoutParams = layoutParams2
                layoutParams2 = imgCancel.layoutParams
                layoutParams2.width = Appcontroller.instance.getScreenWidth() * 25 / 100
                layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT
                imgCancel.layoutParams = layoutParams2
                // Without an icon, all title margins are zero; with the icon, the title gets a
                // 28dp margin converted to pixels.
                if (drawable == 0) {
                    imgTemp.visibility = View.GONE
                    Appcontroller.instance.setMargins(title_header, 0, 0, 0, 0)
                } else {
                    imgTemp.setImageResource(R.drawable.cynenex_app_logo)
                    imgTemp.visibility = View.VISIBLE
                    Appcontroller.instance.setMargins(title_header, 0, Appcontroller.instance.convertDpToPixel(28F).toInt(), 0, 0)
                }
                title_header.text = title
                // Cancelability is applied to the dialog itself before it is shown, because this
                // path has no builder.
                dialog.setCancelable(isCancelable)
                dialog.show()
                btn_ok.setOnClickListener(ClickListener_Yes)
                imgCancel.setOnClickListener(ClickListener_No)
            }
        }.show()
    }

    /**
     * Offers a single positive button, so a cancelable dialog can still be closed without a choice
     * by back press or an outside tap.
     */
    fun showConfirmationDialog(context: Context?, title: String?, message: String?, yesString: String?,
                               isCancelable: Boolean, ClickListener_Yes: DialogInterface.OnClickListener?) {
        val builder = getBuilder(context)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(yesString, ClickListener_Yes)
        builder.setCancelable(isCancelable)
        builder.create().show()
    }

    /**
     * Only the positive button is added, so this behaves like showConfirmationDialog.
     */
    fun showConfirmationDialogOK(context: Context?, title: String?, message: String?, yesString: String?,
                                 noString: String?, isCancelable: Boolean, ClickListener_Yes: DialogInterface.OnClickListener?) {
        val builder = getBuilder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(yesString, ClickListener_Yes)
        builder.setCancelable(isCancelable)
        builder.create().show()
    }

    /**
     * The method showAlert will show the Alert dialog
     * <p>
     * Alert Message can be customized using String msg values.
     * </p>
     *
     * @param context
     * @param message
     */
    fun showAlert(context: Context?, message: String?) {
        // Goes through the @JvmOverloads version with no title and no listener, which makes a
        // message-only OK alert.
        showAlert(context, null, message, null, true)
    }

    /**
     * The context must be non-null here, because it is used to resolve the string resource before
     * any dialog is built.
     */
    fun showAlert(context: Context, resid: Int) {
        showAlert(context, null, context.getString(resid), null, true)
    }

    fun showToast(context: Context?, message: String?) {
        // Posting to the main looper lets callers on background threads show a toast, since the
        // toast is created on the UI thread.
        handler = Handler(Looper.getMainLooper())
        handler!!.post {
            val toast = Toast.makeText(context,
                    message, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    // show snack message
    fun showSnack(context: Context?, view: View?, msg: String?) {
        // A null view or message throws at the !!; the toast methods have no such check.
        Snackbar.make(view!!, msg!!, Snackbar.LENGTH_LONG).show()
    }

    /**
     * This toast is made and shown on the calling thread, so unlike the other showToast it must be
     * called from the UI thread.
     */
    fun showToast(context: Context?, message: String?, view: View) {
        //Initialize and assign variable
        val xOffset = 0
        val i = IntArray(2)
        view.getLocationOnScreen(i)
        // The toast is centered horizontally and placed at the view's top edge on screen; a view
        // whose top is at y=400 gets a toast offset 400 px from the top.
        val yOffset = i[1]

        //Initialize Toast
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)

        //Set gravity
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP, xOffset, yOffset)
        //Show toast
        toast.show()
    }

    /**
     * Returns the default alert theme and stores it in mAlertTheme.
     */
    fun getAlertTheme(context: Context?): Int {
        // The context is not read; the theme is always R.style.CustomDialog, and mAlertTheme is
        // written as a side effect.
        mAlertTheme = R.style.CustomDialog
        return R.style.CustomDialog
    }

    /**
     * Stays 0 until getAlertTheme first runs, and after that it always holds R.style.CustomDialog.
     */
    var mAlertTheme = 0
    private const val CONNECTION_TITLE =
            "Connection problems"
    private const val TIMEOUT_EXCEPTION =
            "Timeout error"
    /**
     * A public message for callers to show when a network request cannot connect.
     */
    const val CONNECTION_ALERT =
            "We can't seem to reach the internet. Check your network connection."
}
