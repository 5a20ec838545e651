/*
 * Handles the reply to the profile save started by SaveClickListener, reaching the fragment
 * through the listener's profile to refresh its data or to close the progress dialog and show a
 * toast.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.widget.Toast
import com.cynenex.app.model.UpdateProfileModel.RioSaveUserNewModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveUserCallback(private val listener: SaveClickListener) : Callback<RioSaveUserNewModel?> {
    override fun onResponse(call: Call<RioSaveUserNewModel?>, response: Response<RioSaveUserNewModel?>) {
        val responseMessage = response.body()?.responseMessage
        // The outcome is chosen by exact text match on responseMessage; a missing body, a non-2xx
        // status or any other message falls through to "Bad Request".
        if (responseMessage == "Record saved successfully") {
            // Call the fetch method of MyRioBasicProfile
            listener.profile.fetchRioProfileData()
        } else if (responseMessage == "Record save failed !") {
            NotiUtils.stopProgress()
            Toast.makeText(listener.profile.requireContext(), "Record save failed !", Toast.LENGTH_SHORT).show()
        } else {
            NotiUtils.stopProgress()
            Toast.makeText(listener.profile.requireContext(), "Bad Request", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Network and conversion errors land here, and the toast shows the throwable's message.
     */
    override fun onFailure(call: Call<RioSaveUserNewModel?>, t: Throwable) {
        NotiUtils.stopProgress()
        Toast.makeText(listener.profile.requireContext(), "Error is :" + t.message, Toast.LENGTH_SHORT).show()
    }
}
