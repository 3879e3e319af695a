package com.melvorix.onexuser.data.models.profile.document

import java.io.Serializable

/** An identity document the server accepts for a country (passport, ID card...). */
data class DocumentType(
    val id: Int = 0,
    val title: String = "",
) : Serializable

/** A [documentType] in a choice list; [choose] marks the one chosen now. */
data class Type(
    val documentType: DocumentType,
    val choose: Boolean,
) : Serializable
