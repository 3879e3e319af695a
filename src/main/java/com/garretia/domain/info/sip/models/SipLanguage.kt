package com.garretia.domain.info.sip.models

/** A language the support operators speak; [current] marks the one calls go to. */
data class SipLanguage(
    val id: Int,
    val languageName: String,
    val current: Boolean = false,
)
