package org.melvorix.registration.login.models

/** The login field the user fills: e-mail or id, or a phone number with its country prefix. */
enum class LoginType {
    EMAIL,
    PHONE;

    /** The type the switch offers while this one is shown. */
    val backwards: LoginType
        get() = if (this == EMAIL) PHONE else EMAIL
}
