package org.melvorix.statistic.rating_statistic.domain.model

/** The rating's filters; [id] is the type code the server gives each. */
enum class SelectorTypeModel(val id: Int) {
    GROUP_SELECTOR(1),
    SEASON_SELECTOR(2),
    DATE_SELECTOR(3),
    DISCIPLINE_SELECTOR(4),
    AGE_SELECTOR(5),
    TOURNAMENT_TYPE_SELECTOR(6),
}
