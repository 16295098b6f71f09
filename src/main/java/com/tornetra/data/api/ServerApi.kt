/*
 * Describes the Sferum sync endpoints for Retrofit, with each reply a UseCaseResult inside an
 * RxJava Single. It also builds a Retrofit whose gson reads dates through DateDeserializer. That
 * gson is a top-level val, so tests parse with exactly the app's rules.
 */
package com.tornetra.data.api

import com.google.gson.GsonBuilder
import com.tornetra.data.model.vkSync.VKSyncInfoNwModel
import com.tornetra.data.util.DateDeserializer
import io.reactivex.rxjava3.core.Single
import java.util.Date
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import usecase.UseCaseResult

interface VkSyncApi {
    @GET("vk_sync/info")
    fun info(): Single<UseCaseResult<VKSyncInfoNwModel>>

    @POST("vk_sync/send_otp")
    fun sendOtp(@Query("phone") phone: String, @Query("value") value: String?): Single<UseCaseResult<Boolean>>

    @POST("vk_sync/validate_otp")
    fun validateOtp(@Query("code") code: String): Single<UseCaseResult<Boolean>>

    @POST("vk_sync/unlink")
    fun unlink(): Single<UseCaseResult<Boolean>>
}

val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()

fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    .build()
