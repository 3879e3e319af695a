/*
 * Drives the info screen: it builds the list of info sections and, on a click, logs analytics and
 * sends each section down one of several open paths. Some sections first resolve a rule id, a
 * domain or a payment endpoint, then navigate or hand the result to the view. Others fetch a
 * document into the given files directory and show it as a PDF, and custom rules navigate with no
 * request at all. openInfoType is the hub: it logs through trackInfoOpened, hides the document
 * loader, then dispatches. Each subscription is registered with disposeOnDestroy, and errors go to
 * handleError.
 */
package com.garretia.feature.info.info.presentation

import com.garretia.domain.info.info.models.InfoTypeModel
import com.garretia.domain.info.rules.interactors.PdfRuleInteractor
import com.garretia.domain.info.rules.models.DocRuleType
import rx.applySchedulers
import rx.withLoading
import hiddenbetting.HiddenBettingInteractor
import infotypes.InfoTypeModelsProvider
import moxy.InjectViewState
import infointeractor.SearchQueryHandler
import itemmappers.BaseEnumTypeItemMapper
import org.melvorix.analytics.domain.scope.InfoAnalytics
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem
import infomappers.InfoTypeMapper
import java.io.File

@InjectViewState
class InfoPresenter(
    private val infoTypeModelsProvider: InfoTypeModelsProvider,
    private val infoInteractor: SearchQueryHandler,
    private val documentRuleInteractor: PdfRuleInteractor,
    private val infoAnalytics: InfoAnalytics,
    private val appScreensProvider: AppScreensProvider,
    private val baseEnumTypeItemMapper: BaseEnumTypeItemMapper,
    private val hiddenBettingInteractor: HiddenBettingInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<InfoView>(errorHandler) {

    /**
     * openInfo and openSocial both pass the model unchanged to loadRule, so the two sections
     * differ only in the model they carry.
     */
    fun openInfo(infoType: InfoTypeModel) {
        loadRule(infoType)
    }

    fun openSocial(infoType: InfoTypeModel) {
        loadRule(infoType)
    }

    fun openMap(infoType: InfoTypeModel) {
        // The result of getDomain is handed to showInfoPage as is, and failures go to handleError.
        disposeOnDestroy(infoInteractor.getDomain()
            .applySchedulers()
            .subscribe({
                // The value emitted by getDomain fills the second argument of openRules, the same
                // slot that openPayments fills with its URL.
                viewState.openRules(infoType, it)
            }, {
                handleError(it)
            }))

    }

    fun openCustomRules(infoType: InfoTypeModel) {
        // Navigates at once, with no request; InfoTypeMapper.map converts the section model into
        // the screen's argument.
        router.navigateTo(appScreensProvider.customRulesScreen(InfoTypeMapper.map(infoType)))
    }

    /**
     * Reached from openInfoType for six section types, each with its own DocRuleType. withLoading
     * toggles showDocumentLoading around the request, and the loaded result goes to showPdf.
     */
    fun openDocumentRules(
        filesDir: File,
        documentsType: DocRuleType
    ) {
        // Errors here go to handleError, as they do in openMap, openPayments and loadRule.
        disposeOnDestroy(documentRuleInteractor.getDocumentRules(file = filesDir, type = documentsType)
            .applySchedulers()
            .withLoading(viewState::showDocumentLoading)
            .subscribe({
                viewState.showPdf(it)
            }, ::handleError))
    }

    fun openPayments(infoType: InfoTypeModel) {
        disposeOnDestroy(infoInteractor.paymentEndpoint()
            .applySchedulers()
            .subscribe({ url -> viewState.openRules(infoType, url) }, ::handleError)
        )
    }

    /**
     * The provider's order is kept, because filterNot only removes entries. For example, when
     * isHidden is true, the list INFO_ABOUT, INFO_CONTACT, INFO_RULES shrinks to INFO_CONTACT, and
     * then each remaining model is mapped to an adapter item.
     */
    fun loadInfoTypes() {
        var infoTypeModels = infoTypeModelsProvider.getInfoTypes()
        // Betting-related sections are hidden when betting is disabled
        if (hiddenBettingInteractor.isHidden()) {
            infoTypeModels = infoTypeModels.filterNot {
                when (it) {
                    InfoTypeModel.INFO_MAP,
                    InfoTypeModel.INFO_ABOUT,
                    InfoTypeModel.INFO_RULES,
                    InfoTypeModel.INFO_CUSTOM_RULES,
                    InfoTypeModel.INFO_PAYMENTS,
                    InfoTypeModel.INFO_QUESTION -> true
                    else -> false
                }
            }
        }
        viewState.showInfoTypes(infoTypeModels.map { baseEnumTypeItemMapper.toBaseEnumTypeItem(it) })
    }

    /**
     * Types without a branch, such as INFO_MAP or INFO_LICENCE, log nothing. INFO_RULES and
     * INFO_CUSTOM_RULES share one event.
     */
    fun trackInfoOpened(infoType: InfoTypeModel) = when (infoType) {
        InfoTypeModel.INFO_ABOUT -> {
            infoAnalytics.logAboutClicked()
        }
        InfoTypeModel.INFO_CONTACT -> {
            infoAnalytics.logContactsClicked()
        }
        InfoTypeModel.INFO_QUESTION -> {
            infoAnalytics.logQuestionsClicked()
        }
        InfoTypeModel.INFO_PARTNER -> {
            infoAnalytics.logPartnerClicked()
        }
        InfoTypeModel.INFO_RULES,
        InfoTypeModel.INFO_CUSTOM_RULES -> {
            infoAnalytics.logRulesClicked()
        }
        InfoTypeModel.INFO_PAYMENTS -> {
            infoAnalytics.logPaymentsClicked()
        }
        InfoTypeModel.INFO_SOCIAL -> {
            infoAnalytics.logSocialClicked()
        }
        InfoTypeModel.INFO_STOP_LIST_WAGERING -> {
            infoAnalytics.logStopListWageringClicked()
        }
        else -> Unit
    }

    fun onInfoItemClick(
        baseEnumTypeItem: BaseEnumTypeItem,
        filesDir: File
    ) {
        // The item's type id is turned back into a model with InfoTypeModel.from, so the id must
        // be one that from recognises.
        openInfoType(InfoTypeModel.from(baseEnumTypeItem.getTypeId()), filesDir)
    }

    fun openInfoType(infoTypeModel: InfoTypeModel, filesDir: File) {
        trackInfoOpened(infoTypeModel)
        // Hides the loader before dispatching, so one left over from an earlier document request
        // is cleared even when the new section fetches no document.
        viewState.showDocumentLoading(false)
        when (infoTypeModel) {
            InfoTypeModel.INFO_ABOUT,
            InfoTypeModel.INFO_QUESTION,
            InfoTypeModel.INFO_CONTACT,
            InfoTypeModel.INFO_LICENCE,
            InfoTypeModel.INFO_PARTNER,
            InfoTypeModel.INFO_AWARDS,
            InfoTypeModel.INFO_CUSTOM_RESPONSIBLE_GAMING -> openInfo(infoTypeModel)
            // filesDir is used only by the openDocumentRules branches; the other branches ignore
            // it.
            InfoTypeModel.INFO_STOP_LIST_WAGERING -> openDocumentRules(
                filesDir,
                DocRuleType.EXCEPTION_CASINO_BONUS_DOC_RULES
            )
            InfoTypeModel.INFO_RULES -> openDocumentRules(
                filesDir,
                DocRuleType.FULL_DOC_RULES
            )
            InfoTypeModel.INFO_SOCIAL -> openSocial(infoTypeModel)
            InfoTypeModel.INFO_MAP -> openMap(infoTypeModel)
            InfoTypeModel.INFO_CUSTOM_RULES -> openCustomRules(infoTypeModel)
            InfoTypeModel.INFO_PAYMENTS -> openPayments(infoTypeModel)
            InfoTypeModel.INFO_RESPONSIBLE_GAMING -> openDocumentRules(
                filesDir,
                DocRuleType.RESPONSIBLE_GAMING_DOC_RULES
            )
            InfoTypeModel.INFO_PRIVACY_POLICY -> openDocumentRules(
                filesDir,
                DocRuleType.PRIVACY_POLICY_DOC_RULES
            )
            InfoTypeModel.INFO_BETTING_PROCEDURES -> openDocumentRules(
                filesDir,
                DocRuleType.BETTING_PROCEDURES_DOC_RULES
            )
            InfoTypeModel.INFO_REQUEST_POLICY -> openDocumentRules(
                filesDir,
                DocRuleType.REQUEST_POLICY_DOC_RULES
            )
            InfoTypeModel.INFO_PERSONAL_DATA_POLICY -> openDocumentRules(
                filesDir,
                DocRuleType.PERSONAL_DATA_POLICY_DOC_RULES
            )
            else -> Unit
        }
    }


    /**
     * The rule id is resolved asynchronously. On success, popUpTo is set from the mapped section
     * and openCasino is always true.
     */
    fun loadRule(requestParam: InfoTypeModel) {
        disposeOnDestroy(infoInteractor.buildRuleId(requestParam)
            .applySchedulers()
            .subscribe({ ruleId ->
                router.navigateTo(appScreensProvider.rulesFragmentScreen(
                    ruleId = ruleId,
                    popUpTo = InfoTypeMapper.map(requestParam),
                    openCasino = true
                ))
            }, {
                handleError(it)
            }))

    }

    fun goBack() {
        router.exit()
    }
}
