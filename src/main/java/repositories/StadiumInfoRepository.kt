/*
 * Declares a suspending lookup of a stadium's info by its id.
 */
package repositories

import stadium.StadiumInfo

interface StadiumInfoRepository {
    suspend fun getStadiumInfo(stadiumId: Long, isHosted: Boolean, sportId: Long): StadiumInfo
}
