/*
 * Kinds of statistics dictionaries, each tied to a numeric type id.
 */
package org.melvorix.statistic.core.domain.models

enum class StatisticDictionariesTypeModel(val typeId: Int) {
    PERIOD_TYPES(1),
    GAME_STATUS(2),
    GAME_SUB_STATUS(3),
    LINE_UP_TYPE(4);
}
