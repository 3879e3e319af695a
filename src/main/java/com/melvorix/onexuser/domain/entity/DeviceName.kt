package com.melvorix.onexuser.domain.entity

/** The market name of a device model, as the server knows it; empty parts when it does not. */
data class DeviceName(
    val vendor: String,
    val model: String,
)
