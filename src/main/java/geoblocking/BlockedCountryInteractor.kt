package geoblocking

import providers.GeoPreferences

/**
 * The app's own country block. The list comes with the server's block check
 * ([providers.GeoInteractorProvider.checkBlock]) and is kept, so it holds once that check has
 * answered at least once.
 */
class BlockedCountryInteractor(private val geoPreferences: GeoPreferences) {

    /** [country] is an ISO code; an empty one (country unknown) is not blocked. */
    fun isCountryBlocked(country: String): Boolean =
        country.isNotEmpty() && geoPreferences.blockedCountries().any { it.equals(country, ignoreCase = true) }
}
