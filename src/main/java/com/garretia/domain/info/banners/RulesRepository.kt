package com.garretia.domain.info.banners

import io.reactivex.Single
import network.ServiceGenerator

/** The rules' side of the backend: where the site of a project lives for a partner and language. */
class RulesRepository(private val serviceGenerator: ServiceGenerator) {

    private val service: () -> RulesService = { serviceGenerator.getService(RulesService::class) }

    /** The site's address; an answer without one fails, as there is nowhere to send the user. */
    fun getDomain(refId: Int, projectId: Int, lang: String): Single<String> =
        service().getDomain(refId, projectId, lang).map { response ->
            response.domain?.takeIf { it.isNotBlank() }
                ?: throw NoSuchElementException("No domain for project $projectId")
        }
}
