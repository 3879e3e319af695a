package providers

/** The country (ISO code) the app connects from. */
data class GeoIp(
    val countryCode: String,
)
