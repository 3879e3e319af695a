package org.melvorix.client.one.secret.api

/**
 * Stand-in for the app's hidden keys: the real class keeps its values out of the reader's sight,
 * and none is decoded here. The token is a setting (the `fatman.token` system property), empty
 * when unset.
 */
class Keys(private val fatmanToken: String = System.getProperty("fatman.token", "")) {
    fun getFatmanToken(): String = fatmanToken
}
