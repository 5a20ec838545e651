package com.cynenex.app.Web_service

import retrofit2.Retrofit

object BaseUrl {
    // the setting "cynenex.baseUrl" (a system property) points the app at another server
    var BASE_URL = System.getProperty("cynenex.baseUrl") ?: "http://203.0.113.10:8081/"

    val apiService: APIService
        get() {
            val retrofit: Retrofit? = RetrofitClient.getClient(BASE_URL)
            return retrofit!!.create(APIService::class.java)
        }

    // Java-form accessor, as most callers write it
    @JvmName("apiServiceOf") fun getApiService(): APIService = apiService
}
