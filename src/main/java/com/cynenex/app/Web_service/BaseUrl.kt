package com.cynenex.app.Web_service

import retrofit2.Retrofit

object BaseUrl {
    var BASE_URL = "http://203.0.113.10:8081/"

    val apiService: APIService
        get() {
            val retrofit: Retrofit? = RetrofitClient.getClient(BASE_URL)
            return retrofit!!.create(APIService::class.java)
        }
}
