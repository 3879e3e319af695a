package com.melvorix.onexcore.utils

/**
 * Countries whose users see a restricted personal data screen (no country row). A country is
 * given by the id the backend sends for it; Belarus's is taken as its ISO 3166 numeric code, as
 * the first commit names no id for it.
 */
enum class BelarusRestrictions(val countryId: Int) {
    BELARUS(112);

    companion object {
        fun isValueOf(countryId: Int): Boolean = values().any { it.countryId == countryId }
    }
}
