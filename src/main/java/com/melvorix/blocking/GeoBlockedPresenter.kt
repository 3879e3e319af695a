/*
 * Runs a location-based blocking screen. On attach it sends the theme to the view. A country check
 * from coordinates either lets loading continue or ends the location search. startTimer gives the
 * search one minute, after which the search is ended; checkCountry cancels that timer first.
 * loadDomain separately fetches a domain for a city and reports it or an error. Every result
 * reaches the screen through viewState rather than a direct view reference.
 */
package com.melvorix.blocking

import android.location.Geocoder
import settings.AppSettingsManager
import com.garretia.domain.info.banners.RulesRepository
import com.melvorix.onexcore.themes.Theme
import theming.ThemeProvider
import rx.DisposableDelegate
import rx.applySchedulers
import rx.applySingleSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter

@InjectViewState
class GeoBlockedPresenter(
    private val appSettingsManager: AppSettingsManager,
    private val geoCoderInteractor: GeoCoderInteractor,
    private val rulesRepository: RulesRepository,
    private val themeProvider: ThemeProvider
) : BaseMoxyPresenter<GeoBlockedView>() {

    /**
     * Holds the single pending timer subscription, or null when none runs; cancelTimer disposes it
     * and clears it.
     */
    var timerDisposable: Disposable? by DisposableDelegate(getDestroyDisposable())

    override fun attachView(view: GeoBlockedView) {
        super.attachView(view)
        // Runs on every attach, so a reattached view gets the current theme again.
        viewState.setTheme(Theme.isNotLight(themeProvider.getTheme()))
    }
    /**
     * Cancels the pending timer first, so a late tick cannot end the search after a country check
     * has started. Check errors are printed and end the search, as the timer tick would.
     */
    fun checkCountry(lat: Double, lng: Double, geocoder: Geocoder) {
        cancelTimer()
        geoCoderInteractor
            .checkWhiteCountry(lat, lng, geocoder)
            .applySingleSchedulers()
            .subscribe({ onCountryChecked(it) }, {
                it.printStackTrace()
                viewState.stopShowingSearchLocationStatus()
                viewState.stopFindCountry()
            })
            .disposeOnDestroy()
    }

    /**
     * Errors here go to onCheckError, which passes them on to the view's onError, unlike
     * checkCountry errors, which only end the search.
     */
    fun loadDomain(cityId: Int) {
        rulesRepository
            .getDomain(appSettingsManager.getRefId(), cityId, appSettingsManager.getLang())
            .applySingleSchedulers()
            .subscribe({ viewState.onActualDomainLoaded(it) }, { onCheckError(it) })
            .disposeOnDestroy()
    }

    private fun onCountryChecked(whiteCountry: Boolean) {
        // A non-white country only hides the search status; stopFindCountry is not called here,
        // unlike the timer and error paths.
        if (whiteCountry) {
            viewState.continueLoad()
        } else {
            viewState.stopShowingSearchLocationStatus()
        }
    }

    /**
     * Called once when the one-minute timer fires. It ends the search the same way a check error
     * does, then clears the now-finished subscription.
     */
    private fun onTimerTick(it: Long) {
        viewState.stopShowingSearchLocationStatus()
        viewState.stopFindCountry()
        cancelTimer()
    }

    private fun onCheckError(it: Throwable) {
        it.printStackTrace()
        viewState.onError(it)
    }

    fun startTimer() {
        // Observable.timer emits a single value after one minute and then completes.
        timerDisposable = Observable.timer(
            1,
            TimeUnit.MINUTES
        ).applySchedulers().subscribe({ onTimerTick(it) }, { it.printStackTrace() })
    }

    fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }
}
