package org.melvorix.ui_common.providers

/** Implemented by an Application that registers users on a web page: told when the page is done. */
interface WebRegistrationProvider {
    fun closeFromWeb()
}
