package com.cynenex.app.testing

import android.os.Looper
import backend.ApiServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.URI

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
}
