package com.melvorix.onexuser.data.models

/** Where the login was asked from; the login screen leaves the progress up for the registration dialog. */
enum class SourceScreen {
    ANY,
    REGISTRATION_DIALOG,
}
