/*
 * Maps each info entry type to its title string. The when has no else branch, so a new
 * InfoTypeModel value will not compile until it gets a title here.
 */
package mappers

import androidx.annotation.StringRes
import com.garretia.domain.info.info.models.InfoTypeModel
import info.R

/** The title of an info entry, in its menu item and on the page it opens. */
@StringRes
fun InfoTypeModel.titleResId(): Int = when (this) {
    InfoTypeModel.INFO_DEFAULT -> R.string.info
    InfoTypeModel.INFO_ABOUT -> R.string.info_about
    // The rules entry uses the general `rules` string rather than an info_ one.
    InfoTypeModel.INFO_RULES -> R.string.rules
    InfoTypeModel.INFO_CONTACT -> R.string.info_contacts
    InfoTypeModel.INFO_QUESTION -> R.string.info_question
    InfoTypeModel.INFO_PARTNER -> R.string.info_partner
    InfoTypeModel.INFO_LICENCE -> R.string.info_licence
    InfoTypeModel.INFO_AWARDS -> R.string.info_awards
    InfoTypeModel.INFO_MAP -> R.string.info_map
    InfoTypeModel.INFO_PAYMENTS -> R.string.info_payments
    InfoTypeModel.INFO_SOCIAL -> R.string.info_social
    InfoTypeModel.INFO_CUSTOM_RULES -> R.string.info_custom_rules
    // The standard and custom responsible gaming entries share one title, so the two look the same
    // in the menu.
    InfoTypeModel.INFO_RESPONSIBLE_GAMING,
    InfoTypeModel.INFO_CUSTOM_RESPONSIBLE_GAMING -> R.string.info_responsible_gaming
    InfoTypeModel.INFO_STOP_LIST_WAGERING -> R.string.info_stop_list_wagering
    InfoTypeModel.INFO_PRIVACY_POLICY -> R.string.info_privacy_policy
    InfoTypeModel.INFO_BETTING_PROCEDURES -> R.string.info_betting_procedures
    InfoTypeModel.INFO_REQUEST_POLICY -> R.string.info_request_policy
    InfoTypeModel.INFO_PERSONAL_DATA_POLICY -> R.string.info_personal_data_policy
}
