package com.melvorix.onexuser.domain.user

/** A change of the login state: whether a user was signed in before it, and is after it. */
data class LoginStateModel(val previousState: Boolean, val currentState: Boolean)
