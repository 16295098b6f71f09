/*
 * Domain form of the sync status, with non-null defaults of false and an empty list.
 */
package com.tornetra.domain.entity

import com.google.gson.annotations.SerializedName

data class VKSyncInfoEntity(
    @SerializedName("integration_enabled") val integrationEnabled: Boolean = false,
    @SerializedName("has_account") val hasAccount: Boolean = false,
    @SerializedName("phones") val phones: List<VKSyncInfoPhoneEntity> = emptyList(),
    @SerializedName("can_provide_data") val canProvideData: Boolean = false
) {
    /**
     * Requires integrationEnabled plus any of a phone, canProvideData or hasAccount; enabled with
     * no phones and both flags false yields false.
     */
    val isReadyToSync: Boolean
        get() = integrationEnabled && (
            phones.isNotEmpty() ||
                canProvideData ||
                hasAccount
            )
}
