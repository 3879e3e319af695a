package org.melvorix.starter.presentation.starter

import androidx.annotation.DrawableRes

/** The brand's art for the start screen in a calendar event. */
interface StarterBrandResourcesProvider {

    @DrawableRes
    fun halloweenBackground(): Int

    @DrawableRes
    fun newYearBackground(): Int

    @DrawableRes
    fun eventLogo(): Int
}
