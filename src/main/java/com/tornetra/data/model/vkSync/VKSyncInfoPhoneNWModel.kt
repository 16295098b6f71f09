/*
 * Gson model of one phone entry: a nullable label and value pair.
 */
package com.tornetra.data.model.vkSync

import com.google.gson.annotations.SerializedName

data class VKSyncInfoPhoneNWModel(
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null
)
