package org.melvorix.ui_common.viewcomponents.lottie_empty_view

import androidx.annotation.StringRes

/** What a [LottieEmptyView] shows: its picture and its text. */
data class EmptyViewModel(
    val lottieSet: LottieSet,
    @StringRes val textRes: Int,
)
