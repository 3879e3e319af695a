/*
 * Supplies the info menu as a fixed list of ten entries.
 */
package org.melvorix.client1.providers

import com.garretia.domain.info.info.models.InfoTypeModel
import infotypes.InfoTypeModelsProvider

/** The info menu of this app, in its order. */
class InfoTypeModelsProviderImpl : InfoTypeModelsProvider {
    /**
     * A new list is built on each call, so adding, removing or moving an entry here changes the
     * menu directly.
     */
    override fun getInfoTypes(): List<InfoTypeModel> = listOf(
        InfoTypeModel.INFO_ABOUT,
        InfoTypeModel.INFO_RULES,
        InfoTypeModel.INFO_CUSTOM_RULES,
        InfoTypeModel.INFO_PAYMENTS,
        InfoTypeModel.INFO_CONTACT,
        InfoTypeModel.INFO_MAP,
        InfoTypeModel.INFO_QUESTION,
        InfoTypeModel.INFO_SOCIAL,
        InfoTypeModel.INFO_RESPONSIBLE_GAMING,
        InfoTypeModel.INFO_PRIVACY_POLICY,
    )
}
