package com.garretia.domain.info.banners

import com.garretia.domain.info.banners.models.RuleModel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import rules.Translation

interface RulesService {

    @GET("/rules/domain")
    fun getDomain(
        @Query("refId") refId: Int,
        @Query("projectId") projectId: Int,
        @Query("lang") lang: String,
    ): Single<DomainResponse>

    /** The lines of rule [id]; [url] is the rule's own source, or the default one. */
    @GET
    fun getRules(
        @Url url: String,
        @Query("id") id: String,
        @Query("lang") lang: String,
        @Query("balanceType") balanceType: String,
        @QueryMap params: Map<String, String>,
    ): Single<List<RuleModel>>

    /** Rule [id] as a tree of texts, in the currency of the user's balance. */
    @GET("/rules/translation/tree")
    fun getRulesTree(
        @Query("id") id: String,
        @Query("lang") lang: String,
        @Query("currencyId") currencyId: Long,
        @Query("currencySymbol") currencySymbol: String,
    ): Single<Translation>

    @Streaming
    @GET("/rules/document")
    fun getDocument(
        @Query("type") type: Int,
        @Query("refId") refId: Int,
        @Query("lang") lang: String,
    ): Single<ResponseBody>
}
