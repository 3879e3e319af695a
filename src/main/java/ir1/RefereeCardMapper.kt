/*
 * Maps a referee card response to the domain card, filling missing texts with empty strings and
 * missing numbers with zero.
 */
package ir1

import hr1.RefereeCardResponse
import lr1.Referee
import lr1.RefereeCard
import lr1.RefereeCountry

/**
 * Menu items without a type are dropped.
 */
fun RefereeCardResponse.toRefereeCard() = RefereeCard(
    referee = Referee(name.orEmpty(), imageUrl.orEmpty(), RefereeCountry(countryName.orEmpty(), countryCode.orEmpty())),
    age = age ?: 0,
    birthDate = birthDate ?: 0L,
    refereeType = refereeType.orEmpty(),
    menu = menu.orEmpty().mapNotNull { item -> item.type?.let { it to item.title.orEmpty() } }
)
