package com.cynenex.app.testing

import android.os.Looper
import backend.ApiServer
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.Web_service.RetrofitClient
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * The stand-in backend for the tests: started once per test JVM on the loopback address that
 * surefire's "cynenex.baseUrl" setting points the app at, so the app never calls its fixed address.
 */
object TestBackend {
    private const val KEY = "cynenex.testServer"

    /** The running server (it may come from another Robolectric sandbox: use it through [store] calls only). */
    fun start(): Any {
        synchronized(System.getProperties()) {
            System.getProperties()[KEY]?.let { return it }
            val url = System.getProperty("cynenex.baseUrl") ?: error("cynenex.baseUrl is not set")
            val server = ApiServer.start(URI(url).port)
            System.getProperties()[KEY] = server
            return server
        }
    }

    /** Marks a checkout or subscription as paid, standing in for the billing service (tests only). */
    fun markPaid(kind: String, id: Long) {
        val server = start()
        val store = server.javaClass.getMethod("store").invoke(server)
        store.javaClass.methods.first { it.name == "markPaid" }.invoke(store, kind, id)
    }

    /** Runs the main looper until [done] holds: Retrofit delivers the backend's answers there. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app")
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until every call the app has made to the backend is answered and its answer handled. */
    fun settle() = waitUntil {
        (RetrofitClient.getClient(BaseUrl.BASE_URL)!!.callFactory() as OkHttpClient).dispatcher.runningCallsCount() == 0 &&
            shadowOf(Looper.getMainLooper()).isIdle
    }

    /** Calls the backend directly (to set up what a test needs): POST JSON to "api/..." and parse the answer. */
    fun post(path: String, json: String): JsonElement {
        start()
        val conn = URL(System.getProperty("cynenex.baseUrl") + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(json.toByteArray()) }
        return conn.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()) }
    }
}
