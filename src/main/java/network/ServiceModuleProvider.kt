package network

/**
 * Holds the API domain in use. The start sets it once the domain is resolved
 * ([core.DomainResolver]); every service made by [ServiceGenerator] afterwards talks to it.
 */
class ServiceModuleProvider {

    @Volatile
    var baseUrl: String = ""
        private set

    fun setBaseUrl(domain: String) {
        baseUrl = if (domain.endsWith("/")) domain else "$domain/"
    }

    /** The API's host alone, e.g. `127.0.0.1`; an error message that names it is about the API. */
    fun serviceDomain(): String = android.net.Uri.parse(baseUrl).host.orEmpty()
}
