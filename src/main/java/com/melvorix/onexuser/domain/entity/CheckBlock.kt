package com.melvorix.onexuser.domain.entity

/**
 * The server's verdict for this install: whether its partner (ref id) may use the app, and whether
 * the place it connects from may.
 */
data class CheckBlock(
    val refAllowed: Boolean,
    val locationAllowed: Boolean,
)
