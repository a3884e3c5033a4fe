/*
 * Builds a Retrofit through NetManager with a fixed base URL and a NetConfig on the app context;
 * createApiService then turns that Retrofit into an ApiService.
 */
package com.pelnemex.mom.api

import com.garvefen.net.NetManager
import com.blankj.utilcode.util.Utils
import com.pelnemex.mom.data.api.ApiService
import com.pelnemex.mom.net.NetConfig
import retrofit2.Retrofit

class ApiModule {
    fun createApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    fun provideRetrofit(): Retrofit {
        return NetManager.getRetrofit("https://api.server.example/", NetConfig(Utils.getApp()))
    }
}
