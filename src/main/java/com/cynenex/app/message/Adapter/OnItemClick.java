/*
 * Callback taking a type string together with a View.
 */
package com.cynenex.app.message.Adapter;

import android.view.View;

public interface OnItemClick {
    void onItemCLick(String type, View view);
}
