/*
 * Exposes one call that builds a restaurant-list request body from the app-wide rifId plus the
 * status and limit arguments, and returns a LiveData. The LiveData already holds a default
 * RifRestaurantModel, and a progress dialog is shown only when a context is supplied.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.restaurantModels.RifRestaurantModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

class RifMyRestaurantViewModel : ViewModel() {
    fun getRestaurantList(
        context: Context? = null,
        status: String,
        minLimit: Int,
        maxLimit: Int
    ):  LiveData<RifRestaurantModel> {
        val listModel: MutableLiveData<RifRestaurantModel> = MutableLiveData<RifRestaurantModel>()
        // Observers attached to the returned LiveData receive this default model as soon as they
        // observe, because LiveData delivers its current value on observe.
        listModel.value = RifRestaurantModel()
        var jsonObj= JsonObject()
        jsonObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObj.addProperty("statusText", status)
        jsonObj.addProperty("minLimit", minLimit)
        jsonObj.addProperty("maxLimit", maxLimit)
        // The context defaults to null, so callers that omit it get no progress dialog.
        if (context != null) {
            NotiUtils.showProgress(context, "Fetching Data Please Wait...")
        }

        return listModel
    }
}
