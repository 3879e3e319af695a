/*
 * Turns LoL match statistics into the flat list of UI items for the game screen. buildItems
 * appends four sections in a fixed order: a stage block, then a tab header with either team
 * statistics or player subjects, then previous maps, then head-to-head last games. Each section
 * checks its own guard and may add nothing, so the result can be empty. Side-dependent data goes
 * through getPlayersBySide and createSideSummary, which both pick the first or second team by
 * comparing the current map's firstTeam.race with the requested side.
 */
package org.melvorix.cyber.lol.impl.presentation

import androidx.annotation.StringRes
import com.melvorix.onexcore.utils.DateFormatter
import gamedetails.GameDetails
import links.LinkBuilder
import lolresources.LolStrings
import lolstatistic.LolMapModel
import lolstatistic.LolMapsModel
import lolstatistic.LolPlayerModel
import lolstatistic.LolStatisticModel
import loltabs.TabsUiMapper
import org.melvorix.cyber.game.core.extension.withDynamic
import org.melvorix.cyber.lol.impl.domain.model.CyberLolRaceModel
import org.melvorix.cyber.lol.impl.domain.model.LolGameStatusModel
import org.melvorix.cyber.lol.impl.presentation.header.HeaderUiModel
import org.melvorix.cyber.lol.impl.presentation.lastgames.LastGamesHeaderUiMapper
import org.melvorix.cyber.lol.impl.presentation.stage.StageUiMapper
import org.melvorix.cyber.lol.impl.presentation.tab.LolTabUiModel
import org.melvorix.ui_common.resources.UiText

/**
 * Built on first use with no locking, then this same instance is added to every list that has
 * previous maps; id 1 keeps it apart from the last-games header, which uses id 2.
 */
private val previousMapHeader by lazy(LazyThreadSafetyMode.NONE) {
    createHeader(id = 1, titleRes = LolStrings.previous_maps)
}

private val lastGamesHeader by lazy(LazyThreadSafetyMode.NONE) {
    createHeader(id = 2, titleRes = LolStrings.head_2_head_meeting)
}

/**
 * Elements are of several UI model types typed as Any, so consumers must dispatch on each
 * element's runtime type.
 */
internal fun buildItems(
    statistic: LolStatisticModel,
    gameDetailsModel: GameDetails,
    tabId: Long,
    secondId: Long,
    linkBuilder: LinkBuilder,
    dateFormatter: DateFormatter,
    enabledCyberGameDynamicState: Boolean,
): List<Any> = buildList {
    // Call order here is the on-screen order of the sections.
    addGameDetails(statistic.maps.currentMap, gameDetailsModel, linkBuilder)
    addTabContent(statistic, gameDetailsModel, tabId, linkBuilder, enabledCyberGameDynamicState)
    addPreviousMaps(statistic.maps, gameDetailsModel)
    addLastGames(statistic, dateFormatter)
}

private fun MutableList<Any>.addGameDetails(
    map: LolMapModel,
    gameDetailsModel: GameDetails,
    linkBuilder: LinkBuilder
) {
    // The stage block appears only for a fully named ten-player lineup on an unfinished map; nine
    // players or a finished map adds nothing.
    if (map.isLineupHidden()) return
    add(StageUiMapper.createStageUiModel(map, gameDetailsModel, linkBuilder))
}

// True when all ten players still have no hero assigned.
private fun List<LolPlayerModel>.hasTenUnassigned(): Boolean {
    // Counts an exact hero id of 0, so eleven unassigned players would give false; here it only
    // runs after isLineupHidden has confirmed exactly ten players.
    return filter { it.hero.id == 0 }.size == 10
}

// Hidden unless ten players, all with a name, are on a map that is not finished yet.
private fun LolMapModel.isLineupHidden(): Boolean {
    return !(players.size == 10 && status != LolGameStatusModel.MAP_FINISHED && players.none { it.name.isEmpty() })
}

/**
 * True when at least one current-map player has a non-empty items list; this decides whether the
 * caller's tab choice is kept.
 */
private fun LolStatisticModel.hasPlayerFlags(): Boolean {
    return maps.currentMap.players.any { it.items.isNotEmpty() }
}

