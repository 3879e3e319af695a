package com.garretia.domain.info.rules.interactors

import com.garretia.domain.info.banners.RulesService
import com.garretia.domain.info.rules.models.DocRuleType
import io.reactivex.Single
import java.io.File
import network.ServiceGenerator
import settings.AppSettingsManager

/**
 * The rules documents (PDF) of the project, downloaded into [file] (a folder) so that a viewer
 * app can open them; a later download of the same type and language replaces the earlier one.
 */
class PdfRuleInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getDocumentRules(file: File, type: DocRuleType): Single<File> = Single.defer {
        val lang = appSettingsManager.getLang()
        serviceGenerator.getService(RulesService::class)
            .getDocument(type.id, appSettingsManager.getRefId(), lang)
            .map { body ->
                File(file, "rules_${type.id}_$lang.pdf").apply {
                    body.byteStream().use { input -> outputStream().use { input.copyTo(it) } }
                }
            }
    }
}
