/*
 * Whether a rating counts individual or team scores.
 */
package org.melvorix.statistic.rating_statistic.domain.model

enum class GameRatingType {
    INDIVIDUAL_SCORE,
    TEAM_SCORE
}