private fun MutableList<Any>.addTabContent(
    statistic: LolStatisticModel,
    gameDetailsModel: GameDetails,
    tabId: Long,
    linkBuilder: LinkBuilder,
    enabledCyberGameDynamicState: Boolean,
) {
    // Short-circuiting keeps hasTenUnassigned from running on a hidden lineup; ten named players
    // whose hero ids are all 0 get no tab section.
    if (statistic.maps.currentMap.isLineupHidden() || statistic.maps.currentMap.players.hasTenUnassigned()) return
    // Without item data the statistic tab is forced: a SUBJECTS tabId with no items still shows
    // STATISTIC, and the tab header receives false.
    val selectedTab = if (statistic.hasPlayerFlags()) {
        tabId
    } else {
        LolTabUiModel.STATISTIC.tabId
    }
    addTabHeader(selectedTab, statistic.hasPlayerFlags())
    // A selected id that matches neither tab leaves only the tab header in the list.
    when (selectedTab) {
        LolTabUiModel.STATISTIC.tabId -> {
            addStatistic(statistic.maps.currentMap, gameDetailsModel, enabledCyberGameDynamicState)
        }
        LolTabUiModel.SUBJECTS.tabId -> {
            addSubjects(statistic.maps, gameDetailsModel, linkBuilder, enabledCyberGameDynamicState)
        }
    }
}

private fun MutableList<Any>.addTabHeader(tabId: Long, hasPlayerFlags: Boolean) {
    add(TabsUiMapper.createTabsUiModel(selectedTabId = tabId, hasPlayerFlags = hasPlayerFlags))
}

private fun MutableList<Any>.addStatistic(
    map: LolMapModel,
    gameDetailsModel: GameDetails,
    enabledCyberGameDynamicState: Boolean,
) {
    // Both lists come from the same map, so they are the first and second team's players, ordered
    // by whatever firstTeam.race is.
    val radiantRatings = map.getPlayersBySide(CyberLolRaceModel.RADIANT)
    val direRatings = map.getPlayersBySide(CyberLolRaceModel.DIRE)
    // Each player item takes its team's average, so the averages must exist before any item is
    // built.
    val radiantAverage = org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.calculateTeamStatistic(radiantRatings)
    val direAverage = org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.calculateTeamStatistic(direRatings)

    val radiantSummary = gameDetailsModel.createSideSummary(CyberLolRaceModel.RADIANT, map)
    val direSummary = gameDetailsModel.createSideSummary(CyberLolRaceModel.DIRE, map)

    // Items go into a temporary list so the optional withDynamic wrapping covers the whole
    // statistic block before it is appended.
    buildList<Any> {
        this += org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.createTeamHeader(
            radiantAverage,
            radiantSummary.teamImages,
            radiantSummary.teamName,
            id = 1L,
            side = CyberLolRaceModel.RADIANT
        )
        // The last flag is true only for each side's final player; an empty side yields just its
        // header.
        radiantRatings.forEachIndexed { index, player ->
            this += org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.createPlayerItem(
                player,
                radiantAverage,
                CyberLolRaceModel.RADIANT,
                index,
                index == radiantRatings.lastIndex
            )
        }
        this += org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.createTeamHeader(
            direAverage,
            direSummary.teamImages,
            direSummary.teamName,
            id = 2L,
            side = CyberLolRaceModel.DIRE
        )
        direRatings.forEachIndexed { index, player ->
            this += org.melvorix.cyber.lol.impl.presentation.statistic.StatisticUiMapper.createPlayerItem(
                player,
                direAverage,
                CyberLolRaceModel.DIRE,
                index,
                index == direRatings.lastIndex
            )
        }
    }.let { if (enabledCyberGameDynamicState) it.withDynamic() else it }
        .also { addAll(it) }
}

