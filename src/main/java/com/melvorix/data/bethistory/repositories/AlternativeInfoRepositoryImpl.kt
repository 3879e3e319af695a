/*
 * Fetches alternative info for a sport's events through an authenticated call and turns each
 * response entry into a domain object. getEventAlternativeInfo runs inside
 * userManager.secureRequest, which supplies the token. It sends the sport id with the current app
 * language, then maps the extracted list item by item.
 */
package com.melvorix.data.bethistory.repositories

import alternativeinfo.AlternativeInfoMapper
import alternativeinfo.AlternativeInfoRequest
import alternativeinfodomain.AlternativeInfo
import alternativeinfodomain.AlternativeInfoRepository
import api.AlternativeInfoService
import settings.AppSettingsManager
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import network.ServiceGenerator

/**
 * Repository for getting alternative info about events
 *
 * @param appSettingsManager provide app settings
 * @param alternativeInfoMapper mapper for map items
 * @param serviceGenerator creates the API service
 */
class AlternativeInfoRepositoryImpl(
    private val appSettingsManager: AppSettingsManager,
    private val userManager: UserManager,
    private val alternativeInfoMapper: AlternativeInfoMapper,
    serviceGenerator: ServiceGenerator
) : AlternativeInfoRepository {

    /**
     * Built on first access and then reused for every later request.
     */
    private val service by lazy { serviceGenerator.getService(AlternativeInfoService::class) }

    override fun getEventAlternativeInfo(sportId: Long): Single<List<AlternativeInfo>> {
        // Only the token from the secure request is forwarded; the second lambda argument is
        // ignored.
        return userManager.secureRequest { token, _ ->
            service.getAlternativeInfo(
                token,
                AlternativeInfoRequest(
                    sportId,
                    appSettingsManager.getLang()
                )
            ).map { response ->
                response.extractValue().map { alternativeInfoMapper.map(it) }
            }
        }
    }
}
