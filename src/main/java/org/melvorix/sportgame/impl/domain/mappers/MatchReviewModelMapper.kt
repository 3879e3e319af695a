/*
 * Builds the review card model from the loaded game's id and the review events passed in.
 */
package org.melvorix.sportgame.impl.domain.mappers

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewEvent
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewModel

fun GameDetails.toMatchReviewModel(events: List<MatchReviewEvent>) = MatchReviewModel(gameId, events)
