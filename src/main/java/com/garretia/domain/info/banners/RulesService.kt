package com.garretia.domain.info.banners

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RulesService {

    @GET("/rules/domain")
    fun getDomain(
        @Query("refId") refId: Int,
        @Query("projectId") projectId: Int,
        @Query("lang") lang: String,
    ): Single<DomainResponse>
}
