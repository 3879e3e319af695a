/*
 * Turns a GameZip into a HostGuestInfoModel. map takes both team names and builds the item list
 * through the createItemList extension, which walks the game's host/guest items two at a time. For
 * each pair it looks up attack and danger texts in the game's team lists by the pair's position,
 * labels both names with the pair's number and builds one score value.
 */
package org.melvorix.data.betting.sport_game.mappers

import com.melvorix.zip.model.zip.game.GameZip
import ht0.HostGuestInfoModel
import ht0.HostGuestItemModel
import javax.inject.Inject

class HostGuestInfoModelMapper @Inject constructor() {

    // Items come in host/guest pairs; the counter numbers the pairs from 1
    fun GameZip.createItemList(): List<HostGuestItemModel> {
        var itemNumber = 0
        // windowed(2, 2) without partial windows drops a trailing unpaired item, so 5 items give 2
        // models.
        return hostGuestItems().windowed(2, 2) { items ->
            val homeItem = items.first()
            val guestItem = items.last()

            val attack: String
            val danger: String

            // Only a game that has separate lists and is also a sub-game reads teamOneList and
            // teamTwoList. Both other branches read the paired teamLists entry, and a missing list
            // or index gives an empty string.
            if (!hasSeparateTeamLists()) {
                attack = teamLists()?.getOrNull(itemNumber)?.teamOne() ?: ""
                danger = teamLists()?.getOrNull(itemNumber)?.teamTwo() ?: ""
            } else {
                if (isSubGame()) {
                    attack = teamOneList()?.getOrNull(itemNumber) ?: ""
                    danger = (teamTwoList()?.getOrNull(itemNumber)) ?: ""
                } else {
                    attack = teamLists()?.getOrNull(itemNumber)?.teamOne() ?: ""
                    danger = teamLists()?.getOrNull(itemNumber)?.teamTwo() ?: ""
                }
            }

            // This is incremented after the lookups, so pair 0 reads index 0 but is labelled "1.
            // ". The score is an Id when the home item has one, holding its value parsed to Long
            // or 0 if that fails. Otherwise it is text built from both values, such as "2-1".
            itemNumber++
            val scoreValue = if (homeItem.hasId()) HostGuestItemModel.ScoreValue.Id(
                homeItem.value().toLongOrNull() ?: 0
            ) else HostGuestItemModel.ScoreValue.Text(
                "${homeItem.value()}-${guestItem.value()}"
            )
            HostGuestItemModel(
                "$itemNumber. ${homeItem.name}",
                "$itemNumber. ${guestItem.name}",
                scoreValue,
                attack,
                danger
            )
        }
    }

    fun map(game: GameZip): HostGuestInfoModel {
        return HostGuestInfoModel(game.teamOneName(), game.teamTwoName(), game.createItemList())
    }
}
