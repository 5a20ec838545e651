/*
 * Callback that receives the AlertDialog whose button was pressed, leaving dismissal to the
 * implementer.
 */
package com.cynenex.app.cutsom_alert_dialog;

import androidx.appcompat.app.AlertDialog;

public interface CallbackAlertDialog {

    void onClickAlertBtn(AlertDialog dialog);
}
