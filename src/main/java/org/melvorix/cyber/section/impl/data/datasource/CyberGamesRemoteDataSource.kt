/*
 * Wraps CyberGamesApi calls for game lists, top players, disciplines and popular disciplines. The
 * game-list calls first turn filter values that mean "no filter" into null and drop the "ru"
 * language before the request goes out. The discipline calls forward their arguments without
 * changes, and every method returns the raw ErrorCodeResponse for the caller to unwrap.
 */
package org.melvorix.cyber.section.impl.data.datasource

import com.melvorix.onexcore.data.errors.ErrorsCode
import dto.CyberDisciplineResponse
import dto.CyberGameResponse
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import service.CyberGamesApi

class CyberGamesRemoteDataSource(
    serviceGenerator: ServiceGenerator
) {

    // Filter values not above these thresholds are sent as null; the "ru" language is omitted as well.
    companion object {
        /**
         * Threshold for category, group, subgroup and country, so a value of 0 or any negative
         * value becomes null.
         */
        private const val ZERO_DISCIPLINE = 0
        /**
         * Threshold for section only, so section 1 is dropped while 2 is sent; for example,
         * section 1 becomes null and section 2 stays 2.
         */
        private const val TERMINATED_DISCIPLINE = 1
    }

    /**
     * A lambda, so getService runs on every invoke rather than once per instance.
     */
    private val api = {
        serviceGenerator.getService(CyberGamesApi::class)
    }

    /**
     * A null parameter stays null because of the safe call. With categoryId 0, section 1 and
     * status 0, all three go out as null, while status -1 is kept because only 0 is dropped.
     * sportId is never filtered.
     */
    suspend fun getFilteredGames(
        sportId: Long?,
        categoryId: Int?,
        section: Int?,
        group: Int?,
        subgroup: Int?,
        country: Int?,
        lang: String?,
        status: Int?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode> {
        return api.invoke().getFilteredGames(
            sportId,
            categoryId?.takeIf { it > ZERO_DISCIPLINE },
            section?.takeIf { it > TERMINATED_DISCIPLINE },
            group?.takeIf { it > ZERO_DISCIPLINE },
            subgroup?.takeIf { it > ZERO_DISCIPLINE },
            country?.takeIf { it > ZERO_DISCIPLINE },
            lang.takeUnless { it == "ru" },
            status?.takeIf { it != 0 }
        )
    }

    /**
     * Applies the same filtering as getFilteredGames but has no sportId and uses the
     * getFilteredGamesByFilter endpoint.
     */
    suspend fun getFilteredGamesByFilter(
        categoryId: Int?,
        section: Int?,
        group: Int?,
        subgroup: Int?,
        country: Int?,
        lang: String?,
        status: Int?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode> {
        return api.invoke().getFilteredGamesByFilter(
            categoryId?.takeIf { it > ZERO_DISCIPLINE },
            section?.takeIf { it > TERMINATED_DISCIPLINE },
            group?.takeIf { it > ZERO_DISCIPLINE },
            subgroup?.takeIf { it > ZERO_DISCIPLINE },
            country?.takeIf { it > ZERO_DISCIPLINE },
            lang.takeUnless { it == "ru" },
            status?.takeIf { it != 0 }
        )
    }

    /**
     * Takes non-null ids but still sends nullable ones, since takeIf yields null below the
     * thresholds; this call has no status filter.
     */
    suspend fun getTopPlayers(
        categoryId: Int,
        sectionId: Int,
        groupId: Int,
        subgroupId: Int,
        country: Int,
        lang: String?
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode> {
        return api.invoke().getTopPlayers(
            categoryId.takeIf { it > ZERO_DISCIPLINE },
            sectionId.takeIf { it > TERMINATED_DISCIPLINE },
            groupId.takeIf { it > ZERO_DISCIPLINE },
            subgroupId.takeIf { it > ZERO_DISCIPLINE },
            country.takeIf { it > ZERO_DISCIPLINE },
            lang.takeUnless { it == "ru" }
        )
    }

    /**
     * Arguments are unfiltered and go to the API in a different positional order than this method
     * declares them.
     */
    suspend fun getDisciplines(
        sportId: Int,
        partId: Int,
        lang: String,
        countries: Int,
        groupId: Int
    ): ErrorCodeResponse<List<CyberDisciplineResponse>, ErrorsCode> {
        // The order here is sportId, groupId, countries, lang, partId, so changing either
        // signature means checking this mapping by position.
        return api.invoke().getDisciplines(sportId, groupId, countries, lang, partId)
    }

    /**
     * Unlike getDisciplines, this call forwards the arguments in the same order they are declared.
     */
    suspend fun getPopular(
        sportId: Int,
        partId: Int,
        lang: String,
        countries: Int,
        groupId: Int
    ): ErrorCodeResponse<List<CyberDisciplineResponse>, ErrorsCode> {
        return api.invoke().getPopular(sportId, partId, lang, countries, groupId)
    }

    /**
     * The team id is always sent as given, and the other filters follow the same thresholds as
     * getFilteredGames.
     */
    suspend fun getGamesByTeam(
        id: Long,
        categoryId: Int,
        section: Int,
        group: Int,
        subgroup: Int,
        country: Int,
        lang: String
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode> {
        return api.invoke().getGamesByTeam(
            id,
            categoryId.takeIf { it > ZERO_DISCIPLINE },
            section.takeIf { it > TERMINATED_DISCIPLINE },
            group.takeIf { it > ZERO_DISCIPLINE },
            subgroup.takeIf { it > ZERO_DISCIPLINE },
            country.takeIf { it > ZERO_DISCIPLINE },
            lang.takeUnless { it == "ru" }
        )
    }
}
