package org.melvorix.registration.registration.model.starter

/** Whether the social sheet serves the login (which adds the QR entry) or the registration. */
enum class ChooseSocialType {
    LOGIN,
    REGISTRATION,
}
