package org.melvorix.ui_common.viewcomponents.layouts.frame

/** The country whose dialling code heads a phone number field. */
data class DualPhoneCountry(
    val id: Long,
    val phoneCode: String,
    val name: String,
    val image: String = "",
)
