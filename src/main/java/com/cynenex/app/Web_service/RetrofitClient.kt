package com.cynenex.app.Web_service

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the one Retrofit instance that BaseUrl hands out, with Gson for the JSON bodies. */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit? {
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit
    }
}
