package gh

import network.ServiceModuleProvider

/** Addresses of what the server names by a path of its own domain, such as pictures. */
class LinkBuilder(private val serviceModule: ServiceModuleProvider) {

    /** An empty path stays empty, so a view shows its placeholder. */
    fun concatPathWithBaseUrl(path: String): String =
        if (path.isEmpty()) "" else serviceModule.baseUrl + path.trimStart('/')
}
