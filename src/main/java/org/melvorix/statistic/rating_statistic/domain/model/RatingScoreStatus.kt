/*
 * Direction of a rating score change since the last value.
 */
package org.melvorix.statistic.rating_statistic.domain.model

enum class RatingScoreStatus {
    UP,
    DOWN,
    NOT_CHANGE
}
