/*
 * Gson-keyed record of the chosen school and user name.
 */
package com.tornetra.domain.entity

import com.google.gson.annotations.SerializedName

data class AuthPersistEntity(
    @SerializedName("school") val school: String,
    @SerializedName("userName") val userName: String,
)
