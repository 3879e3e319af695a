/*
 * Loads identification options for the user's latest balance and publishes them as view states. In
 * init, the last balance feeds a rules request, each returned item becomes a CupisIdentification,
 * and the list is sent to the state flow. Whatever flag withLoading supplies is wrapped in
 * VerificationStatus and sent along the way. openScreen turns a title into a screen through the
 * provider and navigates to it.
 */
package org.melvorix.identification.ua

import androidx.lifecycle.viewModelScope
import com.garretia.domain.info.rules.interactors.RulesInteractor
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import cupis.CupisIdentification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.melvorix.identification.model.CupisIdentificationType
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.IdentificationScreenProvider
import rules.Translation
import rx.applySchedulers
import rx.withLoading
import settings.AppSettingsManager
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

class UaIdentificationViewModel(
    private val rulesInteractor: RulesInteractor,
    private val appSettingsManager: AppSettingsManager,
    balanceInteractor: BalanceInteractor,
    private val identificationScreenProvider: IdentificationScreenProvider,
    private val router: Router
) : BaseViewModel() {

    /**
     * Starts as Idle; a StateFlow keeps only its latest value, so a collector that arrives late
     * sees just the last state sent.
     */
    private val events = MutableStateFlow<ViewState>(ViewState.Idle)

    init {
        val translations = balanceInteractor.lastBalance()
            .flatMap(::loadRules)
            .map(::mapTranslations)

        val disposable = translations
            .applySchedulers()
            .withLoading { sendEvent(ViewState.VerificationStatus(it)) }
            .subscribe(::showIdentificationList, Throwable::printStackTrace)

        disposable.disposeOnCleared()
    }

    fun getEvents(): StateFlow<ViewState> = events.asStateFlow()

    fun openScreen(title: String) {
        router.navigateTo(identificationScreenProvider.screenForTitle(title))
    }

    /**
     * Each emission runs in its own viewModelScope coroutine, so callbacks on any thread can send
     * states.
     */
    private fun sendEvent(event: ViewState) = viewModelScope.launch { events.emit(event) }

    /**
     * The rules key ends with the ref id, so a ref id of 7 gives "cupis_refid_7"; the currency id
     * and symbol come from the balance.
     */
    private fun loadRules(balance: Balance) = rulesInteractor
        .getRules("cupis_refid_${appSettingsManager.getRefId()}",
            balance.currencyId,
            balance.currencySymbol)

    /**
     * Each top-level item yields one identification; nested texts "A" and "B" give the title
     * "A\n\nB", and typeId goes through toInt before fromId.
     */
    private fun mapTranslations(translation: Translation) = translation.translations.map {
        CupisIdentification(
            title = it.translations.joinToString("\n\n") { translation -> translation.text },
            description = it.title,
            fullDescription = it.text,
            link = it.info.link,
            identificationType = CupisIdentificationType.fromId(it.typeId.toInt())
        )
    }

    private fun showIdentificationList(identifications: List<CupisIdentification>) =
        sendEvent(ViewState.IdentificationList(identifications))

    sealed class ViewState {
        object Idle : ViewState()

        class VerificationStatus(val verified: Boolean) : ViewState()

        class IdentificationList(val identifications: List<CupisIdentification>) : ViewState()
    }
}
