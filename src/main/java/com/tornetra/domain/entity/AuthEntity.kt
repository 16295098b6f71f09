/*
 * Auth data keyed for Gson: the token, the demo-mode flag and a password that defaults to empty.
 */
package com.tornetra.domain.entity

import com.google.gson.annotations.SerializedName

data class AuthEntity(
    @SerializedName("authToken") val authToken: String,
    @SerializedName("userPassword") val userPassword: String = "",
    @SerializedName("isDemoMode") val isDemoMode: Boolean,
)
