package org.melvorix.ui_common.viewcomponents.lottie_empty_view

import androidx.annotation.StringRes
import javax.inject.Inject

/** Builds the empty and error states the screens show in a [LottieEmptyView]. */
class LottieConfigurator @Inject constructor() {
    fun getConfig(lottieSet: LottieSet, @StringRes textRes: Int): EmptyViewModel =
        EmptyViewModel(lottieSet, textRes)
}
