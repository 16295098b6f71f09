/*
 * Gson model of the VK sync status; every field is nullable, so a key missing from the JSON leaves
 * it null.
 */
package com.tornetra.data.model.vkSync

import com.google.gson.annotations.SerializedName

data class VKSyncInfoNwModel(
    @SerializedName("integration_enabled") val integrationEnabled: Boolean? = null,
    @SerializedName("has_account") val hasAccount: Boolean? = null,
    @SerializedName("phones") val phones: List<VKSyncInfoPhoneNWModel>? = null,
    @SerializedName("can_provide_data") val canProvideData: Boolean? = null
)
