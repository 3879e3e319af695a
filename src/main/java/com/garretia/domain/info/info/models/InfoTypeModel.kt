package com.garretia.domain.info.info.models

/**
 * The entries of the info menu. The menu's list items carry only [id], so a tapped item is turned
 * back into its entry with [from]; INFO_DEFAULT is the menu itself, with no entry opened.
 */
enum class InfoTypeModel(val id: Int) {
    INFO_DEFAULT(0),
    INFO_ABOUT(1),
    INFO_RULES(2),
    INFO_CONTACT(3),
    INFO_QUESTION(4),
    INFO_PARTNER(5),
    INFO_LICENCE(6),
    INFO_AWARDS(7),
    INFO_MAP(8),
    INFO_PAYMENTS(9),
    INFO_SOCIAL(10),
    INFO_CUSTOM_RULES(11),
    INFO_RESPONSIBLE_GAMING(12),
    INFO_CUSTOM_RESPONSIBLE_GAMING(13),
    INFO_STOP_LIST_WAGERING(14),
    INFO_PRIVACY_POLICY(15),
    INFO_BETTING_PROCEDURES(16),
    INFO_REQUEST_POLICY(17),
    INFO_PERSONAL_DATA_POLICY(18);

    companion object {
        fun from(id: Int): InfoTypeModel = entries.firstOrNull { it.id == id } ?: INFO_DEFAULT
    }
}
