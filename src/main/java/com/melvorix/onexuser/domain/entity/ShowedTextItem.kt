package com.melvorix.onexuser.domain.entity

/** An item a list shows by its text alone. */
interface ShowedTextItem {
    val showedText: String
}
