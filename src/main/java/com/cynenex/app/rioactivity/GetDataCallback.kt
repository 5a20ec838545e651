package com.cynenex.app.rioactivity

import android.util.Log
import com.cynenex.app.modal.Filtersetting.Filtersettingresponse
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that loads the filter sheet's settings data and
 * hands it to the sheet unless the response reports status 400.
 *
 * On failure it logs and stops the progress indicator; no other
 * action is taken.
 */
internal class GetDataCallback(
    private val sheet: RioFilterSheet
) : Callback<Filtersettingresponse> {

    override fun onResponse(
        call: Call<Filtersettingresponse>,
        response: Response<Filtersettingresponse>
    ) {
        val state = response.body()
        // A missing body, or a body whose status is 400, is logged and not passed on. Any other body,
        // including one with a different status, goes to mapData.
        if (state == null || state.status == 400) {
            Log.d("status", " data fetching error : ")
        } else {
            Log.d("status", " list data fetched: ")
            sheet.mapData(state)
        }
        // Runs on both branches, so the progress indicator stops whatever the response held.
        NotiUtils.stopProgress()
    }

    override fun onFailure(call: Call<Filtersettingresponse>, t: Throwable) {
        Log.v("clickview--------------", "notsaved")
        NotiUtils.stopProgress()
    }
}
