package com.brimeria.qualificar.data

import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one ApiService, at the base URL of the api_base_url setting. Properties without a
 * SerializedName read the JSON key of their name with a capital first letter.
 */
object ApiClient {

    val apiService: ApiService by lazy {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()
        Retrofit.Builder()
            .baseUrl(Qualificar.applicationContext().getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }
}
