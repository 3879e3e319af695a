/*
 * Gson body of the rules domain answer; a missing key leaves domain null.
 */
package com.garretia.domain.info.banners

import com.google.gson.annotations.SerializedName

class DomainResponse(
    @SerializedName("domain")
    val domain: String?,
)
