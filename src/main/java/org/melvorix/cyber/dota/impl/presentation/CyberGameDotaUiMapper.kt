/*
 * Turns a Dota match statistics model and game details into one flat list of screen items for a
 * match screen. buildItems calls the add functions in a fixed order, and each one appends to the
 * shared list only when its own checks pass, so skipped blocks leave no gap. Which detailed
 * section and which total-values block appear is chosen by matching an id against the DotaSections
 * ids. Team-split blocks always put the radiant side first, then dire, and use getRadiantTeam and
 * getDireTeam to find which of the two team objects plays each side.
 */
package org.melvorix.cyber.dota.impl.presentation

import androidx.annotation.StringRes
import dotasections.DotaSections
import dotasections.createSectionHeader
import links.LinkBuilder
import gamedetails.GameDetails
import resources.R
import dotamodels.DotaHero
import dotamodels.DotaMatchInfo
import dotamodels.DotaStatisticModel
import dotamodels.DotaTeam
import org.melvorix.cyber.dota.impl.domain.model.CyberDotaRace
import org.melvorix.cyber.dota.impl.presentation.creeps.createCreepsItem
import org.melvorix.cyber.dota.impl.presentation.gold.createGoldItem
import org.melvorix.cyber.dota.impl.presentation.header.HeaderUiModel
import org.melvorix.cyber.dota.impl.presentation.herototalvalue.createHeroTotalValueItem
import org.melvorix.cyber.dota.impl.presentation.items.toItemUiModel
import org.melvorix.cyber.dota.impl.presentation.picks.PicksUiModel
import org.melvorix.cyber.dota.impl.presentation.picks.toPicks
import org.melvorix.cyber.dota.impl.presentation.previousmap.toPreviousMapItems
import org.melvorix.cyber.dota.impl.presentation.stage.createStageItem
import org.melvorix.cyber.dota.impl.presentation.statistic.CyberGameDotaRaceUiModel
import org.melvorix.cyber.dota.impl.presentation.statistic.StatisticData
import org.melvorix.cyber.dota.impl.presentation.statistic.TeamStatisticUiModel
import org.melvorix.cyber.dota.impl.presentation.statistic.createStatisticRowItem
import org.melvorix.cyber.dota.impl.presentation.statistic.toStatisticData
import org.melvorix.cyber.dota.impl.presentation.statistic.toStatisticItemUiModel
import org.melvorix.cyber.dota.impl.presentation.statistic.toTeamStatistic
import org.melvorix.cyber.dota.impl.presentation.subjecttalentheader.createSubjectTalentHeader
import org.melvorix.cyber.dota.impl.presentation.talents.toTalentUiModel
import org.melvorix.cyber.game.core.extension.withDividers
import org.melvorix.ui_common.resources.UiText

/**
 * Built on first access with no locking, so it assumes single-thread use; id 1 keeps it apart from
 * the previous-maps header, which uses id 2.
 */
val banPicksHeader by lazy(LazyThreadSafetyMode.NONE) { createHeader(0x1L, R.string.picks_and_bans) }

val previousMapHeader by lazy(LazyThreadSafetyMode.NONE) { createHeader(0x2L, R.string.previous_maps) }

/**
 * The text is kept as a resource reference inside UiText, so it is resolved to a string later
 * rather than here.
 */
fun createHeader(id: Long, @StringRes textResId: Int) = HeaderUiModel(id, UiText.ByRes(textResId))

fun addStageSection(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
    linkBuilder: LinkBuilder,
) {
    // Both conditions must hold: with only 9 heroes, or with phase NONE, no stage item is added.
    val showSection =
        statisticModel.heroes().size >= 10 && statisticModel.info().phase() != DotaMatchInfo.Phase.NONE
    if (showSection) {
        list += createStageItem(statisticModel, gameDetails, linkBuilder)
    }
}

fun addTotalValues(list: MutableList<Any>, statisticModel: DotaStatisticModel, id: Long) {
    val showSection =
        statisticModel.heroes().isNotEmpty() && statisticModel.info().phase() != DotaMatchInfo.Phase.NONE
    if (!showSection) return

    // maxOf throws on an empty list; the isNotEmpty check above keeps this call from running with
    // no heroes.
    val headers = statisticModel.heroes().maxOf { it.stats().value() }
    // If every hero's value is 0, the maximum is 0 and neither the header nor the chart is added,
    // even with 10 heroes present.
    val showSubSections = statisticModel.heroes().size >= 10 && headers != 0
    if (showSubSections) {
        // The header is appended before the id is matched, so an id that fits none of the three
        // branches still leaves a lone header in the list.
        addSectionHeader(list, id)
        when (id) {
            DotaSections.heroTotalValues().id() -> list += createHeroTotalValueItem(statisticModel)
            DotaSections.creeps().id() -> list += createCreepsItem(statisticModel)
            DotaSections.gold().id() -> list += createGoldItem(statisticModel)
        }
    }
}

