/*
 * Lists the four match tabs, each with a numeric id and an Int name taken from LolStrings.
 */
package org.melvorix.cyber.lol.impl.presentation.tab

import resources.LolStrings

enum class LolTabUiModel(val tabId: Long, val tabName: Int) {
    STATISTIC(1L, LolStrings.lol_statistic_tab),
    SUBJECTS(2L, LolStrings.lol_subjects_tab),
    TOTAL_VALUE(3L, LolStrings.lol_total_value_tab),
    BUFFS(4L, LolStrings.lol_buffs_tab);
}
