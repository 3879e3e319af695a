package infointeractor

import com.garretia.domain.info.banners.RulesRepository
import com.garretia.domain.info.info.models.InfoTypeModel
import io.reactivex.Single
import settings.AppSettingsManager

/**
 * The info menu's data: the project's site (its map page is the site itself), the site's payments
 * page, and the id under which the backend keeps the rules text of an entry.
 */
class SearchQueryHandler(
    private val rulesRepository: RulesRepository,
    private val appSettingsManager: AppSettingsManager,
    private val projectId: Int,
) {

    fun getDomain(): Single<String> =
        rulesRepository.getDomain(appSettingsManager.getRefId(), projectId, appSettingsManager.getLang())

    fun paymentEndpoint(): Single<String> = getDomain().map { "${it.trimEnd('/')}/$PAYMENTS_PAGE" }

    /** The rules of an entry are kept per partner: one text for each entry and ref id. */
    fun buildRuleId(infoType: InfoTypeModel): Single<String> =
        Single.fromCallable { "${infoType.name.lowercase()}_${appSettingsManager.getRefId()}" }

    private companion object {
        const val PAYMENTS_PAGE = "information/payment"
    }
}