fun addPicks(list: MutableList<Any>, picks: PicksUiModel) {
    // Empty picks add nothing at all, not even the picks-and-bans header.
    if (picks.items().isEmpty()) return

    list += banPicksHeader
    list += picks
}

fun addPreviousMaps(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
) {
    // The header is added only when this mapping yields at least one previous map.
    val previousMapItems = statisticModel.toPreviousMapItems(gameDetails)
    if (previousMapItems.isEmpty()) return

    list += previousMapHeader
    previousMapItems.forEach { list.add(it) }
}

fun addRadiantDireStatistics(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
    withDividers: Boolean,
) {
    val radiantTeam = statisticModel.radiant()
    val direTeam = statisticModel.dire()

    // Computed once from all heroes and shared by every team row and hero row below.
    val statisticData = statisticModel.heroes().toStatisticData()
    val teamStatistic = gameDetails.toTeamStatistic(
        radiantRace = statisticModel.radiant().race(),
        direRace = statisticModel.dire().race(),
    )
    // Order of the rows is radiant summary row (id 1), radiant heroes, dire summary row (id 2),
    // dire heroes.
    val statisticRows = mutableListOf<Any>().apply {
        addStatisticRow(
            list = this,
            id = 0x01,
            race = CyberGameDotaRaceUiModel.RADIANT,
            statisticData = statisticData,
            teamStatistic = teamStatistic,
        )
        addStatisticRows(
            list = this,
            heroes = radiantTeam.getRadiantTeam(direTeam).heroes(),
            statisticData = statisticData,
        )
        addStatisticRow(
            list = this,
            id = 0x02,
            race = CyberGameDotaRaceUiModel.DIRE,
            statisticData = statisticData,
            teamStatistic = teamStatistic,
        )
        addStatisticRows(
            list = this,
            heroes = direTeam.getDireTeam(radiantTeam).heroes(),
            statisticData = statisticData,
        )
    }
    // Dividers are inserted only among these rows; the section header added earlier stays outside
    // them.
    list.addAll(if (withDividers) statisticRows.withDividers() else statisticRows)
}

fun addStatisticRow(
    list: MutableList<Any>,
    id: Long,
    race: CyberGameDotaRaceUiModel,
    statisticData: StatisticData,
    teamStatistic: TeamStatisticUiModel,
) {
    list += createStatisticRowItem(
        race = race,
        id = id,
        statisticData = statisticData,
        teamStatistic = teamStatistic,
    )
}

fun addSection(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
    id: Long,
    linkBuilder: LinkBuilder,
    withDividers: Boolean,
) {
    // Same gate as the stage item: at least ten heroes and a phase other than NONE, otherwise
    // neither the header nor any rows are added.
    val showSection =
        statisticModel.heroes().size >= 10 && statisticModel.info().phase() != DotaMatchInfo.Phase.NONE
    if (!showSection) return

    // The header is added before the id is matched, so an id matching none of the three branches
    // yields just the header.
    addSectionHeader(list, id)
    when (id) {
        DotaSections.statistic().id() -> addRadiantDireStatistics(
            list = list,
            statisticModel = statisticModel,
            gameDetails = gameDetails,
            withDividers = withDividers,
        )
        DotaSections.items().id() -> addItemsSection(
            list = list,
            statisticModel = statisticModel,
            gameDetails = gameDetails,
            linkBuilder = linkBuilder,
            withDividers = withDividers,
        )
        DotaSections.talents().id() -> addTalentsSection(
            list = list,
            statisticModel = statisticModel,
            gameDetails = gameDetails,
            withDividers = withDividers,
        )
    }
}

fun addItemsSection(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
    linkBuilder: LinkBuilder,
    withDividers: Boolean,
) {
    val radiantTeam = statisticModel.radiant()
    val direTeam = statisticModel.dire()

    val teamStatistic = gameDetails.toTeamStatistic(
        radiantRace = statisticModel.radiant().race(),
        direRace = statisticModel.dire().race(),
    )
    // Uses the same radiant-then-dire order as the statistics rows, with subject headers (ids 1
    // and 2) in place of summary rows.
    val itemRows = mutableListOf<Any>().apply {
        addSubjectTalentHeader(
            list = this,
            id = 0x01,
            race = CyberGameDotaRaceUiModel.RADIANT,
            teamStatistic = teamStatistic,
        )
        // Each radiant hero is mapped with the link builder into item models and all of them are
        // appended after the radiant header.
        this += radiantTeam.getRadiantTeam(direTeam).heroes().toItemUiModel(linkBuilder = linkBuilder)
        addSubjectTalentHeader(
            list = this,
            id = 0x02,
            race = CyberGameDotaRaceUiModel.DIRE,
            teamStatistic = teamStatistic,
        )
        this += direTeam.getDireTeam(radiantTeam).heroes().toItemUiModel(linkBuilder = linkBuilder)
    }
    list.addAll(if (withDividers) itemRows.withDividers() else itemRows)
}

