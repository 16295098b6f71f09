/*
 * Gson model of one school entry: domain, name and region, each nullable and null by default.
 */
package com.tornetra.data.model.schools

import com.google.gson.annotations.SerializedName

data class SchoolsNwModel(
    @SerializedName("domain") val domain: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("region") val region: String? = null
)
