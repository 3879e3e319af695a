/*
 * A short message's kind, its text and an icon resource, 0 by default.
 */
package snackbarmodel

import androidx.annotation.DrawableRes

enum class SnackbarType {
    Info,
    Error,
}

data class SnackbarModel(
    val snackbarType: SnackbarType,
    val text: String,
    @DrawableRes val icon: Int = 0,
)
