package com.melvorix.onexuser.data.models.profile.cupis

/** The CUPIS form's field a refusal names ([key], as the data was sent); any other is UNKNOWN. */
enum class CupisPersonalDataErrorEnum(val key: String) {
    DOC_DATE("issuedDate"),
    DOC_NUMBER("number"),
    DOC_SERIES("series"),
    DOC_CODE("issuedCode"),
    DOC_WHO("issuedBy"),
    DOC_INN("inn"),
    DOC_SNILS("snils"),
    UNKNOWN("");

    companion object {
        fun fromKey(key: String): CupisPersonalDataErrorEnum = entries.find { it.key == key } ?: UNKNOWN
    }
}
