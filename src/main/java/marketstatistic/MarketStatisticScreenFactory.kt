package marketstatistic

import com.github.terrakok.cicerone.Screen
import org.melvorix.market_statistic.api.presentation.MarketStatisticParams

/** The market graphs' screen is not in this checkout: it opens nothing (the feed offers no graphs either). */
class MarketStatisticScreenFactory {
    fun createScreen(params: MarketStatisticParams): Screen? = null
}
