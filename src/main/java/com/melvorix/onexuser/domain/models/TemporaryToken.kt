package com.melvorix.onexuser.domain.models

/** The short-lived pass a step of an unfinished sign-in or restore hands to the next one. */
data class TemporaryToken(val guid: String, val token: String)