fun addTalentsSection(
    list: MutableList<Any>,
    statisticModel: DotaStatisticModel,
    gameDetails: GameDetails,
    withDividers: Boolean,
) {
    val radiantTeam = statisticModel.radiant()
    val direTeam = statisticModel.dire()

    val teamStatistic = gameDetails.toTeamStatistic(
        radiantRace = statisticModel.radiant().race(),
        direRace = statisticModel.dire().race(),
    )
    // Same layout as the items block, but each hero gets a talent row instead of an item model.
    val talentRows = mutableListOf<Any>().apply {
        addSubjectTalentHeader(
            list = this,
            id = 0x01,
            race = CyberGameDotaRaceUiModel.RADIANT,
            teamStatistic = teamStatistic,
        )
        addTalentRows(
            list = this,
            heroes = radiantTeam.getRadiantTeam(direTeam).heroes(),
        )
        addSubjectTalentHeader(
            list = this,
            id = 0x02,
            race = CyberGameDotaRaceUiModel.DIRE,
            teamStatistic = teamStatistic,
        )
        addTalentRows(
            list = this,
            heroes = direTeam.getDireTeam(radiantTeam).heroes(),
        )
    }
    list.addAll(if (withDividers) talentRows.withDividers() else talentRows)
}

fun addTalentRows(
    list: MutableList<Any>,
    heroes: List<DotaHero>,
) {
    // Positions count from 0 within one team; with five heroes they run 0 to 4 and only position 4
    // is marked last.
    heroes.forEachIndexed { i, hero ->
        list += hero.toTalentUiModel(
            position = i,
            isLast = heroes.lastIndex == i,
        )
    }
}

fun addStatisticRows(
    list: MutableList<Any>,
    heroes: List<DotaHero>,
    statisticData: StatisticData,
) {
    // Index and last flag are per team, because this is called once for radiant heroes and once
    // for dire heroes.
    heroes.forEachIndexed { i, hero ->
        list += hero.toStatisticItemUiModel(
            statisticData = statisticData,
            position = i,
            isLast = heroes.lastIndex == i,
        )
    }
}

fun addSubjectTalentHeader(
    list: MutableList<Any>,
    id: Long,
    race: CyberGameDotaRaceUiModel,
    teamStatistic: TeamStatisticUiModel,
) {
    // The id is passed on as radiantDireId; callers use 1 for the radiant side and 2 for the dire
    // side.
    list += createSubjectTalentHeader(
        race = race,
        radiantDireId = id,
        teamStatistic = teamStatistic,
    )
}

fun addSectionHeader(list: MutableList<Any>, id: Long) {
    list += createSectionHeader(id)
}

fun buildItems(
    statisticModel: DotaStatisticModel,
    gameDetailsModel: GameDetails,
    totalValuesId: Long,
    sectionId: Long,
    linkBuilder: LinkBuilder,
    withDividers: Boolean,
): List<Any> {
    // The call order here sets the on-screen order: stage, the chosen section, totals, picks, then
    // previous maps.
    return buildList {
        addStageSection(
            list = this,
            statisticModel = statisticModel,
            gameDetails = gameDetailsModel,
            linkBuilder = linkBuilder,
        )
        addSection(
            list = this,
            statisticModel = statisticModel,
            gameDetails = gameDetailsModel,
            id = sectionId,
            linkBuilder = linkBuilder,
            withDividers = withDividers,
        )
        // Unlike the other blocks, totals show when at least one hero exists; the ten-hero rule
        // applies only to the header and chart inside.
        addTotalValues(
            list = this,
            statisticModel = statisticModel,
            id = totalValuesId,
        )
        addPicks(
            list = this,
            picks = statisticModel.toPicks(
                gameDetails = gameDetailsModel,
            ),
        )
        addPreviousMaps(
            list = this,
            statisticModel = statisticModel,
            gameDetails = gameDetailsModel,
        )
    }
}

// Picks this team when it plays radiant, otherwise the other one.
fun DotaTeam.getRadiantTeam(other: DotaTeam): DotaTeam =
    if (race() != CyberDotaRace.RADIANT) other else this

// Picks this team when it plays dire, otherwise the other one.
fun DotaTeam.getDireTeam(other: DotaTeam): DotaTeam =
    if (race() != CyberDotaRace.DIRE) other else this
