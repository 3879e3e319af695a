package strings

import android.content.Context

/** Texts of the app's resources for code that has no view at hand (presenters, dialog builders). */
class StringsManager(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)

    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
}
