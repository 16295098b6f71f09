/*
 * Holds the schools token; hasSchoolsToken is true exactly when the token is non-empty.
 */
package com.tornetra.domain.entity

import com.google.gson.annotations.SerializedName

data class AuthOptionsEntity(
    @SerializedName("schoolsToken") val schoolsToken: String
) {
    val hasSchoolsToken: Boolean
        get() = schoolsToken.isNotEmpty()
}
