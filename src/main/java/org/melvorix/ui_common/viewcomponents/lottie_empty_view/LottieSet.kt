package org.melvorix.ui_common.viewcomponents.lottie_empty_view

/** Which picture an empty or error state shows above its text. */
enum class LottieSet {
    ERROR,
    SEARCH,
    HISTORY,
    GAMES,
}
