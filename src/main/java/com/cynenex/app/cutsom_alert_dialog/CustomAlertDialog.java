/*
 * Builds an AppCompat AlertDialog from a layout resource, then lets a subclass wire up the
 * inflated view through initView. Either constructor creates the dialog, sets its cancelable flag
 * and calls initView. The callback constructor adds positive and negative buttons only for
 * non-null callbacks. show() must be called to display the dialog and attach the real button
 * handlers.
 */
package com.cynenex.app.cutsom_alert_dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.cynenex.app.R;

@SuppressWarnings("ALL")
public abstract class CustomAlertDialog {

    /**
     * Themed with R.style.CustomDialog and adds no buttons, so only the layout's own views handle
     * input. initView runs from this superclass constructor, before the subclass's own field
     * initialisers have run.
     */
    public CustomAlertDialog(Context context, int layoutResId, boolean isCancellable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(layoutResId, null);
        if (dialogView != null) builder.setView(dialogView);
        dialog = builder.create();

        //Important Note: the setCancelable method must be called after the call to create()
        dialog.setCancelable(isCancellable);
        initView(dialogView, dialog);
    }

    public CustomAlertDialog(final Context context, final int layoutResId, final boolean isCancellable, String strTitle, String btnPositiveText, String btnNegativeText, CallbackAlertDialog callbackPositiveBtn,
                             CallbackAlertDialog callbackNegativeBtn) {
        this.callbackPositiveBtn = callbackPositiveBtn;
        this.callbackNegativeBtn = callbackNegativeBtn;

        this.txtPositiveBtn = context.getString(R.string.ok);
        this.txtNegativeBtn = context.getString(R.string.cancel);
        // TextUtils.isEmpty treats null and "" alike, so passing "" for btnPositiveText keeps the
        // R.string.ok text.
        if (!TextUtils.isEmpty(btnPositiveText)) this.txtPositiveBtn = btnPositiveText;
        if (!TextUtils.isEmpty(btnNegativeText)) this.txtNegativeBtn = btnNegativeText;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(strTitle)) alertDialogBuilder.setTitle(strTitle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(layoutResId, null);
        if (dialogView != null) alertDialogBuilder.setView(dialogView);
        // The empty DialogInterface listener only makes the button appear. show() replaces it with
        // a View listener, so a click does not dismiss the dialog automatically.
        if (this.callbackPositiveBtn != null)
            alertDialogBuilder.setPositiveButton(this.txtPositiveBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        if (this.callbackNegativeBtn != null)
            alertDialogBuilder.setNegativeButton(this.txtNegativeBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });


        dialog = alertDialogBuilder.create();
        //Important Note: the setCancelable method must be called after the call to create()
        dialog.setCancelable(isCancellable);

        initView(dialogView, dialog);
    }

    /**
     * Passes null for both callbacks, so the dialog has no buttons and cannot be cancelled by back
     * press or an outside touch.
     */
    public CustomAlertDialog(Context context, int layoutResId, String strTitle) {
        this(context, layoutResId, false, strTitle, null, null, null, null);
    }

    /**
     * Assigned by every constructor before initView runs, so subclasses can rely on it inside
     * initView and afterwards.
     */
    protected AlertDialog dialog;

    /**
     * Receives the inflated view, which may be null, together with the already-created dialog.
     */
    protected abstract void initView(View dialogView, AlertDialog dialog);

    private CallbackAlertDialog callbackPositiveBtn, callbackNegativeBtn;
    /**
     * These initialisers run before any constructor body. The callback constructor then overwrites
     * them with string resources or caller text.
     */
    public String txtPositiveBtn = "Ok", txtNegativeBtn = "Cancel";

    /**
     * AlertDialog creates its buttons during show(), so getButton and the listener swap have to
     * come after dialog.show().
     */
    public void show() {
        dialog.show();

        final Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is handed the dialog and decides whether to dismiss it. Without a
                // callback, the click just dismisses.
                if (callbackPositiveBtn != null) callbackPositiveBtn.onClickAlertBtn(dialog);

                else dialog.dismiss();
            }
        });

        // Same handling as the positive button, driven by callbackNegativeBtn.
        final Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackNegativeBtn != null) callbackNegativeBtn.onClickAlertBtn(dialog);

                else dialog.dismiss();
            }
        });
    }
}
