package org.melvorix.domain.identification.models

/** The text fields of the identification forms, the key their values are kept and sent under. */
enum class InputFieldsEnum {
    LAST_NAME, FIRST_NAME, MIDDLE_NAME, BIRTH_DATE, PLACE_BIRTH, PASSPORT, PASSPORT_SERIES, PASSPORT_NUMBER,
    ISSUED_DATE, ISSUED_BY, ISSUED_CODE, ADDRESS_OF_REGISTRATION, INN, SNILS, REGION, CITY
}
