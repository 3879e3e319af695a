package com.melvorix.onexuser.domain.registration

/** One entry of a registration choice list (a country, a phone prefix, a currency, a nationality, a sex). */
data class RegistrationChoice(
    val id: Long,
    val text: String,
    val type: RegistrationChoiceType,
    val isChoice: Boolean = false,
    val image: String = "",
) : java.io.Serializable

enum class RegistrationChoiceType {
    COUNTRY,
    PHONE,
    REGION,
    CITY,
    CURRENCY,
    NATIONALITY,
    SEX,
}
