package org.melvorix.client1.common

import org.melvorix.client1.App

/** The running Application, for code that is handed no context (Glide loads of the push helpers). */
object ApplicationLoader {

    private lateinit var app: App

    fun init(app: App) {
        this.app = app
    }

    @JvmStatic
    fun instance(): App = app
}
