package org.melvorix.toto.bet

/** What the make-bet pages ask of the sheet that holds them while a request runs. */
interface SearchQueryHandler {

    fun showLoading()

    fun onRetryClick()
}
