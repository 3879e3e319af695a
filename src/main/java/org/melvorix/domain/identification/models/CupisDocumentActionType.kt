package org.melvorix.domain.identification.models

/** What the user does with a document's photo: take it, take it anew, drop it, or send it. */
enum class CupisDocumentActionType {
    MAKE, CHANGE, DELETE, CONFIRM
}
