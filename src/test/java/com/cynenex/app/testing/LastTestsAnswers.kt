package com.cynenex.app.testing

import android.os.Looper
import com.cynenex.app.Web_service.RetrofitClient
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import retrofit2.Retrofit

/**
 * No answers to the last test's calls (registered in META-INF/services): before Robolectric sets up a test's application, which runs
 * the main looper, the last test's Retrofit calls are waited out and their answers dropped from the main looper, as in a new process.
 */
class LastTestsAnswers : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val last = RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as Retrofit?
        val calls = (last?.callFactory() as OkHttpClient?)?.dispatcher
        for (i in 0 until 500) if ((calls?.runningCallsCount() ?: 0) > 0) Thread.sleep(20)
        Looper.getMainLooper()?.let { shadowOf(it.queue).reset() }
    }
}
