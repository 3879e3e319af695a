/*
 * Declares the calls a presenter makes on the starter screen, covering loader progress, dialogs,
 * shortcuts and navigation. The interface-level AddToEndSingleStrategy makes Moxy keep the latest
 * call of each method and replay it to a view that attaches later. Methods that carry their own
 * annotation override that default.
 */
package org.melvorix.starter.presentation.starter

import android.os.Bundle
import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.starter.CalendarEvent
import org.melvorix.starter.util.LoadType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface StarterView : BaseNewView {

    fun onDataLoaded(shortcutList: List<ShortcutType>)

    fun onConnectionError()

    fun restoreLoadTypes(typesList: List<LoadType>)

    fun showPreloadStatusTextView()

    fun showAppUpdateDialog(message: String?, forceUpdate: Boolean, whatsNew: Int)

    fun openAppFromWidget(extras: Bundle?)

    fun showCurrentEventBackground(currentEvent: CalendarEvent)

    fun goToAppScreen()

    fun resolveExtras()

    fun showGeoBlockingDialog(geoCode: Int, isPartner: Boolean)

    fun configurePartnerView(partners: List<PartnerType>)

    fun nextStepOfLoader(type: LoadType)

    fun showPreloadInfoText()

    fun createShortcuts(isAuth: Boolean)

    /**
     * logout, openChamp and openSport use OneExecutionStateStrategy, so each call reaches the
     * attached views once and is not replayed after the screen is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun logout()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openChamp(champId: Long, subSportId: Long, live: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSport(sportId: Long, live: Boolean)

    fun showFingerprintDisabled()
}
