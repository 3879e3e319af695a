package casinoconfig

import android.content.Context
import configs.ConfigInteractor
import org.melvorix.casino.navigation.CasinoTab
import org.melvorix.client.R

/**
 * The casino sections this build offers: those `config_casino_tabs` names (res/values/app_config.xml),
 * and none where the build turns the casino off. Fixed when the app is built, so read at once.
 */
class CasinoConfigProvider(
    context: Context,
    configInteractor: ConfigInteractor,
) {

    private val tabs: Set<CasinoTab> =
        if (configInteractor.getSettingsConfig().isCasinoEnabled()) {
            context.resources.getStringArray(R.array.config_casino_tabs).map { CasinoTab.valueOf(it) }.toSet()
        } else {
            emptySet()
        }

    val isPromoSupported: Boolean get() = CasinoTab.PROMO in tabs
    val isFavoritesSupported: Boolean get() = CasinoTab.FAVORITES in tabs
    val isMyCasinoSupported: Boolean get() = CasinoTab.MY_CASINO in tabs
    val isProvidersSupported: Boolean get() = CasinoTab.PROVIDERS in tabs
    val isCategoriesSupported: Boolean get() = CasinoTab.CATEGORIES in tabs
}
