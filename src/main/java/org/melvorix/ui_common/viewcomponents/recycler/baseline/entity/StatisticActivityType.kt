/*
 * Names the kinds of statistic screens a game item can open.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.entity

enum class StatisticActivityType {
    STATISTIC_ACTIVITY, F1_STATISTIC_ACTIVITY, CS_STATISTIC_ACTIVITY
}