private fun MutableList<Any>.addSubjects(
    maps: LolMapsModel,
    gameDetailsModel: GameDetails,
    linkBuilder: LinkBuilder,
    enabledCyberGameDynamicState: Boolean,
) {
    // Same structure as addStatistic, but with subject headers and subject items; header ids 1 and
    // 2 again separate the sides.
    val radiantPlayers = maps.currentMap.getPlayersBySide(CyberLolRaceModel.RADIANT)
    val direPlayers = maps.currentMap.getPlayersBySide(CyberLolRaceModel.DIRE)
    val radiantSummary = gameDetailsModel.createSideSummary(CyberLolRaceModel.RADIANT, maps.currentMap)
    val direSummary = gameDetailsModel.createSideSummary(CyberLolRaceModel.DIRE, maps.currentMap)
    buildList<Any> {
        val title = radiantSummary.teamName
        this += org.melvorix.cyber.lol.impl.presentation.subjectheader.SubjectHeaderUiMapper.createSubjectHeader(
            CyberLolRaceModel.RADIANT,
            id = 1L,
            sides = radiantSummary.teamImages,
            title = title
        )
        radiantPlayers.forEachIndexed { index, player ->
            this += org.melvorix.cyber.lol.impl.presentation.subject.SubjectUiMapper.createSubjectItem(
                player,
                index,
                CyberLolRaceModel.RADIANT,
                index == radiantPlayers.lastIndex,
                linkBuilder
            )
        }
        val direTitle = direSummary.teamName
        this += org.melvorix.cyber.lol.impl.presentation.subjectheader.SubjectHeaderUiMapper.createSubjectHeader(
            CyberLolRaceModel.DIRE,
            id = 2L,
            sides = direSummary.teamImages,
            title = direTitle
        )
        direPlayers.forEachIndexed { index, player ->
            this += org.melvorix.cyber.lol.impl.presentation.subject.SubjectUiMapper.createSubjectItem(
                player,
                index,
                CyberLolRaceModel.DIRE,
                index == direPlayers.lastIndex,
                linkBuilder
            )
        }
    }.let { if (enabledCyberGameDynamicState) it.withDynamic() else it }
        .also { addAll(it) }
}

/**
 * The header is added only when the mapper returns at least one previous map, so no empty section
 * header appears.
 */
private fun MutableList<Any>.addPreviousMaps(maps: LolMapsModel, gameDetailsModel: GameDetails) {
    val previousMaps = org.melvorix.cyber.lol.impl.presentation.previousmap.PreviousMapUiMapper.createPreviousMapItems(maps, gameDetailsModel)
    if (previousMaps.isEmpty()) return
    add(previousMapHeader)
    previousMaps.forEach { add(it) }
}

private fun MutableList<Any>.addLastGames(
    statistic: LolStatisticModel,
    dateFormatter: DateFormatter
) {
    val lastGames =
        org.melvorix.cyber.lol.impl.presentation.lastgames.LastGamesUiMapper.createLastGameItems(statistic.lastGames.games, dateFormatter)
    if (lastGames.isEmpty()) return

    add(lastGamesHeader)
    // Two headers precede the items: the shared title header, then a summary built from the
    // current map's first-team race.
    add(
        LastGamesHeaderUiMapper.createLastGamesHeader(
            statistic.lastGames,
            statistic.maps.currentMap.firstTeam.race
        )
    )
    addAll(lastGames)
}

/**
 * Any side other than firstTeam.race returns secondTeamPlayers; when firstTeam.race is UNKNOWN,
 * both RADIANT and DIRE resolve to the second team.
 */
private fun LolMapModel.getPlayersBySide(raceModel: CyberLolRaceModel): List<LolPlayerModel> {
    return if (firstTeam.race == raceModel) {
        firstTeamPlayers
    } else {
        secondTeamPlayers
    }
}

/**
 * Uses the same race rule as getPlayersBySide, so each header names the team whose players follow
 * it; toList gives the summary its own list of images.
 */
private fun GameDetails.createSideSummary(
    raceModel: CyberLolRaceModel,
    model: LolMapModel
): SideSummaryUiModel {
    return if (model.firstTeam.race == raceModel) {
        SideSummaryUiModel(firstTeamName, firstTeamImages.toList())
    } else {
        SideSummaryUiModel(secondTeamName, secondTeamImages.toList())
    }
}

/**
 * The title is stored as a string resource reference rather than as text.
 */
private fun createHeader(id: Long, @StringRes titleRes: Int): HeaderUiModel {
    return HeaderUiModel(id = id, title = UiText.ByRes(titleRes))
}
