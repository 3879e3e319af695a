/*
 * Drives a screen where the user picks up to ten favorite teams. getTeams loads all teams, the
 * saved favorite ids and the predefined ids. After that, each change (tap, clear, reset) builds a
 * new item list and passes it through emitTeamsState, which derives the counts and button flags
 * and publishes a DataLoaded state. The replay slot of stateFlow holds the current list, and each
 * action reads it back from there, so tap, clear and reset do nothing before the first DataLoaded.
 * Back presses, saving and load failures report their outcome as one-off events on eventFlow.
 */
package org.melvorix.qatar.impl.presentation.team

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import navigation.QatarNavigator
import org.melvorix.qatar.impl.domain.usecases.LoadFavoriteTeamsIdsUseCase
import org.melvorix.qatar.impl.domain.usecases.LoadQatarTeamsUseCase
import org.melvorix.qatar.impl.domain.usecases.PredefinedTeamIdsUseCase
import org.melvorix.qatar.impl.domain.usecases.SaveFavoriteTeamsUseCase
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchCatching
import teamitems.QatarTeamItem
import teamitems.fullCopy
import teammapper.QatarTeamMapper
import teams.QatarTeam
import teamsmapper.QatarTeamsMapper
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

internal class QatarChooseTeamViewModel(
    private val qatarNavigator: QatarNavigator,
    private val loadQatarTeamsUseCase: LoadQatarTeamsUseCase,
    private val errorHandler: ErrorHandler,
    private val qatarSaveFavoriteTeamsUseCase: SaveFavoriteTeamsUseCase,
    private val qatarLoadFavoriteTeamsIdsUseCase: LoadFavoriteTeamsIdsUseCase,
    private val qatarPredefinedTeamIdsUseCase: PredefinedTeamIdsUseCase,
    private val qatarTeamsMapper: QatarTeamsMapper,
    private val qatarTeamMapper: QatarTeamMapper
) : BaseViewModel() {

    /**
     * Favorites found among the loaded teams; null until getTeams finishes, and hasFavoriteChanges
     * treats null as a change.
     */
    private var favoriteTeams: List<QatarTeam>? = null
    private var predefinedTeamIds: List<Long>? = null
    /**
     * A replay of one keeps the latest state readable through replayCache, which every action uses
     * to find the current list.
     */
    private val stateFlow = MutableSharedFlow<ViewState>(1, 1)
    /**
     * No replay, so an event emitted while nothing collects is not delivered to later collectors.
     */
    private val eventFlow = MutableSharedFlow<ViewEvent>(0, 1)

    private var teamsJob: Job? = null


    // Marks items in place as available while fewer than the maximum are selected
    private fun updateTeamsAvailability(teams: List<QatarTeamItem>, selectedTeamsCount: Int) =
        teams.map {
            // Selected items stay enabled so they can still be unselected; once 10 are selected,
            // every unselected item is disabled.
            it.isEnabled = it.isSelected || selectedTeamsCount < MAX_SELECTED_TEAMS
            it
        }

    private suspend fun toggleTeamSelection(teams: List<QatarTeamItem>, target: QatarTeamItem) {
        val selectedCount = teams.count { it.isSelected }
        if (selectedCount == MAX_SELECTED_TEAMS && target.isSelected) return// Запрещаем добавлять больше 10
        val updatedTeams = teams.map { it.fullCopy() }
        // indexOf finds the target by equality in the original list, and the copy at that index
        // takes the target's isSelected. A target that is not found gives -1, so the list is
        // re-emitted unchanged.
        updatedTeams.elementAtOrNull(teams.indexOf(target))?.isSelected = target.isSelected
        emitTeamsState(updatedTeams)
    }

    fun clearChooseTeam() {
        viewModelScope.launchCatching(errorHandler::handleError) {
            val state = stateFlow.replayCache.firstOrNull()
            if (state is ViewState.DataLoaded) {
                val emptyList =
                    state.teams.map {
                        it.copy().apply { isSelected = false }
                    }
                // emitTeamsState re-enables every item here, since zero selected is below the
                // maximum.
                emitTeamsState(emptyList)
            }
        }
    }

    fun observeEvents(): Flow<ViewEvent> = eventFlow.asSharedFlow()

    /**
     * Decides whether Accept is enabled. Example: with favorites {1,2}, selecting {1,3} has the
     * same size but 3 is new, so the result is true. Selecting {1,2} gives false, and selecting
     * nothing is always false.
     */
    private fun hasFavoriteChanges(selectedTeamsCount: Int, teams: List<QatarTeamItem>): Boolean {
        if (selectedTeamsCount == 0) return false
        val favoritesList = favoriteTeams ?: return true
        if (favoritesList.size != selectedTeamsCount) return true

        val hasNewTeams = teams.count { item ->
            item.isSelected && favoritesList.none { it.id == item.id }
        } > 0

        return hasNewTeams
    }

    fun observeState(): Flow<ViewState> = stateFlow
        .asSharedFlow()
        .onStart {
            // Only a collection that starts with an empty replay cache triggers loading; later
            // collectors get the replayed state instead.
            if (stateFlow.replayCache.firstOrNull() == null) getTeams()
        }
        .catch { teamsJob?.cancel() }

    fun getTeams() {
        // Cancelling an earlier load keeps two loads from emitting interleaved states.
        teamsJob?.let { if (it.isActive) it.cancel() }
        teamsJob = viewModelScope.launchCatching({ throwable ->
            errorHandler.handleError(throwable) { eventFlow.tryEmit(ViewEvent.ShowError) }
        }) {
            stateFlow.emit(ViewState.Loading)
            val teams = loadQatarTeamsUseCase.invoke()
            val favoriteTeamsIdsUseCase = qatarLoadFavoriteTeamsIdsUseCase.invoke()
            val favorites = teams.filter { it.id in favoriteTeamsIdsUseCase }
            favoriteTeams = favorites
            // favoriteTeams and predefinedTeamIds must be set before emitTeamsState runs, because
            // it reads both to derive the button flags.
            predefinedTeamIds = qatarPredefinedTeamIdsUseCase.invoke()
            emitTeamsState(qatarTeamsMapper.map(teams, favorites))
        }
    }

    fun goBack() {
        qatarNavigator.goBack()
    }

    fun onTeamClick(item: QatarTeamItem) {
        viewModelScope.launchCatching(errorHandler::handleError) {
            val state = stateFlow.replayCache.firstOrNull()
            if (state is ViewState.DataLoaded) {
                val list = state.teams
                toggleTeamSelection(list, item)
            }
        }
    }

    fun onBackPressed() {
        viewModelScope.launchCatching(errorHandler::handleError) {
            // Despite its name, this holds the loaded state, or null when no list has been loaded.
            val selectedTeamsCount = (stateFlow.replayCache.firstOrNull() as? ViewState.DataLoaded)
            when {
                selectedTeamsCount == null -> {
                    // Navigation is switched onto the main dispatcher before calling the
                    // navigator.
                    withContext(Dispatchers.Main) { goBack() }
                }

                selectedTeamsCount.teams.none { it.isSelected } -> eventFlow.emit(
                    ViewEvent.ShowExitWarning
                )

                // A selection with nothing new to save leaves the screen without a warning.
                !selectedTeamsCount.enabledButtonAccept -> {
                    withContext(Dispatchers.Main) { goBack() }
                }

                else -> eventFlow.emit(ViewEvent.ShowResetWarning)
            }
        }
    }

    fun resetToDefaultSelection() {
        viewModelScope.launchCatching(errorHandler::handleError) {
            val state = stateFlow.replayCache.firstOrNull()
            if (state is ViewState.DataLoaded) {
                val list =
                    state.teams.map { team ->
                        team.copy().apply {
                            // While predefinedTeamIds is still null, orEmpty makes this clear
                            // every selection.
                            isSelected = (team.id in predefinedTeamIds.orEmpty())
                        }
                    }
                emitTeamsState(list)
            }
        }
    }

    fun saveFavoriteTeams() {
        viewModelScope.launchCatching(errorHandler::handleError) {
            val data = stateFlow.replayCache.firstOrNull()
            if (data is ViewState.DataLoaded) {
                val selectedFavoritesTeams = data.teams.filter { it.isSelected }
                qatarSaveFavoriteTeamsUseCase.invoke(qatarTeamMapper.map(selectedFavoritesTeams))
            }
            // CloseScreen is emitted after the save call returns, or directly when no list was
            // loaded; an exception from the save skips it.
            eventFlow.emit(ViewEvent.CloseScreen)
        }
    }

    private suspend fun emitTeamsState(teams: List<QatarTeamItem>) {
        val selectedTeamsCount = teams.count { it.isSelected }
        val enabledButtonAccept = hasFavoriteChanges(selectedTeamsCount, teams)
        val enabledClearChooseTeam = selectedTeamsCount > 0
        // True while any predefined team is unselected: with predefined {1,2} and only 1 selected,
        // the result is true.
        val enableResetChooseTeam =
            teams.any { it.isSelected.not() && it.id in predefinedTeamIds.orEmpty() }

        val newState = ViewState.DataLoaded(
            teams = updateTeamsAvailability(teams, selectedTeamsCount),
            selectedTeams = selectedTeamsCount,
            maxTeams = MAX_SELECTED_TEAMS,
            enabledButtonAccept = enabledButtonAccept,
            enabledClearChooseTeam = enabledClearChooseTeam,
            enableResetChooseTeam = enableResetChooseTeam
        )
        stateFlow.emit(newState)
    }

    sealed interface ViewEvent {
        object ShowError : ViewEvent
        object ShowExitWarning : ViewEvent
        object ShowResetWarning : ViewEvent
        object CloseScreen : ViewEvent
    }

    sealed interface ViewState {

        object Loading : ViewState
        data class DataLoaded(
            val teams: List<QatarTeamItem>,
            val selectedTeams: Int,
            val maxTeams: Int,
            val enabledButtonAccept: Boolean,
            val enabledClearChooseTeam: Boolean,
            val enableResetChooseTeam: Boolean
        ) : ViewState
    }

    companion object {
        /**
         * The cap is enforced by toggleTeamSelection and by updateTeamsAvailability, and maxTeams
         * in each DataLoaded state carries the same value.
         */
        private const val MAX_SELECTED_TEAMS = 10
    }
}
