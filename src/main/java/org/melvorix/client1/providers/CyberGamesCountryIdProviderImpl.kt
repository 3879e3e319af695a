/*
 * Supplies the user's country id by bridging the profile interactor's Rx result into a suspending
 * call.
 */
package org.melvorix.client1.providers

import com.melvorix.onexuser.domain.profile.ProfileInteractor
import cybergames.CyberGamesCountryIdProvider
import kotlinx.coroutines.rx2.await

class CyberGamesCountryIdProviderImpl(private val profileInteractor: ProfileInteractor) : CyberGamesCountryIdProvider {
    /**
     * await suspends until the Rx source emits its value, and rethrows any error it signals to the
     * caller.
     */
    override suspend fun getCountryId(): Int = profileInteractor.getCountryId().await()
}
