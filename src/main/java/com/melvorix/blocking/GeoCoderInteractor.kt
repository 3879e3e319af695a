package com.melvorix.blocking

import android.location.Geocoder
import geoblocking.BlockedCountryInteractor
import io.reactivex.Single

/**
 * Tells from the device's coordinates whether the user is in a "white" country: one the app
 * serves, i.e. not on the blocked list that came with the server's block check.
 */
class GeoCoderInteractor(private val blockedCountryInteractor: BlockedCountryInteractor) {

    /**
     * The Geocoder's lookup blocks (it may go to the network), so it runs when subscribed to.
     * A place the Geocoder knows no country for is not white: nothing shows it is allowed.
     */
    fun checkWhiteCountry(lat: Double, lng: Double, geocoder: Geocoder): Single<Boolean> =
        Single.fromCallable {
            @Suppress("DEPRECATION")
            val countryCode = geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()?.countryCode.orEmpty()
            countryCode.isNotEmpty() && !blockedCountryInteractor.isCountryBlocked(countryCode)
        }
}
