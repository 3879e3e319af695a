package org.melvorix.uikit.components.dialog

enum class AlertType {
    INFO,
}

/** What a confirmation dialog says; its answer comes back under [requestKey]. */
data class DialogFields(
    val title: String,
    val description: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val requestKey: String,
    val alertType: AlertType,
)
