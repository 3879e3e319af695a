package exceptions

/** An error whose message is meant for the user as it stands. */
open class DisplayableException(message: String) : RuntimeException(message)
