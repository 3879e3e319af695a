/*
 * Drives a screen that shows and changes test settings kept in TestRepository. On attach it reads
 * a stored fake country into countryId and countryName. loadCountries sends that id with its
 * request, and loadCountry replaces the country and saves it back to the repository. showTestState
 * reads the settings and hands them to the view in one call, while the setters write single values
 * straight to the repository without refreshing the view. Each asynchronous chain is passed to
 * disposeOnDestroy, and its result reaches the screen through viewState.
 */
package org.melvorix.test_section.test_section

import settings.TestRepository
import com.melvorix.onexcore.utils.LogManager
import rx.applySchedulers
import rx.withLoading
import moxy.InjectViewState
import io.reactivex.Single
import providers.GeoInteractorProvider
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import testsection.TestSectionProvider

@InjectViewState
class TestSectionPresenter constructor(
    private val geoInteractorProvider: GeoInteractorProvider,
    private val logManager: LogManager,
    private val testRepository: TestRepository,
    private val testSectionProvider: TestSectionProvider,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<TestSectionView>(errorHandler) {

    /**
     * The current country starts as an empty name and id 0 until attachView or loadCountry fills
     * these fields.
     */
    private var countryName = ""
    private var countryId = 0

    override fun attachView(view: TestSectionView) {
        super.attachView(view)
        // Runs on every attach, so the name is read again from the repository each time a view
        // attaches. The Triple's third part is ignored, and a failure is only printed, which
        // leaves the previous values in place.
        disposeOnDestroy(
            testRepository.takeFakeCountry()
                .applySchedulers()
                .subscribe({ (id, name, _) ->
                    countryId = id
                    countryName = name
                    viewState.setCountryName(countryName)
                }, Throwable::printStackTrace)
        )
    }

    /**
     * Arguments are positional and mostly Boolean, so their order must match the view method's
     * parameter order exactly; swapping two still compiles but shows the wrong switches.
     */
    fun showTestState() = viewState.showTestState(
        testSectionProvider.getSectionName(),
        testRepository.isLoginEnabled(),
        testRepository.isSaveLogs(),
        testRepository.isProxyEnabled(),
        testRepository.isFakeBalance(),
        testRepository.isFakeGeo(),
        testRepository.isAnalyticsEnabled(),
        testRepository.isPushEnabled(),
        testRepository.isBannersVisible(),
        testRepository.isFakeDocs(),
        testRepository.isFreeRegistration(),
        testRepository.getDomain(),
        testRepository.isMaintenance(),
        testRepository.isFakeCaptcha(),
        testRepository.isSocketEnabled(),
        testRepository.isTimerEnabled(),
        testRepository.isFastBet(),
        testRepository.isDebugBanner(),
        testRepository.isOnboarding(),
        testRepository.isFakeWallet(),
        testRepository.isFakeBonus(),
        testRepository.isNewUi(),
        testRepository.getVersion(),
        testRepository.isFakeSport(),
        testRepository.isAutoTest(),
        testRepository.getTimeout(),
        testRepository.isCountryLock(),
        testRepository.isDebugging(),
        testRepository.isSplash()
    )

    /**
     * Asks the section provider to check the version with force off and exitIfMaintenance on, then
     * shows the result's text, forced flag and code. Errors go to handleError, with logManager.log
     * passed as its logging callback.
     */
    fun checkSection() {
        disposeOnDestroy(
            testSectionProvider
                .checkVersion(force = false, exitIfMaintenance = true)
                .applySchedulers()
                .subscribe({
                    viewState.showCheckResult(it.text, it.isForced, it.code)
                }, {
                    handleError(it, logManager::log)
                })
        )
    }

    /**
     * Requests the country list for the current countryId with the COUNTRY choice type, and shows
     * the wait dialog through withLoading. On failure the error is both handled and logged.
     */
    fun loadCountries() {
        disposeOnDestroy(
            geoInteractorProvider
                .getCountries(countryId, RegistrationChoiceType.COUNTRY)
                .applySchedulers()
                .withLoading(viewState::showWaitDialog)
                .subscribe({
                    viewState.showCountries(it)
                }, {
                    handleError(it)
                    logManager.log(it)
                })
        )
    }

    /**
     * Only the view's name is blanked here. The countryId and countryName fields keep their old
     * values, so loadCountries still sends the previous id until a new attach or loadCountry runs.
     */
    fun clearData() {
        testRepository.clearData()
        viewState.setCountryName("")
        viewState.updateView()
    }

    fun isTestSectionEnabled() = testSectionProvider.isEnabled()

    fun goBack() {
        router.exit()
    }

    fun setOverrideUpdate() {
        // The flag is set inside fromCallable, so it runs on whatever scheduler applySchedulers
        // picks. The view is refreshed only after that write succeeds.
        disposeOnDestroy(Single.fromCallable { testRepository.overrideUpdate = true }
            .applySchedulers()
            .subscribe({
                viewState.updateView()
            }, Throwable::printStackTrace)
        )
    }

    /**
     * Takes a Long id but stores it as Int through toInt(). It saves the same id, name and code
     * Triple that attachView destructures, and a null country code is saved as an empty string.
     */
    fun loadCountry(newCountryId: Long) {
        disposeOnDestroy(
            geoInteractorProvider
                .getCountry(newCountryId)
                .applySchedulers()
                .subscribe({
                    countryId = it.id.toInt()
                    countryName = it.name
                    testRepository.saveCountry(Triple(countryId, countryName, it.countryCode.orEmpty()))

                    viewState.setCountryName(countryName)
                    viewState.updateView()
                }, {
                    handleError(it)
                    logManager.log(it)
                })
        )
    }

    /**
     * This setter and those below write one value to the repository and leave the view alone; call
     * showTestState or updateView to reflect the change.
     */
    fun setProxyEnabled(state: Boolean) {
        testRepository.setProxyEnabled(state)
    }

    fun setFakeBalance(state: Boolean) {
        testRepository.setFakeBalance(state)
    }

    fun setDomain(value: String) {
        testRepository.setDomain(value)
    }

    fun setPushEnabled(state: Boolean) {
        testRepository.setPushEnabled(state)
    }

    fun setFakeDocs(state: Boolean) {
        testRepository.setFakeDocs(state)
    }

    fun setFakeCaptcha(state: Boolean) {
        testRepository.setFakeCaptcha(state)
    }

    fun setSocketEnabled(state: Boolean) {
        testRepository.setSocketEnabled(state)
    }

    fun setTimerEnabled(state: Boolean) {
        testRepository.setTimerEnabled(state)
    }

    fun setFastBet(state: Boolean) {
        testRepository.setFastBet(state)
    }

    fun setDebugBanner(state: Boolean) {
        testRepository.setDebugBanner(state)
    }

    fun setOnboarding(state: Boolean) {
        testRepository.setOnboarding(state)
    }

    fun setFakeWallet(state: Boolean) {
        testRepository.setFakeWallet(state)
    }

    fun setFakeBonus(state: Boolean) {
        testRepository.setFakeBonus(state)
    }

    fun setNewUi(state: Boolean) {
        testRepository.setNewUi(state)
    }

    fun setFakeSport(state: Boolean) {
        testRepository.setFakeSport(state)
    }

    fun setAutoTest(state: Boolean) {
        testRepository.setAutoTest(state)
    }

    fun setCountryLock(state: Boolean) {
        testRepository.setCountryLock(state)
    }

    fun setMaintenance(state: Boolean) {
        testRepository.setMaintenance(state)
    }

    fun setDebugging(state: Boolean) {
        testRepository.setDebugging(state)
    }

    fun setSplash(value: Boolean) {
        testRepository.setSplash(value)
    }

    /**
     * Makes the same repository call as setLoginEnabled.
     */
    fun setFakeLogin(value: Boolean) {
        testRepository.setLoginEnabled(value)
    }

    fun setLoginEnabled(value: Boolean) {
        testRepository.setLoginEnabled(value)
    }

    fun setSaveLogs(value: Boolean) {
        testRepository.setSaveLogs(value)
    }

    /**
     * Makes the same repository call as setProxyEnabled.
     */
    fun setProxy(value: Boolean) {
        testRepository.setProxyEnabled(value)
    }

    fun setFakeGeo(value: Boolean) {
        testRepository.setFakeGeo(value)
    }

    fun setFreeRegistration(value: Boolean) {
        testRepository.setFreeRegistration(value)
    }

    fun setAnalytics(value: Boolean) {
        testRepository.setAnalytics(value)
    }

    /**
     * Makes the same repository call as setDebugging.
     */
    fun setDebugMode(value: Boolean) {
        testRepository.setDebugging(value)
    }
}
