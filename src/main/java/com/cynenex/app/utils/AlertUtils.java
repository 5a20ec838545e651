/*
 * Static helpers that build themed AlertDialogs, toasts and snackbars from a caller's Context.
 * Each dialog helper creates a fresh AppCompat builder through getBuilder or getAlertTheme, so
 * every dialog uses R.style.Dialog. It then sets the title, message, buttons and cancelability and
 * shows the dialog at once, returning nothing to the caller. The short showAlert overloads all
 * funnel into the five-argument showAlert, which has an OK button and is cancelable. Shared static
 * state is limited to the handler replaced by showToast and mAlertTheme, which getAlertTheme
 * overwrites on each call.
 */
package com.cynenex.app.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.cynenex.app.R;

public class AlertUtils {

    public final static String CONNECTION_ALERT = "We can't seem to reach the internet. Check your network connection.";
    private static final String TIMEOUT_EXCEPTION = "Timeout error";
    private static final String CONNECTION_TITLE = "Connection problems";

    /**
     * Replaced with a new main-looper Handler on every two-argument showToast call and used only
     * to post that toast.
     */
    private static Handler handler;

    /**
     * Written by getAlertTheme with the same style it returns; it is package-visible, so
     * same-package code can read the last theme used.
     */
    static int mAlertTheme;

    /**
     * Shows a single-button dialog whose neutral OK button runs onClick, and a null title leaves
     * the dialog untitled. Any exception from show is printed and swallowed, so a failed display
     * never reaches the caller.
     */
    public static void showAlert(Context context, String title, String msg, final OnClickListener onClick, boolean cancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, AlertUtils.getAlertTheme(context));
        alertDialog.setMessage(msg);

        if (title != null)
            alertDialog.setTitle(title);

        alertDialog.setCancelable(cancelable);

        alertDialog.setNeutralButton(android.R.string.ok, onClick);
        AlertDialog alert = alertDialog.create();
        try {
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes/No variant with fixed button labels. Unlike the OK version, show is not wrapped in
     * try/catch, so an exception from it propagates to the caller.
     */
    public static void showAlert(Context context, String title, String msg, final OnClickListener positiveClickListener, OnClickListener negativeClickListener, boolean cancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, AlertUtils.getAlertTheme(context));
        alertDialog.setMessage(msg);

        if (title != null)
            alertDialog.setTitle(title);

        alertDialog.setCancelable(cancelable);

        alertDialog.setPositiveButton("Yes", positiveClickListener);
        alertDialog.setNegativeButton("No",negativeClickListener);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Same Yes/No dialog built through getBuilder, but setTitle is called unconditionally, even
     * with a null title.
     */
    public static void showSweetAlertWithYesNo(final Context context, String title, String message, OnClickListener positiveClickListener, OnClickListener negativeClickListener, boolean cancelable){
        AlertDialog.Builder alertDialog = getBuilder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Yes",positiveClickListener);
        alertDialog.setNegativeButton("No",negativeClickListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.create().show();
    }

    /**
     * Returns an unshown builder already bound to the app dialog theme, for callers that need
     * buttons or views the helpers here do not set.
     */
    public static AlertDialog.Builder getBuilder(Context context){
        return new AlertDialog.Builder(context,AlertUtils.getAlertTheme(context));
    }

    /**
     * Two-button confirmation with caller-supplied labels, where each listener fires on its
     * matching button.
     */
    public static void showConfirmationDialogOld(Context context, String title, String msg, String positiveButtonTitle, String negativeButtonTitle, boolean cancelable, final OnClickListener positiveClickListener, OnClickListener negativeClickListener) {
        AlertDialog.Builder alertDialog = getBuilder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(positiveButtonTitle, positiveClickListener);
        alertDialog.setNegativeButton(negativeButtonTitle, negativeClickListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.create().show();
    }

    public static void showConfirmationDialog(Context context, String title, String msg, String positiveButtonTitle, String negativeButtonTitle, boolean cancelable, final OnClickListener positiveClickListener, OnClickListener negativeClickListener) {
        AlertDialog.Builder alertDialog = getBuilder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(positiveButtonTitle, positiveClickListener);
        alertDialog.setNegativeButton(negativeButtonTitle, negativeClickListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.create().show();
    }

    /**
     * Single-choice overload that adds only a positive button with the given label.
     */
    public static void showConfirmationDialog(Context context, String title, String msg, String positiveButtonTitle, boolean cancelable, final OnClickListener positiveClickListener) {
        AlertDialog.Builder alertDialog = getBuilder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(positiveButtonTitle, positiveClickListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.create().show();
    }

    /**
     * Adds only the positive button, so when cancelable is false that button is the only way to
     * close the dialog.
     */
    public static void showConfirmationDialogOK(Context context, String title, String msg, String positiveButtonTitle, String negativeButtonTitle, boolean cancelable, final OnClickListener positiveClickListener) {
        AlertDialog.Builder alertDialog = getBuilder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(positiveButtonTitle, positiveClickListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.create().show();
    }

    /**
     * Message-only alert with no title and a cancelable dialog. The OK button gets no listener, so
     * tapping it only dismisses the dialog.
     */
    public static void showAlert(Context context, String msg) {
        AlertUtils.showAlert(context, null, msg, null, true);
    }

    /**
     * Resolves the string resource first, so an invalid id makes getString throw
     * Resources.NotFoundException before any dialog is built.
     */
    public static void showAlert(Context context, int messageResourceId) {
        String message = context.getString(messageResourceId);
        AlertUtils.showAlert(context, null, message, null, true);
    }

    public static void showAlert(Context context, String title, String msg) {
        AlertUtils.showAlert(context, title, msg, null, true);
    }

    /**
     * Posts to the main looper so it can be called from any thread. The toast appears after the
     * main thread's current work finishes, not before this method returns.
     */
    public static void showToast(final Context context, final String msg) {
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Snackbar.make walks up from view to find a suitable parent and throws
     * IllegalArgumentException if none exists, so view must be attached to a window.
     */
    public static void showSnack(Context context, View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Places the toast level with the anchor: getLocationOnScreen fills location with the anchor's
     * x and y, and y becomes the top offset. For example, an anchor at y=600 puts the toast 600 px
     * below the screen top, centered horizontally. Unlike the two-argument overload, this one runs
     * on the calling thread.
     */
    public static void showToast(final Context context, final String msg, View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1];
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        toast.show();
    }

    /**
     * Returns R.style.Dialog whatever context is passed, and records it in mAlertTheme as a side
     * effect.
     */
    public static int getAlertTheme(Context context) {
        mAlertTheme = R.style.Dialog;
        return R.style.Dialog;
    }
}
