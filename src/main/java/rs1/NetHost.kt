package rs1

import org.melvorix.statistic.stage_net.presentation.fragments.StageNetBottomSheetFragment
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetPartFragment
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/** The bracket screen as its round pages see it: they take what they need from [netCallback]. */
interface NetHost {
    val netCallback: NetCallback?
}

/**
 * What the bracket screen lends the pages and the sheet it shows: they register with it as with a
 * component, and the drawn net loads the teams' logos with [imageUtilitiesProvider].
 */
interface NetCallback {
    val imageUtilitiesProvider: ImageUtilitiesProvider

    fun register(fragment: StageNetPartFragment)

    fun register(fragment: StageNetBottomSheetFragment)
}
