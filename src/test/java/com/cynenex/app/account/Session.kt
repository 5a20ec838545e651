package com.cynenex.app.account

import android.content.Context
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.DBhelper
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** Accounts made through the backend's own sign-up paths, and the session the app keeps after a login. */
object Session {
    const val PASS = "Secret123"

    /** What the device gives the app but Robolectric does not: Picasso's provider context and the Facebook SDK's start-up. */
    fun prepare() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        com.squareup.picasso.PicassoProvider::class.java.getDeclaredField("context")
            .apply { isAccessible = true }.set(null, app)
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.setApplicationId("1234567890")
            com.facebook.FacebookSdk.setClientToken("test")
            @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(app)
        }
    }

    /** The next screen the activity started, skipping the system's permission requests. */
    fun nextScreen(a: android.app.Activity): android.content.Intent? {
        val shadow = org.robolectric.Shadows.shadowOf(a)
        while (true) {
            val i = shadow.nextStartedActivity ?: return null
            if (i.component != null) return i
        }
    }

    fun awaitScreen(a: android.app.Activity): android.content.Intent {
        var next: android.content.Intent? = null
        TestBackend.waitUntil { next = nextScreen(a); next != null }
        return next!!
    }

    fun email(tag: String) = "$tag-${UUID.randomUUID().toString().take(8)}@test.com"

    /** Signs a user up as the sign-up screens do (saveUser_napp); a RIO also gets its restaurant row. */
    fun signUp(type: String, email: String = email(type.lowercase())): JsonObject {
        val user = TestBackend.post(
            "api/user/saveUser_napp",
            """{"firstName":"Ann","lastName":"Lee","email":"$email","pass":"$PASS","type":"$type","active":true}"""
        ).asJsonObject
        user.addProperty("email", email)
        if (type == "RIO") {
            val rio = TestBackend.post(
                "api/rio/saveRio_napp",
                """{"rioId":0,"businessName":"Cafe $email","user_Id":${user["user_Id"].asLong},"t0040UserCreatedBy":{"user_Id":${user["user_Id"].asLong}}}"""
            ).asJsonObject
            user.addProperty("rioId", rio["rioId"].asLong)
        }
        return user
    }

    /** Stores the ids the way Login.kt does after a successful sign-in. */
    fun use(user: JsonObject, type: String) {
        val ctx: Context = RuntimeEnvironment.getApplication()
        val app = Appcontroller.getInstance()
        val uid = user["user_Id"].asLong.toString()
        app.userId = uid
        app.type = type
        Preference.onStorePreference(ctx, "user_id", uid)
        Preference.onStorePreference(ctx, "type", type)
        when (type) {
            "RIO" -> { app.rioId = user["rioId"].asLong.toString(); Preference.onStorePreference(ctx, "rio_id", app.rioId) }
            "RIF" -> { app.rifId = user["t0041Rif"].asJsonObject["rifId"].asLong.toString(); Preference.onStorePreference(ctx, "rif_id", app.rifId) }
            else -> { app.foodieId = user["t0700Foodie"].asJsonObject["foodieId"].asLong.toString(); Preference.onStorePreference(ctx, DBhelper.FOODIEID, app.foodieId) }
        }
        app.appPreference!!.setIsLoggedIn(true)
        if (type == "RIO") app.rioProfileObj = com.google.gson.Gson().fromJson(
            TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${app.rioId}}""").asJsonArray[0],
            com.cynenex.app.model.rioModel.RioProfileModelItem::class.java)
        if (type == "RIF") app.rifProfileObj = com.google.gson.Gson().fromJson(
            TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${app.rifId}}""").asJsonArray[0],
            com.cynenex.app.model.rifModel.RifProfileModelItem::class.java)
    }
}
