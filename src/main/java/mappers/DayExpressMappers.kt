/*
 * Turns a server express into display models in two steps. DayExpressEventsZipModelMapper resolves
 * group and event names from the dictionaries and leaves coefText empty.
 * DayExpressEventsModelMapper then fills every coefText and the total coefficient in the user's
 * chosen coefficient view.
 */
package mappers

import dayexpressmodels.DayExpressEventsModel
import dayexpressmodels.DayExpressEventsZipModel
import dayexpressmodels.ExpressEvent
import eventrepositories.EnCoefView
import eventrepositories.EventModel
import eventrepositories.GroupModel
import java.math.BigInteger
import java.util.Locale
import kotlin.math.roundToLong
import responses.BetGroupZipModel

/** Names each bet of an express by its market group and event, as the dictionaries give them. */
class DayExpressEventsZipModelMapper {

    fun map(isLive: Boolean, zip: BetGroupZipModel, groups: List<GroupModel>, events: List<EventModel>): DayExpressEventsZipModel {
        // The dictionaries become id maps, where a duplicate id keeps its last name. An unknown id
        // gives an empty event name or drops the group name.
        val groupNames = groups.associate { it.id to it.name }
        val eventNames = events.associate { it.id to it.name }
        return DayExpressEventsZipModel(
            id = zip.id,
            live = isLive,
            coef = zip.coef,
            events = zip.bets.orEmpty().map { bet ->
                val eventName = eventNames[bet.eventId].orEmpty()
                // betName joins the group and event names with ": ", skipping missing ones, and
                // adds a non-zero param in brackets. For example, group "Total", event "Over" and
                // param 2.5 give "Total: Over (2.5)". teams joins the non-empty team names with "
                // - ".
                ExpressEvent(
                    gameId = bet.gameId,
                    constId = bet.constId,
                    sportId = bet.sportId,
                    live = isLive,
                    champName = bet.champName.orEmpty(),
                    teams = listOfNotNull(bet.teamOne, bet.teamTwo).filter { it.isNotEmpty() }.joinToString(" - "),
                    timeStart = bet.timeStart,
                    betName = listOfNotNull(groupNames[bet.groupId], eventName.takeIf { it.isNotEmpty() })
                        .joinToString(": ") + if (bet.param != 0.0) " (${bet.param})" else "",
                    groupId = bet.groupId,
                    eventId = bet.eventId,
                    param = bet.param,
                    coef = bet.coef,
                    coefText = "",
                )
            },
        )
    }
}

/** Puts every coefficient of an express into the view the user reads them in. */
class DayExpressEventsModelMapper {

    /**
     * Only the coefficient texts change; ids, names and the live flag are copied through.
     */
    fun map(zip: DayExpressEventsZipModel, coefView: EnCoefView): DayExpressEventsModel =
        DayExpressEventsModel(
            id = zip.id,
            live = zip.live,
            coef = format(zip.coef, coefView),
            events = zip.events.map { it.copy(coefText = format(it.coef, coefView)) },
        )

    private fun format(coef: Double, coefView: EnCoefView): String = when (coefView) {
        // Decimal view with two places and a dot separator whatever the device locale, so 1.5
        // gives "1.50".
        EnCoefView.DEC -> String.format(Locale.US, "%.2f", coef)
        EnCoefView.ENG -> {
            // Fractional view: the profit per 100 staked is reduced by its gcd with 100. For
            // example, 2.5 gives 150, the gcd is 50, and the result is "3/2".
            val numerator = ((coef - 1) * 100).roundToLong()
            val divisor = BigInteger.valueOf(numerator).gcd(BigInteger.valueOf(100)).toLong().coerceAtLeast(1)
            "${numerator / divisor}/${100 / divisor}"
        }
        // American view: from 2 upward it shows the profit per 100 staked with a plus, so 2.5
        // gives "+150". Below 2 it shows the negative stake needed to win 100, so 1.5 gives
        // -100/0.5, which is "-200".
        EnCoefView.AMER -> if (coef >= 2) "+${((coef - 1) * 100).roundToLong()}" else "${(-100 / (coef - 1)).roundToLong()}"
    }
}
