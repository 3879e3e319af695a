package marketssettings

import androidx.fragment.app.FragmentManager

/**
 * Opens the markets settings from the game screen's filter button. The settings screen is not in
 * the checkout (its view model, `MarketsSettingsViewModel`, is in the build with no screen), so
 * there is nothing to show yet.
 */
class MarketsSettingsScreenFactory {

    fun show(fragmentManager: FragmentManager) = Unit
}
