package com.melvorix.zip.model.zip.game

/** The kind of games a feed request asks for. */
enum class Type {
    EXPRESS,
}
