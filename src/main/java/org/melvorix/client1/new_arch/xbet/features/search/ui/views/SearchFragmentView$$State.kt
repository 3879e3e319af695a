/*
 * Wraps each call to SearchFragmentView in a Moxy ViewCommand and queues it, so the search
 * screen's state can be replayed to any view that attaches later. Each method builds its command
 * and passes it to viewCommands.beforeApply, which applies that command's strategy to the queue.
 * The method then calls every attached view directly and finally calls afterApply. Commands using
 * AddToEndSingleStrategy keep only their latest instance for replay. Commands using
 * OneExecutionStateStrategy are delivered once and then dropped.
 */
package org.melvorix.client1.new_arch.xbet.features.search.ui.views

import relatedgames.RelatedGameItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.new_arch.xbet.features.search.model.SearchShowType
import org.melvorix.client1.new_arch.xbet.features.search.model.SearchStatus
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.views.MultiLineChipsListView

class `SearchFragmentView$$State` : MvpViewState<SearchFragmentView>(), SearchFragmentView {

    /**
     * @see SearchFragmentView.updateHint
     */
    override fun updateHint(list: List<MultiLineChipsListView.ChipItem>) {
        // The command is built and queued before the view check, so the hints are recorded even
        // while no view is attached. A view that attaches later is brought up to date by replaying
        // the queue.
        val updateHintCommand = UpdateHintCommand(list)
        viewCommands.beforeApply(updateHintCommand)
        // With no view attached, returning here skips the direct call and afterApply. The queued
        // command is then the only way a later view receives this update.
        if (hasNotView()) return
        views.forEach {
            it.updateHint(list)
        }
        // For AddToEndSingleStrategy, afterApply leaves the queue unchanged, so the hint list
        // stays queued and is replayed on every reattach.
        viewCommands.afterApply(updateHintCommand)
    }

