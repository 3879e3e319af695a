/*
 * Builds the list delegate for money-ranking rows in an Any-typed list. On each bind it copies the
 * item's text fields into the labels and passes its pi values to the pie chart.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard.moneyranking

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.LeaderBoardMoneyRankingBinding

fun leaderBoardMoneyRankingAdapterDelegate() =
    adapterDelegateViewBinding<LeaderBoardMoneyRankingItem, Any, LeaderBoardMoneyRankingBinding>(
        { layoutInflater, parent -> LeaderBoardMoneyRankingBinding.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            binding.nameTv.text = item.team
            binding.uefaTv.text = item.uefa
            binding.fifaTv.text = item.fifa
            binding.leaderboardTv.text = item.leaderBoard
            binding.pieChart.setDataPoints(item.pi)
        }
    }
