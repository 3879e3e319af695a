/*
 * Queues and forwards every StarterView call for the presenter, so a call made while no view is
 * attached, or just before a view is recreated, is not lost. Each override wraps its arguments in
 * a ViewCommand subclass and passes it to viewCommands.beforeApply. It then calls the same method
 * on each attached view and finishes with afterApply. The strategy class given to each command's
 * constructor decides what those two steps do to the queue: AddToEndSingleStrategy replaces an
 * earlier command of the same type, and OneExecutionStateStrategy removes the command once it has
 * been applied. When a view attaches, Moxy replays the queued commands through each command's
 * apply.
 */
package org.melvorix.starter.presentation.starter

import android.os.Bundle
import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.starter.CalendarEvent
import org.melvorix.starter.util.LoadType

/**
 * MvpViewState supplies the viewCommands queue and the views set used by every method here, and
 * implementing StarterView lets the presenter call this object as its view.
 */
class `StarterView$$State` : MvpViewState<StarterView>(), StarterView {
    /**
     * beforeApply runs before the hasNotView check, so the command is queued even with no view and
     * can be replayed later; calling with geoCode 1 and then 2 leaves only the command holding 2.
     */
    override fun showGeoBlockingDialog(geoCode: Int, isPartner: Boolean) {
        val onErrorCommand = ShowGeoBlockingDialogCommand(geoCode, isPartner)
        viewCommands.beforeApply(onErrorCommand)
        // Returning here skips afterApply, which for AddToEndSingleStrategy leaves the queue as it
        // is, so the queued command survives until a view attaches.
        if (hasNotView())
            return
        // Every attached view gets the call, so with two views attached both receive
        // showGeoBlockingDialog.
        for (view in views) {
            view.showGeoBlockingDialog(geoCode, isPartner)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Built with OneExecutionStateStrategy: when a view is attached, afterApply removes the
     * command after the loop, so openChamp is not replayed when the screen is recreated.
     */
    override fun openChamp(champId: Long, subSportId: Long, live: Boolean) {
        val onErrorCommand = OpenChampCommand(champId, subSportId, live)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            // With no view attached, the early return keeps the command queued, so the first view
            // to attach still receives openChamp exactly once.
            return
        for (view in views) {
            view.openChamp(champId, subSportId, live)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Only the latest isAuth value stays queued: calling with false and then true replays only
     * true to a new view.
     */
    override fun createShortcuts(isAuth: Boolean) {
        val onErrorCommand = CreateShortcutsCommand(isAuth)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.createShortcuts(isAuth)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * The command keeps the list object it was given, and a later call replaces the queued command
     * as a whole.
     */
    override fun configurePartnerView(partners: List<PartnerType>) {
        val onErrorCommand = ConfigurePartnerViewCommand(partners)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.configurePartnerView(partners)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * One command per type stays queued, so after steps A and then B a newly attached view
     * receives only nextStepOfLoader(B).
     */
    override fun nextStepOfLoader(type: LoadType) {
        val onErrorCommand = NextStepOfLoaderCommand(type)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.nextStepOfLoader(type)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Takes no arguments, so repeated calls still leave exactly one GoToAppScreenCommand in the
     * queue.
     */
    override fun goToAppScreen() {
        val onErrorCommand = GoToAppScreenCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.goToAppScreen()
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Like goToAppScreen, repeated calls collapse to a single queued ResolveExtrasCommand that is
     * replayed on each attach.
     */
    override fun resolveExtras() {
        val onErrorCommand = ResolveExtrasCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.resolveExtras()
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Unlike goToAppScreen, logout runs once and is then removed, so a view that attaches
     * afterwards does not log out again.
     */
    override fun logout() {
        val onErrorCommand = LogoutCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.logout()
        }
        // afterApply is the step that removes LogoutCommand, and it runs only when at least one
        // view received the call.
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * sportId and live are captured in OpenSportCommand, so a view that attaches later receives
     * exactly the values of this call, once.
     */
    override fun openSport(sportId: Long, live: Boolean) {
        val onErrorCommand = OpenSportCommand(sportId, live)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.openSport(sportId, live)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Uses OneExecutionStateStrategy, as logout, openSport and openChamp do. afterApply removes
     * it, so a later view does not receive the same throwable again. If no view was attached, it
     * is delivered once on the first attach.
     */
    override fun onError(throwable: Throwable) {
        val onErrorCommand = OnErrorCommand(throwable)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.onError(throwable)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * A new list replaces the queued one rather than adding to it, so a view that attaches again
     * sees only the latest shortcut list.
     */
    override fun onDataLoaded(shortcutList: List<ShortcutType>) {
        val onErrorCommand = OnDataLoadedCommand(shortcutList)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.onDataLoaded(shortcutList)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * extras may be null, and the command stores and forwards null unchanged, leaving its handling
     * to the view.
     */
    override fun openAppFromWidget(extras: Bundle?) {
        val onErrorCommand = OpenAppFromWidgetCommand(extras)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.openAppFromWidget(extras)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Stays queued after delivery, so each view that attaches later also receives
     * onConnectionError.
     */
    override fun onConnectionError() {
        val onErrorCommand = OnConnectionErrorCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.onConnectionError()
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * All three arguments travel in one command, so a call with forceUpdate false followed by one
     * with true replaces the whole queued dialog, not one field of it.
     */
    override fun showAppUpdateDialog(message: String?, forceUpdate: Boolean, whatsNew: Int) {
        val onErrorCommand = ShowAppUpdateDialogCommand(message, forceUpdate, whatsNew)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.showAppUpdateDialog(message, forceUpdate, whatsNew)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * currentEvent is held in the command, so the background is applied again with the same event
     * on each attach.
     */
    override fun showCurrentEventBackground(currentEvent: CalendarEvent) {
        val onErrorCommand = ShowCurrentEventBackgroundCommand(currentEvent)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.showCurrentEventBackground(currentEvent)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Argument-free, so any number of calls leaves one queued command that is replayed on attach.
     */
    override fun showPreloadInfoText() {
        val onErrorCommand = ShowPreloadInfoTextCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.showPreloadInfoText()
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Replayed on every attach, so showPreloadStatusTextView is called again after the view is
     * recreated.
     */
    override fun showPreloadStatusTextView() {
        val onErrorCommand = ShowPreloadStatusTextViewCommand()
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.showPreloadStatusTextView()
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Sends the whole typesList in one call; calling with [A] and then [A, B] leaves only [A, B]
     * queued.
     */
    override fun restoreLoadTypes(typesList: List<LoadType>) {
        val onErrorCommand = RestoreLoadTypesCommand(typesList)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView())
            return
        for (view in views) {
            view.restoreLoadTypes(typesList)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * Follows the same order as the methods above: beforeApply, a call to each attached view, then
     * afterApply.
     */
    override fun showFingerprintDisabled() {
        val command = ShowFingerprintDisabledCommand()
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in views) {
            view.showFingerprintDisabled()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command is an inner class whose first constructor argument is its tag and whose second
     * is the strategy viewCommands uses for it; here that strategy matches the interface default
     * for showFingerprintDisabled.
     */
    inner class ShowFingerprintDisabledCommand : ViewCommand<StarterView>(
        "showFingerprintDisabled",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Moxy calls apply when it replays the queue to a newly attached view.
         */
        override fun apply(view: StarterView) {
            view.showFingerprintDisabled()
        }
    }

    /**
     * The init block copies the constructor parameters into fields that apply reuses, so a replay
     * shows the dialog with the same geoCode and isPartner.
     */
    inner class ShowGeoBlockingDialogCommand(geoCode: Int, isPartner: Boolean) : ViewCommand<StarterView>(
        "showGeoBlockingDialog",
        AddToEndSingleStrategy::class.java
    ) {

        val geoCode: Int
        val isPartner: Boolean

        init {
            this.geoCode = geoCode
            this.isPartner = isPartner
        }

        override fun apply(view: StarterView) {
            view.showGeoBlockingDialog(geoCode, isPartner)
        }
    }

    /**
     * Holds the throwable only while queued; once afterApply removes the command, the queue no
     * longer refers to it.
     */
    inner class OnErrorCommand(throwable: Throwable) : ViewCommand<StarterView>(
        "onError",
        OneExecutionStateStrategy::class.java
    ) {

        val throwable: Throwable

        init {
            this.throwable = throwable
        }

        override fun apply(view: StarterView) {
            view.onError(throwable)
        }
    }

    /**
     * This strategy argument makes openChamp one-shot; with AddToEndSingleStrategy the same
     * navigation would be replayed on every attach.
     */
    inner class OpenChampCommand(champId: Long, subSportId: Long, live: Boolean) : ViewCommand<StarterView>(
        "openChamp",
        OneExecutionStateStrategy::class.java
    ) {

        val champId: Long
        val subSportId: Long
        val live: Boolean

        init {
            this.champId = champId
            this.subSportId = subSportId
            this.live = live
        }

        override fun apply(view: StarterView) {
            view.openChamp(champId, subSportId, live)
        }
    }

    inner class OpenSportCommand(sportId: Long, live: Boolean) : ViewCommand<StarterView>(
        "openSport",
        OneExecutionStateStrategy::class.java
    ) {

        val sportId: Long
        val live: Boolean

        init {
            this.sportId = sportId
            this.live = live
        }

        override fun apply(view: StarterView) {
            view.openSport(sportId, live)
        }
    }

    /**
     * Has no fields, so all instances are interchangeable and the queue holds at most one.
     */
    inner class ResolveExtrasCommand : ViewCommand<StarterView>(
        "resolveExtras",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.resolveExtras()
        }
    }

    inner class RestoreLoadTypesCommand(typesList: List<LoadType>) : ViewCommand<StarterView>(
        "restoreLoadTypes",
        AddToEndSingleStrategy::class.java
    ) {

        val typesList: List<LoadType>

        init {
            this.typesList = typesList
        }

        override fun apply(view: StarterView) {
            view.restoreLoadTypes(typesList)
        }
    }

    /**
     * This constructor argument is what makes logout run only once, as described on the logout
     * override.
     */
    inner class LogoutCommand : ViewCommand<StarterView>(
        "logout",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.logout()
        }
    }

    inner class ConfigurePartnerViewCommand(partners: List<PartnerType>) : ViewCommand<StarterView>(
        "configurePartnerView",
        AddToEndSingleStrategy::class.java
    ) {

        val partners: List<PartnerType>

        init {
            this.partners = partners
        }

        override fun apply(view: StarterView) {
            view.configurePartnerView(partners)
        }
    }

    inner class CreateShortcutsCommand(isAuth: Boolean) : ViewCommand<StarterView>(
        "createShortcuts",
        AddToEndSingleStrategy::class.java
    ) {

        val isAuth: Boolean

        init {
            this.isAuth = isAuth
        }

        override fun apply(view: StarterView) {
            view.createShortcuts(isAuth)
        }
    }

    inner class OnDataLoadedCommand(shortcutList: List<ShortcutType>) : ViewCommand<StarterView>(
        "onDataLoaded",
        AddToEndSingleStrategy::class.java
    ) {

        val shortcutList: List<ShortcutType>

        init {
            this.shortcutList = shortcutList
        }

        override fun apply(view: StarterView) {
            view.onDataLoaded(shortcutList)
        }
    }

    /**
     * Holds a single LoadType, which is why only the most recent loader step survives in the
     * queue.
     */
    inner class NextStepOfLoaderCommand(type: LoadType) : ViewCommand<StarterView>(
        "nextStepOfLoader",
        AddToEndSingleStrategy::class.java
    ) {

        val type: LoadType

        init {
            this.type = type
        }

        override fun apply(view: StarterView) {
            view.nextStepOfLoader(type)
        }
    }

    inner class ShowPreloadStatusTextViewCommand : ViewCommand<StarterView>(
        "showPreloadStatusTextView",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.showPreloadStatusTextView()
        }
    }

    inner class OnConnectionErrorCommand : ViewCommand<StarterView>(
        "onConnectionError",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.onConnectionError()
        }
    }

    /**
     * message is nullable and passed to the view as it is; forceUpdate and whatsNew are always
     * set.
     */
    inner class ShowAppUpdateDialogCommand(message: String?, forceUpdate: Boolean, whatsNew: Int) : ViewCommand<StarterView>(
        "showAppUpdateDialog",
        AddToEndSingleStrategy::class.java
    ) {

        val message: String?
        val forceUpdate: Boolean
        val whatsNew: Int

        init {
            this.message = message
            this.forceUpdate = forceUpdate
            this.whatsNew = whatsNew
        }

        override fun apply(view: StarterView) {
            view.showAppUpdateDialog(message, forceUpdate, whatsNew)
        }
    }

    inner class ShowCurrentEventBackgroundCommand(currentEvent: CalendarEvent) : ViewCommand<StarterView>(
        "showCurrentEventBackground",
        AddToEndSingleStrategy::class.java
    ) {

        val currentEvent: CalendarEvent

        init {
            this.currentEvent = currentEvent
        }

        override fun apply(view: StarterView) {
            view.showCurrentEventBackground(currentEvent)
        }
    }

    /**
     * extras is kept exactly as given, including null, and replayed unchanged.
     */
    inner class OpenAppFromWidgetCommand(extras: Bundle?) : ViewCommand<StarterView>(
        "openAppFromWidget",
        AddToEndSingleStrategy::class.java
    ) {

        val extras: Bundle?

        init {
            this.extras = extras
        }

        override fun apply(view: StarterView) {
            view.openAppFromWidget(extras)
        }
    }

    inner class ShowPreloadInfoTextCommand : ViewCommand<StarterView>(
        "showPreloadInfoText",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.showPreloadInfoText()
        }
    }

    /**
     * Its tag and strategy match the goToAppScreen override, so every attach replays it.
     */
    inner class GoToAppScreenCommand : ViewCommand<StarterView>(
        "goToAppScreen",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: StarterView) {
            view.goToAppScreen()
        }
    }
}
