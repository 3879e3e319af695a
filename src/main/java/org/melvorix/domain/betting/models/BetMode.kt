package org.melvorix.domain.betting.models

/** The page of a make-bet sheet the user is on: a simple bet or an express. */
enum class BetMode {
    SIMPLE,
    EXPRESS,
}
