/*
 * Fetches a referee's last games through RefereeCardLastGameService, passing its four arguments on
 * unchanged.
 */
package tr1

import network.ServiceGenerator
import responsemodels.ErrorCodeResponse

class RefereeCardLastGameRemoteDataSource(serviceGenerator: ServiceGenerator) {

    /**
     * A lambda rather than a value, so getService runs again on each request instead of once at
     * construction.
     */
    private val service: () -> RefereeCardLastGameService = {
        serviceGenerator.getService(RefereeCardLastGameService::class)
    }

    suspend fun getRefereeCardLastGame(
        refereeId: String,
        language: String,
        ref: Int,
        group: Int,
    ): ErrorCodeResponse<RefereeCardLastGameResponse, Unit> =
        service().getRefereeLastGames(refereeId, language, ref, group)
}
