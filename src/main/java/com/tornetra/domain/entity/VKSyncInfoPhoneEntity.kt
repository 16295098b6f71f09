/*
 * Domain form of a phone entry, with non-null label and value.
 */
package com.tornetra.domain.entity

import com.google.gson.annotations.SerializedName

data class VKSyncInfoPhoneEntity(
    @SerializedName("label") val label: String,
    @SerializedName("value") val value: String
)
