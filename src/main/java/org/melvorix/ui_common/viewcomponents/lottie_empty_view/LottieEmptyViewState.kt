package org.melvorix.ui_common.viewcomponents.lottie_empty_view

/** Why a list shows its empty view: nothing to show, or the data could not be had. */
enum class LottieEmptyViewState {
    NoEvents,
    Error,
}
