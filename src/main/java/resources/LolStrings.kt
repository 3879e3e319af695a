package resources

import org.melvorix.client.R

/** The titles of the LoL game screen's tabs. */
object LolStrings {
    val lol_statistic_tab = R.string.lol_statistic_tab
    val lol_subjects_tab = R.string.lol_subjects_tab
    val lol_total_value_tab = R.string.lol_total_value_tab
    val lol_buffs_tab = R.string.lol_buffs_tab
}
