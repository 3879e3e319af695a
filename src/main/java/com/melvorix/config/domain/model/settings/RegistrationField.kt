/*
 * Maps integer codes for registration form fields to enum constants, numbered 1 to 26 in
 * declaration order. The code is private and can only be reached through the companion lookup.
 */
package com.melvorix.config.domain.model.settings

enum class RegistrationField(private val innerValue: Int) {
    SECOND_NAME(1),
    FIRST_NAME(2),
    COUNTRY(3),
    REGION(4),
    CITY(5),
    DATE(6),
    PHONE(7),
    CURRENCY(8),
    EMAIL(9),
    PASSWORD(10),
    REPEAT_PASSWORD(11),
    PROMOCODE(12),
    SOCIAL(13),
    BONUS(14),
    EMAIL_NEWS_CHECKBOX(15),
    EMAIL_BETS_CHECKBOX(16),
    READY_FOR_ALL_CHECKBOX(17),
    PRIVACY_POLICY(18),
    LAST_NAME(19),
    NATIONALITY(20),
    DOCUMENT_TYPE(21),
    DOCUMENT_NUMBER(22),
    SEX(23),
    ADDRESS(24),
    POST_CODE(25),
    TAX_REGION(26);

    /**
     * The lookup scans every constant on each call. An unknown code such as 0 or 27 yields null
     * rather than an exception.
     */
    companion object {
        /**
         * Получить значения [RegistrationField] по внтреннему идентификтору
         * [innerValue] из списка [values]
         */
        fun fromInnerValue(innerValue: Int): RegistrationField? =
            values().firstOrNull { it.innerValue == innerValue }
    }
}