    /**
     * Queuing a new UpdateHintCommand removes the earlier one of this class, so only the latest
     * hint list survives for replay.
     */
    inner class UpdateHintCommand(
        val list: List<MultiLineChipsListView.ChipItem>
    ) :
        ViewCommand<SearchFragmentView>(
            "updateHint",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: SearchFragmentView) {
            view.updateHint(list)
        }
    }

    /**
     * @see SearchFragmentView.updateType
     */
    override fun updateType(
        type: SearchShowType,
        typeList: List<RelatedGameItem>,
        showAnnounce: Boolean
    ) {
        // All three arguments travel in one command, so a replay restores the result type, its
        // items and the banner flag together. A later call replaces all three at once.
        val updateTypeCommand = UpdateTypeCommand(type, typeList, showAnnounce)
        viewCommands.beforeApply(updateTypeCommand)
        if (hasNotView()) return
        views.forEach {
            it.updateType(type, typeList, showAnnounce)
        }
        viewCommands.afterApply(updateTypeCommand)
    }

    inner class UpdateTypeCommand(
        val type: SearchShowType,
        val typeList: List<RelatedGameItem>,
        val showAnnounce: Boolean
    ) :
        ViewCommand<SearchFragmentView>(
            "updateType",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: SearchFragmentView) {
            view.updateType(type, typeList, showAnnounce)
        }
    }

    /**
     * @see SearchFragmentView.showHideEmptyView
     */
    override fun showHideEmptyView(status: SearchStatus) {
        val showHideEmptyViewCommand = ShowHideEmptyViewCommand(status)
        viewCommands.beforeApply(showHideEmptyViewCommand)
        if (hasNotView()) return
        views.forEach {
            it.showHideEmptyView(status)
        }
        viewCommands.afterApply(showHideEmptyViewCommand)
    }

    inner class ShowHideEmptyViewCommand(
        val status: SearchStatus
    ) :
        ViewCommand<SearchFragmentView>(
            "showHideEmptyView",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: SearchFragmentView) {
            view.showHideEmptyView(status)
        }
    }

    /**
     * @see SearchFragmentView.showEmptyView
     */
    override fun showEmptyView(emptyViewModel: EmptyViewModel) {
        // Show and hide are separate command classes, so both can sit in the queue, and replay
        // order decides the result. For example, calling show, then hide, then show leaves the
        // queue as hide followed by show, and a reattached view ends with the empty view shown.
        val showEmptyViewCommand = ShowEmptyViewCommand(emptyViewModel)
        viewCommands.beforeApply(showEmptyViewCommand)
        if (hasNotView()) return
        views.forEach {
            it.showEmptyView(emptyViewModel)
        }
        viewCommands.afterApply(showEmptyViewCommand)
    }

    inner class ShowEmptyViewCommand(
        val emptyViewModel: EmptyViewModel
    ) :
        ViewCommand<SearchFragmentView>(
            "showEmptyView",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: SearchFragmentView) {
            view.showEmptyView(emptyViewModel)
        }
    }

    /**
     * @see SearchFragmentView.hideEmptyView
     */
    override fun hideEmptyView() {
        // The reverse also holds: calling hide after show moves the hide command to the end, so
        // replay finishes with the empty view hidden.
        val hideEmptyViewCommand = HideEmptyViewCommand()
        viewCommands.beforeApply(hideEmptyViewCommand)
        if (hasNotView()) return
        views.forEach {
            it.hideEmptyView()
        }
        viewCommands.afterApply(hideEmptyViewCommand)
    }

    inner class HideEmptyViewCommand :
        ViewCommand<SearchFragmentView>(
            "hideEmptyView",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SearchFragmentView) {
            view.hideEmptyView()
        }
    }

    /**
     * @see SearchFragmentView.updateLastSearch
     */
    override fun updateLastSearch(text: String) {
        val updateLastSearchCommand = UpdateLastSearchCommand(text)
        viewCommands.beforeApply(updateLastSearchCommand)
        if (hasNotView()) return
        views.forEach {
            it.updateLastSearch(text)
        }
        viewCommands.afterApply(updateLastSearchCommand)
    }

    /**
     * OneExecutionStateStrategy queues the text in beforeApply and removes it in afterApply. A
     * view attached now gets it once. If no view is attached, the text stays queued until the next
     * attach, is applied there once, and is then dropped. Later reattaches never see an old query
     * again.
     */
    inner class UpdateLastSearchCommand(
        val text: String
    ) :
        ViewCommand<SearchFragmentView>(
            "updateLastSearch",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: SearchFragmentView) {
            view.updateLastSearch(text)
        }
    }

    /**
     * @see SearchFragmentView.showAddFavoriteError
     */
    override fun showAddFavoriteError() {
        val showAddFavoriteErrorCommand = ShowAddFavoriteErrorCommand()
        viewCommands.beforeApply(showAddFavoriteErrorCommand)
        if (hasNotView()) return
        views.forEach {
            it.showAddFavoriteError()
        }
        viewCommands.afterApply(showAddFavoriteErrorCommand)
    }

    inner class ShowAddFavoriteErrorCommand :
        ViewCommand<SearchFragmentView>(
            "showAddFavoriteError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SearchFragmentView) {
            view.showAddFavoriteError()
        }
    }

    /**
     * @see [org.melvorix.client1.new_arch.xbet.features.search.ui.views.SearchFragmentView.onError]
     */
    override fun onError(error: Throwable) {
        val onErrorCommand = OnErrorCommand(error)
        viewCommands.beforeApply(onErrorCommand)
        if (hasNotView()) return
        views.forEach {
            it.onError(error)
        }
        viewCommands.afterApply(onErrorCommand)
    }

    /**
     * An error raised while no view is attached waits in the queue. It is shown once to the next
     * view that attaches and then discarded, so a restored screen does not repeat it.
     */
    inner class OnErrorCommand(
        val e: Throwable
    ) :
        ViewCommand<SearchFragmentView>(
            "onError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: SearchFragmentView) {
            view.onError(e)
        }
    }

}
