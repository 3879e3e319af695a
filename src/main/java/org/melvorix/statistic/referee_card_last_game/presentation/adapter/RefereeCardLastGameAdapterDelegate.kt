/*
 * Builds a view-binding adapter delegate that renders one referee last-game item per row. It
 * inflates the item layout once per view holder. On each bind it fills the score, team icons and
 * names, the tournament, the formatted date, and both teams' red card, yellow card and penalty
 * counts. Image loading and date formatting are delegated to the injected helpers.
 */
package org.melvorix.statistic.referee_card_last_game.presentation.adapter

import bs1.RefereeCardLastGameUiModel
import com.melvorix.onexcore.utils.DateFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setScoreText
import xm1.ItemRefereeCardLastGameBinding

fun refereeCardLastGameAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter
) :
    AdapterDelegate<List<RefereeCardLastGameUiModel>> =
    adapterDelegateViewBinding<RefereeCardLastGameUiModel, RefereeCardLastGameUiModel, ItemRefereeCardLastGameBinding>(
        { layoutInflater, parent -> ItemRefereeCardLastGameBinding.inflate(layoutInflater, parent, false) },
    ) {
        // bind runs each time a row is bound, including recycled rows, so every view is set on
        // every call to keep values from a previous item from remaining visible.
        bind {
            binding.score.setScoreText(item.score)
            // Both team icons load in one call: firstTeamImage goes into firstIcon and
            // secondTeamImage into secondIcon.
            imageUtilitiesProvider.loadSVG(
                binding.firstIcon,
                binding.secondIcon,
                0L,
                icon1 = item.firstTeamImage,
                icon2 = item.secondTeamImage,
            )
            binding.firstTeamName.text = item.firstTeamName
            binding.secondTeamName.text = item.secondTeamName
            binding.tournamentTitle.text = item.tournamentTitle
            binding.date.text = dateFormatter.formatDateTime(date = item.date)
            // Each count is converted with toString before display, so a redCards value of 2 shows
            // as "2". The second team's three fields below mirror the first team's.
            binding.redCardsFirst.text = item.firstTeamStatistic.redCards.toString()
            binding.yellowCardsFirst.text = item.firstTeamStatistic.yellowCards.toString()
            binding.penaltiesFirst.text = item.firstTeamStatistic.penalties.toString()
            binding.redCardsSecond.text = item.secondTeamStatistic.redCards.toString()
            binding.yellowCardsSecond.text = item.secondTeamStatistic.yellowCards.toString()
            binding.penaltiesSecond.text = item.secondTeamStatistic.penalties.toString()
        }
    }
