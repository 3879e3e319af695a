package com.melvorix.onexuser.data.models.user

/** What the wallet knows of the user's phone: UNKNOWN asks nothing of it, NEED_ACTIVATION blocks money moves. */
enum class UserPhoneState {
    UNKNOWN, NEED_ACTIVATION
}
