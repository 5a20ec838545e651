package com.cynenex.app.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What Android does when it starts the app's process and Robolectric leaves to the test: create the
 * content providers the manifest declares (Picasso's context, androidx.startup's WorkManager).
 * Facebook's provider is left out: it would initialise the Facebook SDK, which calls Facebook's servers.
 */
object AppProcess {
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty()
        for (info in providers) {
            if (info.name.startsWith("com.facebook.")) continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
