package org.melvorix.onexlocalization

import android.content.Context

/** Implemented by the Application: gives a screen the language the app is set to. */
interface LocaleInteractorProvider {
    fun applyLocale(context: Context)
}
