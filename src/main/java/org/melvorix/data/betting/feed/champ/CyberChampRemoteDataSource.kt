/*
 * Fetches a champ's results by id from CyberChampApi, getting the API from the service generator
 * on each call.
 */
package org.melvorix.data.betting.feed.champ

import network.ServiceGenerator

class CyberChampRemoteDataSource(serviceGenerator: ServiceGenerator) {
    private val api: () -> CyberChampApi = { serviceGenerator.getService(CyberChampApi::class) }

    suspend fun getCyberChampResults(champId: Long) = api().getChampResults(champId)
}
